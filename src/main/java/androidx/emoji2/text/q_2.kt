package androidx.emoji2.text

import android.content.Context
import android.provider.FontRequest
import android.provider.FontsContract
import com.google.android.gms.internal.mlkit_vision_barcode.c1_2

/**
 * Loads the emoji font that [request] names from a font provider. [h] hears the result; [d]
 * guards it.
 */
class q_2(@JvmField val a: Context, @JvmField val request: FontRequest) {
    @JvmField
    val d = Any()

    @JvmField
    var h: c1_2? = null

    /** Asks the provider for the font; the first font of a successful answer is returned. */
    fun c(): FontsContract.FontInfo {
        val result = FontsContract.fetchFonts(a, null, request)
        if (result.statusCode != FontsContract.FontFamilyResult.STATUS_OK) {
            throw RuntimeException("fetchFonts failed (" + result.statusCode + ")")
        }
        val fonts = result.fonts
        if (fonts == null || fonts.isEmpty()) {
            throw RuntimeException("fetchFonts failed (empty result)")
        }
        return fonts[0]
    }

    /** Lets go of the load callback once the load has been reported. */
    fun b() {
        synchronized(d) {
            h = null
        }
    }
}
