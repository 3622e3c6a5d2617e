/*
 * Abstract presenter base that downloads files into the app cache directory and sends dial files
 * to the device through TransferManager, then routes both kinds of events to abstract hooks that
 * subclasses implement. Downloads report through one lazily built DownloadListener, and transfers
 * report through one lazily built DialTransferCallback. Each transfer method registers that
 * callback before sending, and removeTransferCallback undoes the registration.
 */
package com.example.test.presenter.device

import com.example.baselibrary.preseneter.BasePresenter
import view.BaseView
import settings.AppSettings
import ble.TransferManager
import com.example.test.XXApplication
import download.DownloadTask

abstract class BaseFilePresenter<V : BaseView>(baseView: V) : BasePresenter<V>(baseView) {

    /**
     * Built on first use and shared by every download this presenter starts, so all downloads
     * report to the same three download hooks.
     */
    val downloadListener by lazy { DownloadListener(this) }

    val dialTransferCallback by lazy { DialTransferCallback(this) }

    fun startDialTransfer(type: Int, dialPath: String, dialThumbPath: String) {
        TransferManager.get().apply {
            registerTransferCallback(dialTransferCallback)
        }
        // When no device is connected, sendData(true, empty array) is called instead of a dial
        // transfer. An empty dialPath sends nothing, but the callback stays registered.
        if (!AppSettings.get().connected) {
            TransferManager.get().sendData(true, byteArrayOf())
        } else {
            if (dialPath.isNotEmpty()) {
                TransferManager.get().sendDialTransfer(type, dialPath, dialThumbPath)
            }
        }
    }

    /**
     * Works like startDialTransfer, but the type is fixed at 7 and the thumbnail path is empty.
     */
    fun startDialSend(dialPath: String) {
        TransferManager.get().apply {
            registerTransferCallback(dialTransferCallback)
        }
        if (!AppSettings.get().connected) {
            TransferManager.get().sendData(true, byteArrayOf())
        } else {
            if (dialPath.isNotEmpty()) {
                TransferManager.get().sendDialTransfer(7, dialPath, "")
            }
        }
    }

    fun removeTransferCallback() {
        TransferManager.get().apply {
            unRegisterTransferCallback(dialTransferCallback)
        }
    }

    abstract fun onTransferStep(step: Int)

    abstract fun onTransferPercent(percent: Float)

    abstract fun onTransferComplete()

    fun downloadFile(url: String) {
        val task = DownloadTask(url)
        task.setDestination(XXApplication.getContext().cacheDir.absolutePath, true)
        task.listener = downloadListener
        task.start()
    }

    abstract fun onDownloadSuccess(path: String?)

    abstract fun onDownloadFailed()

    abstract fun onDownloadProgress(progress: Float)
}
