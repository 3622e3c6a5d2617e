package compat

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

/** A drawable resource loaded in the context's theme. */
object DrawableLoader {
    @JvmStatic
    fun getDrawable(context: Context, resId: Int): Drawable? = ContextCompat.getDrawable(context, resId)
}
