/*
 * Hosts a draggable floating bubble that opens TranslateHomeActivity when tapped. The bubble's
 * position lives in its translation offsets inside this container. Dragging moves those offsets,
 * and releasing snaps the bubble to the left or right edge. The final position is saved to shared
 * preferences as a fraction of the movable range, and onLayout restores it once real sizes are
 * known. A main-thread handler shrinks and fades the bubble after a second without touches; a new
 * touch cancels that and restores full size, and the end of a gesture starts the timer again.
 */
package com.example.test.ui.translate

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.ImageView
import android.os.Handler
import android.os.Looper

import com.example.test.R
import com.google.android.gms.internal.mlkit_vision_barcode.pc_2

/**
 * 悬浮翻译球容器。
 */
class TranslateFloatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    companion object {
        private const val SNAP_DURATION = 200L
        private const val FOLD_ANIM_DURATION = 200L
        private const val IDLE_TIMEOUT_MS = 1000L

        /**
         * Scale and alpha the bubble animates to when it folds after IDLE_TIMEOUT_MS without a
         * touch.
         */
        private const val FOLD_SCALE = 0.55f
        private const val ALPHA_ACTIVE = 1.0f
        private const val ALPHA_FOLDED = 0.45f

        /**
         * Fallback position fractions of the movable range when nothing is saved yet; 0.98 places
         * the bubble close to the right edge.
         */
        private const val DEFAULT_X_RATIO = 0.98f
        private const val DEFAULT_Y_RATIO = 0.45f

