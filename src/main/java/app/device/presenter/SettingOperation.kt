/*
 * Loads or saves one keyed setting record per operation through SettingImpl, with each operation a
 * stateless singleton that callers invoke as a function. Each operation reads the record's owner
 * from UserSettingsStore's logged-in user and the device MAC from a connection singleton at the
 * moment of the call, so one operation can reach different records as users or devices change.
 * Getters return SettingImpl.getData's result, or null when nobody is logged in. Setters build a
 * DataSetting from a fixed key and the argument passed through j6_2.c, then return
 * SettingImpl.saveData's result. Screen, vaper power, video, wash-hand and women-health settings
 * take the MAC from DeviceConnectService, the rest from RingConnectManager, and callers must cast
 * the Any? result themselves.
 */
package app.device.presenter

import app.sync.DeviceConnectService
import app.sync.RingConnectManager
import com.example.blesdk.bean.function.BoReminderBean
import com.example.blesdk.bean.function.BrightScreenBean
import com.example.blesdk.bean.function.BrightScreenLedBean
import com.example.blesdk.bean.function.BrightScreenTimeBean
import com.example.blesdk.bean.function.DrinkReminderBean
import com.example.blesdk.bean.function.JLWomenHealthBean
import com.example.blesdk.bean.function.VaperPowerBean
import com.example.blesdk.bean.function.VideoHidBean
import com.example.blesdk.bean.function.WomenHealthBean
import com.example.database.db.SettingImpl
import com.example.database.table.DataSetting
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_common.j6_2

// Each operation reads or stores one setting of the logged-in user for the currently connected device;
// the String argument of the getters is not used for the lookup.
sealed class SettingOperation : (Any?) -> Any? {

    /*** ====================== 亮屏 ====================== */

    data object GetBrightScreenTime: SettingOperation() {
        /**
         * Precondition: arg must be a non-null String, or the cast throws before any lookup. The
         * result is null with no logged-in user; otherwise it is whatever getData returns for that
         * user, the DeviceConnectService MAC and "setting_bright_time".
         */
        override fun invoke(arg: Any?): Any? {
            val mac = arg as String
            val loggedUser = UserSettingsStore.instance?.loggedUser
            return loggedUser?.let { SettingImpl.getData(it.userId, DeviceConnectService.getInstance().currentDevice.bleMac, "setting_bright_time") }
        }
    }

    /**
     * The nullable cast lets a null bean through, so null is still handed to j6_2.c and saved. An
     * argument of any other type throws ClassCastException.
     */
    data object SetBrightScreenTime: SettingOperation() {
        override fun invoke(arg: Any?): Any? {
            val value = arg as BrightScreenTimeBean?
            val item = DataSetting().apply {
                // The MAC comes from the device current at call time, and GetBrightScreenTime
                // reads the same key from the same source. A value saved for one device is found
                // again only while that device is current.
                mac = DeviceConnectService.getInstance().currentDevice.bleMac
                dataKey = "setting_bright_time"
                dataValue = j6_2.c(value)
                // With no logged-in user this let is skipped, userId keeps DataSetting's default,
                // and saveData still runs. For a user whose userId is 42, the row gets userId 42.
                UserSettingsStore.instance?.loggedUser?.let { userId = it.userId }
            }
            // The result of saveData is passed back unchanged as Any?.
            return SettingImpl.saveData(item)
        }
    }

    /**
     * Same lookup as GetBrightScreenTime but under "setting_bright_screen"; it returns null
     * without a logged-in user.
     */
    data object GetBrightScreen: SettingOperation() {
        override fun invoke(arg: Any?): Any? {
            val mac = arg as String
            val loggedUser = UserSettingsStore.instance?.loggedUser
            return loggedUser?.let { SettingImpl.getData(it.userId, DeviceConnectService.getInstance().currentDevice.bleMac, "setting_bright_screen") }
        }
    }

    /**
     * Unlike SetBrightScreenTime, this cast is non-nullable, so a null argument throws instead of
     * being stored.
     */
    data object SetBrightScreen: SettingOperation() {
        override fun invoke(arg: Any?): Any? {
            val value = arg as BrightScreenBean
            val item = DataSetting().apply {
                mac = DeviceConnectService.getInstance().currentDevice.bleMac
                dataKey = "setting_bright_screen"
                dataValue = j6_2.c(value)
                UserSettingsStore.instance?.loggedUser?.let { userId = it.userId }
            }
            return SettingImpl.saveData(item)
        }
    }

