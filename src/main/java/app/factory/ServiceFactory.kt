/*
 * Builds whatever its constructor index selects, each time invoke runs, and returns it as an
 * untyped Any?, so callers must cast the result. Indices 0 to 28 each map to a fixed object, a new
 * bean, a fresh list, a main-thread handler, a clock reading or a system service. Any other index
 * gives a new DrinkReminderBean. Indices 5 and 7 share one lazily created
 * UserSettingsStore.instance. Index 8 nests another ServiceFactory.
 */
package app.factory

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.inputmethod.InputMethodManager
import app.keeplive.KeepLiveWorkerState
import function.ObjectProvider
import app.service.ServiceHelper
import app.sync.ContextFolder
import app.sync.HealthSyncHandler
import com.example.blesdk.bean.function.BreatheBean
import com.example.blesdk.bean.function.CustomDialInfoBean
import com.example.blesdk.bean.function.DialInfoBean
import com.example.blesdk.bean.function.DrinkReminderBean
import com.example.database.db.SportImpl
import com.example.database.db.StepsImpl
import com.example.database.db.UserImpl
import com.example.network.bean.DeviceModelInfoBean
import com.example.test.ui.device.model.ColorSelectModel
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_common.u_2

class ServiceFactory(val index: Int) : ObjectProvider {
    /**
     * Indices 0 to 2 name objects without constructing them, so every call returns the same
     * instance. The other indices build a new value on each call.
     */
    override fun invoke(): Any? {
        return when (index) {
            0 -> {
                SportImpl
            }

            1 -> {
                StepsImpl
            }

            2 -> {
                UserImpl
            }

            3 -> {
                ServiceHelper()
            }

            4 -> {
                // The cast uses plain as, so a null or differently typed service throws instead of
                // yielding null.
                u_2.a().getSystemService("input_method") as InputMethodManager
            }

            5 -> {
                // The outer check skips the lock once the store exists. The inner check, made
                // under the class lock, stops two threads that both saw null from each creating a
                // store.
                if (UserSettingsStore.instance == null) {
                    synchronized(UserSettingsStore::class.java) {
                        if (UserSettingsStore.instance == null) UserSettingsStore.instance = UserSettingsStore()
                    }
                }
                UserSettingsStore.instance?.getAppThemeStyle()
            }

            6 -> {
                u_2.a().getSystemService("input_method") as InputMethodManager
            }

            7 -> {
                if (UserSettingsStore.instance == null) {
                    synchronized(UserSettingsStore::class.java) {
                        if (UserSettingsStore.instance == null) UserSettingsStore.instance = UserSettingsStore()
                    }
                }
                UserSettingsStore.instance?.getAppThemeStyle()
            }

            8 -> {
                // The nested ServiceFactory(10) yields SystemClock.elapsedRealtime() each time it
                // is invoked.
                KeepLiveWorkerState(ServiceFactory(10), ContextFolder(6), HealthSyncHandler(29))
            }

            9 -> {
                Handler(Looper.getMainLooper())
            }

            10 -> {
                // Milliseconds since boot, counting deep sleep, boxed as a Long.
                SystemClock.elapsedRealtime()
            }

            11 -> {
                ArrayList<Any>()
            }

            12 -> {
                arrayListOf("AM", "PM")
            }

            13 -> {
                // Holds 24 unpadded strings "0" to "23", so hour 5 is "5", not "05".
                val list = ArrayList<String>()
                for (i in 0 until 24) {
                    list.add(i.toString())
                }
                list
            }

            14 -> {
                ArrayList<Any>()
            }

            15 -> {
                DrinkReminderBean()
            }

            16 -> {
                BreatheBean()
            }

            17 -> {
                DrinkReminderBean()
            }

            18 -> {
                ArrayList<Any>()
            }

            19 -> {
                ArrayList<Any>()
            }

            20 -> {
                CustomDialInfoBean()
            }

            21 -> {
                DialInfoBean()
            }

            22 -> {
                DeviceModelInfoBean()
            }

            23 -> {
                val list = ArrayList<ColorSelectModel>()
                // Holds 22 hex colour strings, ending with white and black. One model is made per
                // string, in list order.
                val colors = arrayListOf(
                    "#de4371", "#de4343", "#de7143", "#dba85c", "#dbcf60",
                    "#b7c96b", "#a8e36d", "#85e36d", "#6de379", "#6de39c", "#6de3c0", "#6de3e3", "#6dc0e3",
                    "#6d9ce3", "#6d79e3", "#856de3", "#a86de3", "#cb6de3", "#e36dd7", "#e36db4", "#ffffff",
                    "#000000"
                )
                for (color in colors) {
                    val model = ColorSelectModel()
                    model.color = color
                    list.add(model)
                }
                list
            }

            24 -> {
                // Uses the same 22-colour palette as index 23, but builds the dial package's
                // ColorSelectModel type.
                val list = ArrayList<com.example.test.ui.model.dial.ColorSelectModel>()
                val colors = arrayListOf(
                    "#de4371", "#de4343", "#de7143", "#dba85c", "#dbcf60",
                    "#b7c96b", "#a8e36d", "#85e36d", "#6de379", "#6de39c", "#6de3c0", "#6de3e3", "#6dc0e3",
                    "#6d9ce3", "#6d79e3", "#856de3", "#a86de3", "#cb6de3", "#e36dd7", "#e36db4", "#ffffff",
                    "#000000"
                )
                for (color in colors) {
                    val model = com.example.test.ui.model.dial.ColorSelectModel()
                    model.color = color
                    list.add(model)
                }
                list
            }

            25 -> {
                DialInfoBean()
            }

            26 -> {
                DeviceModelInfoBean()
            }

            27 -> {
                ArrayList<Any>()
            }

            28 -> {
                ArrayList<Any>()
            }

            else -> {
                // Covers every index outside 0 to 28, negatives included.
                DrinkReminderBean()
            }
        }
    }
}
