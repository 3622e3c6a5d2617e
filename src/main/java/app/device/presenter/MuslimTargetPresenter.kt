/*
 * Shows and saves the count target on the ring target screen, taking BLE results as a
 * BleResultCallback. A MuslimGoalModeBean result updates the shown target. An error hides
 * progress, is logged and goes to showError. onStarted2 hides progress and, when curValue is set,
 * stores the target, shows a success toast and posts SyncEvent(10). detach unregisters it from
 * BleResultHelper.
 */
package app.device.presenter

import app.mvp.base.BasePresenter
import app.ble.BleResultCallback
import app.ble2.BleResultHelper
import com.example.blesdk.bean.function.MuslimGoalModeBean
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.model.EventBusBeans
import com.example.test.ui.testui.TRingMuslinTargetActivity
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import org.greenrobot.eventbus.EventBus
import presenter.ReminderView
import toast.ToastUtils

class MuslimTargetPresenter(view: ReminderView) : ErrorPresenter(view), BleResultCallback {

    /**
     * Target to store on confirmation; while null, onStarted2 only hides progress.
     */
    var curValue: Int? = null

    override fun detach() {
        BleResultHelper.getInstance().removeCallback(this)
    }

    /** Shows the target last confirmed by the ring, as kept in the settings store. */
    fun updateTargetFromBleCache() {
        (baseView as TRingMuslinTargetActivity).setTargetCount(UserSettingsStore.getInstance().getMuslinCountTarget())
    }

    /**
     * A null result is ignored; any other type than MuslimGoalModeBean fails the cast.
     */
    override fun onResult(result: Any?) {
        val config = result as MuslimGoalModeBean?
        if (config != null) {
            (baseView as TRingMuslinTargetActivity).setTargetCount(config.muslimGoal)
        }
    }

    override fun onError(error: Int) {
        (baseView as XXBaseActivity<*, *>).hideProgress()
        l6_2.c("MuslinTargetPresenter", "errorCode = $error")
        showError(error)
    }

    override fun onStarted2() {
        (baseView as XXBaseActivity<*, *>).hideProgress()
        val value = curValue
        if (value != null) {
            if (UserSettingsStore.instance == null) {
                synchronized(UserSettingsStore::class.java) {
                    UserSettingsStore.instance = UserSettingsStore()
                }
            }
            UserSettingsStore.instance?.setMuslinCountTarget(value)
            val activity = baseView as TRingMuslinTargetActivity
            ToastUtils.show(R.string.str_save_success)
            if (UserSettingsStore.instance == null) {
                synchronized(UserSettingsStore::class.java) {
                    UserSettingsStore.instance = UserSettingsStore()
                }
            }
            // Writes the activity's targetCount after curValue, so this is the stored value;
            // targetCount must be non-null here or !! throws.
            UserSettingsStore.instance?.setMuslinCountTarget(activity.targetCount!!)
            EventBus.getDefault().post(EventBusBeans.SyncEvent(10))
        }
    }
}
