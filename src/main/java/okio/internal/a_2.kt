/*
 * One Function1 whose kind picks among unrelated single-argument bodies: zip entry filters, bodies
 * that pass a message or Throwable on to l6_2.c, Log.e or j6_2.c, Unit handlers that do nothing,
 * key selectors returning a RawDataStep timestamp or a StepItemBean index, and loads and saves of
 * per-user "setting_alarm" and "setting_bo_reminder" data. Each branch casts p0 to the type it
 * expects, so an argument of the wrong type throws ClassCastException. The save branches build a
 * DataSetting keyed by the connected device's BLE MAC and a data key, create UserSettingsStore on
 * first use, attach the logged-in user's id when there is one, and pass the result to
 * SettingImpl.saveData; the load branches look up the same key for the logged-in user.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package okio.internal

import android.util.Log
import com.example.blesdk.bean.function.BoReminderBean
import com.example.blesdk.bean.sync.StepItemBean
import com.example.database.db.SettingImpl
import com.example.database.table.DataSetting
import com.example.database.table.RawDataStep
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import app.device.callback.CommonHelpers
import app.sync.DeviceConnectService

/** Merged one-argument callbacks; [kind] selects which body runs. */
class a_2(val kind: Int) : Function1<Any?, Any?> {
    /**
     * Every branch returns something: a Boolean for filters, a key for selectors, Unit for
     * handlers, or whatever SettingImpl returns.
     */
    override fun invoke(p0: Any?): Any? {
        when (kind) {
            // Kinds 0 and 1 are zip entry filters: 0 keeps every entry but class files, 1 keeps all.
            0 -> return !(p0 as ZipEntry).canonicalPath.name.endsWith(".class", ignoreCase = true)
            // The cast only checks the type; any ZipEntry is accepted.
            1 -> {
                p0 as ZipEntry
                return true
            }
            // Kinds 2, 3, 11 and 12 share this body, prefixing the message with "error pick".
            2 -> {
                val message = p0 as String
                l6_2.c("error pick $message")
                return Unit
            }
            3 -> {
                val message = p0 as String
                l6_2.c("error pick $message")
                return Unit
            }
            // Kinds 4, 5, 7, 9, 10 and 13 only check that the argument is Unit and have no other
            // effect.
            4 -> {
                p0 as Unit
                return Unit
            }
            5 -> {
                p0 as Unit
                return Unit
            }
            // Kinds 6 and 8 differ only in the log tag.
            6 -> {
                val message = p0 as String
                Log.e("MainActivity", message)
                return Unit
            }
            7 -> {
                p0 as Unit
                return Unit
            }
            8 -> {
                val message = p0 as String
                Log.e("CustomJLDialActivity", message)
                return Unit
            }
            9 -> {
                p0 as Unit
                return Unit
            }
            10 -> {
                p0 as Unit
                return Unit
            }
            11 -> {
                val message = p0 as String
                l6_2.c("error pick $message")
                return Unit
            }
            12 -> {
                val message = p0 as String
                l6_2.c("error pick $message")
                return Unit
            }
            13 -> {
                p0 as Unit
                return Unit
            }
            // Kinds 14, 22 and 23 hand the Throwable to j6_2.c and return Unit.
            14 -> {
                val error = p0 as Throwable
                j6_2.c(error)
                return Unit
            }
            // Kinds 15 to 19 and 21 all return the step's timestamp unchanged.
            15 -> {
                val step = p0 as RawDataStep
                return step.getTimestamp()
            }
            16 -> {
                val step = p0 as RawDataStep
                return step.getTimestamp()
            }
            17 -> {
                val step = p0 as RawDataStep
                return step.getTimestamp()
            }
            18 -> {
                val step = p0 as RawDataStep
                return step.getTimestamp()
            }
            19 -> {
                val step = p0 as RawDataStep
                return step.getTimestamp()
            }
            // Returns the item's index instead of a timestamp.
            20 -> {
                val item = p0 as StepItemBean
                return item.getIndex()
            }
            21 -> {
                val step = p0 as RawDataStep
                return step.getTimestamp()
            }
            22 -> {
                val error = p0 as Throwable
                j6_2.c(error)
                return Unit
            }
            23 -> {
                val error = p0 as Throwable
                j6_2.c(error)
                return Unit
            }
            // Stores the whole alarm list as one DataSetting under "setting_alarm"; kind 26 runs
            // the same steps.
            24 -> {
                val alarms = p0 as List<Any?>
                // The MAC comes from the device DeviceConnectService reports as current, not from
                // the user's default repository used by the loads.
                val dataSetting = DataSetting().apply {
                    mac = DeviceConnectService.getInstance().getCurrentDevice().bleMac
                    dataKey = "setting_alarm"
                    dataValue = j6_2.c(alarms)
                }

                // Creates the shared store on first use so getLoggedUser below has an instance to
                // call.
                if (UserSettingsStore.instance == null) {
                    synchronized(UserSettingsStore::class.java) {
                        UserSettingsStore.instance = UserSettingsStore()
                    }
                }
                val currentUser = UserSettingsStore.instance?.getLoggedUser()
                // With nobody logged in the setting is still saved, just without a userId.
                if (currentUser != null) {
                    dataSetting.userId = currentUser.getUserId()
                }

                return SettingImpl.saveData(dataSetting)
            }
            // Kinds 25 and 27 read "setting_alarm" back; the String argument is only type-checked
            // and never used.
            25 -> {
                p0 as String
                if (UserSettingsStore.instance == null) {
                    synchronized(UserSettingsStore::class.java) {
                        UserSettingsStore.instance = UserSettingsStore()
                    }
                }
                val currentUser = UserSettingsStore.instance?.getLoggedUser()
                // Returns null when nobody is logged in; otherwise the MAC comes from
                // CommonHelpers.getDefaultRepository for that user id.
                return currentUser?.let {
                    val userId = it.getUserId()
                    SettingImpl.getData(userId, CommonHelpers.getDefaultRepository(userId, "getUserId(...)")!!.bleMac, "setting_alarm")
                }
            }
            // Same steps as kind 24.
            26 -> {
                val alarms = p0 as List<Any?>
                val dataSetting = DataSetting().apply {
                    mac = DeviceConnectService.getInstance().getCurrentDevice().bleMac
                    dataKey = "setting_alarm"
                    dataValue = j6_2.c(alarms)
                }

                if (UserSettingsStore.instance == null) {
                    synchronized(UserSettingsStore::class.java) {
                        UserSettingsStore.instance = UserSettingsStore()
                    }
                }
                val currentUser = UserSettingsStore.instance?.getLoggedUser()
                if (currentUser != null) {
                    dataSetting.userId = currentUser.getUserId()
                }

                return SettingImpl.saveData(dataSetting)
            }
            // Same lookup as kind 25.
            27 -> {
                p0 as String
                if (UserSettingsStore.instance == null) {
                    synchronized(UserSettingsStore::class.java) {
                        UserSettingsStore.instance = UserSettingsStore()
                    }
                }
                val currentUser = UserSettingsStore.instance?.getLoggedUser()
                return currentUser?.let {
                    val userId = it.getUserId()
                    SettingImpl.getData(userId, CommonHelpers.getDefaultRepository(userId, "getUserId(...)")!!.bleMac, "setting_alarm")
                }
            }
            // Same lookup as kind 25, but under "setting_bo_reminder".
            28 -> {
                p0 as String
                if (UserSettingsStore.instance == null) {
                    synchronized(UserSettingsStore::class.java) {
                        UserSettingsStore.instance = UserSettingsStore()
                    }
                }
                val currentUser = UserSettingsStore.instance?.getLoggedUser()
                return currentUser?.let {
                    val userId = it.getUserId()
                    SettingImpl.getData(userId, CommonHelpers.getDefaultRepository(userId, "getUserId(...)")!!.bleMac, "setting_bo_reminder")
                }
            }
            else -> {
                // Reached by every kind not matched above, including 29 and up or negative values;
                // stores one BoReminderBean under "setting_bo_reminder" following the same steps
                // as kind 24.
                val reminder = p0 as BoReminderBean
                val dataSetting = DataSetting().apply {
                    mac = DeviceConnectService.getInstance().getCurrentDevice().bleMac
                    dataKey = "setting_bo_reminder"
                    dataValue = j6_2.c(reminder)
                }

                if (UserSettingsStore.instance == null) {
                    synchronized(UserSettingsStore::class.java) {
                        UserSettingsStore.instance = UserSettingsStore()
                    }
                }
                val currentUser = UserSettingsStore.instance?.getLoggedUser()
                if (currentUser != null) {
                    dataSetting.userId = currentUser.getUserId()
                }

                return SettingImpl.saveData(dataSetting)
            }
        }
    }
}
