/*
 * Serves the heart-rate chart screen by kind. Kind 0 looks up the logged user's watcher setting
 * for the current device, kind 1 turns a DataSetting into a DrinkReminderBean, kind 3 hides
 * progress, and kind 2 and any kind above 3 draw HrChartData. Only kind 0 returns a value, the
 * DataSetting or null, which is why the result type is nullable; the others return Unit.
 */
package app.health.measure

import app.sync.RingConnectManager
import app.ui.contract.HeartRateChartView
import com.example.blesdk.bean.function.DrinkReminderBean
import com.example.database.db.SettingImpl
import com.example.database.table.DataSetting
import com.example.database.table.User
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.model.chart.chart.HrChartData
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_common.j6_2

class HeartRateHandler(
    private val owner: HeartRateMeasurer,
    private val kind: Int
) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                arg as String
                // The settings store is created on first use, when no instance exists yet.
                if (UserSettingsStore.instance == null) {
                    synchronized(UserSettingsStore::class.java) {
                        UserSettingsStore.instance = UserSettingsStore()
                    }
                }
                val store = UserSettingsStore.instance
                var setting: DataSetting? = null
                val user: User? = store?.getLoggedUser()
                // With no logged user the lookup is skipped and null is returned.
                if (user != null) {
                    // The key follows the owner's mode: 1 reads the HRV watcher setting, and any
                    // other value reads the heart-rate one.
                    setting = SettingImpl.getData(
                        user.userId,
                        RingConnectManager.copyCurrentDevice().bleMac,
                        if (owner.mode == 1) "setting_hrv_watcher" else "setting_hr_watcher"
                    )
                }
                return setting
            }
            1 -> {
                val setting = arg as DataSetting? ?: return Unit
                val reminder = j6_2.a(setting.dataValue, DrinkReminderTypeC().type) as DrinkReminderBean
                if (!owner.released && !owner.paused) {
                    (owner.baseView as HeartRateChartView).showDrinkReminder(reminder)
                }
                return Unit
            }
            2 -> {
                (owner.baseView as HeartRateChartView).showHrChart(arg as HrChartData)
                return Unit
            }
            3 -> {
                arg as Long
                if (!owner.released) {
                    (owner.baseView as XXBaseActivity<*, *>).hideProgress()
                }
                return Unit
            }
            else -> {
                val view = owner.baseView as HeartRateChartView
                view.showHrChart(arg as HrChartData)
                return Unit
            }
        }
    }
}
