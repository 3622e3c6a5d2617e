package of

import androidx.recyclerview.widget.i2
import app.wrapper.DispatchHolder
import bounds.Bounds

/**
 * The row indicator column at one side of a PDF417 barcode; [flipped] is true for the left one.
 * Its codewords carry row numbers and the barcode's metadata.
 */
class Grid(bounds: Bounds, @JvmField val flipped: Boolean) : DispatchHolder(bounds) {

    /**
     * Drops each codeword that disagrees with [metadata]: a row past the row count, or an indicator
     * value that does not match the part of the metadata its row carries.
     */
    fun adjust(codewords: Array<i2?>, metadata: i2) {
        for (index in codewords.indices) {
            val codeword = codewords[index] ?: continue
            val indicator = codeword.e % 30
            var row = codeword.f
            if (row > metadata.f) {
                codewords[index] = null
                continue
            }
            if (!flipped) {
                row += 2
            }
            val matches = when (row % 3) {
                0 -> indicator * 3 + 1 == metadata.d
                1 -> indicator / 3 == metadata.a && indicator % 3 == metadata.e
                else -> indicator + 1 == metadata.b
            }
            if (!matches) {
                codewords[index] = null
            }
        }
    }
}
