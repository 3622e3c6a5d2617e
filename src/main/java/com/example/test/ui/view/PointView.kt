package com.example.test.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.sport.LazyValueProvider

/**
 * A filled dot centred in the view: the "new" mark of an item and the swatch of a colour list.
 * With no pointColor the dot keeps the paint's default colour.
 */
class PointView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = lazy(LazyValueProvider(this, 26))

    var pointColor: Int? = null
        set(value) {
            field = value
            if (value != null && paint.isInitialized()) {
                (paint.value as Paint).color = value
            }
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val radius = minOf(width, height) / 2f
        canvas.drawCircle(width / 2f, height / 2f, radius, paint.value as Paint)
    }
}
