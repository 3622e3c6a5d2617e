package g6

import android.transition.Transition
import androidx.fragment.app.p_2

/**
 * Follows the image viewer's enter transition (kind 0): the fragment is marked as animating from
 * start until the transition ends or is cancelled, and then the animated holder is let go.
 */
class c_2(private val fragment: p_2, private val kind: Int) : Transition.TransitionListener {
    override fun onTransitionStart(transition: Transition) {
        fragment.transitionRunning = true
    }

    override fun onTransitionEnd(transition: Transition) {
        finish()
    }

    override fun onTransitionCancel(transition: Transition) {
        finish()
    }

    override fun onTransitionPause(transition: Transition) {
    }

    override fun onTransitionResume(transition: Transition) {
    }

    private fun finish() {
        fragment.transitionRunning = false
        d_2.b(null)
    }
}
