package compat

import android.content.Context

/** A colour resource's value in the context's theme. */
object ColorCompat {
    @JvmStatic
    fun getColor(context: Context, resId: Int): Int = context.getColor(resId)
}
