/*
 * Download callbacks for a BaseFilePresenter. Every event is logged through u_2.h0 under the
 * BaseFilePresenter tag, and success, failure and progress are passed on to the presenter's
 * download hooks.
 */
package com.example.test.presenter.device

import com.google.android.gms.internal.mlkit_common.u_2
import download.DownloadHolder
import download.DownloadTask

class DownloadListener(private val presenter: BaseFilePresenter<*>) : DownloadHolder() {
    override fun onStart() {
    }

    override fun onSuccess(task: DownloadTask) {
        u_2.h0(u_2.c, "BaseFilePresenter", "${task.path}")
        presenter.onDownloadSuccess(task.path)
    }

    override fun onFailure(task: DownloadTask, e: Throwable?) {
        u_2.h0(u_2.c, "BaseFilePresenter", "${task.url} ${e?.message}")
        presenter.onDownloadFailed()
    }

    override fun onWait(task: DownloadTask) {
        u_2.h0(u_2.c, "BaseFilePresenter", "下载等待中：${task.url}")
    }

    override fun onProgress(currentBytes: Int, totalBytes: Int) {
        // Uses float division, so 512 of 2048 bytes gives 25.0, and a totalBytes of 0 yields NaN
        // or Infinity instead of throwing.
        val progress = currentBytes.toFloat() / totalBytes * 100f
        u_2.h0(u_2.c, "BaseFilePresenter", "$progress")
        presenter.onDownloadProgress(progress)
    }

    override fun onNotice(task: DownloadTask) {
        u_2.h0(u_2.c, "BaseFilePresenter", "${task.url} ")
    }
}
