/*
 * Stores ring recordings in a ring_record folder under the app's external files directory, or
 * under internal storage when that is unavailable. saveRecordFile names each file
 * fileId_duration_saveTime.opus and wraps data whose length is a multiple of 40 into Ogg with
 * OpusOggWriter. listRecordFiles rewrites such raw files in place, parses each name back into a
 * LocalRecordFile and sorts the list newest first. exportRecordFile copies a record into the cache
 * directory, and the two format helpers turn seconds and byte counts into display text.
 */
package com.example.test.utils

import android.content.Context
import com.example.blesdk.bean.function.RecordFileTransferBean
import com.example.test.ui.testui.TRingRecordListActivity
import app.config.OpusOggWriter
import files.FileWriter2
import java.io.File
import java.io.FileInputStream
import java.util.Locale

object RecordFileUtils {
    /**
     * Compared with the first four bytes of each listed file to detect files that already have an
     * Ogg header.
     */
    private val OGG_HEADER = "OggS".toByteArray()

    fun getRecordDir(context: Context): File {
        // getExternalFilesDir returns null when external storage is unavailable, so filesDir is
        // used instead. The result of mkdirs is not checked.
        val dir = context.getExternalFilesDir(null) ?: context.filesDir
        val recordDir = File(dir, "ring_record")
        if (!recordDir.exists()) recordDir.mkdirs()
        return recordDir
    }

    /**
     * Returns without writing for null or empty data or a fileId of 0 or less. Write errors are
     * printed, not thrown.
     */
    fun saveRecordFile(context: Context, bean: RecordFileTransferBean) {
        val data = bean.fileData ?: return
        if (data.isEmpty() || bean.fileId <= 0L) return
        try {
            // A size divisible by 40 counts as raw frames. For example, 4000 bytes are encoded,
            // while 4001 bytes are written unchanged.
            val bytes = if (data.size % 40 == 0) OpusOggWriter.encode(data) else data
            // fileId 12 and duration 30 give "12_30_<millis>.opus". listRecordFiles splits the
            // name on "_" to recover the first two fields.
            val file = File(
                getRecordDir(context),
                "${bean.fileId}_${bean.duration}_${System.currentTimeMillis()}.opus"
            )
            FileWriter2.write(file, bytes)
            file.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun listRecordFiles(context: TRingRecordListActivity): List<LocalRecordFile> {
        // listFiles returns null when the directory can't be read, and then an empty list is
        // returned.
        val files = getRecordDir(context).listFiles(DialListBinding()) ?: return emptyList()
        // Raw opus frames without an Ogg header are wrapped into Ogg in place
        files.forEach { f ->
            try {
                val header = ByteArray(4)
                // A file shorter than four bytes leaves zeros in the header buffer, so it never
                // matches OGG_HEADER.
                FileInputStream(f).use { it.read(header) }
                if (!header.contentEquals(OGG_HEADER)) {
                    val data = FileWriter2.read(f)
                    // Only non-Ogg files whose size is a multiple of 40 are rewritten; others are
                    // left as they are. Each file has its own try, so one failure doesn't stop the
                    // rest.
                    if (data.isNotEmpty() && data.size % 40 == 0) {
                        FileWriter2.write(f, OpusOggWriter.encode(data))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Runs after the rewrite, so length and lastModified describe the encoded file.
        // "12_30_99.opus" gives fileId 12 and duration 30; a missing or non-numeric part gives
        // null.
        return files.map { f ->
            val p = f.name.removeSuffix(".opus").split("_")
            LocalRecordFile(f.absolutePath, p.getOrNull(0)?.toLongOrNull(), p.getOrNull(1)?.toLongOrNull(), f.length(), f.lastModified())
        }.sortedByDescending { it.lastModified }
    }

    /**
     * The target is record#<fileId>.opus, or record.opus when fileId is null, so every export of
     * the same id uses the same cache path. Returns null on any failure.
     */
    fun exportRecordFile(context: TRingRecordListActivity, record: LocalRecordFile): File? {
        return try {
            val target = File(context.cacheDir, "${record.fileId?.let { "record#$it" } ?: "record"}.opus")
            FileWriter2.copy(File(record.path), target)
            target
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Smaller units are truncated: 3725 gives "1h 2min", with the seconds dropped; 125 gives "2min
     * 5s"; 59 gives "59s".
     */
    fun formatDuration(seconds: Long): String {
        return when {
            seconds >= 3600L -> "${seconds / 3600L}h ${(seconds % 3600L) / 60L}min"
            seconds >= 60L -> "${seconds / 60L}min ${seconds % 60L}s"
            else -> "${seconds}s"
        }
    }

    /**
     * 1572864 gives "1.50 MB", 1536 gives "1.5 KB" and 1023 gives "1023 B". Locale.US keeps the
     * decimal point regardless of the device locale.
     */
    fun formatSize(bytes: Long): String {
        return when {
            bytes >= 1024L * 1024L -> String.format(Locale.US, "%.2f MB", bytes / 1024f / 1024f)
            bytes >= 1024L -> String.format(Locale.US, "%.1f KB", bytes / 1024f)
            else -> "$bytes B"
        }
    }
}
