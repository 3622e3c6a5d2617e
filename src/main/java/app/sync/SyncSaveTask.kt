/*
 * Turns lists of ring-sync beans into per-day database entities and saves them, with the integer
 * type given at construction choosing the conversion. The class is a function object. invoke casts
 * its argument to the bean list for that type and builds one entity per bean, stamped with the
 * session's user id and device MAC. For every type except steps and sleep, it first loads the row
 * already stored for the same MAC, user and date, so stored items are merged with the new ones
 * before totals, averages, maxima and minima are recomputed. Blood oxygen, steps, heart rate and
 * sleep entities also go to HealthConnectSync.stageRecords after saving. Steps use the session's
 * syncTasks set so each day is converted at most once.
 */
package app.sync

import com.example.blesdk.bean.sync.BloodOxySyncBean
import com.example.blesdk.bean.sync.BloodPressSyncBean
import com.example.blesdk.bean.sync.BloodSugarSyncBean
import com.example.blesdk.bean.sync.BodyTempSyncBean
import com.example.blesdk.bean.sync.HeartRateSyncBean
import com.example.blesdk.bean.sync.HrvSyncBean
import com.example.blesdk.bean.sync.MuslimCountSyncBean
import com.example.blesdk.bean.sync.PressureSyncBean
import com.example.blesdk.bean.sync.SleepSyncBean
import com.example.blesdk.bean.sync.StepSyncBean
import com.example.database.db.BloodOxygenImpl
import com.example.database.db.BloodPressImpl
import com.example.database.db.BloodSugarImpl
import com.example.database.db.BodyTempImpl
import com.example.database.db.HrImpl
import com.example.database.db.HrvImpl
import com.example.database.db.MuslimCountImpl
import com.example.database.db.PressureImpl
import com.example.database.db.SleepImpl
import com.example.database.db.StepsImpl
import com.example.database.table.DataBloodOxygen
import com.example.database.table.DataBloodPress
import com.example.database.table.DataBloodSugar
import com.example.database.table.DataBodyTemp
import com.example.database.table.DataHeartHrv
import com.example.database.table.DataHeartRate
import com.example.database.table.DataMuslimCount
import com.example.database.table.DataPressure
import com.example.database.table.DataSleep
import com.example.database.table.DataStep
import com.example.test.healthconnect.HealthConnectSync
import com.example.test.ui.model.chart.chart.BoData
import com.example.test.ui.model.chart.chart.BpData
import com.example.test.ui.model.chart.chart.HrData
import com.example.test.ui.model.chart.chart.MuslimItemData
import com.example.test.ui.model.chart.chart.PressureData
import com.example.test.ui.model.chart.chart.SleepItemData
import com.example.test.ui.model.chart.chart.StepItemData
import com.example.test.ui.model.chart.chart.SugarData
import com.example.test.ui.model.chart.chart.TempData
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import java.text.Format
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.max

/**
 * 同步保存任务，各类型数据保存逻辑
 * 根据类型将同步数据转换为数据库实体并保存
 */
