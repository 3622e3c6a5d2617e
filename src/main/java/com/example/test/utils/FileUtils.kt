/*
 * Manages an image folder under the app's internal files directory: createImageDir makes
 * filesDir/image/, and saveBitmap writes a bitmap there as JPEG at quality 100. saveBitmap returns
 * the file's absolute path, or an empty string when flushing or closing fails.
 */
package com.example.test.utils

import android.content.Context
import android.graphics.Bitmap
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.internal.mlkit_common.u_2
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.LazyThreadSafetyMode

class FileUtils {
    companion object {
        /**
         * NONE mode creates the instance on the first getInstance call without any locking.
         */
        private val lazyInstance = lazy(LazyThreadSafetyMode.NONE) { FileUtils() }
        fun getInstance(): FileUtils {
            return lazyInstance.value
        }

        /**
         * Must run before saveBitmap, because FileOutputStream cannot create a file in a folder
         * that does not exist.
         */
        fun createImageDir(context: Context) {
            val path: String = context.filesDir.absolutePath + "/image/"
            val file = File(path)
            if (!file.exists()) {
                file.mkdirs()
            }
        }
    }

    val tag = "FileUtils"

    //写图片文件
    fun saveBitmap(context: FragmentActivity, bitmap: Bitmap, fileName: String): String {
        val file = File(context.filesDir.absolutePath + "/image/" + fileName)
        // Opened outside the try, so a FileNotFoundException here reaches the caller instead of
        // producing the empty-string result.
        val fos = FileOutputStream(file)
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
        try {
            fos.flush()
            fos.close()
        } catch (e: IOException) {
            u_2.h0(u_2.c, arrayOf<Any?>(tag, "保存图片失败：" + fileName + " " + e.message))
            try { fos.close() } catch (ignored: IOException) { }
            return ""
        }
        return file.absolutePath
    }
}
