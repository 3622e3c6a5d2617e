/*
 * Stores bitmaps as JPEG files in an image folder under the internal files directory.
 * createImageDir must have made that folder before saveBitmap can open a file in it.
 */
package com.example.test.utils

import android.content.Context
import android.graphics.Bitmap
import com.example.test.XXApplication
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object ImageFileUtils {

    /**
     * 创建图片保存目录
     * @param demoFrame XXApplication
     */
    @JvmStatic
    fun createImageDir(demoFrame: XXApplication) {
        val file = File(demoFrame.filesDir.absolutePath + "/image/")
        if (!file.exists()) {
            file.mkdirs()
        }
    }

    /**
     * 保存 bitmap
     */
    @JvmStatic
    fun saveBitmap(context: Context, bitmap: Bitmap, fileName: String): String {
        var filePath = ""
        val imagePath = context.filesDir.absolutePath + "/image/" + fileName
        val f = File(imagePath)
        // The stream is opened outside the try, so a missing folder's FileNotFoundException
        // reaches the caller.
        val fOut = FileOutputStream(f)
        // 100 is the highest JPEG quality.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut)
        try {
            fOut.flush()
            fOut.close()
            filePath = f.absolutePath
        } catch (e: IOException) {
            runCatching { fOut.close() }
            l6_2.c("FileUtils", "保存图片失败：" + fileName + " " + e.message)
        }
        // An empty string means flush or close threw. Otherwise the result is the written file's
        // absolute path.
        return filePath
    }

}