class SyncSaveTask(
    val session: RingSyncService,
    val type: Int,
) :
    (Any?) -> Any? {

    constructor(type: Int, owner: RingSyncCallback, session: RingSyncService) : this(session, type)

    /** 按类型分发保存：0 血压，1 血氧，2 血糖，3 体温，4 步数，5 心率，6 压力，7 睡眠，8 HRV，其他 穆斯林计数 */
    override fun invoke(data: Any?): Any? = when (type) {
        // The unchecked cast throws ClassCastException only when an element is read as
        // BloodPressSyncBean, so a list of the wrong bean type fails inside the mapping, not here.
        0 -> {
            val bpSyncBeans = data as List<BloodPressSyncBean>
            // One DataBloodPress per bean, in bean order, collected into a list sized to the
            // input.
            val bloodPressEntityList = bpSyncBeans.mapTo(ArrayList(bpSyncBeans.size)) { bp ->
                val press = DataBloodPress().also { press ->
                    session.user?.let { press.userId = it.userId }
                    // When the session has no device or user, mac or userId is left as the
                    // entity's default, and that same value is used in the stored-row lookup
                    // below.
                    session.device?.let { press.mac = it.macAddress }
                    press.isUpdate = false
                    press.timestamp = "${bp.time}"
                    // Bean time is in seconds. The 1000L literal makes the product a Long, so the
                    // millisecond value cannot overflow Int before formatDate receives it.
                    press.date = formatDate(bp.time * 1000L)
                }
                val dataItemList = mutableListOf<BpData>()
                // The counters span stored and new readings together. The minima start at
                // Int.MAX_VALUE as a sentinel so the first positive reading replaces them; the
                // sentinel is mapped back to 0 when nothing positive was seen.
                var totalDp = 0
                var totalSp = 0
                var totalDpValue = 0
                var totalSpValue = 0
                var maxDp = 0
                var maxSp = 0
                var minDp = Int.MAX_VALUE
                var minSp = Int.MAX_VALUE
                // Reads the row saved earlier for this MAC, user and date and passes its items to
                // j6_2.b with a BpDataListType2 token. Each resulting BpData is kept and run
                // through the same accumulation as the new readings, so the saved row covers the
                // whole day. If there is no row or the call yields null, this step is skipped.
                BloodPressImpl.getDataByDate(press.mac, press.userId, press.date)?.let {
                    j6_2.b<List<BpData>>(it.items, BpDataListType2().b)
                }?.forEach { item ->
                    dataItemList.add(item)
                    // Only positive values feed the minimum and the average, so zero readings are
                    // kept in the list but do not pull the minimum to 0 or dilute the mean.
                    if (item.dp > 0) {
                        if (item.dp < minDp) {
                            minDp = item.dp
                        }
                        totalDpValue += item.dp
                        totalDp++
                    }
                    if (item.sp > 0) {
                        if (item.sp < minSp) {
                            minSp = item.sp
                        }
                        totalSpValue += item.sp
                        totalSp++
                    }
                    // Maxima compare every value, but because they start at 0 a non-positive
                    // reading can never become the maximum.
                    if (item.dp > maxDp) {
                        maxDp = item.dp
                    }
                    if (item.sp > maxSp) {
                        maxSp = item.sp
                    }
                }
                // New readings are appended after the stored ones without comparing timeMills
                // against the stored list.
                bp.items?.forEach { item ->
                    dataItemList.add(BpData().apply {
                        this.currentTime = item.timeMills
                        this.dp = item.dp
                        this.sp = item.sp
                    })
                    if (item.dp > 0) {
                        if (item.dp < minDp) {
                            minDp = item.dp
                        }
                        totalDpValue += item.dp
                        totalDp++
                    }
                    if (item.sp > 0) {
                        if (item.sp < minSp) {
                            minSp = item.sp
                        }
                        totalSpValue += item.sp
                        totalSp++
                    }
                    if (item.dp > maxDp) {
                        maxDp = item.dp
                    }
                    if (item.sp > maxSp) {
                        maxSp = item.sp
                    }
                }
                // Integer division truncates: diastolic readings 80 and 81 give 161 / 2 = 80. When
                // there is no positive reading the average is left unset.
                if (totalDp > 0) {
                    press.avgDp = totalDpValue / totalDp
                }
                if (totalSp > 0) {
                    press.avgSp = totalSpValue / totalSp
                }
                press.maxDp = maxDp
                press.maxSp = maxSp
                // Example: if every systolic reading is 0, minSp stays at the sentinel and is
                // stored as 0.
                press.minSp = if (minSp == Int.MAX_VALUE) 0 else minSp
                press.minDp = if (minDp == Int.MAX_VALUE) 0 else minDp
                // items holds the result of j6_2.c on the merged list of stored plus new readings.
                press.items = j6_2.c(dataItemList)
                press
            }
            // All entities built from this batch are handed to saveDatas in one call.
            BloodPressImpl.saveDatas(bloodPressEntityList)
        }

        // Blood oxygen follows the same merge-then-aggregate pattern as blood pressure, with a
        // single value per reading.
        1 -> {
            val boSyncBeans = data as List<BloodOxySyncBean>
            val dataBloodOxygenList = boSyncBeans.mapTo(ArrayList(boSyncBeans.size)) { bo ->
                val oxygen = DataBloodOxygen().also { oxygen ->
                    session.user?.let { oxygen.userId = it.userId }
                    session.device?.let { oxygen.mac = it.macAddress }
                    oxygen.isUpdate = false
                    oxygen.timestamp = "${bo.time}"
                    oxygen.date = formatDate(bo.time * 1000L)
                }
                val dataItemList = mutableListOf<BoData>()
                // Max starts at 0 and min at the Int.MAX_VALUE sentinel. Total and count cover
                // only positive readings.
                var dataBloodOxygenMax = 0
                var dataBloodOxygenTotal = 0
                var totalBloodOxygen = 0
                var minBloodOxygen = Int.MAX_VALUE
                BloodOxygenImpl.getDataByDate(oxygen.mac, oxygen.userId, oxygen.date)?.let { dbData ->
                    j6_2.b<List<BoData>>(dbData.items, BoDataListType2().b)
                }?.forEach { item ->
                    dataItemList.add(item)
                    if (dataBloodOxygenMax < item.bo) {
                        dataBloodOxygenMax = item.bo
                    }
                    // The range check folds two tests into one: the value must be positive and not
                    // above the current minimum. Example: with minimum 97, a reading of 95 lowers
                    // it to 95, while 0 falls outside 1..97 and is ignored.
                    if (item.bo in 1..minBloodOxygen) {
                        minBloodOxygen = item.bo
                    }
                    if (item.bo > 0) {
                        dataBloodOxygenTotal += item.bo
                        totalBloodOxygen++
                    }
                }
                bo.items?.forEach { item ->
                    dataItemList.add(BoData().apply {
                        // Unlike blood pressure items, each new BoData also carries the entity's
                        // userId and mac.
                        this.userId = oxygen.userId
                        this.bo = item.bloodOxy
                        this.currentTime = item.timeMills
                        this.mac = oxygen.mac
                    })
                    if (dataBloodOxygenMax < item.bloodOxy) {
                        dataBloodOxygenMax = item.bloodOxy
                    }
                    if (item.bloodOxy in 1..minBloodOxygen) {
                        minBloodOxygen = item.bloodOxy
                    }
                    if (item.bloodOxy > 0) {
                        dataBloodOxygenTotal += item.bloodOxy
                        totalBloodOxygen++
                    }
                }
                if (totalBloodOxygen > 0) {
                    // Example: readings 97, 98 and 0 give total 195 over count 2, so the truncated
                    // average is 97.
                    oxygen.avgBo = dataBloodOxygenTotal / totalBloodOxygen
                }
                oxygen.maxBo = dataBloodOxygenMax
                oxygen.minBo = if (minBloodOxygen == Int.MAX_VALUE) 0 else minBloodOxygen
                oxygen.items = j6_2.c(dataItemList)
                oxygen
            }
            // Passes a message built from the whole entity list to l6_2.c before the save.
            l6_2.c("BO_DATA 保存 ${j6_2.c(dataBloodOxygenList)}")
            // Saving comes before staging, so HealthConnectSync receives the same entity objects
            // after saveDatas has run.
            BloodOxygenImpl.saveDatas(dataBloodOxygenList)
            // Sync to Health Connect
            HealthConnectSync.stageRecords(dataBloodOxygenList, true)
        }

        // Blood sugar uses Float values, so the average is not truncated.
        2 -> {
            val sugarSyncBeans = data as List<BloodSugarSyncBean>
            val dataBloodSugarList = sugarSyncBeans.mapTo(ArrayList(sugarSyncBeans.size)) { sugar ->
                val bloodSugar = DataBloodSugar().also { bloodSugar ->
                    session.user?.let { bloodSugar.userId = it.userId }
                    session.device?.let { bloodSugar.mac = it.macAddress }
                    bloodSugar.isUpdate = false
                    bloodSugar.timestamp = "${sugar.time}"
                    bloodSugar.date = formatDate(sugar.time * 1000L)
                }
                val dataItemList = mutableListOf<SugarData>()
                // maxSugar starts at 0f and minSugar at the Float.MAX_VALUE sentinel, which is
                // replaced by 0f if no positive value arrives.
                var totalSugar = 0f
                var totalSugarCount = 0
                var maxSugar = 0f
                var minSugar = Float.MAX_VALUE
                BloodSugarImpl.getDataByDate(bloodSugar.mac, bloodSugar.userId, bloodSugar.date)
                    ?.let { dbData ->
                        j6_2.b<List<SugarData>>(dbData.items, SugarDataListType2().b)
                    }?.forEach { item ->
                        dataItemList.add(item)
                        if (item.sugar > 0) {
                            if (item.sugar < minSugar) {
                                minSugar = item.sugar
                            }
                            totalSugar += item.sugar
                            totalSugarCount++
                        }
                        if (item.sugar > maxSugar) {
                            maxSugar = item.sugar
                        }
                    }
                sugar.items?.forEach { item ->
                    dataItemList.add(SugarData().apply {
                        this.currentTime = item.timeMills
                        this.sugar = item.sugar
                    })
                    if (item.sugar > 0) {
                        if (item.sugar < minSugar) {
                            minSugar = item.sugar
                        }
                        totalSugar += item.sugar
                        totalSugarCount++
                    }
                    if (item.sugar > maxSugar) {
                        maxSugar = item.sugar
                    }
                }
                if (totalSugarCount > 0) {
                    // Float division: readings 5.5 and 6.0 give 11.5 / 2 = 5.75.
                    bloodSugar.avgSugar = totalSugar / totalSugarCount
                }
                bloodSugar.minSugar = if (minSugar == Float.MAX_VALUE) 0f else minSugar
                bloodSugar.maxSugar = maxSugar
                bloodSugar.items = j6_2.c(dataItemList)
                bloodSugar
            }
            BloodSugarImpl.saveDatas(dataBloodSugarList)
        }

        // Body temperature merges stored TempData with new readings. Only the new readings are
        // scaled.
        3 -> {
            val btSyncBeans = data as List<BodyTempSyncBean>
            val dataBodyTempList = btSyncBeans.mapTo(ArrayList(btSyncBeans.size)) { bt ->
                val temp = DataBodyTemp().also { temp ->
                    session.user?.let { temp.userId = it.userId }
                    session.device?.let { temp.mac = it.macAddress }
                    temp.isUpdate = false
                    temp.timestamp = "${bt.time}"
                    temp.date = formatDate(bt.time * 1000L)
                }
                val dataItemList = mutableListOf<TempData>()
                var tempTotal = 0f
                var tempCount = 0
                var maxValue = 0.0f
                var minValue = Float.MAX_VALUE
                // Stored TempData values were already divided by 10 when they were saved, so they
                // are accumulated as they are.
                BodyTempImpl.getDataByDate(temp.mac, temp.userId, temp.date)?.let { dbData ->
                    j6_2.b<List<TempData>>(dbData.items, TempDataListType().b)
                }?.forEach { item ->
                    dataItemList.add(item)
                    if (item.temp > 0) {
                        if (item.temp < minValue) {
                            minValue = item.temp
                        }
                        tempTotal += item.temp
                        tempCount++
                    }
                    if (item.temp > maxValue) {
                        maxValue = item.temp
                    }
                }
                bt.items?.forEach { item ->
                    val tempFloat: Float = item.temp / 10f
                    dataItemList.add(TempData().apply {
                        this.currentTime = item.timeMills
                        this.temp = tempFloat
                    })
                    if (tempFloat > 0f) {
                        if (tempFloat < minValue) {
                            minValue = tempFloat
                        }
                        tempTotal += tempFloat
                        tempCount++
                    }
                    if (tempFloat > maxValue) {
                        maxValue = tempFloat
                    }
                }
                // Float average over positive readings only. For example, 36.5 and 37.1 give 36.8.
                if (tempCount > 0) {
                    temp.avgTemp = tempTotal / tempCount
                }
                temp.minTemp = if (minValue == Float.MAX_VALUE) 0f else minValue
                temp.maxTemp = maxValue
                temp.items = j6_2.c(dataItemList)
                temp
            }
            BodyTempImpl.saveDatas(dataBodyTempList)
        }

        // Steps do not read a stored row. The bean's own totals and hourly items become the day's
        // entity, and duplicate days within a session are dropped.
        4 -> {
            val stepSyncList = data as List<StepSyncBean>
            // mapNotNull drops every bean whose day was already handled, so those beans are
            // neither saved nor staged.
            val dataStepList = stepSyncList.mapNotNull { step ->
                val dataStep = DataStep().also { dataStep ->
                    dataStep.calorie = step.`totalCalorie`.toFloat()
                    dataStep.distance = step.`totalDistance`.toFloat()
                    dataStep.totalStep = step.`totalSteps`
                    dataStep.timestamp = "${step.time}"
                    // Truncates the bean time to local midnight before formatting, so every bean
                    // of the same local day yields the same date string.
                    val calendar = Calendar.getInstance().apply {
                        timeInMillis = step.time * 1000L
                        set(Calendar.HOUR_OF_DAY, 0)
                        set(Calendar.MINUTE, 0)
                        set(Calendar.SECOND, 0)
                        set(Calendar.MILLISECOND, 0)
                    }
                    dataStep.date = formatDate(calendar.timeInMillis)
                }
                // syncTasks.add returns false when the date string is already present. Only the
                // first bean for each day in this session is converted, and later ones fall
                // through to null. Because the set lives on the session, this holds across
                // separate invocations too.
                if (session.syncTasks.add(dataStep.date)) {
                    session.device?.let { dataStep.mac = it.macAddress }
                    session.user?.let { dataStep.userId = it.userId }
                    dataStep.isUpdate = false
                    val stepItemList = mutableListOf<StepItemData>()
                    // Buckets items by hour. An item with a positive timestamp uses its local hour
                    // of day. Otherwise the bucket is index times the interval, divided by 60 with
                    // truncation. Example: index 7 with interval 15 gives 105 / 60 = hour 1.
                    // max(1, …) makes an interval of 0 or less count as 1. A null item list yields
                    // no buckets.
                    val timeToStepItemList = (step.items ?: emptyList()).groupBy { stepItem ->
                        if (stepItem.timestamp > 0) {
                            val instance = Calendar.getInstance()
                            instance.timeInMillis = (stepItem.timestamp * 1000L)
                            instance.get(Calendar.HOUR_OF_DAY)
                        } else {
                            (stepItem.index * max(1, step.activityDataInterval)) / 60
                        }
                    }
                    // toSortedMap orders the buckets by ascending hour key, and each key is stored
                    // as text such as "1".
                    timeToStepItemList.toSortedMap().forEach { (time, stepItemBeanList) ->
                        stepItemList.add(StepItemData().apply {
                            this.time = "$time"
                            // Steps, calorie and distance are summed across every item in the same
                            // hour bucket.
                            this.steps = stepItemBeanList.sumOf { it.steps }
                            this.calorie = stepItemBeanList.sumOf { it.calorie }
                            this.distance = stepItemBeanList.sumOf { it.distance }
                        })
                    }
                    dataStep.items = j6_2.c(stepItemList)
                    return@mapNotNull dataStep
                }
                null
            }
            // Steps use saveSteps rather than saveDatas and receive only the non-null entities.
            StepsImpl.saveSteps(dataStepList)
            // Always sync steps to Health Connect
            HealthConnectSync.stageRecords(ArrayList(dataStepList), true)
        }

        // Heart rate merges stored HrData with new readings, but a single zero reading discards
        // the whole bean.
        5 -> {
            val hrSyncBeans = data as List<HeartRateSyncBean>
            // mapNotNullTo keeps only the beans that were not rejected for containing a zero heart
            // rate.
            val heartRateList = hrSyncBeans.mapNotNullTo(ArrayList(hrSyncBeans.size)) { hrsync ->
                val rate = DataHeartRate().also { rate ->
                    session.user?.let { rate.userId = it.userId }
                    session.device?.let { rate.mac = it.macAddress }
                    rate.isUpdate = false
                    rate.timestamp = "${hrsync.time}"
                    rate.date = formatDate(hrsync.time * 1000L)
                }
                val rateItems = mutableListOf<HrData>()
                var totalHr = 0
                var totalHrCount = 0
                var maxHr = 0
                var minHr = Int.MAX_VALUE
                HrImpl.getDataByDate(rate.mac, rate.userId, rate.date)?.let { dbData ->
                    j6_2.b<List<HrData>>(dbData.items, HrListType().b)
                }?.forEach { item ->
                    rateItems.add(item)
                    if (item.hr > 0) {
                        if (item.hr < minHr) {
                            minHr = item.hr
                        }
                        totalHr += item.hr
                        totalHrCount++
                    }
                    if (item.hr > maxHr) {
                        maxHr = item.hr
                    }
                }
                // any walks the items in order and stops at the first hr of 0. Readings before it
                // have already been added, but the bean is dropped below anyway. Example: [72, 0,
                // 75] processes 72, stops at 0 and yields true. A null item list makes this null,
                // and the bean is kept.
                hrsync.items?.any { item ->
                    if (item.hr == 0) {
                        return@any true
                    }
                    // After the zero check only non-zero values reach here. Negative values skip
                    // min, total and count but are still added to the list.
                    if (item.hr > 0) {
                        if (item.hr < minHr) {
                            minHr = item.hr
                        }
                        totalHr += item.hr
                        totalHrCount++
                    }
                    if (item.hr > maxHr) {
                        maxHr = item.hr
                    }
                    rateItems.add(HrData().apply {
                        this.currentTime = item.timeMills
                        this.hr = item.hr
                    })
                    false
                }.let { hasZero: Boolean? ->
                    if (hasZero == true) {
                        // The message is passed to l6_2.c, and the bean produces no entity, so the
                        // stored row for that day is neither updated nor staged.
                        l6_2.c("心率收到0值, 清除数据")
                        return@mapNotNullTo null
                    }
                }
                // Integer average over positive readings. For example, 70 and 75 give 145 / 2 =
                // 72.
                if (totalHrCount > 0) {
                    rate.avgHr = totalHr / totalHrCount
                }
                rate.minHr = if (minHr == Int.MAX_VALUE) 0 else minHr
                rate.maxHr = maxHr
                rate.items = j6_2.c(rateItems)
                rate
            }
            HrImpl.saveDatas(heartRateList)
            // Sync to Health Connect
            HealthConnectSync.stageRecords(heartRateList, true)
        }

        // Pressure mirrors blood oxygen: the range check for the minimum, totals over positive
        // values only, and userId and mac copied into each new item.
        6 -> {
            val pressureSyncBeans = data as List<PressureSyncBean>
            val dataPressureList = pressureSyncBeans.mapTo(ArrayList(pressureSyncBeans.size)) { pb ->
                val pressure = DataPressure().also { pressure ->
                    session.user?.let { pressure.userId = it.userId }
                    session.device?.let { pressure.mac = it.macAddress }
                    pressure.isUpdate = false
                    pressure.timestamp = "${pb.time}"
                    pressure.date = formatDate(pb.time * 1000L)
                }
                val dataItemList = mutableListOf<PressureData>()
                var dataPressureMax = 0
                var dataPressureTotal = 0
                var totalPressure = 0
                var minPressure = Int.MAX_VALUE
                PressureImpl.getDataByDate(pressure.mac, pressure.userId, pressure.date)?.let { dbData ->
                    j6_2.b<List<PressureData>>(dbData.items, PressureDataListType().b)
                }?.forEach { item ->
                    dataItemList.add(item)
                    if (dataPressureMax < item.pressure) {
                        dataPressureMax = item.pressure
                    }
                    // Example: with minimum 40, a value of 35 lowers it, while 0 lies outside
                    // 1..40 and is ignored.
                    if (item.pressure in 1..minPressure) {
                        minPressure = item.pressure
                    }
                    if (item.pressure > 0) {
                        dataPressureTotal += item.pressure
                        totalPressure++
                    }
                }
                pb.items?.forEach { item ->
                    dataItemList.add(PressureData().apply {
                        this.userId = pressure.userId
                        this.pressure = item.pressure
                        this.currentTime = item.timeMills
                        this.mac = pressure.mac
                    })
                    if (dataPressureMax < item.pressure) {
                        dataPressureMax = item.pressure
                    }
                    if (item.pressure in 1..minPressure) {
                        minPressure = item.pressure
                    }
                    if (item.pressure > 0) {
                        dataPressureTotal += item.pressure
                        totalPressure++
                    }
                }
                if (totalPressure > 0) {
                    // Truncating integer average. For example, 30, 31 and 0 give 61 / 2 = 30.
                    pressure.avgPressure = (dataPressureTotal / totalPressure)
                }
                pressure.maxPressure = dataPressureMax
                pressure.minPressure = if (minPressure == Int.MAX_VALUE) 0 else minPressure
                pressure.items = j6_2.c(dataItemList)
                pressure
            }
            // Passes a message built from the whole pressure entity list to l6_2.c before saving.
            l6_2.c("PRESSURE_DATA 保存 ${j6_2.c(dataPressureList)}")
            PressureImpl.saveDatas(dataPressureList)
        }

        // Types 7 and 8 are delegated. saveSleep returns Unit, while saveHrv returns whatever
        // HrvImpl.saveDatas returns.
        7 -> saveSleep(data)
        8 -> saveHrv(data)
        else -> {
            // Every type other than 0 to 8 is treated as Muslim count data. The device reports
            // running cumulative counts, and these are turned into per-hour increments across 24
            // hourly slots.
            val countSyncBeans = data as List<MuslimCountSyncBean>
            val entityList = countSyncBeans.mapTo(ArrayList(countSyncBeans.size)) { countBean ->
                val muslimCount = DataMuslimCount().also { entity ->
                    session.user?.let { entity.userId = it.userId }
                    session.device?.let { entity.mac = it.macAddress }
                    entity.isUpdate = false
                    entity.timestamp = "${countBean.time}"
                    entity.date = formatDate(countBean.time * 1000L)
                }
                val dataItemList = arrayListOf<MuslimItemData>()
                // 从数据库获取数据
                val dbData = MuslimCountImpl.getDataByDate(muslimCount.mac, muslimCount.userId, muslimCount.date)
                if (dbData != null) {
                    // The non-null assertion throws a NullPointerException if j6_2.b yields null
                    // for a stored row.
                    j6_2.b<List<MuslimItemData>>(dbData.items, MuslimItemListType2().b)!!.run {
                        dataItemList.addAll(this)
                    }
                }
                // 数据补齐
                if (dataItemList.size < 24) {
                    dataItemList.clear()
                    for (i in 0..<24) {
                        dataItemList.add(MuslimItemData(i, 0))
                    }
                }
                // 如果本地总数大于设备发来的值，清空数据
                if (dbData != null && dbData.totalCount > countBean.totalCount) {
                    dataItemList.clear()
                    for (i in 0..<24) {
                        dataItemList.add(MuslimItemData(i, 0))
                    }
                }
                // 判断第一条数据
                val firstHour = countBean.items.firstOrNull()?.hour?.toInt() ?: 0
                val countTemp = countBean.items.firstOrNull()?.count ?: 0
                var countIndex = 0
                // Sums the stored increments for all hours before the first reported hour, which
                // rebuilds the cumulative count reached before it. Example: stored hours 0 to 2
                // hold 5, 3 and 2, so the baseline is 10.
                for (i in 0..<firstHour) {
                    countIndex += dataItemList[i].count
                }
                // 如果前面的数据总和大于第一条的计数，清空数据
                if (countIndex > countTemp) {
                    dataItemList.clear()
                    for (i in 0..<24) {
                        dataItemList.add(MuslimItemData(i, 0))
                    }
                    countIndex = 0
                }
                // 计算差值
                countBean.items?.forEach { countBeanItem ->
                    // 每次取保存时间
                    val index = countBeanItem.hour.toInt()
                    val countValue = countBeanItem.count
                    // 计算差值
                    val calcCount = countValue - countIndex
                    if (calcCount >= 0) {
                        dataItemList[index] = MuslimItemData(index, calcCount)
                    } else {
                        dataItemList[index] = MuslimItemData(index, countValue)
                    }
                    // 记录总数，用于后面计算差值
                    countIndex = countValue
                }
                // 处理数据，计算最大值最小值等
                muslimCount.minCount = 9999999
                muslimCount.maxCount = 0
                dataItemList.forEach { item ->
                    if (item.count > 0) {
                        if (item.count > muslimCount.maxCount) {
                            muslimCount.maxCount = item.count
                        }
                        if (item.count < muslimCount.minCount) {
                            muslimCount.minCount = item.count
                        }
                    }
                }
                if (muslimCount.minCount == 9999999) {
                    muslimCount.minCount = 0
                }
                // The average is the midpoint of the positive minimum and maximum slot counts, not
                // a mean over the slots. For example, min 4 and max 6 give 5.
                muslimCount.avgCount = (muslimCount.minCount + muslimCount.maxCount) / 2
                // The entity keeps the device's cumulative total, which the next sync compares
                // against at the reset check above.
                muslimCount.totalCount = countBean.totalCount
                muslimCount.items = j6_2.c(dataItemList)
                muslimCount
            }
            MuslimCountImpl.saveDatas(entityList)
        }
    }

    /** 保存HRV数据：合并已有数据与新数据，计算均值/最大/最小心率 */
    private fun saveHrv(data: Any?): Any? {
        // Each HRV bean becomes a DataHeartHrv merged with the stored day row. HRV values are
        // stored as HrData with hr holding the hrv reading, and aggregated into avgHr, minHr and
        // maxHr.
        val hrvSyncBeans = data as List<HrvSyncBean>
        val hrvEntityList =
            hrvSyncBeans.mapTo(ArrayList(hrvSyncBeans.size)) { bean ->
                DataHeartHrv().also {
                    session.user?.let { user -> it.userId = user.userId }
                    session.device?.let { device -> it.mac = device.macAddress }
                    it.isUpdate = false
                    it.timestamp = "${bean.time}"
                    it.date = formatDate(bean.time * 1000L)
                }.apply {
                    val itemDataList = arrayListOf<HrData>()
                    var dataHeartHrvTotal = 0
                    var dataHeartHrvMin = Int.MAX_VALUE
                    var dataHeartHrvMax = 0
                    var totalCount = 0
                    // Inside apply, mac, userId and date are the fields just set on this entity,
                    // so the lookup uses this bean's day.
                    HrvImpl.getDataByDate(mac, userId, date)?.let {
                        j6_2.b<List<HrData>>(it.items, HrDataListToken().b)
                    }?.forEach { item ->
                        itemDataList.add(item)
                        if (item.hr > 0) {
                            if (dataHeartHrvMin > item.hr) {
                                dataHeartHrvMin = item.hr
                            }
                            dataHeartHrvTotal += item.hr
                            totalCount++
                        }
                        if (item.hr > dataHeartHrvMax) {
                            dataHeartHrvMax = item.hr
                        }
                    }
                    bean.items?.forEach { item ->
                        if (item.hrv > 0) {
                            if (dataHeartHrvMin > item.hrv) {
                                dataHeartHrvMin = item.hrv
                            }
                            dataHeartHrvTotal += item.hrv
                            totalCount++
                        }
                        if (item.hrv > dataHeartHrvMax) {
                            dataHeartHrvMax = item.hrv
                        }
                        val hrData = HrData()
                        hrData.currentTime = item.timeMills
                        hrData.hr = item.hrv
                        itemDataList.add(hrData)
                    }
                    if (totalCount > 0) {
                        // Truncating integer average. For example, 40 and 45 give 85 / 2 = 42.
                        avgHr = dataHeartHrvTotal / totalCount
                    }
                    minHr = if (dataHeartHrvMin == Int.MAX_VALUE) 0 else dataHeartHrvMin
                    maxHr = dataHeartHrvMax
                    this.items = j6_2.c(itemDataList)
                }
            }
        // The save result is returned, and invoke passes it on as its own result for type 8.
        return HrvImpl.saveDatas(hrvEntityList)
    }

    /** 保存睡眠数据：计算各睡眠阶段时长与百分比 */
    private fun saveSleep(data: Any?) {
        // Sleep does not merge with stored rows. Each bean yields one DataSleep whose stage totals
        // are summed from its items and whose items carry each duration as a fraction of the total
        // sleep time.
        val sleepSyncList = data as List<SleepSyncBean>
        val dataSleepList = sleepSyncList.mapTo(ArrayList(sleepSyncList.size)) { sleep ->
            val dataSleep = DataSleep()
            session.user?.let { dataSleep.userId = it.userId }
            session.device?.let { dataSleep.mac = it.macAddress }
            dataSleep.isUpdate = false
            dataSleep.totalSleepTime = sleep.totalSleepTime
            dataSleep.timestamp = "${sleep.time}"
            dataSleep.date = formatDate(sleep.time * 1000L)
            dataSleep.asleepTime = sleep.asleepTime
            dataSleep.wakeupTime = sleep.awakeTime
            val sleepItemList = mutableListOf<SleepItemData>()
            var sleepDeepTime = 0L
            var sleepLightTime = 0L
            var wakeupCount = 0L
            var sleepRapidTime = 0L
            sleep.items?.forEach { item ->
                sleepItemList.add(SleepItemData().apply {
                    this.sleepType = item.sleepType
                    this.duration = item.len
                    // The fraction is in 0..1 rather than a percentage. For example, len 120 with
                    // total 480 gives 0.25. A non-positive total gives 0.0 instead of the Infinity
                    // or NaN that double division would produce.
                    this.durationPercent = if (sleep.totalSleepTime > 0) {
                        item.len.toDouble() / sleep.totalSleepTime.toDouble()
                    } else {
                        0.0
                    }
                })
                // Stage 0 adds its length to wakeupCount, 1 to light, 2 to deep and 3 to rapid.
                // Items of any other stage are listed but counted in no total.
                when (item.sleepType) {
                    0 -> {
                        wakeupCount += item.len
                    }
                    1 -> {
                        sleepLightTime += item.len
                    }
                    2 -> {
                        sleepDeepTime += item.len
                    }
                    3 -> {
                        sleepRapidTime += item.len
                    }
                }
            }
            dataSleep.sleepLightTime = sleepLightTime
            dataSleep.sleepDeepTime = sleepDeepTime
            // The summed Long is narrowed with toInt before being stored.
            dataSleep.wakeupCount = wakeupCount.toInt()
            dataSleep.sleepRapidTime = sleepRapidTime
            dataSleep.items = j6_2.c(sleepItemList)
            dataSleep
        }
        SleepImpl.saveDatas(dataSleepList)
        // Always sync sleep to Health Connect
        HealthConnectSync.stageRecords(dataSleepList, true)
    }

    /** 按 yyyyMMdd 格式化毫秒时间，失败时返回 null */
    private fun formatDate(millis: Long): String? {
        // A new SimpleDateFormat per call avoids sharing an instance, since SimpleDateFormat is
        // not thread-safe. It uses the default time zone, so the date is the local calendar day.
        val format: Format = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
        return try {
            // Format.format takes the boxed Long, which SimpleDateFormat accepts as epoch
            // milliseconds.
            format.format(millis)
        } catch (e: Exception) {
            // Passes the millis and exception message to l6_2.c. The null result becomes the
            // entity's date and is also used in the stored-row lookup.
            l6_2.c("$millis date translate error ${e.message}")
            null
        }
    }
}
