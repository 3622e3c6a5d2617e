package app.graphics

import android.content.Context
import android.graphics.Typeface
import android.provider.FontsContract
import java.io.IOException

/** Makes typefaces from fonts that a font provider handed out. */
object Typefaces {
    @JvmField
    val impl = Impl()

    class Impl {
        /**
         * The typeface of the font in [fonts] that fits [style] best (bold and italic bits), read
         * from its provider; null when none could be opened.
         */
        fun createFromFontInfo(context: Context, fonts: Array<FontsContract.FontInfo>, style: Int): Typeface? {
            val wantWeight = if (style and Typeface.BOLD != 0) 700 else 400
            val wantItalic = style and Typeface.ITALIC != 0
            val best = fonts.filter { it.resultCode == 0 }.minByOrNull {
                Math.abs(it.weight - wantWeight) / 100 * 2 + (if (it.isItalic == wantItalic) 0 else 1)
            } ?: return null
            return try {
                context.contentResolver.openFileDescriptor(best.uri, "r", null)?.use { pfd ->
                    Typeface.Builder(pfd.fileDescriptor)
                        .setWeight(best.weight)
                        .setItalic(best.isItalic)
                        .build()
                }
            } catch (e: IOException) {
                null
            }
        }
    }
}
