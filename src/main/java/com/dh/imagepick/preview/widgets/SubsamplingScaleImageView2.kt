package com.dh.imagepick.preview.widgets

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView

/**
 * The subsampling view of an image viewer page for large images; bitmap is the preview shown until
 * the full image has loaded, listener is told of the page's drag events.
 */
open class SubsamplingScaleImageView2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : SubsamplingScaleImageView(context, attrs) {

    @JvmField
    var bitmap: Bitmap? = null

    private var minimumScaleType: Int = 0

    private var listener: Any? = null

    fun getMinimumScaleType(): Int = minimumScaleType

    fun getListener(): Any? = listener

    fun setMinimumScaleType(scaleType: Int) {
        minimumScaleType = scaleType
        invalidate()
    }

    fun setListener(listener: Any?) {
        this.listener = listener
    }
}