    /**
     * Reads "setting_bright_led_level", the key SetBrightScreenLed writes under the same
     * DeviceConnectService MAC.
     */
    data object GetBrightScreenLed: SettingOperation() {
        override fun invoke(arg: Any?): Any? {
            val mac = arg as String
            val loggedUser = UserSettingsStore.instance?.loggedUser
            return loggedUser?.let { SettingImpl.getData(it.userId, DeviceConnectService.getInstance().currentDevice.bleMac, "setting_bright_led_level") }
        }
    }

    /**
     * Accepts null as SetBrightScreenTime does; only a BrightScreenLedBean or null passes the
     * cast.
     */
    data object SetBrightScreenLed: SettingOperation() {
        override fun invoke(arg: Any?): Any? {
            val value = arg as BrightScreenLedBean?
            val item = DataSetting().apply {
                mac = DeviceConnectService.getInstance().currentDevice.bleMac
                dataKey = "setting_bright_led_level"
                dataValue = j6_2.c(value)
                UserSettingsStore.instance?.loggedUser?.let { userId = it.userId }
            }
            return SettingImpl.saveData(item)
        }
    }

    /*** ====================== VaperPower ====================== */
    data object GetVaperPower: SettingOperation() {
        /**
         * Looks up "setting_vaperpower_level" on the DeviceConnectService MAC, the pair of
         * SetVaperPower below.
         */
        override fun invoke(arg: Any?): Any? {
            val mac = arg as String
            val loggedUser = UserSettingsStore.instance?.loggedUser
            return loggedUser?.let { SettingImpl.getData(it.userId, DeviceConnectService.getInstance().currentDevice.bleMac, "setting_vaperpower_level") }
        }
    }

    /**
     * Nullable cast, so a null VaperPowerBean is stored rather than rejected.
     */
    data object SetVaperPower: SettingOperation(){
        override fun invoke(arg: Any?): Any? {
            val value = arg as VaperPowerBean?
            val item = DataSetting().apply {
                mac = DeviceConnectService.getInstance().currentDevice.bleMac
                dataKey = "setting_vaperpower_level"
                dataValue = j6_2.c(value)
                UserSettingsStore.instance?.loggedUser?.let { userId = it.userId }
            }
            return SettingImpl.saveData(item)
        }
    }

    /*** ====================== Video HID ====================== */

    data object SetVideoOpt: SettingOperation() {
        /**
         * The pair shares "setting_video_hid"; a null or non-VideoHidBean argument throws at the
         * cast.
         */
        override fun invoke(arg: Any?): Any? {
            val value = arg as VideoHidBean
            val item = DataSetting().apply {
                mac = DeviceConnectService.getInstance().currentDevice.bleMac
                dataKey = "setting_video_hid"
                dataValue = j6_2.c(value)
                UserSettingsStore.instance?.loggedUser?.let { userId = it.userId }
            }
            return SettingImpl.saveData(item)
        }
    }

    data object GetVideoOpt: SettingOperation() {
        override fun invoke(arg: Any?): Any? {
            val mac = arg as String
            val loggedUser = UserSettingsStore.instance?.loggedUser
            return loggedUser?.let { SettingImpl.getData(it.userId, DeviceConnectService.getInstance().currentDevice.bleMac, "setting_video_hid") }
        }
    }

    /*** ====================== Wash Hand ====================== */

    data object GetWashHand: SettingOperation() {
        /**
         * The wash-hand key is stored against the DeviceConnectService MAC, not the
         * RingConnectManager MAC used by GetDrink, though both setters take a DrinkReminderBean.
         */
        override fun invoke(arg: Any?): Any? {
            val mac = arg as String
            val loggedUser = UserSettingsStore.instance?.loggedUser
            return loggedUser?.let { SettingImpl.getData(it.userId, DeviceConnectService.getInstance().currentDevice.bleMac, "setting_wash_hand") }
        }
    }

