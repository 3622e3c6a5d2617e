/*
 * Routes one untyped input to one of many small data jobs, picked by the integer passed to the
 * constructor, and returns that job's result as Any?. Date-keyed modes turn a slash-separated day
 * string into a compact day key and read heart-rate, HRV or blood-oxygen rows for the logged-in
 * user and bound ring. Other modes read or write per-device settings through SettingImpl, delegate
 * chart building to HealthDataAnalysis, post EventBus events, or move every stored record from the
 * current user id to a new one. Most modes read the shared UserSettingsStore singleton and the
 * device from RingConnectManager, so they yield null or do nothing when no user is logged in.
 */
package app.presenter2

import app.ble.DelayedAction
import app.mapping.BoListType
import app.mapping.HrListType
import app.mapping.HrListType3
import app.sync.RingConnectManager
import com.example.blesdk.bean.function.BrightScreenTimeBean
import com.example.blesdk.bean.function.BrightVibrationBean
import com.example.blesdk.bean.function.BtNameBean
import com.example.blesdk.bean.function.SupportMenuBean
import com.example.database.db.BloodOxygenImpl
import com.example.database.db.BloodPressImpl
import com.example.database.db.BodyTempImpl
import com.example.database.db.BreatheImpl
import com.example.database.db.HrImpl
import com.example.database.db.HrvImpl
import com.example.database.db.QrCodeImpl
import com.example.database.db.SettingImpl
import com.example.database.db.SleepImpl
import com.example.database.db.SportImpl
import com.example.database.db.StepsImpl
import com.example.database.db.UserImpl
import com.example.database.table.DataSetting
import com.example.test.presenter.analysis.HealthDataAnalysis
import com.example.test.ui.device.model.WeatherCacheModel
import com.example.test.ui.model.EventBusBeans
import com.example.test.ui.model.TRingHealthItemModel
import com.example.test.ui.model.chart.chart.BoData
import com.example.test.ui.model.chart.chart.HrData
import com.example.test.utils.AppUtils
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import org.greenrobot.eventbus.EventBus
import toast.ToastUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A function object whose behaviour is fixed at construction by mode; the same instance always
 * runs the same branch, so callers need one instance per mode. Each branch casts obj to the type
 * it expects, so a wrongly typed input throws a cast exception instead of returning null.
 */
