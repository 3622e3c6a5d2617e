/*
 * Presenter for the bright-screen LED level, listening for ring results as a BrightnessListener.
 * onResult shows each reported BrightScreenLedBean and stores it once per user and device under
 * setting_bright_led_level. onStarted2 saves the pending brightScreenLed through subscribeData
 * with ResultHandler index 2. onError logs the code, hides progress and shows the error.
 */
package reminder

import app.ble2.BleResultHelper
import com.example.blesdk.bean.function.BrightScreenLedBean
import com.example.database.db.SettingImpl
import com.example.database.table.DataSetting
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.device.activity.ScreenLedLevelActivity
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import app.sync.RingConnectManager
import app.ring.listener.BrightnessListener
import app.device.presenter.SettingOperation
import presenter.ReminderView
import app.device.presenter.ErrorPresenter
import app.device.presenter.ResultHandler

class ScreenLedLightPresenter (view: ReminderView) : ErrorPresenter(view),
    BrightnessListener {
    /**
     * The pending level that onStarted2 saves. While it is null, onStarted2 writes nothing.
     */
    @JvmField
    var brightScreenLed: BrightScreenLedBean? = null

    /**
     * Progress is hidden before showError, so the screen is not left waiting after a failure.
     */
    override fun onError(errorCode: Int) {
        l6_2.c(
            "ScreenLedLightPresenter",
            "亮屏等级错误，错误代码${errorCode}"
        )
        (baseView as XXBaseActivity<*, *>).hideProgress()
        showError(errorCode)
    }

    override fun onStarted2() {
        // Without a pending level the save step is skipped entirely.
        brightScreenLed?.let {
            subscribeData(
                it,
                SettingOperation.SetBrightScreenLed,
                ResultHandler(this, 2)
            )
        }
    }

    /**
     * Removes this presenter from BleResultHelper, so later results no longer reach onResult.
     */
    override fun detach() {
        BleResultHelper.getInstance().removeCallback(this)
    }

    /**
     * A null result is ignored. Any other value must be a BrightScreenLedBean, or the cast throws.
     */
    override fun onResult(any: Any?) {
        (any as BrightScreenLedBean?)?.let {

            l6_2.c("ScreenLedLightPresenter", it.toString())

            (baseView as ScreenLedLevelActivity).applyLedSetting(it)

            val currentUser = UserSettingsStore.get()?.getLoggedUser()
            // Without a logged-in user the level is shown but not stored.
            if (currentUser != null) {
                val oldSetting = SettingImpl.getData(
                    currentUser.userId,
                    RingConnectManager.copyCurrentDevice().bleMac,
                    "setting_bright_led_level"
                )
                // only stored the first time a level is reported for this user and device
                if (oldSetting == null) {
                    SettingImpl.saveData(
                        DataSetting().apply {
                            mac = RingConnectManager.copyCurrentDevice().bleMac
                            dataKey = "setting_bright_led_level"
                            dataValue = j6_2.c(it)
                            // The user is looked up a second time. If it is null now, userId stays
                            // unset on the saved record.
                            val user = UserSettingsStore.get()?.getLoggedUser()
                            if (user != null) {
                                userId = user.userId
                            }
                        }
                    )
                }
            }

        }
    }
}
