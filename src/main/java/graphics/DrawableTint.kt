package graphics

import android.graphics.drawable.Drawable

/** Tints a whole drawable in one colour, such as a battery icon drawn to suit the theme. */
object DrawableTint {
    @JvmStatic
    fun setTint(drawable: Drawable, color: Int) {
        drawable.setTint(color)
    }
}
