package insets

import android.view.View

/** Applies window insets to a view and returns what is left of them for its children. */
interface OnApplyWindowInsetsListener {
    fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat
}
