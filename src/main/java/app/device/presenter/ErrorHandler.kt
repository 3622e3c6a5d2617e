/*
 * Stores and reads per-device settings and QR code entries through one function object whose
 * constructor id picks the action at invoke time. Save branches build a DataSetting or DataQrCode
 * from a typed argument, stamp it with a device MAC and a fixed key, attach the logged-in user's
 * id when there is one, and hand it to SettingImpl or QrCodeImpl. Read branches look a setting up
 * by user id, MAC and key, and yield null when no user is logged in. An instance holds only its
 * id, so the caller must pass the argument type that id expects, or the cast at the top of the
 * branch throws.
 */
package app.device.presenter

import com.example.blesdk.bean.function.DNDModelBean
import com.example.blesdk.bean.function.DrinkReminderBean
import com.example.blesdk.bean.function.HrMonitorBean
import com.example.blesdk.bean.function.HrReminderBean
import com.example.blesdk.bean.function.QrCodeBean
import com.example.blesdk.bean.function.ReminderModeBean
import com.example.blesdk.bean.function.SedentaryReminderBean
import com.example.database.db.QrCodeImpl
import com.example.database.db.SettingImpl
import com.example.database.table.DataQrCode
import com.example.database.table.DataSetting
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import app.device.callback.CommonHelpers
import app.sync.DeviceConnectService
import app.sync.RingConnectManager

/**
 * Reads and stores device settings and QR codes for the logged-in user; [id] selects the action.
 */
class ErrorHandler(val id: Int) : (Any?) -> Any? {

