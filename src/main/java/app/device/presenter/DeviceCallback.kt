/*
 * Hears the outcome of commands that DevicePresenter sends and only logs errors. On success it
 * acts only when the presenter's state is 2, which sendShutDown sets. It then forgets the last
 * bound MAC and turns off weather, photo and anti-lost for the bound device. It also clears the
 * logged-in user's stored settings for that device, posts DeviceFunEvent(2) and unbinds the
 * connection service.
 */
package app.device.presenter

import app.sync.DeviceConnectService
import com.example.database.db.SettingImpl
import com.example.test.ui.model.EventBusBeans
import com.example.test.utils.AppUtils
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import org.greenrobot.eventbus.EventBus
import player.listener.StatusListener

class DeviceCallback(val presenter: DevicePresenter) :
    StatusListener {
    override fun onResult(result: Any?) {
        val intResult = result as Int?
    }

    override fun onError(errorCode: Int) {
        l6_2.c("DevicePresenter", "DeviceControlCallback errorCode $errorCode")
    }

    override fun onSuccess() {
        // Only the shut-down request (state 2) clears the bound device data.
        if (presenter.state == 2) {
            // Reset first so a later success for some other command does not repeat this cleanup.
            presenter.state = 0
            AppUtils.getInstance()?.setLastBoundDeviceMac("")
            AppUtils.getInstance()?.boundDevice?.macAddress?.let { macAddress ->
                AppUtils.getInstance()?.setWeather(macAddress, false)
                AppUtils.getInstance()?.setTakePhoto(macAddress, false)
                AppUtils.getInstance()?.setAntiLost(macAddress, false)
                AppUtils.getInstance()?.loggedUser?.let { user ->
                    SettingImpl.clearData(user.userId, macAddress)
                }
            }
            EventBus.getDefault().post(EventBusBeans.DeviceFunEvent(2))
            DeviceConnectService.getInstance().unbind()
        }
    }
}
