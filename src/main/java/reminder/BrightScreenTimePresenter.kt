/*
 * Handles the screen-on duration setting. onStarted2 subscribes the held brightTime bean with a
 * ResultHandler when one is set. onResult passes the returned bean to the ScreenLongScreen view
 * and stores it under the current user, the device MAC and the key "setting_bright_time", creating
 * or updating the row. Errors hide the progress indicator and go to showError, and detach removes
 * this presenter from BleResultHelper's callbacks.
 */
package reminder

import app.ble2.BleResultHelper
import app.device.presenter.ErrorPresenter
import app.device.presenter.ResultHandler
import app.ring.listener.ResultListener
import app.sync.RingConnectManager
import contract.ScreenLongScreen
import com.example.blesdk.bean.function.BrightScreenTimeBean
import com.example.database.db.SettingImpl
import com.example.database.table.DataSetting
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import presenter.ReminderView

/**
 * Presenter for screen-on-duration settings.
 *
 * 亮屏时长设置 Presenter
 */
class BrightScreenTimePresenter(
    view: ReminderView,
) : ErrorPresenter(view), ResultListener {
    /**
     * Bean that onStarted2 subscribes; while it is null, onStarted2 does nothing.
     */
    var brightTime: BrightScreenTimeBean? = null

    override fun onError(errorCode: Int) {
        l6_2.c("ScreenLongPresenter", "亮屏时长错误，错误代码" + errorCode)
        (baseView as ScreenLongScreen).hideProgress()
        showError(errorCode)
    }

    override fun onStarted2() {
        brightTime?.let {
            // ChartDataFunction(12) and ResultHandler mode 3 are passed to subscribeData together
            // with the bean.
            subscribeData(it, ChartDataFunction(12), ResultHandler(this, 3))
        }
    }

    override fun detach() {
        BleResultHelper.getInstance().removeCallback(this)
    }

    override fun onResult(data: Any?) {
        // A nullable cast, so null skips the view and storage steps, while a value of another type
        // throws ClassCastException.
        val brightTime = data as BrightScreenTimeBean?
        brightTime?.let {
            l6_2.c("ScreenLongPresenter", it.toString())
            (baseView as ScreenLongScreen).applyBrightScreenTimeBean(it)
            // Without a logged-in user the bean is still shown on screen but nothing is written to
            // storage.
            val user = UserSettingsStore.instance?.loggedUser
            user?.let { loggedUser ->
                val saved = SettingImpl.getData(
                    loggedUser.userId,
                    RingConnectManager.copyCurrentDevice().bleMac,
                    "setting_bright_time",
                )
                // A row is written when none exists for this user, device MAC and key; an
                // existing row gets the new value.
                if (saved == null) {
                    // The new row gets the MAC, key and value, but userId only if a user is still
                    // logged in when the store is read a second time at this point.
                    val dataSetting = DataSetting()
                    dataSetting.mac = RingConnectManager.copyCurrentDevice().bleMac
                    dataSetting.dataKey = "setting_bright_time"
                    dataSetting.dataValue = j6_2.c(it)
                    val currentUser = UserSettingsStore.instance?.loggedUser
                    if (currentUser != null) {
                        dataSetting.userId = currentUser.userId
                    }
                    SettingImpl.saveData(dataSetting)
                } else {
                    // An existing row keeps its user, MAC and key; only dataValue is replaced
                    // before it is saved again.
                    saved.dataValue = j6_2.c(it)
                    SettingImpl.saveData(saved)
                }
            }
        }
    }
}