    /**
     * The result is the value of the chosen branch: saveData's result for setting writes,
     * getData's result or null for reads, a QrCodeBean for id 22, 1 for id 23, saveQrCode's result
     * for id 24 and Unit for id 27. A wrong argument type, or null where a non-null type is cast,
     * throws at the cast before any store is touched.
     */
    override fun invoke(o: Any?): Any? {
        // Ids 0 to 28 each map to one fixed action; any other id, negatives included, falls to the
        // else branch, which saves a schedule list.
        return when (id) {
            0 -> {
                // Ids 0, 1, 2 and 10 share this shape and differ only in the key:
                // CommonHelpers.newDataSetting builds the row from the bean, then
                // addCommDeviceInfo receives the row, the MAC, the key and the bean again.
                val it = o as DrinkReminderBean
                val setting = CommonHelpers.newDataSetting(it, "it")
                // getCurrentDevice() is read on every call, so the MAC is whichever device the
                // connection service holds at that moment.
                CommonHelpers.addCommDeviceInfo(setting, DeviceConnectService.instance.getCurrentDevice().getBleMac(), "setting_bloodsugar_watcher", it)
                val store = UserSettingsStore.getInstance()
                val loggedUser = store?.loggedUser
                // With no store instance or no logged-in user the row is still saved; only the
                // userId assignment is skipped.
                if (loggedUser != null)
                    setting.userId = loggedUser.userId
                SettingImpl.saveData(setting)
            }

            // Same flow as id 0, under the key setting_bo_watcher.
            1 -> {
                val it = o as DrinkReminderBean
                val setting = CommonHelpers.newDataSetting(it, "it")
                CommonHelpers.addCommDeviceInfo(setting, DeviceConnectService.instance.getCurrentDevice().getBleMac(), "setting_bo_watcher", it)
                val store = UserSettingsStore.getInstance()
                val loggedUser = store?.loggedUser
                if (loggedUser != null)
                    setting.userId = loggedUser.userId
                SettingImpl.saveData(setting)
            }

            // Same flow as id 0, under the key setting_hrv_watcher.
            2 -> {
                val it = o as DrinkReminderBean
                val setting = CommonHelpers.newDataSetting(it, "it")
                CommonHelpers.addCommDeviceInfo(setting, DeviceConnectService.instance.getCurrentDevice().getBleMac(), "setting_hrv_watcher", it)
                val store = UserSettingsStore.getInstance()
                val loggedUser = store?.loggedUser
                if (loggedUser != null)
                    setting.userId = loggedUser.userId
                SettingImpl.saveData(setting)
            }

            3 -> {
                // The String argument is never read; the cast only enforces its type, so a null
                // argument throws here.
                o as String
                val store = UserSettingsStore.getInstance()
                val loggedUser = store?.loggedUser
                // The safe call makes the branch yield null when the store or the logged-in user
                // is absent, and getData's result otherwise.
                loggedUser?.let {
                    val userId = loggedUser.getUserId()
                    // Reads take the MAC from the user's default repository, while most saves take
                    // it from DeviceConnectService's current device.
                    SettingImpl.getData(userId, CommonHelpers.getDefaultRepository(userId, "getUserId(...)").getBleMac(), "setting_bloodpressure_watcher")
                }
            }

            // Reads setting_bloodsugar_watcher, the key id 0 writes.
            4 -> {
                o as String
                val store = UserSettingsStore.getInstance()
                val loggedUser = store?.loggedUser
                loggedUser?.let {
                    val userId = loggedUser.getUserId()
                    SettingImpl.getData(userId, CommonHelpers.getDefaultRepository(userId, "getUserId(...)").getBleMac(), "setting_bloodsugar_watcher")
                }
            }

            // Reads setting_hr_watcher; id 9 performs the identical read and id 10 writes this
            // key.
            5 -> {
                o as String
                val store = UserSettingsStore.getInstance()
                val loggedUser = store?.loggedUser
                loggedUser?.let {
                    val userId = loggedUser.getUserId()
                    SettingImpl.getData(userId, CommonHelpers.getDefaultRepository(userId, "getUserId(...)").getBleMac(), "setting_hr_watcher")
                }
            }

            // Ids 6 and 8 are identical: the HrReminderBean passes through j6_2.c into dataValue
            // under setting_hr_reminder, and id 7 reads that key back.
            6 -> {
                val it = o as HrReminderBean
                val setting = DataSetting()
                // Unlike ids 0 to 2, the row is filled field by field here instead of through
                // CommonHelpers.
                setting.mac = DeviceConnectService.instance.getCurrentDevice().getBleMac()
                setting.dataKey = "setting_hr_reminder"
                setting.dataValue = j6_2.c(it)
                val store = UserSettingsStore.getInstance()
                val loggedUser = store?.loggedUser
                if (loggedUser != null)
                    setting.userId = loggedUser.userId
                SettingImpl.saveData(setting)
            }

            // Reads setting_hr_reminder, the key ids 6 and 8 write.
            7 -> {
                o as String
                val store = UserSettingsStore.getInstance()
                val loggedUser = store?.loggedUser
                loggedUser?.let {
                    val userId = loggedUser.getUserId()
                    SettingImpl.getData(userId, CommonHelpers.getDefaultRepository(userId, "getUserId(...)").getBleMac(), "setting_hr_reminder")
                }
            }

            // Same write as id 6.
            8 -> {
                val it = o as HrReminderBean
                val setting = DataSetting()
                setting.mac = DeviceConnectService.instance.getCurrentDevice().getBleMac()
                setting.dataKey = "setting_hr_reminder"
                setting.dataValue = j6_2.c(it)
                val store = UserSettingsStore.getInstance()
                val loggedUser = store?.loggedUser
                if (loggedUser != null)
                    setting.userId = loggedUser.userId
                SettingImpl.saveData(setting)
            }

            // Same read as id 5.
            9 -> {
                o as String
                val store = UserSettingsStore.getInstance()
                val loggedUser = store?.loggedUser
                loggedUser?.let {
                    val userId = loggedUser.getUserId()
                    SettingImpl.getData(userId, CommonHelpers.getDefaultRepository(userId, "getUserId(...)").getBleMac(), "setting_hr_watcher")
                }
            }

            // Writes setting_hr_watcher through the CommonHelpers path; ids 5 and 9 read this key.
            10 -> {
                val it = o as DrinkReminderBean
                val setting = CommonHelpers.newDataSetting(it, "it")
                CommonHelpers.addCommDeviceInfo(setting, DeviceConnectService.instance.getCurrentDevice().getBleMac(), "setting_hr_watcher", it)
                val store = UserSettingsStore.getInstance()
                val loggedUser = store?.loggedUser
                if (loggedUser != null)
                    setting.userId = loggedUser.userId
                SettingImpl.saveData(setting)
            }

            // Reads setting_hr_monitor, the key id 12 writes.
            11 -> {
                o as String
                val store = UserSettingsStore.getInstance()
                val loggedUser = store?.loggedUser
                loggedUser?.let {
                    val userId = loggedUser.getUserId()
                    SettingImpl.getData(userId, CommonHelpers.getDefaultRepository(userId, "getUserId(...)").getBleMac(), "setting_hr_monitor")
                }
            }

            // Stores the HrMonitorBean under setting_hr_monitor.
            12 -> {
                val hr = o as HrMonitorBean
                val setting = DataSetting()
                setting.mac = DeviceConnectService.instance.getCurrentDevice().getBleMac()
                setting.dataKey = "setting_hr_monitor"
                setting.dataValue = j6_2.c(hr)
                val store = UserSettingsStore.getInstance()
                val loggedUser = store?.loggedUser
                if (loggedUser != null)
                    setting.userId = loggedUser.userId
                SettingImpl.saveData(setting)
            }

            13 -> {
                // The nullable cast lets a null bean through, so j6_2.c is called with null and
                // the row is still saved under setting_long_sit.
                val it = o as SedentaryReminderBean?
                val setting = DataSetting()
                setting.mac = DeviceConnectService.instance.getCurrentDevice().getBleMac()
                setting.dataKey = "setting_long_sit"
                setting.dataValue = j6_2.c(it)
                val store = UserSettingsStore.getInstance()
                val loggedUser = store?.loggedUser
                if (loggedUser != null)
                    setting.userId = loggedUser.userId
                SettingImpl.saveData(setting)
            }

            // Reads setting_long_sit, the key id 13 writes.
            14 -> {
                o as String
                val store = UserSettingsStore.getInstance()
                val loggedUser = store?.loggedUser
                loggedUser?.let {
                    val userId = loggedUser.getUserId()
                    SettingImpl.getData(userId, CommonHelpers.getDefaultRepository(userId, "getUserId(...)").getBleMac(), "setting_long_sit")
                }
            }

            // Reads setting_message with the default-repository MAC; id 25 reads the same key with
            // the ring manager's MAC.
            15 -> {
                o as String
                val store = UserSettingsStore.getInstance()
                val loggedUser = store?.loggedUser
                loggedUser?.let {
                    val userId = loggedUser.getUserId()
                    SettingImpl.getData(userId, CommonHelpers.getDefaultRepository(userId, "getUserId(...)").getBleMac(), "setting_message")
                }
            }

            16 -> {
                // A null list passes this cast, and element types are not checked because the
                // target is List<*>.
                val it = o as List<*>?
                val setting = DataSetting()
                setting.mac = DeviceConnectService.instance.getCurrentDevice().getBleMac()
                setting.dataKey = "setting_message"
                setting.dataValue = j6_2.c(it)
                setting.dataValue
                val store = UserSettingsStore.getInstance()
                val loggedUser = store?.loggedUser
                if (loggedUser != null)
                    setting.userId = loggedUser.userId
                SettingImpl.saveData(setting)
            }

            // Stores the DNDModelBean under setting_dnd; id 18 reads it back.
            17 -> {
                val it = o as DNDModelBean
                val setting = DataSetting()
                setting.mac = DeviceConnectService.instance.getCurrentDevice().getBleMac()
                setting.dataKey = "setting_dnd"
                setting.dataValue = j6_2.c(it)
                val store = UserSettingsStore.getInstance()
                val loggedUser = store?.loggedUser
                if (loggedUser != null)
                    setting.userId = loggedUser.userId
                SettingImpl.saveData(setting)
            }

            18 -> {
                o as String
                val store = UserSettingsStore.getInstance()
                val loggedUser = store?.loggedUser
                loggedUser?.let {
                    val userId = loggedUser.getUserId()
                    SettingImpl.getData(userId, CommonHelpers.getDefaultRepository(userId, "getUserId(...)").getBleMac(), "setting_dnd")
                }
            }

            // Stores the ReminderModeBean under setting_remind_mode; id 20 reads it back.
            19 -> {
                val it = o as ReminderModeBean
                val setting = DataSetting()
                setting.mac = DeviceConnectService.instance.getCurrentDevice().getBleMac()
                setting.dataKey = "setting_remind_mode"
                setting.dataValue = j6_2.c(it)
                val store = UserSettingsStore.getInstance()
                val loggedUser = store?.loggedUser
                if (loggedUser != null)
                    setting.userId = loggedUser.userId
                SettingImpl.saveData(setting)
            }

            20 -> {
                o as String
                val store = UserSettingsStore.getInstance()
                val loggedUser = store?.loggedUser
                loggedUser?.let {
                    val userId = loggedUser.getUserId()
                    SettingImpl.getData(userId, CommonHelpers.getDefaultRepository(userId, "getUserId(...)").getBleMac(), "setting_remind_mode")
                }
            }

            21 -> {
                o as String
                val store = UserSettingsStore.getInstance()
                // Yields the store's power info, or null when there is no store instance; the
                // String argument is only type-checked and no user check is made.
                store?.getPowerInfo()
            }

            22 -> {
                // The Int is passed to getQrCode as the third lookup value, next to the user id
                // and the MAC.
                val intValue = o as Int
                // The bean is created before any check, so a missing user or a missing entry still
                // returns an empty QrCodeBean, never null.
                val bean = QrCodeBean()
                val store = UserSettingsStore.getInstance()
                val loggedUser = store?.loggedUser
                if (loggedUser != null) {
                    val userId = loggedUser.getUserId()
                    // Without a bound device the lookup runs with an empty MAC string instead of
                    // being skipped.
                    val qrCode = QrCodeImpl.getQrCode(userId, UserSettingsStore.getInstance()?.boundDevice?.macAddress ?: "", intValue)
                    // Only type, title and content are copied; if no row is found, the bean keeps
                    // whatever values QrCodeBean() starts with.
                    qrCode?.let {
                        bean.appType = it.qrCodeType
                        bean.name = it.qrCodeTitle
                        bean.content = it.qrCodeContent
                    }
                }
                bean
            }

            // Deletes the entry found by the same user, MAC and Int lookup that id 22 uses.
            23 -> {
                val intValue = o as Int
                val store = UserSettingsStore.getInstance()
                val loggedUser = store?.loggedUser
                if (loggedUser != null) {
                    val userId = loggedUser.getUserId()
                    val qrCode = QrCodeImpl.getQrCode(userId, UserSettingsStore.getInstance()?.boundDevice?.macAddress ?: "", intValue)
                    qrCode?.let { QrCodeImpl.delQrCode(it) }
                }
                // Returns 1 whether or not a row was found and deleted, so callers cannot tell the
                // two cases apart.
                1
            }

            // Builds a new DataQrCode from the bean and saves it; there is no logged-in check
            // here, so mac and userId become null when the bound device or the user is missing.
            24 -> {
                val it = o as QrCodeBean
                val bean = DataQrCode()
                bean.mac = UserSettingsStore.getInstance()?.boundDevice?.macAddress
                bean.userId = UserSettingsStore.getInstance()?.loggedUser?.userId
                // Fields map across as content to qrCodeContent, name to qrCodeTitle and appType
                // to qrCodeType, the same pairs id 22 copies back.
                bean.qrCodeContent = it.content
                bean.qrCodeTitle = it.name
                bean.qrCodeType = it.appType
                QrCodeImpl.saveQrCode(bean)
            }

            25 -> {
                o as String
                val store = UserSettingsStore.getInstance()
                val loggedUser = store?.loggedUser
                loggedUser?.let {
                    val userId = loggedUser.getUserId()
                    // Same key as id 15, but the MAC comes from
                    // RingConnectManager.copyCurrentDevice() instead of the default repository.
                    SettingImpl.getData(userId, RingConnectManager.copyCurrentDevice().getBleMac(), "setting_message")
                }
            }

            26 -> {
                val it = o as List<*>?
                val setting = DataSetting()
                // Pairs with id 25: it writes setting_message with the ring manager's MAC, where
                // id 16 writes it with DeviceConnectService's MAC.
                setting.mac = RingConnectManager.copyCurrentDevice().getBleMac()
                setting.dataKey = "setting_message"
                setting.dataValue = j6_2.c(it)
                setting.dataValue
                val store = UserSettingsStore.getInstance()
                val loggedUser = store?.loggedUser
                if (loggedUser != null)
                    setting.userId = loggedUser.userId
                SettingImpl.saveData(setting)
            }

            27 -> {
                o as Long
                // Only the Long type is checked; nothing is read or stored and the branch returns
                // Unit.
                Unit
            }

            // Reads setting_schedule, the key the else branch writes.
            28 -> {
                o as String
                val store = UserSettingsStore.getInstance()
                val loggedUser = store?.loggedUser
                loggedUser?.let {
                    val userId = loggedUser.getUserId()
                    SettingImpl.getData(userId, CommonHelpers.getDefaultRepository(userId, "getUserId(...)").getBleMac(), "setting_schedule")
                }
            }

            else -> {
                // This cast is non-null, unlike the List casts for ids 16 and 26, so a null list
                // throws here.
                val it = o as List<*>
                val setting = DataSetting()
                // Uses DeviceConnectService's current device, like most saves, so reads for id 28
                // use a different source for the MAC.
                setting.mac = DeviceConnectService.instance.getCurrentDevice().getBleMac()
                setting.dataKey = "setting_schedule"
                setting.dataValue = j6_2.c(it)
                val store = UserSettingsStore.getInstance()
                val loggedUser = store?.loggedUser
                if (loggedUser != null)
                    setting.userId = loggedUser.userId
                SettingImpl.saveData(setting)
            }
        }
    }
}
