package files

import java.io.File

/** Whole-file reads and writes used by the firmware, record and image code. */
object FileWriter2 {
    @JvmStatic
    fun readBytes(file: File): ByteArray = file.readBytes()

    @JvmStatic
    fun read(file: File): ByteArray = file.readBytes()

    @JvmStatic
    fun readText(file: File): String = file.readText()

    @JvmStatic
    fun write(file: File, bytes: ByteArray) = file.writeBytes(bytes)

    @JvmStatic
    fun writeText(file: File, text: String) = file.writeText(text)

    /** Copies [source] to [target], replacing it. */
    @JvmStatic
    fun copy(source: File, target: File): File = source.copyTo(target, true)
}
