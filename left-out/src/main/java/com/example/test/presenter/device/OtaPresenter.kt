/*
 * Drives a firmware update screen for an OtaView. When a file download succeeds, it either gives
 * the path to the OtaManager with an OtaTransferCallback, or goes through DialManager by sending a
 * raw command or the file itself. Download and transfer events from the base presenter go to
 * matching view calls. The nested callback maps OTA start, progress, errors and completion to the
 * view and keeps a failure flag in DataCacheUtils. getLocalPower reads cached power info through
 * startAsyncTask with OtaLocalPowerLoader.
 */
package com.example.test.presenter.device

import android.util.Log
import ble.BluetoothHelper
import callback.TransferCallback
import com.example.test.utils.DataCacheUtils
import com.google.android.gms.internal.mlkit_common.u_2
import settings.AppSettings
import dial.DialManager
import errors.TransferError
import ota.OtaManager
import tools.AddressUtils
import tools.Logger
import view.OtaView

class OtaPresenter(otaView: OtaView) : BaseFilePresenter<OtaView>(otaView) {
    /**
     * Must be set before a download succeeds on the OtaManager branch; if it is null, that branch
     * does nothing and the dial route is not tried either.
     */
    var otaManager: OtaManager? = null

    /**
     * Removes the transfer callback first, then resets the manager; a null manager only skips the
     * reset.
     */
    override fun release() {
        removeTransferCallback()
        otaManager?.reset()
    }

    override fun onDownloadFailed() {
        baseView.showDownloadFailed()
    }

    override fun onDownloadProgress(progress: Float) {
        baseView.showDownloadProgress(progress)
    }

    override fun onDownloadSuccess(path: String?) {
        Log.e("qob", "onDownloadSuccess $path")
        // A null or empty path counts as a failed download, so neither transfer route runs.
        if (path.isNullOrEmpty()) {
            onDownloadFailed()
            return
        }
        // Sets the shown transfer percent back to zero before either route starts.
        onTransferPercent(0f)
        // While this flag is set, the return below skips the dial route, even when otaManager is
        // null.
        if (u_2.r) {
            otaManager?.let {
                Log.e("qob", "otaFirmware")
                it.transfer.setPath(path)
                // The path has to be set on the transfer before startOta, which reports through a
                // new callback bound to this view and presenter.
                it.startOta(OtaTransferCallback(baseView, this))
            }
            return
        }
        // The callback is registered before both dial calls so that their events reach
        // dialTransferCallback.
        DialManager.getInstance().setCallback(dialTransferCallback)
        // With dial disabled, only this fixed raw command is sent and the file is not sent.
        if (!AppSettings.get().isDialEnabled) {
            DialManager.getInstance().sendRaw(true, byteArrayOf(0x0E, 0x02, 0x84.toByte()))
            return
        }
        if (path.isEmpty()) {
            return
        }
        DialManager.getInstance().sendFile(5, path, "")
    }

    override fun onTransferStep(currentStep: Int) {
        baseView.showError(currentStep)
    }

    override fun onTransferPercent(percent: Float) {
        baseView.showTransferPercent(percent)
    }

    override fun onTransferComplete() {
        baseView.showComplete()
    }

    fun getLocalPower() {
        // The empty string argument is ignored by OtaLocalPowerLoader; a null cached power leaves
        // the view unchanged.
        startAsyncTask("", OtaLocalPowerLoader, { it ->
            if (it != null) {
                baseView.showPower(it)
            }
        })
    }

    /**
     * Maps OTA events to the view. isJlOtaFailed becomes true once progress of a non-zero type
     * arrives and is cleared in onFinish, so it stays true only if the update stops after that
     * phase.
     */
    class OtaTransferCallback(
        val view: OtaView,
        val presenter: OtaPresenter
    ): TransferCallback {
        override fun onError(transferError: TransferError?) {
            Log.e("qob", "onError $transferError")
            // A null error is logged but not shown.
            transferError?.let {
                view.showError(it.code)
            }
        }

        override fun onStart() {
            Log.e("qob", "onStartOTA")
            view.showProgress(0f)
        }

        override fun onFinish() {
            DataCacheUtils.getInstance()?.isJlOtaFailed = false
            view.showComplete()
        }

        override fun onProgress(percent: Float, type: Int) {
            // 回调升级进度
            if (type == 0) {
                view.showProgress(percent)
            } else {
                // If there is no cache instance, the comparison is false and nothing is written;
                // an already true flag is not written again.
                if (DataCacheUtils.getInstance()?.isJlOtaFailed == false) {
                    DataCacheUtils.getInstance()?.isJlOtaFailed = true
                }
                view.showTransferPercent(percent)
            }
        }

        override fun onCancel() {
            Log.e("qob", "onCancelOTA")
        }

        override fun onNeedReconnect(address: String?, isOldReconnectWay: Boolean) {
            Log.e("qob", "onNeedReconnect $isOldReconnectWay")
            // address!! throws if the callback passes null.
            Log.e("qob", "change addr before : ${address!!}")

            //这里是在目标地址的基础上+1
            val bytesAddr: ByteArray = AddressUtils.toBytes(address)
            // The last byte is masked to 0..255 before adding one, so 0x0F becomes 0x10 and 0xFF
            // wraps to 0x00 with no carry into the byte before it.
            bytesAddr[bytesAddr.size - 1] = ((bytesAddr[bytesAddr.size - 1].toInt() and 0xff) + 1).toByte()
            var changedAddr = ""
            // Only a six-byte address is rebuilt; any other length leaves changedAddr empty.
            if (bytesAddr.size == 6) {
                val builder = StringBuilder()
                for (i in bytesAddr.indices) {
                    val byte = bytesAddr[i]
                    //使用 "and" 来保证是byte是在 00 -ff之间
                    val high = 0xff and byte.toInt() shr 4
                    val low = 0xff and byte.toInt() and 0x0f
                    builder.append(AddressUtils.hexDigits[high])
                    builder.append(AddressUtils.hexDigits[low])
                    // Colons go between pairs but not after the last one, so six bytes give five
                    // separators.
                    if (i != bytesAddr.size - 1) {
                        builder.append(":")
                    }
                }
                changedAddr = builder.toString()
            }
            Log.e("qob", "change addr after: $changedAddr")

            val deviceManager = BluetoothHelper.holder.get()
            // When the BLE manager is ready, it only logs the original address with isUseAdv true.
            if (deviceManager.bleManager.isReady) {
                Logger.log(
                    "d", "reconnectDevice : address = $address, isUseAdv = true"
                )
            }
        }
    }
}
