package insets

import android.view.View

/** Hands window insets to views through the platform calls, wrapped as [WindowInsetsCompat]. */
object ViewCompat {
    /** Lets the view apply the insets to itself (its padding by default). */
    @JvmStatic
    fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat =
        WindowInsetsCompat(view.onApplyWindowInsets(insets.insets))

    /** Passes the insets down the view and its children, and returns what they left. */
    @JvmStatic
    fun dispatchApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat =
        WindowInsetsCompat(view.dispatchApplyWindowInsets(insets.insets))

}
