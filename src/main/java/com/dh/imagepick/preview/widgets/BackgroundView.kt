/*
 * Container that animates its background between colours. animateColor runs a 150 ms decelerating
 * 0-to-1 animator whose updates go to a BackgroundAlphaListener built from the current and target
 * colours. setBlendedColor mixes two colours with ArgbEvaluator and applies the result. Every
 * background change passes through the overridden setBackgroundColor, which records the colour so
 * the next animation starts from it.
 */
package com.dh.imagepick.preview.widgets

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.animation.DecelerateInterpolator
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import app.preview.BackgroundAlphaListener

class BackgroundView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    @ColorInt
    private var color: Int = DEFAULT_COLOR

    /**
     * The evaluator is created on the first blend.
     */
    private val argbEvaluatorLazy: Lazy<ArgbEvaluator> = lazy { ArgbEvaluator() }

    private val argbEvaluator: ArgbEvaluator
        get() = argbEvaluatorLazy.value

    private var colorAnimator: ValueAnimator? = null

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops a running colour animation when the view leaves the window.
        colorAnimator?.cancel()
    }

    fun animateColor(@ColorInt newColor: Int) {
        val animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 150
            interpolator = DecelerateInterpolator()
            addUpdateListener(BackgroundAlphaListener(this@BackgroundView, color, newColor))
        }
        colorAnimator = animator
        animator.start()
    }

    fun setBlendedColor(@ColorInt colorFrom: Int, fraction: Float, @ColorInt colorTo: Int) {
        // fraction 0 yields colorFrom and fraction 1 yields colorTo; values in between are
        // interpolated per channel, alpha included.
        @ColorInt val blendedColor =
            (argbEvaluator.evaluate(fraction, colorFrom, colorTo)) as Int
        setBackgroundColor(blendedColor)
    }

    override fun setBackgroundColor(color: Int) {
        super.setBackgroundColor(color)
        // Recording the colour here keeps color equal to what is on screen, which becomes the
        // start colour for animateColor.
        this.color = color
    }

    companion object {
        @ColorInt const val DEFAULT_COLOR = Color.TRANSPARENT
    }
}
