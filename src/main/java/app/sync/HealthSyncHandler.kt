/*
 * Dispatches device sync callbacks by a fixed integer kind. Each call casts its argument to the
 * type that kind expects, so an argument of the wrong shape fails with ClassCastException. The
 * call then does one of these: posts a sync event on the default EventBus, saves a batch of synced
 * health records, deletes today's count record, prints a stack trace, filters a coroutine context
 * element, or removes a pending main-thread Runnable. Most save branches share one shape. For each
 * bean they stamp the logged user and bound device address from UserSettingsStore, turn the device
 * seconds into a yyyyMMdd key and, for some kinds, merge the items already stored under the mac,
 * user and date key. They then recompute min, max and average, serialize the item list to JSON and
 * save the whole batch once the loop ends.
 */
package app.sync

import app.config.AppConfig
import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext
import app.device.callback.CommonHelpers
import org.greenrobot.eventbus.EventBus
import app.keeplive2.KeepLiveManager
import com.example.blesdk.bean.sync.BloodSugarItemBean
import com.example.blesdk.bean.sync.BloodSugarSyncBean
import com.example.blesdk.bean.sync.BodyTempItemBean
import com.example.blesdk.bean.sync.BodyTempSyncBean
import com.example.blesdk.bean.sync.BreatheItemBean
import com.example.blesdk.bean.sync.BreatheSyncBean
import com.example.blesdk.bean.sync.HeartRateItemBean
import com.example.blesdk.bean.sync.HeartRateSyncBean
import com.example.blesdk.bean.sync.HrvItemBean
import com.example.blesdk.bean.sync.HrvSyncBean
import com.example.blesdk.bean.sync.JLStepSyncBean
import com.example.blesdk.bean.sync.MuslimCountItemBean
import com.example.blesdk.bean.sync.MuslimCountSyncBean
import com.example.blesdk.bean.sync.PressureItemBean
import com.example.blesdk.bean.sync.PressureSyncBean
import com.example.blesdk.bean.sync.SleepItemBean
import com.example.blesdk.bean.sync.SleepSyncBean
import com.example.blesdk.bean.sync.StepItemBean
import com.example.blesdk.bean.sync.StepSyncBean
import com.example.database.db.BloodSugarImpl
import com.example.database.db.BodyTempImpl
import com.example.database.db.BreatheImpl
import com.example.database.db.HrImpl
import com.example.database.db.HrvImpl
import com.example.database.db.MuslimCountImpl
import com.example.database.db.PressureImpl
import com.example.database.db.RawStepsImpl
import com.example.database.db.SleepImpl
import com.example.database.db.StepsImpl
import com.example.database.table.DataBloodSugar
import com.example.database.table.DataBodyTemp
import com.example.database.table.DataBreathe
import com.example.database.table.DataHeartHrv
import com.example.database.table.DataHeartRate
import com.example.database.table.DataMuslimCount
import com.example.database.table.DataPressure
import com.example.database.table.DataSleep
import com.example.database.table.DataStep
import com.example.database.table.Devices
import com.example.database.table.RawDataStep
import com.example.database.table.User
import com.example.test.ui.model.EventBusBeans
import com.example.test.ui.model.chart.chart.HrData
import com.example.test.ui.model.chart.chart.MuslimItemData
import com.example.test.ui.model.chart.chart.PressureData
import com.example.test.ui.model.chart.chart.SleepItemData
import com.example.test.ui.model.chart.chart.StepItemData
import com.example.test.ui.model.chart.chart.SugarData
import com.example.test.ui.model.chart.chart.TempData
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_common.AppLogger
import json.JsonUtils
import com.google.gson.reflect.TypeToken
import com.belsara.xkllmagent.asr.SqlExecutor
import java.lang.reflect.Type
import java.text.Format
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Each instance is bound to one kind, given at construction, and invoke runs only the branch
 * matching it. Being a Function1<Any, Any?>, an instance can be passed wherever a one-argument
 * callback lambda is expected.
 */
