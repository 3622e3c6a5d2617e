/*
 * Handles the second download started by DialDetailPresenter. On success, an async task scales the
 * downloaded image into a thumbnail, saves it under the app's files/dial directory, and starts a
 * type 1 transfer of the presenter's dialPath with that thumbnail. A failure hides loading through
 * the presenter. Other events are only logged, and progress is never passed to the presenter.
 */
package com.example.test.presenter.device

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import bitmap.BitmapUtils
import com.example.baselibrary.preseneter.BasePresenter
import com.google.android.gms.internal.mlkit_common.u_2
import download.DownloadHolder
import download.DownloadTask
import java.io.File

class FileDownloadListener(private val presenter: DialDetailPresenter) : DownloadHolder() {
    override fun onStart() {
    }

    override fun onSuccess(task: DownloadTask) {
        u_2.h0(u_2.c, "DialDetailPresenter", "${task.path}")
        BasePresenter.startAsyncTask(task.path, {
            // An empty path counts as a failure. A missing view context ends the task with null,
            // so no transfer starts.
            if (it.isNullOrEmpty()) {
                presenter.onDownloadFailed()
            } else {
                val context = presenter.baseView.getViewContext() ?: return@startAsyncTask null
                val dir = File(context.filesDir.toString() + "/dial")
                if (!dir.exists()) {
                    dir.mkdir()
                }
                // The default thumbnail is 62.5% of the image, so 400x480 becomes 250x300. An
                // image that cannot be decoded falls back to 150x175.
                val dialBitmap = BitmapFactory.decodeFile(it)
                var width: Int
                var height: Int
                if (dialBitmap != null) {
                    width =
                        (dialBitmap.width * 0.625f).toInt()
                    height = (dialBitmap.height * 0.625f).toInt()
                } else {
                    // 无法解码时使用默认缩略图尺寸
                    width = 150
                    height = 175
                }
                // Sizes set explicitly on the presenter override both the scaled and the fallback
                // values.
                width = presenter.thumbWidth?.toInt() ?: width
                height = presenter.thumbHeight?.toInt() ?: height
                val thumbBitmap = Bitmap.createScaledBitmap(dialBitmap, width, height, true)
                val thumbPath: String = if (thumbBitmap == null) {
                    ""
                } else {
                    // The millisecond timestamp gives each save a new file name unless two saves
                    // fall in the same millisecond.
                    dir.absolutePath + "/dial_thumb_" + System.currentTimeMillis() + ".bin"
                }
                BitmapUtils.save(thumbBitmap, thumbPath)
                // Sends the file kept from the first download, not this download's file, and
                // passes the thumbnail path as the third argument.
                presenter.startDialTransfer(1, presenter.dialPath, thumbPath)
            }
        }, {

        })
    }

    override fun onFailure(task: DownloadTask, e: Throwable?) {
        u_2.h0(u_2.c, "DialDetailPresenter", "${task.url} ${e?.message}")
        presenter.onDownloadFailed()
    }

    override fun onWait(task: DownloadTask) {
        u_2.h0(u_2.c, "DialDetailPresenter", "下载等待中：${task.url}")
    }

    override fun onProgress(currentBytes: Int, totalBytes: Int) {
        // Progress is computed for the log only; the presenter is not notified.
        val progress = currentBytes.toFloat() / totalBytes * 100f
        u_2.h0(u_2.c, "DialDetailPresenter", "$progress")
    }

    override fun onNotice(task: DownloadTask) {
        u_2.h0(u_2.c, "DialDetailPresenter", "${task.url} ")
    }
}
