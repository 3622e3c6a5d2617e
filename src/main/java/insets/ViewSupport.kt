package insets

import android.view.View

/** View properties read the same way on every API level. */
object ViewSupport {
    @JvmStatic
    fun getFitsSystemWindows(view: View): Boolean = view.fitsSystemWindows
}
