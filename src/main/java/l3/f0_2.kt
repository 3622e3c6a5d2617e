package l3

import android.animation.TimeInterpolator
import android.transition.Transition
import android.transition.TransitionSet

/** A set of transitions run together, with the short names its callers use. */
class f0_2 : TransitionSet() {
    fun I(transition: Transition): f0_2 {
        addTransition(transition)
        return this
    }

    fun J(durationMs: Long): f0_2 {
        setDuration(durationMs)
        return this
    }

    fun K(interpolator: TimeInterpolator?): f0_2 {
        setInterpolator(interpolator)
        return this
    }

    fun a(listener: Transition.TransitionListener): f0_2 {
        addListener(listener)
        return this
    }
}
