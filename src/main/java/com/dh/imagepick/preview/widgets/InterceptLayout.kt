package com.dh.imagepick.preview.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import tasks.ViewerState

class InterceptLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Takes every touch from children while ViewerState.isAnimating is set (the viewer's closing animation runs).
        if (ViewerState.isAnimating) {
            return true
        }
        return false
    }
}
