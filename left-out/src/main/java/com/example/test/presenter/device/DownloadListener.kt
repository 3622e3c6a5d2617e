package com.example.test.presenter.device

import com.google.android.gms.internal.mlkit_common.u_2
import com.google.gson.internal.n_2
import download.BaseDownloadTask
import download.DownloadTask

class DownloadListener(private val presenter: BaseFilePresenter<*>) : n_2() {
    override fun g() {
    }

    override fun b(task: BaseDownloadTask) {
        u_2.h0(u_2.c, "BaseFilePresenter", "${(task as DownloadTask).filePath()}")
        presenter.onDownloadSuccess(task.filePath())
    }

    override fun d(task: BaseDownloadTask, e: Throwable?) {
        u_2.h0(u_2.c, "BaseFilePresenter", "${(task as DownloadTask).url} ${e?.message}")
        presenter.onDownloadFailed()
    }

    override fun h(task: BaseDownloadTask) {
        u_2.h0(u_2.c, "BaseFilePresenter", "下载等待中：${(task as DownloadTask).url}")
    }

    override fun i(currentBytes: Int, totalBytes: Int) {
        val progress = currentBytes.toFloat() / totalBytes * 100f
        u_2.h0(u_2.c, "BaseFilePresenter", "$progress")
        presenter.onDownloadProgress(progress)
    }

    override fun l(task: BaseDownloadTask) {
        u_2.h0(u_2.c, "BaseFilePresenter", "${(task as DownloadTask).url} ")
    }
}
