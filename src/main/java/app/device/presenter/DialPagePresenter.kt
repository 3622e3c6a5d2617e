package app.device.presenter

import androidx.fragment.app.FragmentActivity
import app.callback2.RequestCallback
import app.mvp.base.BasePresenter
import com.example.network.api.DeviceApi
import com.example.test.utils.CameraCompatHelper
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_common.RxConverter
import app.network.request.FirmwareRequest
import presenter.ReminderView

/**
 * Loads one page of a dial category for the dial list screen; the request's observer (kind 2)
 * puts the rows into the screen's list.
 */
class DialPagePresenter(view: ReminderView) : BasePresenter(view) {

    override fun detach() {
    }

    fun loadDialPage(type: Int, page: Int, size: Int) {
        // No bound device means no request is sent.
        val device = UserSettingsStore.getInstance()?.boundDevice ?: return
        val request = FirmwareRequest
        RxConverter.convert((request.api as DeviceApi).getDialPage(type, device.macAddress, page, size))
            .subscribe(
                RequestCallback(
                    this,
                    view as FragmentActivity,
                    CameraCompatHelper.getInstance(),
                    2
                )
            )
    }
}
