package l3

import android.transition.Transition
import android.transition.TransitionManager
import android.view.ViewGroup

/** Starts transitions on a scene root. */
object e0_2 {
    /** Runs [transition] on the changes made to [root] before its next frame. */
    @JvmStatic
    fun a(root: ViewGroup, transition: Transition?) {
        TransitionManager.beginDelayedTransition(root, transition)
    }
}