        private const val KEY_POS_X_RATIO = "bubble_x_ratio"
        private const val KEY_POS_Y_RATIO = "bubble_y_ratio"
    }

    private val prefs = context.getSharedPreferences("xkt_translate_float", Context.MODE_PRIVATE)
    private val mainHandler = Handler(Looper.getMainLooper())
    private lateinit var bubble: ImageView
    /**
     * Squared and compared with the squared finger travel to tell a tap from a drag.
     */
    private var touchSlop = 0
    private var isDragging = false
    /**
     * Set by the first layout that restores the saved position, so later layouts leave a dragged
     * bubble where it is.
     */
    private var hasMeasured = false
    /**
     * Raw screen coordinates and bubble translations captured at ACTION_DOWN; moves are applied as
     * offsets from these.
     */
    private var downRawX = 0f
    private var downRawY = 0f
    private var downTx = 0f
    private var downTy = 0f

    /**
     * A single instance, so removeCallbacks in cancelFold can find and drop a pending fold.
     */
    private val autoFoldRunnable = Runnable { foldBubble() }

    init {
        LayoutInflater.from(context).inflate(R.layout.xkt_view_translate_float, this, true)
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        bubble = findViewById(R.id.xkt_float_bubble)
        bubble.setOnTouchListener(BubbleTouchListener())
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Starts the idle timer after attach; onDetachedFromWindow cancels it so the runnable does
        // not run after the view is gone.
        bubble.post { scheduleFold() }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelFold()
    }

    private fun cancelFold() {
        mainHandler.removeCallbacks(autoFoldRunnable)
    }

    private fun scheduleFold() {
        // Cancelling first keeps at most one fold pending, so every call restarts the full
        // one-second countdown.
        cancelFold()
        mainHandler.postDelayed(autoFoldRunnable, IDLE_TIMEOUT_MS)
    }

    private fun unfoldBubble() {
        // The bubble's ViewPropertyAnimator is shared, so setListener(null) drops any snap
        // listener left on it; otherwise this animation's end would save the position and schedule
        // a fold again.
        bubble.animate()
            .scaleX(1f).scaleY(1f).alpha(ALPHA_ACTIVE)
            .setDuration(FOLD_ANIM_DURATION).setListener(null).start()
    }

    private fun foldBubble() {
        bubble.animate()
            .scaleX(FOLD_SCALE).scaleY(FOLD_SCALE).alpha(ALPHA_FOLDED)
            .setDuration(FOLD_ANIM_DURATION).setListener(null).start()
    }

    // 限制在 0 到最大可移动距离之间
    private fun clampX(x: Float): Float = pc_2.a(x, (width - bubble.width).coerceAtLeast(0).toFloat())

    /**
     * Passes y and the vertical movable range (container height minus bubble height, floored at 0)
     * to pc_2.a; clampX does the same horizontally.
     */
    private fun clampY(y: Float): Float = pc_2.a(y, (height - bubble.height).coerceAtLeast(0).toFloat())

    private fun saveBubblePos() {
        // The position is stored as a fraction of the movable range so it still fits if the
        // container size changes. The floor of 1 avoids dividing by zero when the bubble fills the
        // container. Example: width 1000 and bubble 100 give moveX 900, so translationX 900 is
        // saved as 1.0.
        val moveX = (width - bubble.width).coerceAtLeast(1)
        val moveY = (height - bubble.height).coerceAtLeast(1)
        prefs.edit()
            .putFloat(KEY_POS_X_RATIO, bubble.translationX / moveX)
            .putFloat(KEY_POS_Y_RATIO, bubble.translationY / moveY)
            .apply()
    }

    private fun snapToEdge() {
        // True when the bubble's center is right of the container's middle, which sends it to the
        // right edge. Example: width 1000, bubble 100, translationX 600 puts the center at 650 >
        // 500, so targetX is 900. Only X is animated; Y stays where the drag left it.
        val goLeft = (bubble.translationX + bubble.width / 2f) > width / 2f
        val targetX = if (goLeft) (width - bubble.width).toFloat() else 0f
        bubble.animate()
            .translationX(targetX)
            .setDuration(SNAP_DURATION)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Saving after the animation ends records the snapped edge rather than the
                    // release point.
                    saveBubblePos()
                    scheduleFold()
                }
            })
            .start()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Runs once, only after both the container and the bubble have a nonzero width, because
        // the stored fractions need real sizes. Example: with nothing saved, width 1000 and bubble
        // 100, translationX becomes 0.98 * 900 = 882 before pc_2.a.
        if (!hasMeasured && width > 0 && bubble.width > 0) {
            hasMeasured = true
            val moveX = (width - bubble.width).coerceAtLeast(1)
            val moveY = (height - bubble.height).coerceAtLeast(1)
            val xRatio = prefs.getFloat(KEY_POS_X_RATIO, DEFAULT_X_RATIO)
            val yRatio = prefs.getFloat(KEY_POS_Y_RATIO, DEFAULT_Y_RATIO)
            bubble.translationX = clampX(xRatio * moveX)
            bubble.translationY = clampY(yRatio * moveY)
        }
    }

    /**
     * Returns true for every event so the bubble receives the whole gesture. Travel past touchSlop
     * turns the gesture into a drag; otherwise ACTION_UP counts as a tap.
     */
    inner class BubbleTouchListener : OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    downRawX = event.rawX
                    downRawY = event.rawY
                    downTx = bubble.translationX
                    downTy = bubble.translationY
                    isDragging = false
                    cancelFold()
                    unfoldBubble()
                    // Keeps the parent from intercepting the moves while the finger is down; this
                    // is released again on up or cancel.
                    parent?.requestDisallowInterceptTouchEvent(true)
                }
                MotionEvent.ACTION_MOVE -> {
                    val dx = event.rawX - downRawX
                    val dy = event.rawY - downRawY
                    // Squared distances avoid a square root. Example: with a slop of 8 the travel
                    // must exceed 64, so dx 6 and dy 6 (72) start a drag.
                    if (!isDragging && (dx * dx + dy * dy) > touchSlop * touchSlop) {
                        isDragging = true
                    }
                    if (isDragging) {
                        // The translation follows the total finger travel since the down event,
                        // not per-event deltas.
                        bubble.translationX = clampX(downTx + dx)
                        bubble.translationY = clampY(downTy + dy)
                    }
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    parent?.requestDisallowInterceptTouchEvent(false)
                    if (isDragging) {
                        snapToEdge()
                    } else if (event.actionMasked == MotionEvent.ACTION_UP) {
                        // Reports the click, then starts TranslateHomeActivity from this view's
                        // context.
                        v.performClick()
                        context.startActivity(Intent(context, TranslateHomeActivity::class.java))
                        scheduleFold()
                    } else {
                        // A cancelled gesture that never became a drag only restarts the fold
                        // timer; it neither clicks nor opens anything.
                        scheduleFold()
                    }
                    isDragging = false
                }
            }
            return true
        }
    }
}