class SyncMapperFunction(
    // Selects which of the mappings below this function performs
    @JvmField val mode: Int,
) : (Any?) -> Any? {
    /**
     * Every branch is an expression whose value becomes the return value, so callers get a list, a
     * setting row, a chart result, Unit, 1 or null depending on mode; any mode outside 0 to 28,
     * negative ones included, falls to the else branch and returns the privacy settings.
     */
    override fun invoke(obj: Any?): Any? =
        when (mode) {
                // Mode 0 returns heart-rate points for one day and always returns a list, empty
                // when parsing, the date key, the logged user or the stored row is missing.
                0 -> {
                    // obj must be a non-null String; a null or non-String input throws here
                    // instead of producing an empty list.
                    val date = obj as String
                    val trHealthItemModels = ArrayList<TRingHealthItemModel>()
                    var parsedDate: Date? = null
                    // A failed parse throws ParseException, which is swallowed so parsedDate stays
                    // null and the empty list is returned; SimpleDateFormat.parse(String) reads
                    // from the start and can succeed without using all of the text.
                    try {
                        val formatter = SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH)
                        parsedDate = formatter.parse(date)
                    } catch (e: Exception) {
                    }
                    // The parsed Date is reformatted without separators, so a yyyy/MM/dd input
                    // becomes a yyyyMMdd key, the form passed to getDataByDate.
                    if (parsedDate != null) {
                        val millis = parsedDate.time
                        // DateFormat.format accepts a Number, so the Long millis is formatted as a
                        // date; on failure the branch yields null and the following let blocks are
                        // skipped.
                        try {
                            val formatter = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
                            val result = formatter.format(millis)
                            result
                        } catch (e: Exception) {
                            l6_2.c("$millis date translate error ${e.message}")
                            null
                        }?.let { dateString ->
                            UserSettingsStore.instance?.loggedUser?.let { loggedUser ->
                                val mac = UserSettingsStore.instance?.boundMacAddress
                                // The query is keyed by the bound MAC, which may be null, the user
                                // id and the compact date key; a null result leaves the list
                                // empty.
                                HrImpl.getDataByDate(mac, loggedUser.userId, dateString)?.let { dbData ->
                                    val storedData: List<HrData> =
                                        j6_2
                                            .b(dbData.items, HrListType().type)
                                    // Points with hr of 0 or below are dropped, and each kept
                                    // value is wrapped with 0 as its second argument and its own
                                    // currentTime.
                                    storedData.filter { it.hr > 0 }.forEach { data ->
                                        trHealthItemModels.add(TRingHealthItemModel(data.hr, 0, data.currentTime))
                                    }
                                }
                            }
                        }
                    }
                    // The list is returned even when empty, so callers never receive null from
                    // this mode.
                    trHealthItemModels
                }

                // Mode 1 follows the same parse, reformat and lookup path as mode 0 but reads HRV
                // rows and tags each kept value with 2.
                1 -> {
                    val date = obj as String
                    val trHealthItemModels = ArrayList<TRingHealthItemModel>()
                    var parsedDate: Date? = null
                    try {
                        val formatter = SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH)
                        parsedDate = formatter.parse(date)
                    } catch (e: Exception) {
                    }
                    if (parsedDate != null) {
                        val millis = parsedDate.time
                        try {
                            val formatter = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
                            val result = formatter.format(millis)
                            result
                        } catch (e: Exception) {
                            l6_2.c("$millis date translate error ${e.message}")
                            null
                        }?.let { dateString ->
                            UserSettingsStore.instance?.loggedUser?.let { loggedUser ->
                                val mac = UserSettingsStore.instance?.boundMacAddress
                                // The HRV row is fetched with the same MAC, user id and date key
                                // as in mode 0.
                                HrvImpl.getDataByDate(mac, loggedUser.userId, dateString)?.let { dbData ->
                                    val storedData: List<HrData> =
                                        j6_2
                                            .b(dbData.items, HrListType3().type)
                                    // HRV rows are decoded into HrData through HrListType3. Only
                                    // positive values are kept, tagged with 2.
                                    storedData.filter { it.hr > 0 }.forEach { data ->
                                        trHealthItemModels.add(TRingHealthItemModel(data.hr, 2, data.currentTime))
                                    }
                                }
                            }
                        }
                    }
                    // Returns an empty list when any step before the lookup fails.
                    trHealthItemModels
                }

                // Mode 2 repeats the date path for blood-oxygen rows; here the result list is
                // created after parsing, which makes no difference to the returned value.
                2 -> {
                    val date = obj as String
                    var parsedDate: Date? = null
                    try {
                        val formatter = SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH)
                        parsedDate = formatter.parse(date)
                    } catch (e: Exception) {
                    }
                    val trHealthItemModels = ArrayList<TRingHealthItemModel>()
                    if (parsedDate != null) {
                        val millis = parsedDate.time
                        try {
                            val formatter = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
                            val result = formatter.format(millis)
                            result
                        } catch (e: Exception) {
                            l6_2.c("$millis date translate error ${e.message}")
                            null
                        }?.let { dateString ->
                            UserSettingsStore.instance?.loggedUser?.let { loggedUser ->
                                val mac = UserSettingsStore.instance?.boundMacAddress
                                BloodOxygenImpl.getDataByDate(mac, loggedUser.userId, dateString)?.let { dbData ->
                                    val storedData: List<BoData> =
                                        j6_2
                                            .b(dbData.items, BoListType().type)
                                    // Only readings from 1 to 100 are kept, so 0 and values above
                                    // 100 are discarded; for example readings 0, 97 and 101 leave
                                    // one item, 97, tagged with 1.
                                    storedData.filter { it.bo in 1..100 }.forEach { data ->
                                        trHealthItemModels.add(TRingHealthItemModel(data.bo, 1, data.currentTime))
                                    }
                                }
                            }
                        }
                    }
                    // Returns an empty list when the date, user or stored row is missing.
                    trHealthItemModels
                }

                // Mode 3 copies the stored support menu into the app config and returns the menu,
                // or null when none is stored, in which case the config is left unchanged.
                3 -> {
                    obj as String
                    // obj is only cast and otherwise unused; the cast still throws for a
                    // non-String input.
                    UserSettingsStore.instance?.supportMenu?.also { menu ->
                        val tempMenu = menu
                        AppUtils.getAppConfig().supportMenu = tempMenu
                    }
                }

                // Mode 4 forwards a non-null support menu to subscribers as a DeviceSupportEvent;
                // a null input posts nothing.
                4 -> {
                    (obj as SupportMenuBean?)?.let {
                        EventBus.getDefault().post(EventBusBeans.DeviceSupportEvent(it))
                    }
                    // Unit is returned explicitly so the branch value does not depend on the let
                    // result.
                    Unit
                }

                // Mode 5 stores the screen-time bean under the setting_sleep_mode key for the
                // current ring; mode 6 reads the same key back, and the branch returns whatever
                // saveData returns.
                5 ->
                    DataSetting()
                        .apply {
                            mac = RingConnectManager.copyCurrentDevice().bleMac
                            dataKey = "setting_sleep_mode"
                            // The bean passed to j6_2.c must be a non-null BrightScreenTimeBean;
                            // unlike modes 8 and 27, this cast does not allow null.
                            dataValue = j6_2.c(obj as BrightScreenTimeBean)
                            // userId is only assigned when a user is logged in; otherwise the row
                            // keeps the value DataSetting starts with.
                            UserSettingsStore.instance?.loggedUser?.let {
                                userId = it.userId
                            }
                        }.let {
                            SettingImpl.saveData(it)
                        }

                // Mode 6 reads the setting_sleep_mode row written by mode 5 for the logged user
                // and current ring MAC, returning null when no user is logged in.
                6 -> {
                    obj as String
                    UserSettingsStore.instance?.loggedUser?.let { loggedUser ->
                        SettingImpl.getData(
                            loggedUser.userId,
                            RingConnectManager.copyCurrentDevice().bleMac,
                            "setting_sleep_mode",
                        )
                    }
                }

                // Mode 7 reads the setting_vibration_level row written by mode 8, with the same
                // user and device keys as mode 6.
                7 -> {
                    obj as String
                    UserSettingsStore.instance?.loggedUser?.let { loggedUser ->
                        SettingImpl.getData(
                            loggedUser.userId,
                            RingConnectManager.copyCurrentDevice().bleMac,
                            "setting_vibration_level",
                        )
                    }
                }

                // Mode 8 saves the vibration bean under setting_vibration_level; a null bean is
                // accepted by the cast and passed on to j6_2.c as null.
                8 ->
                    DataSetting()
                        .apply {
                            mac = RingConnectManager.copyCurrentDevice().bleMac
                            dataKey = "setting_vibration_level"
                            dataValue = j6_2.c(obj as BrightVibrationBean?)
                            UserSettingsStore.instance?.loggedUser?.let {
                                userId = it.userId
                            }
                        }.let {
                            SettingImpl.saveData(it)
                        }

                // Mode 9 passes obj, which must be a String, straight to the body-temperature
                // chart builder and returns its result.
                9 -> HealthDataAnalysis.buildBodyTempChart(obj as String)

                // Mode 10 ignores obj and posts a SyncEvent built with 5.
                10 ->
                    EventBus.getDefault().post(EventBusBeans.SyncEvent(5))

                // Mode 11 shows a fixed toast message, then starts a new thread running
                // DelayedAction(17), so the caller does not wait for that action.
                11 -> {
                    obj as String
                    ToastUtils.show("拍照")
                    // The thread is started without being kept or joined, and the branch returns
                    // at once.
                    Thread(DelayedAction(17)).start()
                    Unit
                }

                // Mode 12 does nothing and returns Unit, whatever obj is.
                12 -> {
                }

                // Mode 13 reads the setting_message row for the logged user and current ring, or
                // returns null without a logged user.
                13 -> {
                    obj as String
                    UserSettingsStore.instance?.loggedUser?.let { loggedUser ->
                        SettingImpl.getData(
                            loggedUser.userId,
                            RingConnectManager.copyCurrentDevice().bleMac,
                            "setting_message",
                        )
                    }
                }

                // Mode 14 returns the stress chart built from the given String.
                14 -> HealthDataAnalysis.buildStressChart(obj as String)

                // Mode 15 reads the setting_stress_watcher row for the logged user and current
                // ring MAC.
                15 -> {
                    obj as String
                    UserSettingsStore.instance?.loggedUser?.let { loggedUser ->
                        SettingImpl.getData(
                            loggedUser.userId,
                            RingConnectManager.copyCurrentDevice().bleMac,
                            "setting_stress_watcher",
                        )
                    }
                }

                // Mode 16 builds the monthly stress chart and mode 17 the yearly one, both from a
                // String argument.
                16 -> HealthDataAnalysis.buildMonthStressChart(obj as String)

                17 -> HealthDataAnalysis.buildYearStressChart(obj as String)

                // Mode 18 reads the setting_bo_watcher row, with the same user and device lookup
                // as the other setting reads.
                18 -> {
                    obj as String
                    UserSettingsStore.instance?.loggedUser?.let { loggedUser ->
                        SettingImpl.getData(
                            loggedUser.userId,
                            RingConnectManager.copyCurrentDevice().bleMac,
                            "setting_bo_watcher",
                        )
                    }
                }

                // Modes 19 and 20 hand the String to the blood-oxygen and blood-pressure chart
                // builders.
                19 -> HealthDataAnalysis.buildBloodOxygenChart(obj as String)

                20 -> HealthDataAnalysis.buildBloodPressChart(obj as String)

                // Mode 21 reads the setting_bloodpressure_watcher row for the logged user and
                // current ring.
                21 -> {
                    obj as String
                    UserSettingsStore.instance?.loggedUser?.let { loggedUser ->
                        SettingImpl.getData(
                            loggedUser.userId,
                            RingConnectManager.copyCurrentDevice().bleMac,
                            "setting_bloodpressure_watcher",
                        )
                    }
                }

                // Mode 22 reads the setting_bloodsugar_watcher row; mode 23 builds the matching
                // sugar chart.
                22 -> {
                    obj as String
                    UserSettingsStore.instance?.loggedUser?.let { loggedUser ->
                        SettingImpl.getData(
                            loggedUser.userId,
                            RingConnectManager.copyCurrentDevice().bleMac,
                            "setting_bloodsugar_watcher",
                        )
                    }
                }

                23 -> HealthDataAnalysis.buildSugarChart(obj as String)

                // Modes 24 and 25 build the HRV and heart-rate charts from the given String.
                24 -> HealthDataAnalysis.buildHrvChart(obj as String)

                25 -> HealthDataAnalysis.buildHeartRateChart(obj as String)

                // Mode 26 takes the new user id as obj and returns 1 whether or not a user was
                // logged in.
                26 -> {
                    val localUserId = obj as String
                    // Moves the logged-in user's stored settings and records over to the new member id
                    UserSettingsStore.instance?.loggedUser?.let { loggedUser ->
                        UserSettingsStore.instance?.let { userSettingsStore ->
                            userSettingsStore.loggedUser?.let { oldUser ->
                                val device = userSettingsStore.boundDevice
                                // The device-scoped steps run only when a device is bound; the
                                // sport target, user record and record merges below still run
                                // without one.
                                device?.let {
                                    device.userId = localUserId
                                    // Each setting is read under the current keys and saved under
                                    // the new id, then its old key is removed; the key is id plus
                                    // MAC plus a suffix, so with old id u1, new id u2 and MAC M
                                    // the key u1Muser_location_weather_time becomes
                                    // u2Muser_location_weather_time.
                                    userSettingsStore.saveValue(
                                        userSettingsStore.getWeatherTime(device.macAddress),
                                        localUserId + device.macAddress + "user_location_weather_time",
                                    )
                                    userSettingsStore
                                        .removeKey(
                                            oldUser.userId + device.macAddress + "user_location_weather_time",
                                        )
                                    userSettingsStore.saveValue(
                                        userSettingsStore.isWeather(device.macAddress),
                                        localUserId + device.macAddress + "setting_weather",
                                    )
                                    userSettingsStore
                                        .removeKey(
                                            oldUser.userId + device.macAddress + "setting_weather",
                                        )
                                    userSettingsStore.saveValue(
                                        userSettingsStore.isTakePhoto(device.macAddress),
                                        localUserId + device.macAddress + "setting_take_photo",
                                    )
                                    userSettingsStore
                                        .removeKey(
                                            oldUser.userId + device.macAddress + "setting_take_photo",
                                        )
                                    userSettingsStore.saveValue(
                                        userSettingsStore.isAntiLost(device.macAddress),
                                        localUserId + device.macAddress + "setting_anti_lost",
                                    )
                                    userSettingsStore
                                        .removeKey(
                                            oldUser.userId + device.macAddress + "setting_anti_lost",
                                        )
                                    userSettingsStore.saveValue(
                                        userSettingsStore.isIncomingCall(device.macAddress),
                                        localUserId + device.macAddress + "setting_incoming_call",
                                    )
                                    userSettingsStore
                                        .removeKey(
                                            oldUser.userId + device.macAddress + "setting_incoming_call",
                                        )
                                    // The weather cache is read directly from the JSON store under
                                    // the logged user's id, so it is only moved when a cached
                                    // model is found.
                                    val macAddress = device.macAddress
                                    val jsonStore = userSettingsStore.store
                                    val model =
                                        userSettingsStore.loggedUser?.let { user ->
                                            jsonStore?.decodeParcelable(user.userId + macAddress + "setting_weather_cache", WeatherCacheModel::class.java)
                                        }
                                    model?.let {
                                        userSettingsStore.saveValue(
                                            model,
                                            localUserId + device.macAddress + "setting_weather_cache",
                                        )
                                        userSettingsStore.removeKey(oldUser.userId + device.macAddress + "setting_weather_cache")
                                    }
                                    // The support menu is copied only when the store holds one;
                                    // otherwise its old per-device key is left in place.
                                    userSettingsStore.supportMenu?.let { supportMenuBean ->
                                        userSettingsStore.saveValue(
                                            supportMenuBean,
                                            localUserId + device.macAddress + "device_support",
                                        )
                                        userSettingsStore
                                            .removeKey(
                                                oldUser.userId + device.macAddress + "device_support",
                                            )
                                    }
                                    // The bound device, whose userId was set to the new id above,
                                    // is stored under the new id and the old binding key is
                                    // deleted.
                                    userSettingsStore.saveValue(device, localUserId + "device_info_bound")
                                    userSettingsStore.removeKey(oldUser.userId + "device_info_bound")
                                }
                                // The sport target key uses only the user id without the MAC, so
                                // it moves even when no device is bound.
                                userSettingsStore.saveValue(
                                    userSettingsStore.getSportTarget(),
                                    localUserId + "setting_sport_target",
                                )
                                userSettingsStore
                                    .removeKey(
                                        oldUser.userId + "setting_sport_target",
                                    )
                                // The user object's id is changed only after all key copies, then
                                // saved as the logged user and written through UserImpl, after
                                // which the visitor record is removed.
                                oldUser.userId = localUserId
                                userSettingsStore.saveValue(oldUser, "user_info_logged")
                                UserImpl.saveUser(oldUser)
                                UserImpl.removeVisitor()
                            }
                        }
                        // Each mergeData call receives loggedUser.userId as the first id and the
                        // new id as the second, once per data store.
                        BloodOxygenImpl.mergeData(
                            loggedUser.userId,
                            localUserId,
                        )
                        BloodPressImpl.mergeData(
                            loggedUser.userId,
                            localUserId,
                        )
                        BodyTempImpl.mergeData(
                            loggedUser.userId,
                            localUserId,
                        )
                        BreatheImpl.mergeData(
                            loggedUser.userId,
                            localUserId,
                        )
                        HrImpl.mergeData(
                            loggedUser.userId,
                            localUserId,
                        )
                        SleepImpl.mergeData(
                            loggedUser.userId,
                            localUserId,
                        )
                        SportImpl.mergeData(
                            loggedUser.userId,
                            localUserId,
                        )
                        StepsImpl.mergeData(
                            loggedUser.userId,
                            localUserId,
                        )
                        // QR-code and setting rows are also keyed by MAC, so they are merged only
                        // when a device is bound.
                        UserSettingsStore.instance?.boundDevice?.let {
                            QrCodeImpl.mergeData(
                                loggedUser.userId,
                                it.macAddress,
                                localUserId,
                            )
                            SettingImpl.mergeData(
                                loggedUser.userId,
                                it.macAddress,
                                localUserId,
                            )
                        }
                    }
                    // 1 is returned after the steps above, and also when no user is logged in and
                    // nothing was moved.
                    1
                }

                // Mode 27 saves the BtNameBean, which may be null, under setting_bt_name for the
                // current ring; mode 28 reads it back.
                27 ->
                    DataSetting()
                        .apply {
                            mac = RingConnectManager.copyCurrentDevice().bleMac
                            dataKey = "setting_bt_name"
                            dataValue = j6_2.c(obj as BtNameBean?)
                            UserSettingsStore.instance?.loggedUser?.let {
                                userId = it.userId
                            }
                        }.let {
                            SettingImpl.saveData(it)
                        }

                // Mode 28 returns the stored setting_bt_name row, or null when no user is logged
                // in.
                28 -> {
                    obj as String
                    UserSettingsStore.instance?.loggedUser?.let { loggedUser ->
                        SettingImpl.getData(
                            loggedUser.userId,
                            RingConnectManager.copyCurrentDevice().bleMac,
                            "setting_bt_name",
                        )
                    }
                }

                else ->
                    UserSettingsStore
                        .instance
                        ?.getPrivacySettings()
            }
}
