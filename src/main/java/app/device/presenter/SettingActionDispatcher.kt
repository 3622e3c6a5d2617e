/*
 * Reads and writes persisted device settings through one Function1 whose behaviour is fixed by the
 * caseIndex given at construction. Write branches build a DataSetting record from a mac, a data
 * key, the logged-in user's id and a value derived from the incoming bean, then return what
 * SettingImpl.saveData returns. Read branches look up the logged-in user, resolve a mac through
 * CommonHelpers.getDefaultRepository and return SettingImpl.getData for a fixed key, or null when
 * no user is available. The dial branches go only through UserSettingsStore. Each branch first
 * casts its argument to one expected type, so a caller must pass the type that matches its index
 * or the cast throws ClassCastException.
 */
package app.device.presenter

import app.device.callback.CommonHelpers
import app.sync.DeviceConnectService
import com.example.blesdk.bean.function.AddressBookBean
import com.example.blesdk.bean.function.BoReminderBean
import com.example.blesdk.bean.function.BreatheBean
import com.example.blesdk.bean.function.DrinkReminderBean
import com.example.blesdk.bean.function.GameChildAppBean
import com.example.database.db.SettingImpl
import com.example.database.table.DataSetting
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_common.j6_2

// Each index selects one settings read or write action.
class SettingActionDispatcher(
    val caseIndex: Int,
) : Function1<Any?, Any?> {
    /**
     * Returns Any? so one signature serves every branch. Write branches return the saveData
     * result, read branches return getData's result or null, and the remaining branches return
     * what UserSettingsStore gives back, Unit, or a Boolean, so callers must cast the result to
     * what their index produces.
     */
    override fun invoke(value: Any?): Any? {
        // Indexes 0 through 28 are matched explicitly; any other value, including a negative one,
        // falls to the else branch and is handled as a stress-watcher write.
        when (caseIndex) {
            0 -> {
                // This bare cast is the only type check, so anything other than a BoReminderBean
                // throws ClassCastException before any record is built.
                value as BoReminderBean
                val setting =
                    DataSetting().apply {
                        // Write branches take the mac from the device DeviceConnectService reports
                        // as current, and the chain has no null check, so a current device must be
                        // set before these branches run.
                        mac = DeviceConnectService.getInstance().currentDevice.bleMac
                        dataKey = "setting_bo_reminder"
                        dataValue = j6_2.c(value)
                        // Without a store instance or logged user, userId keeps DataSetting's
                        // default and the record is still saved, whereas the read branches return
                        // null in that situation.
                        UserSettingsStore.getInstance()
                            ?.getLoggedUser()
                            ?.let { userId = it.userId }
                    }
                return SettingImpl.saveData(setting)
            }
            1 -> {
                // DrinkReminderBean is the payload for several watcher keys, and only the key
                // string passed to fillSetting separates them; here it is setting_bo_watcher, the
                // key that indexes 2 and 24 read back.
                value as DrinkReminderBean
                val setting =
                    DataSetting().apply {
                        // CommonHelpers.fillSetting receives the new record, the current device's
                        // mac, the key and the bean, in place of the field-by-field assignments
                        // that index 0 makes.
                        CommonHelpers.fillSetting(this, DeviceConnectService.getInstance().currentDevice.bleMac, "setting_bo_watcher", value)
                        UserSettingsStore.getInstance()
                            ?.getLoggedUser()
                            ?.let { userId = it.userId }
                    }
                return SettingImpl.saveData(setting)
            }
            2 -> {
                // A non-String argument throws ClassCastException here, before any lookup happens.
                value as String
                val result =
                    UserSettingsStore
                        .getInstance()
                        ?.getLoggedUser()
                        ?.let {
                            // The mac comes from the object CommonHelpers.getDefaultRepository
                            // returns for the user id rather than from DeviceConnectService, so
                            // reads and writes draw their mac from different sources.
                            SettingImpl.getData(
                                it.userId,
                                CommonHelpers.getDefaultRepository(it.userId, "getUserId(...)").bleMac,
                                "setting_bo_watcher",
                            )
                        }
                // Null when the store instance or logged user is missing; otherwise whatever
                // getData yields for the user id, mac and key.
                return result
            }
            3 -> {
                value as String
                val result =
                    UserSettingsStore
                        .getInstance()
                        ?.getLoggedUser()
                        ?.let {
                            // Same lookup shape as index 2, with key setting_breathe, which index
                            // 4 writes.
                            SettingImpl.getData(
                                it.userId,
                                CommonHelpers.getDefaultRepository(it.userId, "getUserId(...)").bleMac,
                                "setting_breathe",
                            )
                        }
                return result
            }
            4 -> {
                value as BreatheBean
                val it = value
                // Both a logged user and a bound device are required; if either lookup yields
                // null, nothing is saved and null is returned, unlike the other DataSetting
                // writes, which save even without a user.
                val result =
                    UserSettingsStore
                        .getInstance()
                        ?.getLoggedUser()
                        ?.let { user ->
                            UserSettingsStore
                                .getInstance()
                                ?.getBoundDevice()
                                ?.let { device ->
                                    val setting =
                                        DataSetting().apply {
                                            userId = user.userId
                                            // The mac here is the bound device's macAddress from
                                            // UserSettingsStore, so unlike every other DataSetting
                                            // write this branch does not touch
                                            // DeviceConnectService.
                                            mac = device.macAddress
                                            dataKey = "setting_breathe"
                                            dataValue = j6_2.c(it)
                                        }
                                    // The saveData result becomes the value of both nested lets,
                                    // so it is what the branch returns when user and device are
                                    // present.
                                    SettingImpl.saveData(setting)
                                }
                        }
                return result
            }
            5 -> {
                value as DrinkReminderBean
                val setting =
                    DataSetting().apply {
                        // Key setting_bt_watcher pairs this write with the read at index 6.
                        CommonHelpers.fillSetting(this, DeviceConnectService.getInstance().currentDevice.bleMac, "setting_bt_watcher", value)
                        UserSettingsStore.getInstance()
                            ?.getLoggedUser()
                            ?.let { userId = it.userId }
                    }
                return SettingImpl.saveData(setting)
            }
            6 -> {
                value as String
                val result =
                    UserSettingsStore
                        .getInstance()
                        ?.getLoggedUser()
                        ?.let {
                            SettingImpl.getData(
                                it.userId,
                                CommonHelpers.getDefaultRepository(it.userId, "getUserId(...)").bleMac,
                                "setting_bt_watcher",
                            )
                        }
                return result
            }
            7 -> {
                value as List<AddressBookBean>
                val it = value
                // Contact numbers are rewritten on the caller's own beans before saving: a null or
                // empty number becomes an empty string and every plain space is removed, so "12 34
                // 56" is stored as "123456". Other whitespace such as tabs is left as is.
                it.forEach { bean ->
                    bean.contactNum =
                        if (bean.contactNum.isNullOrEmpty()) "" else bean.contactNum.replace(" ", "")
                }
                val setting =
                    DataSetting().apply {
                        mac = DeviceConnectService.getInstance().currentDevice.bleMac
                        dataKey = "setting_address_book"
                        // j6_2.c is called after the loop, so it receives the beans that already
                        // carry the cleaned numbers.
                        dataValue = j6_2.c(value)
                        UserSettingsStore.getInstance()
                            ?.getLoggedUser()
                            ?.let { userId = it.userId }
                    }
                return SettingImpl.saveData(setting)
            }
            8 -> {
                value as String
                val result =
                    UserSettingsStore
                        .getInstance()
                        ?.getLoggedUser()
                        ?.let {
                            // Indexes 8 and 9 perform the identical lookup for
                            // setting_address_book, the key written by indexes 7 and 10.
                            SettingImpl.getData(
                                it.userId,
                                CommonHelpers.getDefaultRepository(it.userId, "getUserId(...)").bleMac,
                                "setting_address_book",
                            )
                        }
                return result
            }
            9 -> {
                value as String
                val result =
                    UserSettingsStore
                        .getInstance()
                        ?.getLoggedUser()
                        ?.let {
                            SettingImpl.getData(
                                it.userId,
                                CommonHelpers.getDefaultRepository(it.userId, "getUserId(...)").bleMac,
                                "setting_address_book",
                            )
                        }
                return result
            }
            10 -> {
                value as List<AddressBookBean>
                val it = value
                // Index 10 repeats index 7 step for step, including the in-place number cleanup.
                it.forEach { bean ->
                    bean.contactNum =
                        if (bean.contactNum.isNullOrEmpty()) "" else bean.contactNum.replace(" ", "")
                }
                val setting =
                    DataSetting().apply {
                        mac = DeviceConnectService.getInstance().currentDevice.bleMac
                        dataKey = "setting_address_book"
                        dataValue = j6_2.c(value)
                        UserSettingsStore.getInstance()
                            ?.getLoggedUser()
                            ?.let { userId = it.userId }
                    }
                return SettingImpl.saveData(setting)
            }
            11 -> {
                // Casts the argument to Unit and returns Unit with no other effect; any other
                // argument type throws.
                value as Unit
                return Unit
            }
            12 -> {
                value as String
                // Indexes 12 and 16 through 19 all return getDialInfo from the store, or null when
                // no store instance exists.
                return UserSettingsStore.getInstance()?.getDialInfo()
            }
            13 -> {
                value as String
                // The argument is saved under a key made by appending custom_dial_color to the
                // bound device's mac, so a mac of M1 gives the key M1custom_dial_color. With no
                // bound device nothing is saved but Unit is still returned; null comes back only
                // when the store instance itself is missing.
                val result =
                    UserSettingsStore.getInstance()?.let {
                        it
                            .getBoundDevice()
                            ?.let { device ->
                                it.saveValue(value, device.macAddress + "custom_dial_color")
                            }
                        Unit
                    }
                return result
            }
            14 -> {
                value as String
                // Returns what saveCustomDialPath returns, or null when there is no store
                // instance.
                return UserSettingsStore.getInstance()?.saveCustomDialPath(value)
            }
            15 -> {
                value as String
                // True when the stored custom dial path differs from the argument: a stored "a"
                // against an argument "b" gives true, equal paths give false. A missing store
                // makes the left side null, which never equals the non-null String, so the result
                // is then true.
                val result =
                    UserSettingsStore
                        .getInstance()
                        ?.getCustomDialPath() != value
                return result
            }
            16 -> {
                value as String
                return UserSettingsStore.getInstance()?.getDialInfo()
            }
            17 -> {
                value as String
                return UserSettingsStore.getInstance()?.getDialInfo()
            }
            18 -> {
                value as String
                return UserSettingsStore.getInstance()?.getDialInfo()
            }
            19 -> {
                value as String
                return UserSettingsStore.getInstance()?.getDialInfo()
            }
            20 -> {
                value as String
                val result =
                    UserSettingsStore
                        .getInstance()
                        ?.getLoggedUser()
                        ?.let {
                            // Reads setting_drink, the key index 21 writes.
                            SettingImpl.getData(
                                it.userId,
                                CommonHelpers.getDefaultRepository(it.userId, "getUserId(...)").bleMac,
                                "setting_drink",
                            )
                        }
                return result
            }
            21 -> {
                value as DrinkReminderBean
                val setting =
                    DataSetting().apply {
                        // Writes setting_drink through fillSetting, pairing with the read at index
                        // 20.
                        CommonHelpers.fillSetting(this, DeviceConnectService.getInstance().currentDevice.bleMac, "setting_drink", value)
                        UserSettingsStore.getInstance()
                            ?.getLoggedUser()
                            ?.let { userId = it.userId }
                    }
                return SettingImpl.saveData(setting)
            }
            22 -> {
                value as String
                val result =
                    UserSettingsStore
                        .getInstance()
                        ?.getLoggedUser()
                        ?.let {
                            // Reads setting_child_game_app, the key index 23 writes.
                            SettingImpl.getData(
                                it.userId,
                                CommonHelpers.getDefaultRepository(it.userId, "getUserId(...)").bleMac,
                                "setting_child_game_app",
                            )
                        }
                return result
            }
            23 -> {
                value as GameChildAppBean
                val setting =
                    DataSetting().apply {
                        mac = DeviceConnectService.getInstance().currentDevice.bleMac
                        dataKey = "setting_child_game_app"
                        // The GameChildAppBean goes straight into j6_2.c as in index 0, without
                        // fillSetting.
                        dataValue = j6_2.c(value)
                        UserSettingsStore.getInstance()
                            ?.getLoggedUser()
                            ?.let { userId = it.userId }
                    }
                return SettingImpl.saveData(setting)
            }
            24 -> {
                value as String
                val result =
                    UserSettingsStore
                        .getInstance()
                        ?.getLoggedUser()
                        ?.let {
                            // Same lookup as index 2, for key setting_bo_watcher.
                            SettingImpl.getData(
                                it.userId,
                                CommonHelpers.getDefaultRepository(it.userId, "getUserId(...)").bleMac,
                                "setting_bo_watcher",
                            )
                        }
                return result
            }
            25 -> {
                value as DrinkReminderBean
                val setting =
                    DataSetting().apply {
                        CommonHelpers.fillSetting(this, DeviceConnectService.getInstance().currentDevice.bleMac, "setting_hr_watcher", value)
                        UserSettingsStore.getInstance()
                            ?.getLoggedUser()
                            ?.let { userId = it.userId }
                    }
                return SettingImpl.saveData(setting)
            }
            26 -> {
                value as String
                val result =
                    UserSettingsStore
                        .getInstance()
                        ?.getLoggedUser()
                        ?.let {
                            // Reads setting_stress_watcher, the key the else branch writes.
                            SettingImpl.getData(
                                it.userId,
                                CommonHelpers.getDefaultRepository(it.userId, "getUserId(...)").bleMac,
                                "setting_stress_watcher",
                            )
                        }
                return result
            }
            27 -> {
                value as String
                val result =
                    UserSettingsStore
                        .getInstance()
                        ?.getLoggedUser()
                        ?.let {
                            SettingImpl.getData(
                                it.userId,
                                CommonHelpers.getDefaultRepository(it.userId, "getUserId(...)").bleMac,
                                "setting_hrv_watcher",
                            )
                        }
                return result
            }
            28 -> {
                value as DrinkReminderBean
                val setting =
                    DataSetting().apply {
                        // Writes setting_bloodpressure_watcher with the same DrinkReminderBean
                        // payload type as the other watcher writes.
                        CommonHelpers.fillSetting(this, DeviceConnectService.getInstance().currentDevice.bleMac, "setting_bloodpressure_watcher", value)
                        UserSettingsStore.getInstance()
                            ?.getLoggedUser()
                            ?.let { userId = it.userId }
                    }
                return SettingImpl.saveData(setting)
            }
            else -> {
                // Reached for every index outside 0 to 28, so an unexpected index is handled as a
                // stress-watcher write and requires a DrinkReminderBean argument.
                value as DrinkReminderBean
                val setting =
                    DataSetting().apply {
                        // Key setting_stress_watcher pairs this write with the read at index 26.
                        CommonHelpers.fillSetting(this, DeviceConnectService.getInstance().currentDevice.bleMac, "setting_stress_watcher", value)
                        UserSettingsStore.getInstance()
                            ?.getLoggedUser()
                            ?.let { userId = it.userId }
                    }
                return SettingImpl.saveData(setting)
            }
        }
    }
}
