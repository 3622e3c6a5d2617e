package app.device.presenter

import app.mvp.base.BasePresenter
import app.ble2.BleResultHelper
import app.handler.MultiTaskFunction
import com.example.test.ui.device.activity.QrCodeDetailActivity
import com.example.test.utils.AppUtils

class QrCodeDetailPresenter(view: QrCodeDetailActivity) : ErrorPresenter(view) {
    val TAG = "QrCodeDetailPresenter"

    val statusCallback = lazy(PresenterFactory(this, 7))

    override fun detach() {
        // Reading statusCallback here creates the delegate if it was never used. Only the callback
        // entry that holds this same object is removed.
        val case = statusCallback.value as QrCodeSaveCallback?
        if (case != null) {
            val resultHelper = BleResultHelper.getInstance()
            if (!resultHelper.hasCallbackOfType(case)) {
                return
            }
            val existing = resultHelper.callbacks.find { it != null && it.callback === case } ?: return
            resultHelper.callbacks.remove(existing)
        }
    }

    fun shareContent(content: String) {
        subscribeData("", { AppUtils.createQrCode(500, 500, content) }, QrCodeHandler(this, 0))
    }

    /** Renders the content as a 500×500 QR code in the background and shows it on the screen. */
    fun createQrBitmap(content: String) {
        subscribeData(content, { AppUtils.createQrCode(500, 500, it as String) }, QrCodeHandler(this, 0))
    }

    fun saveQrCode(path: String) {
        // Only saving shows the loading indicator. Sharing runs without it.
        view.showProgress()
        subscribeData("", MultiTaskFunction(4, path, this), QrCodeHandler(this, 1))
    }
}
