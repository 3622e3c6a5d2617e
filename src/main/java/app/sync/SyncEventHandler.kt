/*
 * Runs one callback per [kind] value from a single function object. Setting kinds store the
 * received bean as a DataSetting row keyed by device mac, user id and a setting key. Event kinds
 * post an EventBusBeans event, and the sync kinds turn step, heart-rate and count records into
 * database rows. Sync rows take the bound device's mac and the logged-in user's id from
 * UserSettingsStore and group each record under a yyyyMMdd date string built from the device time
 * in seconds. p1 is cast to the type the chosen kind expects, so a value of another type throws
 * ClassCastException.
 */
package app.sync

import com.example.blesdk.bean.function.AlarmRemainderBean
import com.example.blesdk.bean.function.BrightScreenBean
import com.example.blesdk.bean.function.BrightScreenTimeBean
import com.example.blesdk.bean.function.DNDModelBean
import com.example.blesdk.bean.function.DrinkReminderBean
import com.example.blesdk.bean.function.HrMonitorBean
import com.example.blesdk.bean.function.PowerBean
import com.example.blesdk.bean.function.ReminderModeBean
import com.example.blesdk.bean.function.SedentaryReminderBean
import com.example.blesdk.bean.function.VaperPowerBean
import com.example.blesdk.bean.sync.HeartRateItemBean
import com.example.blesdk.bean.sync.HeartRateSyncBean
import com.example.blesdk.bean.sync.JLStepSyncBean
import com.example.blesdk.bean.sync.MuslimCountItemBean
import com.example.database.db.HrImpl
import com.example.database.db.MuslimCountImpl
import com.example.database.db.SettingImpl
import com.example.database.db.StepsImpl
import com.example.database.table.DataHeartRate
import com.example.database.table.DataMuslimCount
import com.example.database.table.DataSetting
import com.example.database.table.DataStep
import com.example.database.table.Devices
import com.example.database.table.User
import com.example.test.ui.model.EventBusBeans
import com.example.test.ui.model.chart.chart.HrData
import com.example.test.ui.model.chart.chart.MuslimItemData
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.google.gson.reflect.TypeToken
import org.greenrobot.eventbus.EventBus
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

/**
 * Callbacks for device settings and sync results; [kind] selects which one runs.
 */
