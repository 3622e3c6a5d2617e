package com.example.test.ui.main.adapter

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 第一个item随着滑动的进度不断进行缩放操作，平滑的过渡
 */
class LayoutManagerScaleFirst protected constructor() : GridLayoutManager(0) {
    /**
     * Kept so the view that held position 0 on the last scroll can be put back to full size once
     * another view takes that place.
     */
    private var previousTopView: View? = null

    /**
     * 处理竖向滑动时候的回调
     */
    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State?): Int {
        // The scroll amount from super is returned unchanged. The scaling below only changes how
        // views are drawn, never the scroll distance.
        val scrolled: Int = super.scrollVerticallyBy(dy, recycler, state)
        if (childCount > 1) {
            val one = getChildAt(1)
            val top = getChildAt(0)
            // Restore the old top view to scale 1, alpha 1 and no offset, so it does not stay
            // shrunk after leaving position 0.
            if (previousTopView != null && previousTopView != top) {
                applyScaleState(previousTopView!!, 1f, 0f)
            }
            previousTopView = top
            if (top != null && one != null) {
                // With mSet = 0 this is one.top / getDecoratedMeasuredHeight(one). For example, top 150 and height 300 give
                // 0.5, and the translation below is 300 - 150 = 150.
                val scale: Float = (1 - mSet) * one.top / getDecoratedMeasuredHeight(one) + mSet
                applyScaleState(top, scale, getDecoratedMeasuredHeight(one).toFloat() - one.top)
                // A negative top gives a negative scale. Reset the view to neutral first, so it
                // carries no leftover transform when it goes to removeAndRecycleView.
                if (scale < 0) {
                    applyScaleState(top, 1f, 0f)
                    removeAndRecycleView(top, recycler)
                }
            }
        }
        return scrolled
    }

    companion object {
        // 缩放的开始大小
        private const val mSet = 0f

        /**
         * 设置缩放偏移
         */
        @JvmStatic
        fun applyScaleState(top: View, scale: Float, translationY: Float) {
            // The pivot is at the bottom centre, so the view shrinks toward its bottom edge. Alpha
            // follows scale, so a half-size view is half transparent.
            top.pivotX = top.width / 2f
            top.pivotY = top.height.toFloat()
            top.scaleX = scale
            top.scaleY = scale
            top.alpha = scale
            top.translationY = translationY
        }
    }
}
