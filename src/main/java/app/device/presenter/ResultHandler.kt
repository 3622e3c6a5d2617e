package app.device.presenter

import app.device2.BreatheDayFragment
import app.mvp.base.BasePresenter
import app.sync.RingConnectManager
import com.example.test.ui.main.model.BreatheDayDataModel
import com.example.database.db.SettingImpl
import com.example.database.table.DataSetting
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.utils.UserSettingsStore
import toast.ToastUtils

/**
 * The ring settings screens' save steps; kind picks the job. 1 stores the ring's alarm list (JSON)
 * as "setting_alarm" and returns saveData's result; 2 (ring LED level) and 3 (ring screen-on time)
 * take that result: loading hides, a positive id confirms and closes the screen, anything else
 * reports the failure; 5 shows the breathing day on its screen.
 */
class ResultHandler(val owner: Any, val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            1 -> {
                val setting = DataSetting()
                setting.mac = RingConnectManager.copyCurrentDevice().bleMac
                setting.dataKey = "setting_alarm"
                setting.dataValue = value as String
                UserSettingsStore.instance?.loggedUser?.let { setting.userId = it.userId }
                return SettingImpl.saveData(setting)
            }
            2, 3 -> {
                val activity = (owner as ErrorPresenter).baseView as XXBaseActivity<*, *>
                activity.hideProgress()
                if ((value as Long) > 0L) {
                    ToastUtils.show(R.string.str_save_success)
                    activity.onBackPressed()
                } else {
                    ToastUtils.show(R.string.str_save_fail)
                }
            }
            // 5: the breathing day read for its screen
            5 -> ((owner as BasePresenter).view as BreatheDayFragment).showBreatheData(value as BreatheDayDataModel)
        }
        return Unit
    }
}