class HealthSyncHandler(
    val kind: Int,
) : Function1<Any, Any?> {

    /**
     * Only kinds 14 and 16 have names here. invoke matches literal numbers, so changing these
     * constants does not move dispatch; callers using them must stay in step with the branches
     * below.
     */
    companion object {
        /** The kinds that save sleep and breathe records. */
        const val HEALTH_SYNC_RESULT_SLEEP = 14
        const val HEALTH_SYNC_RESULT_BREATHE = 16
    }

    /**
     * The result depends on the kind. Event-posting and stack-trace branches return Unit, kind 1
     * returns true and kind 28 returns the element or null. Each save branch returns whatever its
     * save call returns. A kind outside 0 to 28, negatives included, falls to the else branch and
     * must be given a Runnable.
     */
    override fun invoke(p: Any): Any? {
        return when (kind) {
            // Casting p to Boolean makes a non-Boolean argument throw before any event is built.
            // The flag and the event code go into SqlExecutor.createSyncEvent, and the resulting
            // event is posted to the default EventBus.
            0 -> {
                val event: EventBusBeans.SyncEvent =
                    SqlExecutor.createSyncEvent(8, p as Boolean)
                EventBus.getDefault().post(event)
            }

            // Kind 1 removes the stored count record for the current local day of the bound device
            // and logged user, then returns true whatever happened.
            1 -> {
                p as Boolean
                // Makes sure the shared store exists before it is read. The same guard comes
                // before every store read in this file, because instance may still be null on
                // first use.
                if (UserSettingsStore.instance == null) {
                    synchronized(UserSettingsStore::class.java) {
                        UserSettingsStore.instance = UserSettingsStore()
                    }
                }
                val devices: Devices? = UserSettingsStore.instance?.getBoundDevice()
                // Null when no device is bound; the lookup below still runs with a null address.
                val macAddress: String? = devices?.getMacAddress()
                if (UserSettingsStore.instance == null) {
                    synchronized(UserSettingsStore::class.java) {
                        UserSettingsStore.instance = UserSettingsStore()
                    }
                }
                val user: User? = UserSettingsStore.instance?.getLoggedUser()
                // Without a logged user nothing is deleted, but the branch still returns true.
                val userId: String? = user?.getUserId()
                if (userId != null) {
                    val currentTimeMillis: Long = System.currentTimeMillis()
                    // A new formatter is made on each call. Locale.ENGLISH keeps the key in ASCII
                    // digits whatever the device locale, and the default time zone decides which
                    // calendar day the current instant falls in.
                    val format: Format = SimpleDateFormat(
                        "yyyyMMdd",
                        Locale.ENGLISH
                    )
                    var today: String? = null
                    try {
                        // Format.format takes the Long as a Number of epoch milliseconds. If
                        // formatting throws, the error is logged and today stays null, which skips
                        // the delete.
                        today = format.format(currentTimeMillis)
                    } catch (e: Exception) {
                        AppLogger.log(
                            currentTimeMillis.toString() + " date translate error " + e.message
                        )
                    }
                    if (today != null) {
                        // Uses the same mac, user id and yyyyMMdd key that kind 3 writes under, so
                        // only the record for the current local day can be removed.
                        val dataByDate: DataMuslimCount? =
                            MuslimCountImpl.getDataByDate(macAddress, userId, today)
                        if (dataByDate != null) {
                            MuslimCountImpl.deleteAday(dataByDate)
                        }
                    }
                }
                true
            }

            // Posts the event built with code 10; kind 4 posts the same code, so subscribers
            // cannot tell the two apart by code alone.
            2 -> {
                val event: EventBusBeans.SyncEvent =
                    SqlExecutor.createSyncEvent(10, p as Boolean)
                EventBus.getDefault().post(event)
            }

            // Kind 3 turns each day's cumulative count snapshot from the device into 24 per-hour
            // counts, merged with the hours already stored for that day.
            3 -> {
                val list: List<MuslimCountSyncBean> = p as List<MuslimCountSyncBean>
                // Records collect in the list returned by CommonHelpers.createList and are saved
                // together after the loop. A throw partway through the loop therefore saves none
                // of the batch.
                val dataMuslimCounts: ArrayList<DataMuslimCount> =
                    CommonHelpers.createList("countSyncBeans", list)
                for (muslimCountSyncBean in list) {
                    val dataMuslimCount = DataMuslimCount()
                    if (UserSettingsStore.instance == null) {
                        synchronized(UserSettingsStore::class.java) {
                            UserSettingsStore.instance = UserSettingsStore()
                        }
                    }
                    UserSettingsStore.instance?.getLoggedUser()
                        ?.let { user -> dataMuslimCount.setUserId(user.getUserId()) }
                    if (UserSettingsStore.instance == null) {
                        synchronized(UserSettingsStore::class.java) {
                            UserSettingsStore.instance = UserSettingsStore()
                        }
                    }
                    UserSettingsStore.instance?.getBoundDevice()
                        ?.let { devices -> dataMuslimCount.setMac(devices.getMacAddress()) }
                    dataMuslimCount.setIsUpdate(false)
                    // The timestamp keeps the device seconds as text, while the date key uses
                    // milliseconds, hence the multiply by 1000 below.
                    dataMuslimCount.setTimestamp(muslimCountSyncBean.getTime().toString())
                    val time: Long = muslimCountSyncBean.getTime() * 1000
                    val format: Format = SimpleDateFormat(
                        "yyyyMMdd",
                        Locale.ENGLISH
                    )
                    var date: String?
                    try {
                        date = format.format(time)
                    } catch (e: Exception) {
                        AppLogger.log(
                            time.toString() + " date translate error " + e.message
                        )
                        date = null
                    }
                    // A null date from a failed format is stored as it is and is also used as the
                    // key in the lookup below.
                    dataMuslimCount.setDate(date)
                    val hourList: ArrayList<MuslimItemData> = ArrayList()
                    // Stored hours are only reused when a record already exists under the same
                    // mac, user id and date.
                    val dataByDate: DataMuslimCount? = MuslimCountImpl.getDataByDate(
                        dataMuslimCount.getMac(),
                        dataMuslimCount.getUserId(),
                        dataMuslimCount.getDate()
                    )
                    if (dataByDate != null) {
                        val type: Type = object : TypeToken<ArrayList<MuslimItemData>>() {}.type
                        // The stored JSON must parse to a list; a null result makes the !! below
                        // throw NullPointerException.
                        val stored = JsonUtils.fromJson(dataByDate.getItems(), type) as List<MuslimItemData>?
                        hourList.addAll(stored!!)
                    }
                    // A stored list with fewer than 24 entries cannot be indexed by hour, so it is
                    // rebuilt as 24 zero entries, one for each hour 0 to 23. A day with no stored
                    // record always lands here.
                    if (hourList.size < 24) {
                        hourList.clear()
                        for (hour in 0 until 24) {
                            hourList.add(MuslimItemData(hour, 0))
                        }
                    }
                    // A stored total above the incoming total means the stored per-hour values
                    // cannot continue into this snapshot, so they are discarded. Example: stored
                    // total 500 and incoming total 300 give 24 zero hours.
                    if (dataByDate != null && dataByDate.getTotalCount() > muslimCountSyncBean.getTotalCount()) {
                        hourList.clear()
                        for (hour in 0 until 24) {
                            hourList.add(MuslimItemData(hour, 0))
                        }
                    }
                    val items = muslimCountSyncBean.getItems()
                    // first() requires at least one item and throws NoSuchElementException on an
                    // empty list. The first item's hour decides how many stored hours are summed
                    // below.
                    val firstItem: MuslimCountItemBean = items.first()
                    val firstHour: Int = firstItem.getHour().toInt()
                    val firstCount = firstItem.getCount()
                    // Device counts are cumulative over the day; stored hours hold per-hour differences.
                    var previousTotal = 0
                    // previousTotal starts as the sum of the stored per-hour counts before the
                    // first synced hour, the cumulative value the device should already have
                    // passed. Example: stored hours 6 and 7 hold 10 and 20, and the first item is
                    // at hour 8, so previousTotal is 30.
                    for (hour in 0 until firstHour) {
                        previousTotal += hourList[hour].getCount()
                    }
                    // If the stored hours before it already exceed the first cumulative reading,
                    // the stored day does not fit this data. All hours restart at zero and
                    // differences are taken from 0. Example: previousTotal 30 with a first count
                    // of 25 triggers the reset.
                    if (previousTotal > firstCount) {
                        hourList.clear()
                        for (hour in 0 until 24) {
                            hourList.add(MuslimItemData(hour, 0))
                        }
                        previousTotal = 0
                    }
                    val hourItems: List<MuslimCountItemBean>? = muslimCountSyncBean.getItems()
                    if (hourItems != null) {
                        // Each item is cumulative, so its hour gets itemCount minus the previous
                        // cumulative value. Example with previousTotal 30: items (8, 100) and (9,
                        // 150) store 70 at hour 8 and 50 at hour 9. Hours with no item keep their
                        // stored or zero value, and the hour is used as a list index, so it must
                        // lie in 0 to 23.
                        for (hourItem in hourItems) {
                            val itemHour: Int = hourItem.getHour().toInt()
                            val itemCount = hourItem.getCount()
                            val difference = itemCount - previousTotal
                            if (difference >= 0) {
                                hourList.set(
                                    itemHour,
                                    MuslimItemData(
                                        itemHour,
                                        difference
                                    )
                                )
                            } else {
                                // A drop in the cumulative value stores the raw reading for that
                                // hour instead of a negative number. Example: previousTotal 150
                                // followed by a count of 40 stores 40.
                                hourList.set(
                                    itemHour,
                                    MuslimItemData(
                                        itemHour,
                                        itemCount
                                    )
                                )
                            }
                            // The next difference is taken from this reading, whether or not it
                            // was a drop.
                            previousTotal = itemCount
                        }
                    }
                    // 9999999 is a starting value that the first positive hour replaces as
                    // minimum. Zero hours are skipped for both bounds.
                    dataMuslimCount.setMinCount(9999999)
                    dataMuslimCount.setMaxCount(0)

                    for (itemData in hourList) {
                        if (itemData.getCount() > 0) {
                            if (itemData.getCount() > dataMuslimCount.getMaxCount()) {
                                dataMuslimCount.setMaxCount(itemData.getCount())
                            }
                            if (itemData.getCount() < dataMuslimCount.getMinCount()) {
                                dataMuslimCount.setMinCount(itemData.getCount())
                            }
                        }
                    }

                    // When no hour is positive the starting value is still there and becomes 0, so
                    // min, max and average all end as 0.
                    if (dataMuslimCount.getMinCount() == 9999999) {
                        dataMuslimCount.setMinCount(0)
                    }
                    val minCount = dataMuslimCount.getMinCount()
                    val maxCount = dataMuslimCount.getMaxCount()
                    // The average is the midpoint of min and max with integer division, not the
                    // mean of the hours. Example: hours 70, 50 and 5 give min 5, max 70 and
                    // average 37.
                    dataMuslimCount.setAvgCount((maxCount + minCount) / 2)
                    // The saved total is the device's total, not the sum of the hour list. The
                    // next sync of the same day compares its total against this value in the reset
                    // check above.
                    dataMuslimCount.setTotalCount(muslimCountSyncBean.getTotalCount())
                    dataMuslimCount.setItems(
                        JsonUtils.toJson(
                            hourList
                        )
                    )
                    dataMuslimCounts.add(dataMuslimCount)
                }
                MuslimCountImpl.saveDatas(dataMuslimCounts)
            }

            // Same event code as kind 2.
            4 -> {
                val event: EventBusBeans.SyncEvent = SqlExecutor.createSyncEvent(10, p as Boolean)
                EventBus.getDefault().post(event)
            }

            // Posts the event built with code 2 and the flag.
            5 -> {
                val event: EventBusBeans.SyncEvent =
                    SqlExecutor.createSyncEvent(2, p as Boolean)
                EventBus.getDefault().post(event)
            }

            // Kind 6 stores HRV records. When AppConfig allows, it merges them with the stored day
            // and recomputes the day's bounds and average over stored plus new values.
            6 -> {
                val hrvSyncBeans: List<HrvSyncBean> = p as List<HrvSyncBean>
                val dataHeartHrvs: ArrayList<DataHeartHrv> = CommonHelpers.createList("hrvSyncBeans", hrvSyncBeans)
                for (hrvSyncBean in hrvSyncBeans) {
                    val dataHeartHrv = DataHeartHrv()
                    if (UserSettingsStore.instance == null) {
                        synchronized(UserSettingsStore::class.java) {
                            UserSettingsStore.instance = UserSettingsStore()
                        }
                    }
                    UserSettingsStore.instance?.getLoggedUser()
                        ?.let { user -> dataHeartHrv.setUserId(user.getUserId()) }
                    if (UserSettingsStore.instance == null) {
                        synchronized(UserSettingsStore::class.java) {
                            UserSettingsStore.instance = UserSettingsStore()
                        }
                    }
                    UserSettingsStore.instance?.getBoundDevice()
                        ?.let { devices -> dataHeartHrv.setMac(devices.getMacAddress()) }
                    dataHeartHrv.setIsUpdate(false)
                    dataHeartHrv.setTimestamp(hrvSyncBean.getTime().toString())
                    // Seconds to milliseconds for the date key. The timestamp above keeps the raw
                    // seconds as text.
                    val time: Long = hrvSyncBean.getTime() * 1000
                    val format: Format = SimpleDateFormat(
                        "yyyyMMdd",
                        Locale.ENGLISH
                    )
                    var date: String?
                    try {
                        date = format.format(time)
                    } catch (e: Exception) {
                        AppLogger.log(
                            time.toString() + " date translate error " + e.message
                        )
                        date = null
                    }
                    dataHeartHrv.setDate(date)
                    // HRV values go into HrData's hr field, so the stored JSON has the same shape
                    // as heart rate items from kind 12.
                    val hrList: ArrayList<HrData> = ArrayList()
                    // Int.MAX_VALUE is a starting value that the first positive reading replaces.
                    // Zero or negative values are left out of min, sum and count, but they stay in
                    // the list.
                    var minHrv = Int.MAX_VALUE
                    var hrvCount = 0
                    var hrvSum = 0
                    var maxHrv = 0
                    // With AppConfig.mergeStoredData false, the stored day is ignored and the new
                    // record holds only this sync's items.
                    if (AppConfig.mergeStoredData) {
                        val dataByDate: DataHeartHrv? = HrvImpl.getDataByDate(
                            dataHeartHrv.getMac(),
                            dataHeartHrv.getUserId(),
                            dataHeartHrv.getDate()
                        )
                        if (dataByDate != null) {
                            val type: Type = object : TypeToken<ArrayList<HrData>>() {}.type
                            val stored = JsonUtils.fromJson(dataByDate.getItems(), type) as List<HrData>?
                            if (stored != null) {
                                // Stored items go into the list first and the new items are
                                // appended after them, in that order.
                                for (hrData in stored) {
                                    hrList.add(hrData)
                                    if (hrData.getHr() > 0) {
                                        if (hrData.getHr() < minHrv) {
                                            minHrv = hrData.getHr()
                                        }
                                        hrvSum += hrData.getHr()
                                        hrvCount++
                                    }
                                    if (hrData.getHr() > maxHrv) {
                                        maxHrv = hrData.getHr()
                                    }
                                }
                            }
                        }
                    }
                    val items: List<HrvItemBean>? = hrvSyncBean.getItems()
                    if (items != null) {
                        for (hrvItemBean in items) {
                            hrvItemBean.getHrv()
                            if (hrvItemBean.getHrv() > 0) {
                                if (hrvItemBean.getHrv() < minHrv) {
                                    minHrv = hrvItemBean.getHrv()
                                }
                                hrvSum = hrvItemBean.getHrv() + hrvSum
                                hrvCount++
                            }
                            if (hrvItemBean.getHrv() > maxHrv) {
                                maxHrv = hrvItemBean.getHrv()
                            }
                            val hrData = HrData()
                            hrData.setCurrentTime(hrvItemBean.getTimeMills())
                            hrData.setHr(hrvItemBean.getHrv())
                            hrList.add(hrData)
                        }
                    }
                    // The average is the integer mean of the positive values only. Example: stored
                    // 40 and 0 plus new 60 give a sum of 100 over 2, so average 50, min 40 and max
                    // 60. With no positive value the average is not set.
                    if (hrvCount > 0) {
                        dataHeartHrv.setAvgHr(hrvSum / hrvCount)
                    }
                    // No positive value leaves the starting value in place, and it is saved as 0.
                    if (minHrv == Int.MAX_VALUE) {
                        minHrv = 0
                    }
                    dataHeartHrv.setMinHr(minHrv)
                    dataHeartHrv.setMaxHr(maxHrv)
                    dataHeartHrv.setItems(JsonUtils.toJson(hrList))
                    dataHeartHrvs.add(dataHeartHrv)
                }
                // One save call for the whole batch of HRV records.
                HrvImpl.saveDatas(dataHeartHrvs)
            }

            // Posts the event built with code 13 and the flag.
            7 -> {
                val event: EventBusBeans.SyncEvent =
                    SqlExecutor.createSyncEvent(13, p as Boolean)
                EventBus.getDefault().post(event)
            }

            // Kind 8 stores each raw step reading as its own row, with no merging with stored data
            // and no statistics.
            8 -> {
                val stepSyncList: List<JLStepSyncBean> = p as List<JLStepSyncBean>
                val rawDataSteps: ArrayList<RawDataStep> = CommonHelpers.createList("stepSyncList", stepSyncList)
                for (jLStepSyncBean in stepSyncList) {
                    val rawDataStep = RawDataStep()
                    rawDataStep.setCalorie(jLStepSyncBean.getCalorie().toFloat())
                    rawDataStep.setDistance(jLStepSyncBean.getDistance().toFloat())
                    rawDataStep.setStep(jLStepSyncBean.getSteps())
                    // The timestamp keeps the raw device seconds as a number. The hour comes from
                    // the bean, not from the timestamp.
                    rawDataStep.setTimestamp(jLStepSyncBean.getTime())
                    // With the time-of-day fields zeroed, timeInMillis is local midnight of the
                    // reading's day.
                    val calendar: Calendar = Calendar.getInstance()
                    calendar.setTimeInMillis(jLStepSyncBean.getTime() * 1000)
                    calendar.set(Calendar.HOUR_OF_DAY, 0)
                    calendar.set(Calendar.MINUTE, 0)
                    calendar.set(Calendar.SECOND, 0)
                    calendar.set(Calendar.MILLISECOND, 0)
                    // Calendar and formatter both use the default time zone, so the key from
                    // midnight is the same day string the raw time falls in.
                    val timeInMillis: Long = calendar.getTimeInMillis()
                    val format: Format = SimpleDateFormat(
                        "yyyyMMdd",
                        Locale.ENGLISH
                    )
                    var date: String?
                    try {
                        date = format.format(timeInMillis)
                    } catch (e: Exception) {
                        AppLogger.log(
                            timeInMillis.toString() + " date translate error " + e.message
                        )
                        date = null
                    }
                    // A failed format leaves the date null in the saved row.
                    rawDataStep.setDate(date)
                    rawDataStep.setHour(jLStepSyncBean.getHour())
                    if (UserSettingsStore.instance == null) {
                        synchronized(UserSettingsStore::class.java) {
                            UserSettingsStore.instance = UserSettingsStore()
                        }
                    }
                    UserSettingsStore.instance?.getBoundDevice()
                        ?.let { devices -> rawDataStep.setMac(devices.getMacAddress()) }
                    if (UserSettingsStore.instance == null) {
                        synchronized(UserSettingsStore::class.java) {
                            UserSettingsStore.instance = UserSettingsStore()
                        }
                    }
                    UserSettingsStore.instance?.getLoggedUser()
                        ?.let { user -> rawDataStep.setUserId(user.getUserId()) }
                    rawDataStep.setIsUpdate(false)
                    rawDataSteps.add(rawDataStep)
                }
                // Raw rows go through RawStepsImpl, apart from the daily totals saved by kind 10.
                RawStepsImpl.saveSteps(rawDataSteps)
            }

            // Posts the event built with code 0; kind 11 posts the same code.
            9 -> {
                val event: EventBusBeans.SyncEvent =
                    SqlExecutor.createSyncEvent(0, p as Boolean)
                EventBus.getDefault().post(event)
            }

            // Kind 10 stores one record of step totals per bean, with the per-slot items kept as
            // JSON.
            10 -> {
                val stepSyncList: List<StepSyncBean> = p as List<StepSyncBean>
                val dataSteps: ArrayList<DataStep> = CommonHelpers.createList("stepSyncList", stepSyncList)
                for (stepSyncBean in stepSyncList) {
                    val dataStep = DataStep()
                    dataStep.setCalorie(stepSyncBean.getTotalCalorie().toFloat())
                    dataStep.setDistance(stepSyncBean.getTotalDistance().toFloat())
                    dataStep.setTotalStep(stepSyncBean.getTotalSteps())
                    dataStep.setTimestamp(stepSyncBean.getTime().toString())
                    val calendar: Calendar = Calendar.getInstance()
                    // The day key comes from local midnight, as in kind 8.
                    calendar.setTimeInMillis(stepSyncBean.getTime() * 1000)
                    calendar.set(Calendar.HOUR_OF_DAY, 0)
                    calendar.set(Calendar.MINUTE, 0)
                    calendar.set(Calendar.SECOND, 0)
                    calendar.set(Calendar.MILLISECOND, 0)
                    val timeInMillis: Long = calendar.getTimeInMillis()
                    val format: Format = SimpleDateFormat(
                        "yyyyMMdd",
                        Locale.ENGLISH
                    )
                    var date: String?
                    try {
                        date = format.format(timeInMillis)
                    } catch (e: Exception) {
                        AppLogger.log(
                            timeInMillis.toString() + " date translate error " + e.message
                        )
                        date = null
                    }
                    dataStep.setDate(date)
                    if (UserSettingsStore.instance == null) {
                        synchronized(UserSettingsStore::class.java) {
                            UserSettingsStore.instance = UserSettingsStore()
                        }
                    }
                    UserSettingsStore.instance?.getBoundDevice()
                        ?.let { devices -> dataStep.setMac(devices.getMacAddress()) }
                    if (UserSettingsStore.instance == null) {
                        synchronized(UserSettingsStore::class.java) {
                            UserSettingsStore.instance = UserSettingsStore()
                        }
                    }
                    UserSettingsStore.instance?.getLoggedUser()
                        ?.let { user -> dataStep.setUserId(user.getUserId()) }
                    dataStep.setIsUpdate(false)
                    // Items are rebuilt from this sync's beans only, with no merging. A null item
                    // list serializes an empty list.
                    val stepItems: ArrayList<StepItemData> = ArrayList()
                    val items: List<StepItemBean>? = stepSyncBean.getItems()
                    items?.forEachIndexed { _, stepItemBean ->
                        val stepItemData = StepItemData()
                        // The item's index becomes its time text, so the slot meaning comes from
                        // the device index rather than from a clock time.
                        stepItemData.setTime(stepItemBean.getIndex().toString())
                        stepItemData.setCalorie(stepItemBean.getCalorie())
                        stepItemData.setDistance(stepItemBean.getDistance())
                        stepItemData.setSteps(stepItemBean.getSteps())
                        stepItems.add(stepItemData)
                    }
                    dataStep.setItems(JsonUtils.toJson(stepItems))
                    dataSteps.add(dataStep)
                }
                // One save call for all daily step records in the batch.
                StepsImpl.saveSteps(dataSteps)
            }

            // Same event code as kind 9.
            11 -> {
                val event: EventBusBeans.SyncEvent =
                    SqlExecutor.createSyncEvent(0, p as Boolean)
                EventBus.getDefault().post(event)
            }

            // Kind 12 stores heart rate records with the same merge and statistics as kind 6,
            // except that a zero reading in this sync drops the record.
            12 -> {
                val hrSyncBeans: List<HeartRateSyncBean> = p as List<HeartRateSyncBean>
                val dataHeartRates: ArrayList<DataHeartRate> = CommonHelpers.createList("hrSyncBeans", hrSyncBeans)
                for (heartRateSyncBean in hrSyncBeans) {
                    val dataHeartRate = DataHeartRate()
                    if (UserSettingsStore.instance == null) {
                        synchronized(UserSettingsStore::class.java) {
                            UserSettingsStore.instance = UserSettingsStore()
                        }
                    }
                    UserSettingsStore.instance?.getLoggedUser()
                        ?.let { user -> dataHeartRate.setUserId(user.getUserId()) }
                    if (UserSettingsStore.instance == null) {
                        synchronized(UserSettingsStore::class.java) {
                            UserSettingsStore.instance = UserSettingsStore()
                        }
                    }
                    UserSettingsStore.instance?.getBoundDevice()
                        ?.let { devices -> dataHeartRate.setMac(devices.getMacAddress()) }
                    dataHeartRate.setIsUpdate(false)
                    dataHeartRate.setTimestamp(heartRateSyncBean.getTime().toString())
                    val time: Long = heartRateSyncBean.getTime() * 1000
                    val format: Format = SimpleDateFormat(
                        "yyyyMMdd",
                        Locale.ENGLISH
                    )
                    var date: String?
                    try {
                        date = format.format(time)
                    } catch (e: Exception) {
                        AppLogger.log(
                            time.toString() + " date translate error " + e.message
                        )
                        date = null
                    }
                    dataHeartRate.setDate(date)
                    val hrList: ArrayList<HrData> = ArrayList()
                    var minHr = Int.MAX_VALUE
                    var hrSum = 0
                    var hrCount = 0
                    var maxHr = 0
                    // Set only by a new item equal to 0; zeros among the stored items do not set
                    // it.
                    var has0 = false
                    if (AppConfig.mergeStoredData) {
                        val dataByDate: DataHeartRate? = HrImpl.getDataByDate(
                            dataHeartRate.getMac(),
                            dataHeartRate.getUserId(),
                            dataHeartRate.getDate()
                        )
                        if (dataByDate != null) {
                            val type: Type = object : TypeToken<ArrayList<HrData>>() {}.type
                            val stored = JsonUtils.fromJson(dataByDate.getItems(), type) as List<HrData>?
                            if (stored != null) {
                                for (hrData in stored) {
                                    hrList.add(hrData)
                                    if (hrData.getHr() > 0) {
                                        if (hrData.getHr() < minHr) {
                                            minHr = hrData.getHr()
                                        }
                                        hrSum += hrData.getHr()
                                        hrCount++
                                    }
                                    if (hrData.getHr() > maxHr) {
                                        maxHr = hrData.getHr()
                                    }
                                }
                            }
                        }
                    }
                    // Every new item is added to the list, zeros included, before the zero check
                    // decides whether the record is kept.
                    val items: List<HeartRateItemBean>? = heartRateSyncBean.getItems()
                    if (items != null) {
                        for (heartRateItemBean in items) {
                            if (heartRateItemBean.getHr() == 0) {
                                has0 = true
                            }
                            if (heartRateItemBean.getHr() > 0) {
                                if (heartRateItemBean.getHr() < minHr) {
                                    minHr = heartRateItemBean.getHr()
                                }
                                hrSum = heartRateItemBean.getHr() + hrSum
                                hrCount++
                            }
                            if (heartRateItemBean.getHr() > maxHr) {
                                maxHr = heartRateItemBean.getHr()
                            }
                            val hrData = HrData()
                            hrData.setCurrentTime(heartRateItemBean.getTimeMills())
                            hrData.setHr(heartRateItemBean.getHr())
                            hrList.add(hrData)
                        }
                    }
                    // A zero reading discards the whole record.
                    if (has0) {
                        // The record is left out of the batch passed to HrImpl.saveDatas, and the
                        // statistics computed above for it are not used.
                        AppLogger.log("心率收到0值, 清除数据")
                    } else {
                        // Example: new items 70, 80 and 90 with no stored data give average 80,
                        // min 70 and max 90.
                        if (hrCount > 0) {
                            dataHeartRate.setAvgHr(hrSum / hrCount)
                        }
                        if (minHr == Int.MAX_VALUE) {
                            minHr = 0
                        }
                        dataHeartRate.setMinHr(minHr)
                        dataHeartRate.setMaxHr(maxHr)
                        dataHeartRate.setItems(JsonUtils.toJson(hrList))
                        dataHeartRates.add(dataHeartRate)
                    }
                }
                // Saves only the records that had no zero reading; an empty batch is still passed
                // on.
                HrImpl.saveDatas(dataHeartRates)
            }

            // Posts the event built with code 1 and the flag.
            13 -> {
                val event: EventBusBeans.SyncEvent = SqlExecutor.createSyncEvent(1, p as Boolean)
                EventBus.getDefault().post(event)
            }

            // Kind 14 stores one sleep record per bean and splits its segment lengths by sleep
            // type into separate totals.
            14 -> {
                val sleepSyncBeans: List<SleepSyncBean> = p as List<SleepSyncBean>
                val dataSleeps: ArrayList<DataSleep> = CommonHelpers.createList("list", sleepSyncBeans)
                for (sleepSyncBean in sleepSyncBeans) {
                    val dataSleep = DataSleep()
                    if (UserSettingsStore.instance == null) {
                        synchronized(UserSettingsStore::class.java) {
                            UserSettingsStore.instance = UserSettingsStore()
                        }
                    }
                    UserSettingsStore.instance?.getLoggedUser()
                        ?.let { user -> dataSleep.setUserId(user.getUserId()) }
                    if (UserSettingsStore.instance == null) {
                        synchronized(UserSettingsStore::class.java) {
                            UserSettingsStore.instance = UserSettingsStore()
                        }
                    }
                    UserSettingsStore.instance?.getBoundDevice()
                        ?.let { devices -> dataSleep.setMac(devices.getMacAddress()) }
                    dataSleep.setIsUpdate(false)
                    // Total sleep time is taken from the device as it is, and it is also the
                    // divisor of each segment's percent below.
                    dataSleep.setTotalSleepTime(sleepSyncBean.getTotalSleepTime())
                    dataSleep.setTimestamp(sleepSyncBean.getTime().toString())
                    val time: Long = sleepSyncBean.getTime() * 1000
                    val format: Format = SimpleDateFormat(
                        "yyyyMMdd",
                        Locale.ENGLISH
                    )
                    var date: String?
                    try {
                        date = format.format(time)
                    } catch (e: Exception) {
                        AppLogger.log(
                            time.toString() + " date translate error " + e.message
                        )
                        date = null
                    }
                    dataSleep.setDate(date)
                    dataSleep.setAsleepTime(sleepSyncBean.getAsleepTime())
                    dataSleep.setWakeupTime(sleepSyncBean.getAwakeTime())
                    val sleepItems: ArrayList<SleepItemData> = ArrayList()
                    val items: List<SleepItemBean>? = sleepSyncBean.getItems()
                    var wakeupCount = 0
                    var sleepLightTime = 0L
                    var sleepDeepTime = 0L
                    var sleepRapidTime = 0L
                    if (items != null) {
                        for (sleepItemBean in items) {
                            val sleepItemData = SleepItemData()
                            sleepItemData.setSleepType(sleepItemBean.getSleepType())
                            sleepItemData.setDuration(sleepItemBean.getLen())
                            // Share of the night for the segment is len times 60 divided by the
                            // total. Example: len 30 with a total of 3600 gives 0.5. This is
                            // double division, so a total of 0 gives Infinity or NaN rather than
                            // an exception.
                            sleepItemData.setDurationPercent(
                                sleepItemBean.getLen() * 60.0 / sleepSyncBean.getTotalSleepTime()
                            )
                            sleepItems.add(sleepItemData)

                            // Type 0 counts one wake-up per segment without adding time. Types 1,
                            // 2 and 3 add their length to light, deep and rapid time. Any other
                            // type stays in the item list but adds to no total.
                            val sleepType = sleepItemBean.getSleepType()
                            if (sleepType != 0) {
                                if (sleepType != 1) {
                                    if (sleepType != 2) {
                                        if (sleepType == 3) {
                                            sleepRapidTime += sleepItemBean.getLen().toLong()
                                        }
                                    } else {
                                        sleepDeepTime += sleepItemBean.getLen().toLong()
                                    }
                                } else {
                                    sleepLightTime += sleepItemBean.getLen().toLong()
                                }
                            } else {
                                wakeupCount++
                                sleepItemBean.getLen()
                            }
                        }
                    }
                    // These totals come from the segments, while total sleep time comes from the
                    // device, so the two need not add up.
                    dataSleep.setSleepLightTime(sleepLightTime)
                    dataSleep.setSleepDeepTime(sleepDeepTime)
                    dataSleep.setWakeupCount(wakeupCount)
                    dataSleep.setSleepRapidTime(sleepRapidTime)
                    dataSleep.setItems(JsonUtils.toJson(sleepItems))
                    dataSleeps.add(dataSleep)
                }
                // One save call for all sleep records in the batch.
                SleepImpl.saveDatas(dataSleeps)
            }

            // Posts the event built with code 4; kind 18 posts the same code.
            15 -> {
                val event: EventBusBeans.SyncEvent =
                    SqlExecutor.createSyncEvent(4, p as Boolean)
                EventBus.getDefault().post(event)
            }

            // Kind 16 stores one record per bean with the summed session lengths, and serializes
            // the device items unchanged.
            16 -> {
                val breatheSyncBeans: List<BreatheSyncBean> = p as List<BreatheSyncBean>
                val dataBreathes: ArrayList<DataBreathe> = CommonHelpers.createList("breatheSyncBeans", breatheSyncBeans)
                for (breatheSyncBean in breatheSyncBeans) {
                    val dataBreathe = DataBreathe()
                    if (UserSettingsStore.instance == null) {
                        synchronized(UserSettingsStore::class.java) {
                            UserSettingsStore.instance = UserSettingsStore()
                        }
                    }
                    UserSettingsStore.instance?.getLoggedUser()
                        ?.let { user -> dataBreathe.setUserId(user.getUserId()) }
                    if (UserSettingsStore.instance == null) {
                        synchronized(UserSettingsStore::class.java) {
                            UserSettingsStore.instance = UserSettingsStore()
                        }
                    }
                    UserSettingsStore.instance?.getBoundDevice()
                        ?.let { devices -> dataBreathe.setMac(devices.getMacAddress()) }
                    dataBreathe.setTimestamp(breatheSyncBean.getTime().toString())
                    val time: Long = breatheSyncBean.getTime() * 1000
                    val format: Format = SimpleDateFormat(
                        "yyyyMMdd",
                        Locale.ENGLISH
                    )
                    var date: String?
                    try {
                        date = format.format(time)
                    } catch (e: Exception) {
                        AppLogger.log(
                            time.toString() + " date translate error " + e.message
                        )
                        date = null
                    }
                    dataBreathe.setDate(date)
                    // Sum of getTimeLen over all items, left at 0 when the item list is null or
                    // empty.
                    var totalTime = 0
                    dataBreathe.setIsUpdate(false)
                    val items: List<BreatheItemBean>? = breatheSyncBean.getItems()
                    if (items != null) {
                        for (breatheItemBean in items) {
                            totalTime += breatheItemBean.getTimeLen()
                        }
                    }
                    dataBreathe.setTotalTime(totalTime)
                    // The raw device beans go into the JSON rather than a chart model, so the
                    // stored shape follows the BreatheItemBean fields.
                    dataBreathe.setItems(JsonUtils.toJson(breatheSyncBean.getItems()))
                    dataBreathes.add(dataBreathe)
                }
                BreatheImpl.saveDatas(dataBreathes)
            }

            // Posts the event built with code 7 and the flag.
            17 -> {
                val event: EventBusBeans.SyncEvent =
                    SqlExecutor.createSyncEvent(7, p as Boolean)
                EventBus.getDefault().post(event)
            }

            // Same event code as kind 15.
            18 -> {
                val event: EventBusBeans.SyncEvent =
                    SqlExecutor.createSyncEvent(4, p as Boolean)
                EventBus.getDefault().post(event)
            }

            // Kind 19 stores body temperature records with the same merge and statistics as kind
            // 6, but in Float.
            19 -> {
                val bodyTempSyncBeans: List<BodyTempSyncBean> = p as List<BodyTempSyncBean>
                val dataBodyTemps: ArrayList<DataBodyTemp> = CommonHelpers.createList("btSyncBeans", bodyTempSyncBeans)
                for (bodyTempSyncBean in bodyTempSyncBeans) {
                    val dataBodyTemp = DataBodyTemp()
                    if (UserSettingsStore.instance == null) {
                        synchronized(UserSettingsStore::class.java) {
                            UserSettingsStore.instance = UserSettingsStore()
                        }
                    }
                    UserSettingsStore.instance?.getLoggedUser()
                        ?.let { user -> dataBodyTemp.setUserId(user.getUserId()) }
                    if (UserSettingsStore.instance == null) {
                        synchronized(UserSettingsStore::class.java) {
                            UserSettingsStore.instance = UserSettingsStore()
                        }
                    }
                    UserSettingsStore.instance?.getBoundDevice()
                        ?.let { devices -> dataBodyTemp.setMac(devices.getMacAddress()) }
                    dataBodyTemp.setIsUpdate(false)
                    dataBodyTemp.setTimestamp(bodyTempSyncBean.getTime().toString())
                    val time: Long = bodyTempSyncBean.getTime() * 1000
                    val format: Format = SimpleDateFormat(
                        "yyyyMMdd",
                        Locale.ENGLISH
                    )
                    // Starts as null, so a failed format leaves it null, as in the branches that
                    // set null in the catch.
                    var date: String? = null
                    try {
                        date = format.format(time)
                    } catch (e: Exception) {
                        AppLogger.log(
                            time.toString() + " date translate error " + e.message
                        )
                    }
                    dataBodyTemp.setDate(date)
                    val tempList: ArrayList<TempData> = ArrayList()
                    val mergeStored: Boolean = AppConfig.mergeStoredData
                    // Float.MAX_VALUE is a starting value that the first positive reading
                    // replaces; readings of 0.0 or below stay out of min, sum and count.
                    var minTemp = Float.MAX_VALUE
                    var tempSum = 0.0f
                    var maxTemp = 0.0f
                    var tempCount = 0
                    if (mergeStored) {
                        val dataByDate: DataBodyTemp? = BodyTempImpl.getDataByDate(
                            dataBodyTemp.getMac(),
                            dataBodyTemp.getUserId(),
                            dataBodyTemp.getDate()
                        )
                        if (dataByDate != null) {
                            val type: Type = object : TypeToken<ArrayList<TempData>>() {}.type
                            val stored = JsonUtils.fromJson(dataByDate.getItems(), type) as List<TempData>?
                            if (stored != null) {
                                for (tempData in stored) {
                                    tempList.add(tempData)
                                    if (tempData.getTemp() > 0.0f) {
                                        if (tempData.getTemp() < minTemp) {
                                            minTemp = tempData.getTemp()
                                        }
                                        tempSum += tempData.getTemp()
                                        tempCount++
                                    }
                                    if (tempData.getTemp() > maxTemp) {
                                        maxTemp = tempData.getTemp()
                                    }
                                }
                            }
                        }
                    }
                    val items: List<BodyTempItemBean>? = bodyTempSyncBean.getItems()
                    if (items != null) {
                        for (bodyTempItemBean in items) {
                            val tempData = TempData()
                            tempData.setCurrentTime(bodyTempItemBean.getTimeMills())
                            tempData.setTemp(bodyTempItemBean.getTemp())
                            tempList.add(tempData)
                            if (bodyTempItemBean.getTemp() > 0.0f) {
                                if (bodyTempItemBean.getTemp() < minTemp) {
                                    minTemp = bodyTempItemBean.getTemp()
                                }
                                tempSum = bodyTempItemBean.getTemp() + tempSum
                                tempCount++
                            }
                            if (bodyTempItemBean.getTemp() > maxTemp) {
                                maxTemp = bodyTempItemBean.getTemp()
                            }
                        }
                    }
                    // Float mean of the positive readings. Example: 36.5 and 37.0 give 36.75. With
                    // no positive reading the average is not set.
                    if (tempCount > 0) {
                        dataBodyTemp.setAvgTemp(tempSum / tempCount)
                    }
                    // No positive reading leaves the starting value, which is saved as 0.0.
                    dataBodyTemp.setMinTemp(if (minTemp == Float.MAX_VALUE) 0.0f else minTemp)
                    dataBodyTemp.setMaxTemp(maxTemp)
                    dataBodyTemp.setItems(JsonUtils.toJson(tempList))
                    dataBodyTemps.add(dataBodyTemp)
                }
                BodyTempImpl.saveDatas(dataBodyTemps)
            }

            // Posts the event built with code 5 and the flag.
            20 -> {
                val event: EventBusBeans.SyncEvent =
                    SqlExecutor.createSyncEvent(5, p as Boolean)
                EventBus.getDefault().post(event)
            }

            // Kind 21 stores blood sugar records in the same shape and with the same merge and
            // statistics as kind 19.
            21 -> {
                val sugarSyncBeans: List<BloodSugarSyncBean> = p as List<BloodSugarSyncBean>
                val dataBloodSugars: ArrayList<DataBloodSugar> =
                    CommonHelpers.createList("sugarSyncBeans", sugarSyncBeans)
                for (bloodSugarSyncBean in sugarSyncBeans) {
                    val dataBloodSugar = DataBloodSugar()
                    if (UserSettingsStore.instance == null) {
                        synchronized(UserSettingsStore::class.java) {
                            UserSettingsStore.instance = UserSettingsStore()
                        }
                    }
                    UserSettingsStore.instance?.getLoggedUser()
                        ?.let { user -> dataBloodSugar.setUserId(user.getUserId()) }
                    if (UserSettingsStore.instance == null) {
                        synchronized(UserSettingsStore::class.java) {
                            UserSettingsStore.instance = UserSettingsStore()
                        }
                    }
                    UserSettingsStore.instance?.getBoundDevice()
                        ?.let { devices -> dataBloodSugar.setMac(devices.getMacAddress()) }

                    dataBloodSugar.setIsUpdate(false)
                    dataBloodSugar.setTimestamp(bloodSugarSyncBean.getTime().toString())
                    val time: Long = bloodSugarSyncBean.getTime() * 1000
                    val format: Format = SimpleDateFormat(
                        "yyyyMMdd",
                        Locale.ENGLISH
                    )
                    var date: String? = null
                    try {
                        date = format.format(time)
                    } catch (e: Exception) {
                        AppLogger.log(
                            time.toString() + " date translate error " + e.message
                        )
                    }

                    dataBloodSugar.setDate(date)
                    val mergeStored: Boolean = AppConfig.mergeStoredData
                    var minSugar = Float.MAX_VALUE
                    var sugarSum = 0.0f
                    var maxSugar = 0.0f
                    var sugarCount = 0
                    val sugarList = ArrayList<SugarData>()
                    if (mergeStored) {
                        val dataByDate: DataBloodSugar? = BloodSugarImpl.getDataByDate(
                            dataBloodSugar.getMac(),
                            dataBloodSugar.getUserId(),
                            dataBloodSugar.getDate()
                        )
                        if (dataByDate != null) {
                            val type: Type = object : TypeToken<ArrayList<SugarData>>() {}.type
                            val stored = JsonUtils.fromJson(dataByDate.getItems(), type) as List<SugarData>?
                            if (stored != null) {
                                for (sugarData in stored) {
                                    sugarList.add(sugarData)
                                    if (sugarData.getSugar() > 0.0f) {
                                        if (sugarData.getSugar() < minSugar) {
                                            minSugar = sugarData.getSugar()
                                        }
                                        sugarSum += sugarData.getSugar()
                                        sugarCount++
                                    }
                                    if (sugarData.getSugar() > maxSugar) {
                                        maxSugar = sugarData.getSugar()
                                    }
                                }
                            }
                        }
                    }
                    val items: List<BloodSugarItemBean>? = bloodSugarSyncBean.getItems()
                    if (items != null) {
                        for (bloodSugarItemBean in items) {
                            val sugarData = SugarData()
                            sugarData.setCurrentTime(bloodSugarItemBean.getTimeMills())
                            sugarData.setSugar(bloodSugarItemBean.getSugar())
                            sugarList.add(sugarData)
                            if (bloodSugarItemBean.getSugar() > 0.0f) {
                                if (bloodSugarItemBean.getSugar() < minSugar) {
                                    minSugar = bloodSugarItemBean.getSugar()
                                }
                                sugarSum = bloodSugarItemBean.getSugar() + sugarSum
                                sugarCount++
                            }
                            if (bloodSugarItemBean.getSugar() > maxSugar) {
                                maxSugar = bloodSugarItemBean.getSugar()
                            }
                        }
                    }
                    // Example: readings 5.0, 6.0 and 0.0 give average 5.5, min 5.0 and max 6.0,
                    // with the zero still kept in the list.
                    if (sugarCount > 0) {
                        dataBloodSugar.setAvgSugar(sugarSum / sugarCount)
                    }
                    dataBloodSugar.setMinSugar(if (minSugar == Float.MAX_VALUE) 0.0f else minSugar)
                    dataBloodSugar.setMaxSugar(maxSugar)
                    dataBloodSugar.setItems(JsonUtils.toJson(sugarList))
                    dataBloodSugars.add(dataBloodSugar)
                }
                BloodSugarImpl.saveDatas(dataBloodSugars)
            }

            // Posts the event built with code 9 and the flag.
            22 -> {
                val event = SqlExecutor.createSyncEvent(9, p as Boolean)
                EventBus.getDefault().post(event)
            }

            // Kind 23 stores pressure records and merges the stored day whether or not
            // AppConfig.mergeStoredData is set.
            23 -> {
                val pressureSyncBeans: List<PressureSyncBean> = p as List<PressureSyncBean>
                val dataPressures: ArrayList<DataPressure> =
                    CommonHelpers.createList("pressureSyncBeans", pressureSyncBeans)
                for (pressureSyncBean in pressureSyncBeans) {
                    val dataPressure = DataPressure()
                    if (UserSettingsStore.instance == null) {
                        synchronized(UserSettingsStore::class.java) {
                            UserSettingsStore.instance = UserSettingsStore()
                        }
                    }
                    UserSettingsStore.instance?.getLoggedUser()
                        ?.let { user -> dataPressure.setUserId(user.getUserId()) }
                    if (UserSettingsStore.instance == null) {
                        synchronized(UserSettingsStore::class.java) {
                            UserSettingsStore.instance = UserSettingsStore()
                        }
                    }
                    UserSettingsStore.instance?.getBoundDevice()
                        ?.let { devices -> dataPressure.setMac(devices.getMacAddress()) }
                    dataPressure.setIsUpdate(false)
                    dataPressure.setTimestamp(pressureSyncBean.getTime().toString())
                    val time: Long = pressureSyncBean.getTime() * 1000
                    val format: Format = SimpleDateFormat(
                        "yyyyMMdd",
                        Locale.ENGLISH
                    )
                    var date: String? = null
                    try {
                        date = format.format(time)
                    } catch (e: Exception) {
                        AppLogger.log(
                            time.toString() + " date translate error " + e.message
                        )
                    }
                    dataPressure.setDate(date)
                    val pressureList: ArrayList<PressureData> = ArrayList()
                    // The lookup runs in every case, unlike the AppConfig-gated merges of kinds 6,
                    // 12, 19 and 21.
                    val dataByDate: DataPressure? = PressureImpl.getDataByDate(
                        dataPressure.getMac(),
                        dataPressure.getUserId(),
                        dataPressure.getDate()
                    )
                    var maxPressure = 0
                    var pressureSum = 0
                    var pressureCount = 0
                    var minPressure = Int.MAX_VALUE
                    if (dataByDate != null) {
                        val type: Type =
                            object : TypeToken<ArrayList<PressureData>>() {}.type
                        val stored = JsonUtils.fromJson(dataByDate.getItems(), type) as List<PressureData>?
                        if (stored != null) {
                            for (pressureData in stored) {
                                pressureList.add(pressureData)
                                if (maxPressure < pressureData.getPressure()) {
                                    maxPressure = pressureData.getPressure()
                                }
                                val value = pressureData.getPressure()
                                // For Int values, 1 <= value means the same as value > 0, so min,
                                // sum and count all use positive readings only.
                                if (1 <= value && value < minPressure) {
                                    minPressure = pressureData.getPressure()
                                }
                                if (pressureData.getPressure() > 0) {
                                    pressureSum += pressureData.getPressure()
                                    pressureCount++
                                }
                            }
                        }
                    }
                    val items: List<PressureItemBean>? = pressureSyncBean.getItems()
                    if (items != null) {
                        for (pressureItemBean in items) {
                            val pressureData = PressureData()
                            // Each new item carries the record's user id and mac; stored items
                            // keep whatever they were saved with.
                            pressureData.setUserId(dataPressure.getUserId())
                            pressureData.setPressure(pressureItemBean.getPressure())
                            pressureData.setCurrentTime(pressureItemBean.getTimeMills())
                            pressureData.setMac(dataPressure.getMac())
                            pressureList.add(pressureData)
                            if (maxPressure < pressureItemBean.getPressure()) {
                                maxPressure = pressureItemBean.getPressure()
                            }
                            val value = pressureItemBean.getPressure()
                            if (1 <= value && value < minPressure) {
                                minPressure = pressureItemBean.getPressure()
                            }
                            if (pressureItemBean.getPressure() > 0) {
                                pressureSum = pressureItemBean.getPressure() + pressureSum
                                pressureCount++
                            }
                        }
                    }
                    // Example: stored 30 plus new 0 and 50 give max 50, min 30, sum 80 over 2 and
                    // average 40. With no positive reading the average is not set.
                    if (pressureCount > 0) {
                        dataPressure.setAvgPressure(pressureSum / pressureCount)
                    }
                    dataPressure.setMaxPressure(maxPressure)
                    dataPressure.setMinPressure(if (minPressure == Int.MAX_VALUE) 0 else minPressure)
                    dataPressure.setItems(JsonUtils.toJson(pressureList))
                    dataPressures.add(dataPressure)
                }
                // The whole batch is logged as JSON before the save, so the log line grows with
                // the number of items.
                AppLogger.log(
                    "PRESSURE_DATA 保存 " + JsonUtils.toJson(dataPressures)
                )
                PressureImpl.saveDatas(dataPressures)
            }

            // Kind 24 logs the flag and posts SyncEvent(6), built directly rather than through
            // SqlExecutor, so the flag does not reach subscribers.
            24 -> {
                val result = p as Boolean
                AppLogger.log("PRESSURE_DATA $result")
                val event: EventBusBeans.SyncEvent = EventBusBeans.SyncEvent(6)
                EventBus.getDefault().post(event)
            }

            // Kinds 25, 26 and 27 only print the Throwable's stack trace and return Unit; a
            // non-Throwable argument throws ClassCastException.
            25 -> {
                (p as Throwable).printStackTrace()
            }

            26 -> {
                (p as Throwable).printStackTrace()
            }

            27 -> {
                val error: Throwable = p as Throwable
                error.printStackTrace()
            }

            // Returns the element only when it is a ThreadContextElement, otherwise null. An
            // argument that is not a context element throws ClassCastException.
            28 -> {
                val element = p as CoroutineContext.Element
                if (element is ThreadContextElement<*>) element else null
            }

            else -> {
                // Any other kind treats p as a Runnable and removes its pending posts from the
                // main Handler that KeepLiveManager returns. Only posts of that same Runnable
                // instance are dropped.
                KeepLiveManager.getMainHandler().removeCallbacks(p as Runnable)
            }
        }
    }

}
