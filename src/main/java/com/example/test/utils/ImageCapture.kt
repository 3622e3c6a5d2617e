/*
 * Sets up a camera capture into a new timestamped folder under the app cache directory. It then
 * runs the capture and reports the saved path or an error through PickImageFileCallback.
 */
package com.example.test.utils

import android.app.Activity
import app.pick.builder.CropBuilder
import com.dh.imagepick.DevUtil
import com.dh.imagepick.ImagePickClient
import app.activity.ActivityLauncher
import picker.ImagePickBuilder
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 拍摄图片
 */
object ImageCapture {

    /**
     * 拍照，图片保存在缓存目录中，结果路径通过回调返回
     */
    @JvmStatic
    fun startCapture(context: Activity, onSuccess: (String) -> Unit, onError: (String) -> Any?) {
        val imagePickClient = ImagePickClient.with(context)
        val builder = CropBuilder(imagePickClient)
        val applicationContext =
            (imagePickClient.launcher as ActivityLauncher).activity2?.applicationContext
        // One timestamp, to the second, names both the folder and the temp file prefix.
        val ts = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        // A null activity throws at !! before any file is created.
        val path = File("${applicationContext?.cacheDir!!.path}/$ts").also { dir ->
            if (!dir.exists()) {
                dir.mkdirs()
            }
        }
        // createTempFile inserts a random part before .jpg, so captures within the same second
        // still get separate files.
        val file = File.createTempFile("JPEG_${ts}_demo", ".jpg", path)
        DevUtil.d("ImagePick", "capture: saveFilePath: ${file.path ?: "originUri is null"}")
        builder.file = file
        ImagePickBuilder.of(builder.createAndQueue())
            .execute(PickImageFileCallback({ onError(it) }, onSuccess))
    }
}
