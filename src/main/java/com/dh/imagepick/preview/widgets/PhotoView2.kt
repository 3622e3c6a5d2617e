package com.dh.imagepick.preview.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

/** The zoomable photo view of an image viewer page; listener is told of the page's drag events. */
open class PhotoView2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ImageView(context, attrs) {

    private var listener: Any? = null

    fun getListener(): Any? = listener

    fun setListener(listener: Any?) {
        this.listener = listener
    }
}
