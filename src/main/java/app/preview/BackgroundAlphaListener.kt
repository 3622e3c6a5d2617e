/*
 * On each animation frame, passes the animator's current Float value with the start and end alpha
 * to the view's setBlendedColor, so the animator must produce Float values.
 */
package app.preview

import android.animation.ValueAnimator
import com.dh.imagepick.preview.widgets.BackgroundView

class BackgroundAlphaListener(
    val view: BackgroundView,
    val startAlpha: Int,
    val endAlpha: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        val fraction = valueAnimator.animatedValue as Float
        view.setBlendedColor(
            startAlpha,
            fraction,
            endAlpha
        )
    }
}