    data object SetWashHand: SettingOperation() {
        override fun invoke(arg: Any?): Any? {
            // This bean type is reused by several setters, so wash-hand data is told apart from
            // drink data only by its key and MAC source.
            val value = arg as DrinkReminderBean
            val item = DataSetting().apply {
                mac = DeviceConnectService.getInstance().currentDevice.bleMac
                dataKey = "setting_wash_hand"
                dataValue = j6_2.c(value)
                UserSettingsStore.instance?.loggedUser?.let { userId = it.userId }
            }
            return SettingImpl.saveData(item)
        }
    }

    /*** ====================== Women Health ====================== */
    data object GetWomenHealth: SettingOperation() {
        /**
         * "setting_women_health" is written by both SetWomenHealth and SetJLWomenHealth, so this
         * result may come from either bean type and callers must handle both.
         */
        override fun invoke(arg: Any?): Any? {
            val mac = arg as String
            val loggedUser = UserSettingsStore.instance?.loggedUser
            return loggedUser?.let { SettingImpl.getData(it.userId, DeviceConnectService.getInstance().currentDevice.bleMac, "setting_women_health") }
        }
    }

    data object SetWomenHealth: SettingOperation(){
        override fun invoke(arg: Any?): Any? {
            val value = arg as WomenHealthBean
            val item = DataSetting().apply {
                mac = DeviceConnectService.getInstance().currentDevice.bleMac
                dataKey = "setting_women_health"
                dataValue = j6_2.c(value)
                UserSettingsStore.instance?.loggedUser?.let { userId = it.userId }
            }
            return SettingImpl.saveData(item)
        }
    }

    /**
     * Writes the same key and MAC as SetWomenHealth; the two setters differ only in the bean type
     * they accept.
     */
    data object SetJLWomenHealth: SettingOperation(){
        override fun invoke(arg: Any?): Any? {
            val value = arg as JLWomenHealthBean
            val item = DataSetting().apply {
                mac = DeviceConnectService.getInstance().currentDevice.bleMac
                dataKey = "setting_women_health"
                dataValue = j6_2.c(value)
                UserSettingsStore.instance?.loggedUser?.let { userId = it.userId }
            }
            return SettingImpl.saveData(item)
        }
    }


    //Ring
    data object GetBoReminder : SettingOperation() {
        /**
         * From here on the MAC comes from RingConnectManager.copyCurrentDevice(), so these records
         * are keyed to the current ring rather than the DeviceConnectService device used above.
         */
        override fun invoke(arg: Any?): Any? {
            val mac = arg as String
            val loggedUser = UserSettingsStore.instance?.loggedUser
            return loggedUser?.let { SettingImpl.getData(it.userId, RingConnectManager.copyCurrentDevice().bleMac, "setting_bo_reminder") }
        }
    }

    /*** ====================== BO Reminder ====================== */
    data object SetBoReminder : SettingOperation() {
        /**
         * Non-null cast; stores under "setting_bo_reminder" for the ring current at call time.
         */
        override fun invoke(arg: Any?): Any? {
            val value = arg as BoReminderBean
            val item = DataSetting().apply {
                mac = RingConnectManager.copyCurrentDevice().bleMac
                dataKey = "setting_bo_reminder"
                dataValue = j6_2.c(value)
                UserSettingsStore.instance?.loggedUser?.let { userId = it.userId }
            }
            return SettingImpl.saveData(item)
        }
    }


    /*** ====================== Drink ====================== */

    data object GetDrink: SettingOperation() {
        /**
         * Reads "setting_drink" for the current ring, so a value saved while another ring was
         * current is not returned.
         */
        override fun invoke(arg: Any?): Any? {
            val mac = arg as String
            val loggedUser = UserSettingsStore.instance?.loggedUser
            return loggedUser?.let { SettingImpl.getData(it.userId, RingConnectManager.copyCurrentDevice().bleMac, "setting_drink") }
        }
    }

    data object SetDrink: SettingOperation() {
        override fun invoke(arg: Any?): Any? {
            // The same DrinkReminderBean type also feeds SetWashHand, SetSedentary and
            // SetBoWatcher; only the key keeps them apart.
            val value = arg as DrinkReminderBean
            val item = DataSetting().apply {
                mac = RingConnectManager.copyCurrentDevice().bleMac
                dataKey = "setting_drink"
                dataValue = j6_2.c(value)
                UserSettingsStore.instance?.loggedUser?.let { userId = it.userId }
            }
            return SettingImpl.saveData(item)
        }
    }