class SyncEventHandler(@JvmField val kind: Int) : (Any?) -> Any? {
    /**
     * Setting branches return the bean they received, and event branches return Unit. The step
     * branch returns 1, and the heart-rate and count branches return whatever their save call
     * returns. Any kind outside 0 to 28, negative values included, falls to the else branch and is
     * treated as a VaperPowerBean.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            // Only the list itself is cast here. Its elements go to j6_2.c unchecked, and the same
            // list is returned after saving.
            val it = p1 as List<*>
            val userSetting = DataSetting().apply {
                // Setting rows take the mac of the device DeviceConnectService reports as current,
                // while the sync branches below use the bound device from UserSettingsStore.
                this.setMac(DeviceConnectService.getInstance().getCurrentDevice().bleMac)
                // Each setting branch uses its own data key, so rows for different settings of one
                // device stay apart.
                this.setDataKey("setting_alarm")
                this.setDataValue(j6_2.c(it))
            }
            // The user id is set only when someone is logged in; otherwise the row keeps whatever
            // user id a new DataSetting starts with.
            val loggedUser = UserSettingsStore.getInstance()?.getLoggedUser()
            if (loggedUser != null) {
                userSetting.setUserId(loggedUser.getUserId())
            }

            SettingImpl.saveData(userSetting)

            it
        }

        1 -> {
            val it = p1 as List<*>

            // This cast to List<AlarmRemainderBean> is unchecked, so a list holding other elements
            // fails only when a subscriber reads an element.
            EventBus.getDefault().post(EventBusBeans.AlarmChangeEvent(it as List<AlarmRemainderBean>))
            Unit
        }

        2 -> {
            val it = p1 as BrightScreenBean
            val userSetting = DataSetting().apply {
                this.setMac(DeviceConnectService.getInstance().getCurrentDevice().bleMac)
                this.setDataKey("setting_bright_screen")
                this.setDataValue(j6_2.c(it))
            }
            val loggedUser = UserSettingsStore.getInstance()?.getLoggedUser()
            if (loggedUser != null) {
                userSetting.setUserId(loggedUser.getUserId())
            }

            SettingImpl.saveData(userSetting)

            it
        }

        3 -> {
            val it = p1 as BrightScreenBean

            // Event branches only post to the default EventBus; who receives the event depends on
            // the registered subscribers.
            EventBus.getDefault().post(EventBusBeans.BrightScreenEvent(it))
            Unit
        }

        4 -> {
            val it = p1 as BrightScreenTimeBean
            val userSetting = DataSetting().apply {
                this.setMac(DeviceConnectService.getInstance().getCurrentDevice().bleMac)
                this.setDataKey("setting_bright_time")
                this.setDataValue(j6_2.c(it))
            }
            val loggedUser = UserSettingsStore.getInstance()?.getLoggedUser()
            if (loggedUser != null) {
                userSetting.setUserId(loggedUser.getUserId())
            }

            SettingImpl.saveData(userSetting)

            it
        }

        5 -> {
            val it = p1 as BrightScreenTimeBean

            EventBus.getDefault().post(EventBusBeans.BrightTimeEvent(it))
            Unit
        }

        6 -> {
            val it = p1 as DNDModelBean
            val userSetting = DataSetting().apply {
                this.setMac(DeviceConnectService.getInstance().getCurrentDevice().bleMac)
                this.setDataKey("setting_dnd")
                this.setDataValue(j6_2.c(it))
            }
            val loggedUser = UserSettingsStore.getInstance()?.getLoggedUser()
            if (loggedUser != null) {
                userSetting.setUserId(loggedUser.getUserId())
            }

            SettingImpl.saveData(userSetting)

            it
        }

        7 -> {
            val it = p1 as DNDModelBean

            EventBus.getDefault().post(EventBusBeans.DNDModelEvent(it))
            Unit
        }

        8 -> {
            val it = p1 as DrinkReminderBean
            val userSetting = DataSetting().apply {
                this.setMac(DeviceConnectService.getInstance().getCurrentDevice().bleMac)
                this.setDataKey("setting_drink")
                this.setDataValue(j6_2.c(it))
            }
            val loggedUser = UserSettingsStore.getInstance()?.getLoggedUser()
            if (loggedUser != null) {
                userSetting.setUserId(loggedUser.getUserId())
            }

            SettingImpl.saveData(userSetting)

            it
        }

        9 -> {
            val it = p1 as DrinkReminderBean

            EventBus.getDefault().post(EventBusBeans.DeviceDrinkEvent(it))
            Unit
        }

        10 -> {
            // Each element becomes one DataStep, and an element that is not a JLStepSyncBean
            // throws ClassCastException at the cast below.
            val it = p1 as List<*>
            val dataStepArrayList = ArrayList<DataStep>()

            for (element in it) {
                val stepBean = element as JLStepSyncBean
                val dataStep = DataStep().apply {
                    // Calorie and distance are converted to Float for the table, and the raw sync
                    // time in seconds is kept as the timestamp string.
                    this.setCalorie(stepBean.getCalorie().toFloat())
                    this.setDistance(stepBean.getDistance().toFloat())
                    this.setTotalStep(stepBean.getSteps())
                    this.setTimestamp(stepBean.getTime().toString())
                    val calendar = Calendar.getInstance()
                    // getTime() is in seconds, so it is multiplied by 1000 for Calendar; for
                    // example, 86400 becomes 86400000 ms.
                    calendar.setTimeInMillis(stepBean.getTime() * 1000)
                    // Zeroing the time-of-day fields moves the sync time to local midnight, so
                    // every sample of one day maps to the same date key.
                    calendar.set(Calendar.HOUR_OF_DAY, 0)
                    calendar.set(Calendar.MINUTE, 0)
                    calendar.set(Calendar.SECOND, 0)
                    calendar.set(Calendar.MILLISECOND, 0)
                    val millSecond = calendar.getTimeInMillis()
                    // yyyyMMdd with Locale.ENGLISH gives an eight-digit key with ASCII digits, and
                    // getStepByDate matches on that key.
                    val sdf = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
                    var ts: String? = null
                    try {
                        ts = sdf.format(millSecond)
                    } catch (e: Exception) {
                        l6_2.c("$millSecond date translate error ${e.message}")
                    }

                    this.setDate(ts)
                    // Mac and user id are set only when a bound device and a logged-in user exist,
                    // so the lookup below may run with unset values.
                    val boundDevice: Devices? = UserSettingsStore.getInstance()?.getBoundDevice()
                    if (boundDevice != null) {
                        this.setMac(boundDevice.getMacAddress())
                    }
                    val loggedUser: User? = UserSettingsStore.getInstance()?.getLoggedUser()
                    if (loggedUser != null) {
                        this.setUserId(loggedUser.getUserId())
                    }
                    this.setIsUpdate(false)
                }
                val itemList = ArrayList<Any>()
                // A stored row for the same mac, user and date supplies the items, so items
                // already saved for a day survive a later sync. Without one, the items come from
                // j6_2.c of an empty list.
                val storedStep = StepsImpl.getStepByDate(dataStep.getMac(), dataStep.getUserId(), dataStep.getDate())

                dataStep.setItems(j6_2.c(itemList))
                if (storedStep != null) {
                    dataStep.setItems(storedStep.getItems())
                }

                dataStepArrayList.add(dataStep)
            }

            // Every built record is saved. An empty list saves nothing.
            for (step in dataStepArrayList) {
                StepsImpl.saveStep(step)
            }
            // The branch returns 1 once the loop ends, whatever the list size.
            1
        }

        11 -> {
            // Kinds 11, 12, 13, 15 and 16 only cast the value and post a SyncEvent with a fixed
            // code; 12 and 13 post the same code, 0.
            p1 as Int

            EventBus.getDefault().post(EventBusBeans.SyncEvent(7))
        }

        12 -> {
            p1 as Int

            EventBus.getDefault().post(EventBusBeans.SyncEvent(0))
        }

        13 -> {
            p1 as Int

            EventBus.getDefault().post(EventBusBeans.SyncEvent(0))
        }

        14 -> {
            val it = p1 as MuslimCountItemBean
            val dataMuslimCount = DataMuslimCount()
            val loggedUser = UserSettingsStore.getInstance()?.getLoggedUser()
            if (loggedUser != null) {
                dataMuslimCount.setUserId(loggedUser.getUserId())
            }

            // Count rows use the bound device's mac, like the step and heart-rate rows.
            val boundDevice = UserSettingsStore.getInstance()?.getBoundDevice()
            if (boundDevice != null) {
                dataMuslimCount.setMac(boundDevice.getMacAddress())
            }

            val date = it.getDate()
            // The device date arrives as yyyy-MM-dd, is parsed at local midnight and is turned
            // into seconds. A parse failure or a null result leaves zero seconds.
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
            var millSecond = 0L
            try {
                val datetime = sdf.parse(date)
                if (datetime != null) {
                    millSecond = datetime.getTime() / 1000
                } else {
                    millSecond = 0L
                }
            } catch (e: Exception) {
                l6_2.c("$date date translate error ${e.message}")
                millSecond = 0L
            }

            dataMuslimCount.setIsUpdate(false)
            dataMuslimCount.setTimestamp(millSecond.toString())
            // Seconds go back to milliseconds so that the same day is formatted as the yyyyMMdd
            // key that getDataByDate looks up.
            val dayMillSecond = millSecond * 1000
            val sdf2 = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
            var ts: String? = null
            try {
                ts = sdf2.format(dayMillSecond)
            } catch (e: Exception) {
                l6_2.c("$dayMillSecond date translate error ${e.message}")
            }

            dataMuslimCount.setDate(ts)
            val itemList = ArrayList<MuslimItemData>()
            val storedData = MuslimCountImpl.getDataByDate(dataMuslimCount.getMac(), dataMuslimCount.getUserId(), dataMuslimCount.getDate())
            if (storedData != null) {
                // The stored items string and this TypeToken type go to j6_2.b. Its result is cast
                // to List<MuslimItemData> and appended to itemList.
                val typ = object : TypeToken<ArrayList<MuslimItemData>>() {
                }.getType()
                val itemArr = j6_2.b(storedData.getItems(), typ) as List<MuslimItemData>
                itemList.addAll(itemArr)
            }

            // The code below reads and writes itemList by hour index, so fewer than 24 stored
            // slots are replaced by 24 zero slots, one for each hour 0 to 23.
            if (itemList.size < 24) {
                itemList.clear()

                for (hour in 0..23) {
                    itemList.add(MuslimItemData(hour, 0))
                }
            }

            // A stored total above the newly reported total means the stored hours already exceed
            // the new count, so they are reset to 24 zero slots as well.
            if (storedData != null) {
                if (storedData.getTotalCount() > it.getCount()) {
                    itemList.clear()

                    for (hour in 0..23) {
                        itemList.add(MuslimItemData(hour, 0))
                    }
                }
            }

            // The device reports a running daily total; the current hour keeps the part not counted in earlier hours.
            var previousCount = 0

            // Sums the slots before the current hour; for hour 3 with slots 10, 5 and 0,
            // previousCount is 15.
            for (hour in 0 until (it.getHour().toInt())) {
                val item = itemList.get(hour)
                previousCount += item.getCount()
            }

            // If the earlier hours already exceed the reported total, every slot is reset and
            // previousCount restarts at 0, so the whole total lands in the current hour.
            if (previousCount > it.getCount()) {
                itemList.clear()

                for (hour in 0..23) {
                    itemList.add(MuslimItemData(hour, 0))
                }

                previousCount = 0
            }

            val currentHour = it.getHour().toInt()
            val totalCount = it.getCount()
            // Continuing the example, a total of 22 leaves 22 - 15 = 7 for hour 3. Slots after the
            // current hour keep their stored values.
            val hourCount = totalCount - previousCount
            if (hourCount > 0) {
                itemList.set(currentHour, MuslimItemData(currentHour, hourCount))
            } else {
                // When earlier hours already account for the whole total, so the difference is
                // zero, this hour is set to zero. For example,
                // earlier 45 and total 45 store 0 here.
                itemList.set(currentHour, MuslimItemData(currentHour, 0))
            }

            // The minimum starts high so that the first positive slot replaces it, and zero slots
            // are skipped for both minimum and maximum.
            dataMuslimCount.setMinCount(9999999)
            dataMuslimCount.setMaxCount(0)

            for (item in itemList) {
                if (item.getCount() > 0) {
                    if (item.getCount() > dataMuslimCount.getMaxCount().toInt()) {
                        dataMuslimCount.setMaxCount(item.getCount())
                    }

                    if (item.getCount() < dataMuslimCount.getMinCount()) {
                        dataMuslimCount.setMinCount(item.getCount())
                    }
                }
            }

            // The average is the integer midpoint of maximum and minimum, not a mean over the
            // hours; slots 7 and 3 give (7 + 3) / 2 = 5.
            dataMuslimCount.setAvgCount((dataMuslimCount.getMaxCount().toInt() + dataMuslimCount.getMinCount()) / 2)
            // The total is the count the device reported, which need not equal the sum of the
            // slots when later hours still hold stored values.
            dataMuslimCount.setTotalCount(it.getCount())
            dataMuslimCount.setItems(j6_2.c(itemList))
            MuslimCountImpl.saveData(dataMuslimCount)
        }

        15 -> {
            p1 as Long

            EventBus.getDefault().post(EventBusBeans.SyncEvent(10))
        }

        16 -> {
            p1 as Int

            EventBus.getDefault().post(EventBusBeans.SyncEvent(2))
        }

        17 -> {
            p1 as List<*>
            Unit
        }

        18 -> {
            // The list cast is unchecked; each element is used as a HeartRateSyncBean inside the
            // loop.
            val hrSyncBeans = p1 as List<HeartRateSyncBean>
            val dataList = ArrayList<DataHeartRate>()

            for (syncBean in hrSyncBeans) {
                val data = DataHeartRate()
                val loggedUser = UserSettingsStore.getInstance()?.getLoggedUser()
                if (loggedUser != null) {
                    data.setUserId(loggedUser.getUserId())
                }

                val boundDevice = UserSettingsStore.getInstance()?.getBoundDevice()
                if (boundDevice != null) {
                    data.setMac(boundDevice.getMacAddress())
                }

                // One DataHeartRate is built per sync bean. Its date key comes straight from the
                // sync time, because yyyyMMdd drops the time of day.
                data.setIsUpdate(false)
                data.setTimestamp(syncBean.getTime().toString())
                val millSecond = syncBean.getTime() * 1000
                val sdf = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
                var ts: String? = null
                try {
                    ts = sdf.format(millSecond)
                } catch (e: Exception) {
                    l6_2.c("$millSecond date translate error ${e.message}")
                }

                data.setDate(ts)
                val hrDataList = ArrayList<HrData>()
                // minHr starts at Int.MAX_VALUE so that the first positive reading replaces it,
                // and it stays there when no reading is positive.
                var validCount = 0
                var hrSum = 0
                var maxHr = 0
                var minHr = Int.MAX_VALUE
                val items: List<HeartRateItemBean>? = syncBean.getItems()
                if (items != null) {
                    for (item in items) {
                        // Only positive readings count toward min, sum and average, while zero
                        // readings are still kept as chart points. For readings 0, 70 and 90, min
                        // is 70, the sum is 160 over 2 valid readings, the average is 80 and max
                        // is 90.
                        if (item.getHr() > 0) {
                            if (item.getHr() < minHr) {
                                minHr = item.getHr()
                            }

                            hrSum += item.getHr()
                            validCount++
                        }

                        // Max is checked for every reading, but since it starts at 0 only positive
                        // readings can raise it.
                        if (item.getHr() > maxHr) {
                            maxHr = item.getHr()
                        }

                        val hrData = HrData()
                        hrData.setCurrentTime(item.getTimeMills())
                        hrData.setHr(item.getHr())
                        hrDataList.add(hrData)
                    }
                }

                // The average is set only when a positive reading exists, which keeps validCount
                // from being a zero divisor. Integer division truncates, so 70 and 91 give 80.
                if (validCount > 0) {
                    data.setAvgHr(hrSum / validCount)
                }

                // With no positive reading, the Int.MAX_VALUE start value is stored as 0 instead.
                data.setMinHr(if (minHr != Int.MAX_VALUE) minHr else 0)
                data.setMaxHr(maxHr)
                data.setItems(j6_2.c(hrDataList))
                dataList.add(data)
            }

            // All rows built from the list are saved in one call after the loop.
            HrImpl.saveDatas(dataList)
        }

        19 -> {
            // The Boolean value is not read; the branch posts SyncEvent code 1 and returns Unit.
            p1 as Boolean
            EventBus.getDefault().post(EventBusBeans.SyncEvent(1))
            Unit
        }

        20 -> {
            val it = p1 as HrMonitorBean
            val userSetting = DataSetting().apply {
                this.setMac(DeviceConnectService.getInstance().getCurrentDevice().bleMac)
                this.setDataKey("setting_hr_monitor")
                this.setDataValue(j6_2.c(it))
            }
            val loggedUser = UserSettingsStore.getInstance()?.getLoggedUser()
            if (loggedUser != null) {
                userSetting.setUserId(loggedUser.getUserId())
            }

            SettingImpl.saveData(userSetting)

            it
        }

        21 -> {
            val it = p1 as HrMonitorBean

            EventBus.getDefault().post(EventBusBeans.HrMonitorEvent(it))
            Unit
        }

        22 -> {
            val it = p1 as PowerBean

            // PowerBean values are posted but not stored, unlike the setting branches that save a
            // DataSetting row first.
            EventBus.getDefault().post(EventBusBeans.DevicePowerEvent(it))
            Unit
        }

        23 -> {
            val it = p1 as ReminderModeBean
            val userSetting = DataSetting().apply {
                this.setMac(DeviceConnectService.getInstance().getCurrentDevice().bleMac)
                this.setDataKey("setting_remind_mode")
                this.setDataValue(j6_2.c(it))
            }
            val loggedUser = UserSettingsStore.getInstance()?.getLoggedUser()
            if (loggedUser != null) {
                userSetting.setUserId(loggedUser.getUserId())
            }

            SettingImpl.saveData(userSetting)

            it
        }

        24 -> {
            val it = p1 as ReminderModeBean

            EventBus.getDefault().post(EventBusBeans.DeviceReminderModelEvent(it))
            Unit
        }

        25 -> {
            val it = p1 as SedentaryReminderBean
            val userSetting = DataSetting().apply {
                this.setMac(DeviceConnectService.getInstance().getCurrentDevice().bleMac)
                this.setDataKey("setting_long_sit")
                this.setDataValue(j6_2.c(it))
            }
            val loggedUser = UserSettingsStore.getInstance()?.getLoggedUser()
            if (loggedUser != null) {
                userSetting.setUserId(loggedUser.getUserId())
            }

            SettingImpl.saveData(userSetting)

            it
        }

        26 -> {
            val it = p1 as SedentaryReminderBean

            EventBus.getDefault().post(EventBusBeans.DeviceSedentaryEvent(it))
            Unit
        }

        27 -> {
            p1 as Unit
            Unit
        }

        28 -> {
            p1 as Unit
            Unit
        }

        else -> {
            // The else branch covers every kind not listed above, so an unexpected kind with
            // another argument type fails at this cast.
            val it = p1 as VaperPowerBean
            val userSetting = DataSetting().apply {
                this.setMac(DeviceConnectService.getInstance().getCurrentDevice().bleMac)
                this.setDataKey("setting_vaperpower_level")
                this.setDataValue(j6_2.c(it))
            }
            val loggedUser = UserSettingsStore.getInstance()?.getLoggedUser()
            if (loggedUser != null) {
                userSetting.setUserId(loggedUser.getUserId())
            }

            SettingImpl.saveData(userSetting)

            it
        }
    }
}
