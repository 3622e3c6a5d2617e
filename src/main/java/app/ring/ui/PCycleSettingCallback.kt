/*
 * When a cycle length is selected, stores it for the logged-in user under a per-user key, then
 * posts WomenHealthRemindSettingEvent and refreshes the activity summary.
 */
package app.ring.ui

import com.example.test.ui.model.EventBusBeans
import com.example.test.ui.testui.TRingPCycleSettingsActivity
import com.example.test.utils.UserSettingsStore
import app.callback4.ValueCallback
import org.greenrobot.eventbus.EventBus

class PCycleSettingCallback(val activity: TRingPCycleSettingsActivity) : ValueCallback {
    override fun onValueSelected(v: String) {
        if (UserSettingsStore.instance == null) {
            synchronized(UserSettingsStore::class.java) {
                UserSettingsStore.instance = UserSettingsStore()
            }
        }
        val store = UserSettingsStore.instance
        if (store != null) {
            // v must be an integer string; anything else throws NumberFormatException before the
            // event is posted. With no logged user nothing is saved, but the event and the refresh
            // still run.
            val num = v.toInt()
            val user = store.getLoggedUser()
            if (user != null) {
                val key = android.support.v4.media.session.f_2.n(user.getUserId(), "menstrual_cycle_days")
                store.saveValue(
                    num,
                    key
                )
            }
        }
        EventBus.getDefault().post(
            EventBusBeans.WomenHealthRemindSettingEvent()
        )
        activity.refreshSummary()
    }
}
