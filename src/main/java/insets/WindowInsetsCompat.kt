/*
 * Each accessor reads the wrapped platform insets directly. replaceSystemWindowInsets returns a
 * new wrapper around the platform's altered copy and leaves this one as it was.
 */
package insets

import android.view.WindowInsets

/** The window insets a view is handed, with the system window sides read and replaced by value. */
class WindowInsetsCompat(@JvmField val insets: WindowInsets) {
    @JvmField
    val mImpl = Impl()

    /**
     * As an inner class, isConsumed reads the insets of the wrapper that created it.
     */
    inner class Impl {
        fun isConsumed(): Boolean = insets.isConsumed
    }

    @Suppress("DEPRECATION")
    fun getSystemWindowInsetLeft(): Int = insets.systemWindowInsetLeft

    @Suppress("DEPRECATION")
    fun getSystemWindowInsetTop(): Int = insets.systemWindowInsetTop

    @Suppress("DEPRECATION")
    fun getSystemWindowInsetRight(): Int = insets.systemWindowInsetRight

    @Suppress("DEPRECATION")
    fun getSystemWindowInsetBottom(): Int = insets.systemWindowInsetBottom

    /**
     * Replacing with (0, top, 0, 0) keeps the top inset and sets the sides and bottom to zero.
     */
    @Suppress("DEPRECATION")
    fun replaceSystemWindowInsets(left: Int, top: Int, right: Int, bottom: Int): WindowInsetsCompat =
        WindowInsetsCompat(insets.replaceSystemWindowInsets(left, top, right, bottom))
}
