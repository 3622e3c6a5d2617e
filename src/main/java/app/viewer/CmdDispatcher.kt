package app.viewer

import androidx.fragment.app.Fragment

/**
 * A fragment shown over its whole activity, as the image viewer is. configureDialog sets whether
 * back closes it and whether the screen behind stays dimmed; dismiss removes it.
 */
open class CmdDispatcher : Fragment() {
    var closeOnBack = true
        private set
    var dimBehind = false
        private set

    fun configureDialog(closeOnBack: Boolean, dimBehind: Boolean) {
        this.closeOnBack = closeOnBack
        this.dimBehind = dimBehind
    }

    /** Back closes the fragment unless configureDialog said otherwise. */
    open fun onBackPressed() {
        if (closeOnBack) dismiss()
    }

    fun dismiss() {
        if (isAdded) {
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }
}
