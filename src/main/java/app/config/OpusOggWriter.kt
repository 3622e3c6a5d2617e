/*
 * Builds an Ogg Opus byte stream in memory from a concatenation of fixed 40-byte frames. encode
 * writes an identification header page, then a comment header page, then audio pages of up to 255
 * frames each through writePage. writePage assembles each page and patches in a checksum computed
 * from crcTable. One random serial number, drawn per call, is shared by every page, and page
 * sequence numbers count up from 0.
 */
package app.config

import com.google.android.gms.internal.mlkit_vision_barcode.rd_2
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.random.Random

/**
 * 将固定帧长（40 字节，对应 20ms/16kbps Opus）的拼接流封装为 OGG Opus 字节序列。最小化 OpusHead (19 字节) + OpusTags (32 字节，
 * vendor 字符串: "OpusBinConverter")。
 */
object OpusOggWriter {

    private const val FRAME_SIZE = 40
    private const val GRANULE_PER_FRAME = 960L // 48kHz * 20ms
    private const val INPUT_SAMPLE_RATE = 16000 // 输入采样率 16kHz
    private const val VENDOR = "OpusBinConverter"

    @Throws(IOException::class)
    fun encode(data: ByteArray): ByteArray {
        // An empty array passes this check and yields only the two header pages, while a length
        // such as 100 throws IllegalArgumentException.
        require(data.size % FRAME_SIZE == 0) { "record opus frame size not aligned: ${data.size}" }
        val serialNumber = Random.nextInt()
        val bos = ByteArrayOutputStream()

        // 页 0：OpusHead
        val head = ByteArrayOutputStream()
        head.write("OpusHead".toByteArray(Charsets.UTF_8))
        head.write(1) // 版本
        head.write(1) // 通道数 mono
        head.write(ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort(104).array()) // preskip 48kHz
        // Granule positions below still count in 48 kHz units, 960 per frame, whatever rate is
        // recorded here.
        writeIntLittleEndian(head, INPUT_SAMPLE_RATE)
        head.write(ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort(0).array()) // gain
        head.write(0) // channel mapping family
        // Flag 0x02 marks the first page of the stream, and its granule is 0 because it holds no
        // audio.
        writePage(bos, typeFlag = 0x02, granulePos = 0L, serial = serialNumber, sequence = 0, packets = rd_2.b(head.toByteArray()))

        // 页 1：OpusTags
        val vendorBytes = VENDOR.toByteArray(Charsets.UTF_8)
        val tags = ByteArrayOutputStream()
        tags.write("OpusTags".toByteArray(Charsets.UTF_8))
        writeIntLittleEndian(tags, vendorBytes.size)
        tags.write(vendorBytes)
        writeIntLittleEndian(tags, 0) // 字段数 0
        writePage(bos, typeFlag = 0x00, granulePos = 0L, serial = serialNumber, sequence = 1, packets = rd_2.b(tags.toByteArray()))

        // 页 2+：音频帧
        var page = 2
        var granule = 0L
        val pending = ArrayList<ByteArray>()
        var i = 0
        while (i + FRAME_SIZE <= data.size) {
            pending.add(data.copyOfRange(i, i + FRAME_SIZE))
            granule += GRANULE_PER_FRAME
            // The segment count is one byte and each frame takes one segment, so a page holds at
            // most 255 frames; for example, 600 frames give pages of 255, 255 and 90.
            if (pending.size >= 255) {
                // If the 255th frame ends the data exactly, this page carries the 0x04 end flag
                // and no remainder page follows.
                val last = i + FRAME_SIZE == data.size
                writePage(bos, if (last) 0x04 else 0x00, granule, serialNumber, page++, pending.toList())
                pending.clear()
            }
            i += FRAME_SIZE
        }
        if (pending.isNotEmpty()) {
            // For example, 300 frames give a first page at granule 244800 and this final page at
            // 288000.
            writePage(bos, 0x04, granule, serialNumber, page, pending)
        }
        return bos.toByteArray()
    }

    @Throws(IOException::class)
    fun writeIntLittleEndian(stream: ByteArrayOutputStream, value: Int) {
        stream.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array())
    }

    @Throws(IOException::class)
    fun writePage(
        stream: ByteArrayOutputStream,
        typeFlag: Int,
        granulePos: Long,
        serial: Int,
        sequence: Int,
        packets: List<ByteArray>,
    ) {
        // The page is built in a separate buffer because the checksum covers the whole page, with
        // its checksum field still zero.
        val page = ByteArrayOutputStream()
        page.write("OggS".toByteArray(Charsets.UTF_8))
        page.write(0) // 版本
        page.write(typeFlag)
        page.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(granulePos).array())
        writeIntLittleEndian(page, serial)
        writeIntLittleEndian(page, sequence)
        page.write(byteArrayOf(0, 0, 0, 0)) // CRC 占位
        page.write(packets.size) // 段数
        for (packet in packets) {
            // One lacing byte equal to the packet length is enough for the 40-byte frames.
            page.write(packet.size) // 每个包 1 个 255 以内的段
        }
        for (packet in packets) {
            page.write(packet)
        }
        val buf = page.toByteArray()
        val crc = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(crc32(buf)).array()
        // Offset 22 is 4 bytes of "OggS", plus version, flag, 8 granule, 4 serial and 4 sequence
        // bytes.
        for (j in 0..3) {
            buf[22 + j] = crc[j]
        }
        stream.write(buf)
    }

    // Ogg 用的 CRC：多项式 0x04C11DB7，不反射，初值 0，不异或
    val crcTable = IntArray(256).apply {
        for (n in 0..255) {
            var r = n shl 24
            repeat(8) { r = if ((r and 0x80000000.toInt()) != 0) (r shl 1) xor 0x04C11DB7 else r shl 1 }
            this[n] = r
        }
    }

    private fun crc32(data: ByteArray): Int {
        var r = 0
        // Each byte indexes the table by the register's top byte XORed with the input byte, and
        // the result is folded into the register shifted left by 8.
        for (b in data) r = (r shl 8) xor crcTable[((r ushr 24) and 0xFF) xor (b.toInt() and 0xFF)]
        return r
    }
}
