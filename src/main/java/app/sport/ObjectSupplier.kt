/*
 * Builds one value per invoke() call, picked by `kind`; MultiCallbackHandler uses kind 21 inside
 * `lazy` to defer creating a ListDataCache. Most kinds return a new instance. Kinds 2–6 read the
 * sport target from the shared settings store, 18 returns the ImageFileUtils object itself, and 20
 * returns AzureTtsManager's shared instance. Any kind above 28 falls back to a new
 * DrinkReminderBean.
 */
package app.sport

import app.ble.ActiveSubscriber
import function.ObjectProvider
import app.list.ListDataCache
import app.list.ListDataSource
import app.list.OverlayController
import com.example.blesdk.bean.function.BoReminderBean
import com.example.blesdk.bean.function.DrinkReminderBean
import com.example.blesdk.bean.function.SportTargetBean
import com.example.test.healthconnect.HealthConnectDatabase
import com.example.test.healthconnect.HealthConnectSync
import com.example.test.utils.ImageFileUtils
import com.example.test.utils.SupportMenuChecker
import com.example.test.utils.UserSettingsStore
import com.belsara.xkllmagent.tts.AzureTtsManager

class ObjectSupplier(@JvmField val kind: Int) : ObjectProvider {
    override fun invoke(): Any? = when (kind) {
        0 -> SportTargetBean()
        1 -> SportTargetBean()
        2, 3, 4, 5, 6 -> {
            // Creates the shared settings store on first use, then reads the sport target from it
            if (UserSettingsStore.instance == null) {
                synchronized(UserSettingsStore::class.java) {
                    UserSettingsStore.instance = UserSettingsStore()
                }
            }
            // Yields null if the store is still null after the check.
            UserSettingsStore.instance?.getSportTarget()
        }
        7 -> HashMap<Any?, Any?>()
        8 -> ArrayList<Any?>()
        9 -> HashMap<Any?, Any?>()
        10 -> ArrayList<Any?>()
        11 -> SportTargetBean()
        12 -> ActiveSubscriber()
        13 -> ArrayList<Any?>()
        14 -> ListDataSource()
        // Returns a boxed Long zero, not a new object.
        15 -> 0L
        16 -> OverlayController()
        17 -> {
            // The context is read at call time, so HealthConnectSync.context must already be set.
            val appContext = HealthConnectSync.context
            HealthConnectDatabase(appContext)
        }
        18 -> ImageFileUtils
        19 -> SupportMenuChecker()
        20 -> AzureTtsManager.instance
        21 -> ListDataCache()
        22 -> BoReminderBean()
        23 -> DrinkReminderBean()
        24 -> DrinkReminderBean()
        25 -> DrinkReminderBean()
        26 -> DrinkReminderBean()
        27 -> DrinkReminderBean()
        28 -> DrinkReminderBean()
        else -> DrinkReminderBean()
    }
}