    /*** ====================== BO Watcher ====================== */
    /*** ====================== Long sit ====================== */
    data object GetSedentary : SettingOperation() {
        /**
         * Reads "setting_long_sit", the key SetSedentary writes under the ring MAC.
         */
        override fun invoke(arg: Any?): Any? {
            val mac = arg as String
            val loggedUser = UserSettingsStore.instance?.loggedUser
            return loggedUser?.let { SettingImpl.getData(it.userId, RingConnectManager.copyCurrentDevice().bleMac, "setting_long_sit") }
        }
    }

    data object SetSedentary : SettingOperation() {
        override fun invoke(arg: Any?): Any? {
            // The ring's long-sit setting travels as a DrinkReminderBean; its JSON has the
            // SedentaryReminderBean fields, so either bean reads it back.
            val value = arg as DrinkReminderBean
            val item = DataSetting().apply {
                // Sedentary data lands under the ring MAC, so switching rings changes which
                // long-sit record GetSedentary finds.
                mac = RingConnectManager.copyCurrentDevice().bleMac
                dataKey = "setting_long_sit"
                dataValue = j6_2.c(value)
                UserSettingsStore.instance?.loggedUser?.let { userId = it.userId }
            }
            return SettingImpl.saveData(item)
        }
    }

    /**
     * Reads "setting_bo_watcher" for the current ring.
     */
    data object GetBoWatcher : SettingOperation() {
        override fun invoke(arg: Any?): Any? {
            val mac = arg as String
            val loggedUser = UserSettingsStore.instance?.loggedUser
            return loggedUser?.let { SettingImpl.getData(it.userId, RingConnectManager.copyCurrentDevice().bleMac, "setting_bo_watcher") }
        }
    }

    data object SetBoWatcher : SettingOperation() {
        override fun invoke(arg: Any?): Any? {
            // Another reuse of DrinkReminderBean; a null argument throws here.
            val value = arg as DrinkReminderBean
            val item = DataSetting().apply {
                mac = RingConnectManager.copyCurrentDevice().bleMac
                dataKey = "setting_bo_watcher"
                dataValue = j6_2.c(value)
                UserSettingsStore.instance?.loggedUser?.let { userId = it.userId }
            }
            return SettingImpl.saveData(item)
        }
    }

    /*** ====================== BP Watcher ====================== */
    data object GetBpWatcher : SettingOperation() {
        /**
         * Lookup under "setting_bloodpressure_watcher" for the current ring; it returns null with
         * no logged-in user.
         */
        override fun invoke(arg: Any?): Any? {
            val mac = arg as String
            val loggedUser = UserSettingsStore.instance?.loggedUser
            return loggedUser?.let { SettingImpl.getData(it.userId, RingConnectManager.copyCurrentDevice().bleMac, "setting_bloodpressure_watcher") }
        }
    }

    /**
     * Same ring lookup for "setting_hr_watcher"; the String argument is still cast and must be
     * non-null.
     */
    data object GetHrWatcher: SettingOperation(){
        override fun invoke(arg: Any?): Any? {
            val mac = arg as String
            val loggedUser = UserSettingsStore.instance?.loggedUser
            return loggedUser?.let { SettingImpl.getData(it.userId, RingConnectManager.copyCurrentDevice().bleMac, "setting_hr_watcher") }

        }
    }

    /*** ====================== BT Watcher ====================== */
    data object GetBtWatcher: SettingOperation() {
        /**
         * Same ring lookup for "setting_bt_watcher".
         */
        override fun invoke(arg: Any?): Any? {
            val mac = arg as String
            val loggedUser = UserSettingsStore.instance?.loggedUser
            return loggedUser?.let { SettingImpl.getData(it.userId, RingConnectManager.copyCurrentDevice().bleMac, "setting_bt_watcher") }

        }
    }
    /**
     * Same ring lookup for "setting_stress_watcher". Like every getter here, it throws on a
     * non-String argument before touching the store.
     */
    data object GetStressWatcher: SettingOperation() {
        override fun invoke(arg: Any?): Any? {
            val mac = arg as String
            val loggedUser = UserSettingsStore.instance?.loggedUser
            return loggedUser?.let { SettingImpl.getData(it.userId, RingConnectManager.copyCurrentDevice().bleMac, "setting_stress_watcher") }

        }
    }
}
