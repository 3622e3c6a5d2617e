/*
 * Saves the number picked in a value selector as the logged-in user's menstrual day count, keyed
 * by the user ID plus a fixed suffix. It then posts a women's-health reminder event and refreshes
 * the activity's summary.
 */
package app.ring.ui

import com.example.test.ui.model.EventBusBeans
import com.example.test.ui.testui.TRingPCycleSettingsActivity
import com.example.test.utils.UserSettingsStore
import app.callback4.ValueCallback
import org.greenrobot.eventbus.EventBus

class MenstrualDaysCallback(val activity: TRingPCycleSettingsActivity) : ValueCallback {

    override fun onValueSelected(data: String) {
        if (UserSettingsStore.instance == null) {
            synchronized(UserSettingsStore::class.java) {
                UserSettingsStore.instance = UserSettingsStore()
            }
        }
        val store = UserSettingsStore.instance
        if (store != null) {
            // toInt throws NumberFormatException for non-numeric text, so nothing is saved, posted
            // or refreshed then. With no logged-in user the save is skipped, but the event and the
            // refresh still run.
            val days = data.toInt()
            val user = store.getLoggedUser()
            if (user != null) {
                store.saveValue(days, "${user.userId}menstrual_days")
            }
        }
        EventBus.getDefault().post(EventBusBeans.WomenHealthRemindSettingEvent())
        activity.refreshSummary()
    }
}
