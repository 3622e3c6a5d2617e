package androidx.fragment.app

/**
 * The image viewer's fragment. [transitionRunning] is true while its enter transition runs,
 * so that touches and a second transition wait for it.
 */
open class p_2 : Fragment() {
    @JvmField
    var transitionRunning: Boolean = false
}
