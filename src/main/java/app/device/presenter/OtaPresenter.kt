/*
 * Drives firmware OTA for OtaActivity. onPathChanged receives the downloaded file path and starts
 * installation by one of four routes, chosen from AppConfig flags: the BleManager updater,
 * TelinkOtaUpdater, FwOtaUpdater or FileTransferService. The DialPresenterBase overrides then
 * update the activity's progress button with download and install percentages. onDialSaved and
 * onLevelChanged post OtaUpdateTask with 0 or 1 on the UI thread, and onDialReset re-enables the
 * button for reinstall. detach unregisters the file callback and destroys otaDownloader.
 */
package app.device.presenter

import bluetooth.callback.BleManager
import app.ble3.BleGattManager
import app.ble3.FileTransferService
import app.config.AppConfig
import contract.OtaView
import app.sync2.FwOtaUpdater
import com.example.blesdk.service.TelinkOtaUpdater
import com.example.test.R
import com.example.test.ui.device.activity.OtaActivity
import com.google.android.gms.internal.mlkit_vision_common.AppLogger
import presenter.ReminderView
import app.device.callback.OtaUpdateTask
import java.lang.ref.WeakReference

class OtaPresenter(view: ReminderView) : DialPresenterBase(view) {

    /**
     * Used only on the BleManager route; if it is still null there, the path is dropped without
     * any callback.
     */
    var otaDownloader: BleManager? = null

    override fun detach() {
        unregisterFileCallback()
        otaDownloader?.destroy()
    }

    override fun onDialReset() {
        val activity = view as OtaActivity
        activity.downloading = false
        activity.hideLoading()
        activity.showToast(R.string.str_download_fail)
        activity.binding.progressButtonView.setEnable(true)
        activity.binding.progressButtonView.setText(activity.getString(R.string.str_reinstall))
    }

    override fun onAlphaChanged(percent: Float) {
        val activity = view as OtaActivity
        // For example, percent 42.5f displays as the downloading label followed by ": 42.50%".
        val progressText = String.format("%s: %.2f", activity.getString(R.string.str_downloading), percent) + "%"
        activity.binding.progressButtonView.setProgress(percent)
        activity.binding.progressButtonView.setText(progressText)
    }

    override fun onPathChanged(path: String?) {
        if (path.isNullOrEmpty()) {
            onDialReset()
            return
        }

        // Install progress is reset to zero before any route starts.
        onScaleChanged(0f)

        // useFwOta takes precedence, so the BleManager route runs only when it is off.
        if (AppConfig.useBleManagerOta && !AppConfig.useFwOta) {

            val downloader = otaDownloader
            if (downloader != null) {
                downloader.otaUpdater.filePath = path
                downloader.startOta(
                    OtaCallback(
                        view as OtaView,
                        this
                    )
                )
            }

        } else if (AppConfig.useFwOta) {
            // 使用连接的OTA服务函数
            if (AppConfig.useTelinkOta) {
                TelinkOtaUpdater.startUpdate(path, fileTransferCallback)
                return
            }
            FwOtaUpdater.setup(path, fileTransferCallback)

        } else {
            // 做文件写入操作
            /**
             * 开启文件发送服务
             * */
            val callback = fileTransferCallback
            val helper: FileTransferService =
                FileTransferService.getInstance()
            // Listeners are held as WeakReference; this check stops the same callback from being
            // added twice.
            if (!helper.hasListener(callback)) {
                helper.listeners.add(WeakReference(callback))
            }
            // The old protocol starts with an empty onFileTransfer call, while the new protocol
            // calls startTransfer with 5 and the file path.
            if (!BleGattManager.getInstance().newProtocol) {
                FileTransferService.getInstance()
                    .onFileTransfer(true, byteArrayOf())
            } else {
                if (path.isEmpty()) {
                    return
                }
                FileTransferService.getInstance()
                    .startTransfer(5, path, "")
            }
        }
    }

    override fun onLevelChanged(status: Int) {
        val activity = view as OtaActivity
        activity.downloading = false
        activity.runOnUiThread(OtaUpdateTask(activity, 1))

    }

    override fun onScaleChanged(percent: Float) {
        (view as OtaActivity).showInstallingProgress(percent)
    }

    override fun onDialSaved() {
        val activity = view as OtaActivity
        AppLogger.log(
            "OtaActivity",
            "-----固件安装成功----",
        )
        activity.runOnUiThread(OtaUpdateTask(activity, 0))
    }
}
