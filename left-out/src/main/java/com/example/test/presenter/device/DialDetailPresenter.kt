/*
 * Drives a dial detail view. After a dial file downloads successfully, its path is kept in
 * dialPath. If u_2.r is true, that file is sent straight to the device; otherwise downloadUrl is
 * downloaded as a second file, and FileDownloadListener then builds a thumbnail and starts the
 * transfer. Transfer events go to the view, and release unregisters the transfer callback.
 */
package com.example.test.presenter.device

import com.example.baselibrary.preseneter.BasePresenter
import com.example.test.XXApplication
import com.example.test.utils.DataCacheUtils
import com.google.android.gms.internal.mlkit_common.u_2
import download.DownloadTask
import view.DialDetailView

class DialDetailPresenter(dialDetailView: DialDetailView) :
    BaseFilePresenter<DialDetailView>(dialDetailView) {

    var downloadUrl = ""

    /**
     * When set, FileDownloadListener uses these instead of the computed thumbnail size. They must
     * parse as integers, or toInt throws.
     */
    var thumbWidth: String? = null
    var thumbHeight: String? = null

    var dialPath = ""

    private val fileDownloadListener by lazy { FileDownloadListener(this) }

    override fun release() {
        removeTransferCallback()
    }

    override fun onDownloadSuccess(path: String?) {
        if (path.isNullOrEmpty()) {
            onDownloadFailed()
        } else {
            // Kept because FileDownloadListener later transfers this file, not the second
            // download, together with the thumbnail.
            dialPath = path
            if (u_2.r) {
                startDialSend(path)
            } else {
                // With no second URL the flow ends as a failure, which only hides the loading
                // indicator.
                if (downloadUrl.isEmpty()) {
                    onDownloadFailed()
                    return
                }
                val task = DownloadTask(downloadUrl)
                task.setDestination(XXApplication.getContext().cacheDir.absolutePath, true)
                task.listener = fileDownloadListener
                task.start()
            }
        }
    }

    override fun onDownloadFailed() {
        baseView.hideLoading()
    }

    override fun onDownloadProgress(progress: Float) {

    }

    override fun onTransferStep(step: Int) {
        baseView.showStep(step)
    }

    override fun onTransferPercent(percent: Float) {
        baseView.showPercent(percent)
    }

    override fun onTransferComplete() {
        baseView.finishTransfer()
    }

    /**
     * Loads the cached dial info inside startAsyncTask and passes it to the view only when it is
     * non-null.
     */
    fun getLocalDialInfo() {
        BasePresenter.startAsyncTask("", {
            DataCacheUtils.getInstance()?.getDialInfo()
        }, {
            if (it != null) {
                baseView.showDialInfo(it)
            }
        })
    }
}
