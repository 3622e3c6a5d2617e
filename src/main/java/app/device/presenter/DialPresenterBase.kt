/*
 * Shared base for dial presenters. It keeps a weakly held transfer listener on
 * FileTransferService, starts dial file transfers and downloads images into a cache directory.
 * Both send methods add the listener first if absent. When not connected, they call
 * onFileTransfer(true, empty bytes) on the service and return. With an empty path they return
 * without starting anything. detach removes the listener, and subclasses implement the six hooks
 * that report events to their views.
 */
package app.device.presenter

import app.ble3.BleGattManager
import app.ble3.FileTransferService
import app.mvp.base.BasePresenter
import com.google.android.gms.internal.mlkit_vision_common.u_2
import download.DownloadTask
import presenter.ReminderView
import java.lang.ref.WeakReference

abstract class DialPresenterBase(view: ReminderView) : BasePresenter(view) {

    /**
     * The service holds this only through a WeakReference, so this lazy field keeps it alive as
     * long as the presenter is.
     */
    val fileTransferCallback: DownloadProgressListener by lazy {
        DownloadProgressListener(
            this
        ) }
    private val uploadListener: FileDownloadCallback by lazy {
        FileDownloadCallback(
            this
        ) }

    abstract fun onPathChanged(path: String?)

    abstract fun onLevelChanged(status: Int)

    abstract fun onScaleChanged(percent: Float)

    abstract fun onAlphaChanged(percent: Float)

    abstract fun onDialReset()

    abstract fun onDialSaved()

    override fun detach() {
        unregisterFileCallback()
    }

    /**
     * Matches entries by identity and clears each matching reference before removing it from the
     * service's list.
     */
    fun unregisterFileCallback() {
        val callback = fileTransferCallback
        val service = FileTransferService.getInstance()
        if (service.hasListener(callback)) {
            val listeners = service.listeners
            for (reference in listeners) {
                if (reference != null && reference.get() != null && reference.get() === callback) {
                    reference.clear()
                    listeners.remove(reference)
                }
            }
        }
    }

    fun sendDialFile(dialType: Int, dialPath: String, dialThumbPath: String) {
        val callback = fileTransferCallback
        val service = FileTransferService.getInstance()
        val listeners = service.listeners
        if (!service.hasListener(callback)) {
            listeners.add(WeakReference(callback))
        }
        if (!BleGattManager.getInstance().isConnected) {
            // Not connected: the service gets a result with an empty payload instead of a
            // transfer.
            FileTransferService.getInstance().onFileTransfer(true, byteArrayOf())
            return
        }
        if (dialPath.isEmpty()) return
        FileTransferService.getInstance().startTransfer(dialType, dialPath, dialThumbPath)
    }

    /**
     * Transfers a single dial file with transfer type 7 and no thumbnail.
     */
    fun sendDialPreview(dialPath: String) {
        val callback = fileTransferCallback
        val service = FileTransferService.getInstance()
        val listeners = service.listeners
        if (!service.hasListener(callback)) {
            listeners.add(WeakReference(callback))
        }
        if (!BleGattManager.getInstance().isConnected) {
            FileTransferService.getInstance().onFileTransfer(true, byteArrayOf())
            return
        }
        if (dialPath.isEmpty()) return
        FileTransferService.getInstance().startTransfer(7, dialPath, "")
    }

    /**
     * Downloads imageUrl into the cacheDir of the object u_2.a() returns, and uploadListener hears
     * the outcome.
     */
    fun uploadFile(imageUrl: String?) {
        val downloadTask = DownloadTask(imageUrl)
        downloadTask.setDestination(u_2.a().cacheDir.absolutePath, true)
        downloadTask.listener = uploadListener
        downloadTask.start()
    }
}
