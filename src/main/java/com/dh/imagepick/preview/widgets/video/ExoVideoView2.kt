package com.dh.imagepick.preview.widgets.video

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The view that a video page of the image viewer plays its video in. */
open class ExoVideoView2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /** The listeners told of this view's playback state, each added once. */
    val listeners: MutableList<Any> = mutableListOf()
}
