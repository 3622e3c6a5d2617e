package com.google.android.gms.internal.mlkit_vision_barcode

import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** Reads the emoji metadata that an OpenType font keeps in its 'meta' table under the 'Emji' tag. */
object d1_2 {
    private const val META_TABLE = 0x6D657461 // "meta"
    private const val EMJI_TAG = 0x456D6A69 // "Emji"

    /** The emoji metadata of the font in [buffer], as a buffer of its own. */
    @JvmStatic
    @Throws(IOException::class)
    fun a(buffer: ByteBuffer): ByteBuffer {
        val font = buffer.duplicate().order(ByteOrder.BIG_ENDIAN)
        font.position(4)
        val tableCount = font.short.toInt() and 0xFFFF
        var metaOffset = -1L
        for (i in 0 until tableCount) {
            val entry = 12 + i * 16
            if (font.getInt(entry) == META_TABLE) {
                metaOffset = font.getInt(entry + 8).toLong() and 0xFFFFFFFFL
                break
            }
        }
        if (metaOffset < 0) {
            throw IOException("Cannot read metadata.")
        }
        val meta = metaOffset.toInt()
        // version, flags and a reserved word come before the count of data maps.
        val mapCount = font.getInt(meta + 12)
        for (i in 0 until mapCount) {
            val map = meta + 16 + i * 12
            if (font.getInt(map) == EMJI_TAG) {
                val dataOffset = font.getInt(map + 4)
                val dataLength = font.getInt(map + 8)
                font.position(meta + dataOffset)
                val data = font.slice()
                data.limit(dataLength)
                return data.order(ByteOrder.LITTLE_ENDIAN)
            }
        }
        throw IOException("Cannot read metadata.")
    }
}
