/*
 * Runs one of many health, settings or session routines, chosen by the index fixed at
 * construction, on a single loosely typed argument. Most routines take a date string and turn it
 * into yyyyMMdd keys. They then look up the logged user and bound device MAC through the shared
 * AppUtils store, query a per-type database object, and fold the rows into chart models or
 * per-reading item lists. Month views can pad missing days and year views pad missing months, so
 * chart x positions follow the calendar. The remaining routines save or read per-device setting
 * rows, post EventBus events, or sign in a visitor.
 */
package app.presenter2

import com.example.blesdk.bean.function.BrightScreenLedBean
import com.example.blesdk.bean.function.SupportMenuBean
import com.example.blesdk.bean.function.VideoHidBean
import com.example.database.db.BloodPressImpl
import com.example.database.db.BloodSugarImpl
import com.example.database.db.BodyTempImpl
import com.example.database.db.HrImpl
import com.example.database.db.MuslimCountImpl
import com.example.database.db.PressureImpl
import com.example.database.db.RawStepsImpl
import com.example.database.db.SettingImpl
import com.example.database.db.SleepImpl
import com.example.database.db.StepsImpl
import com.example.database.db.UserImpl
import com.example.database.table.DataBloodSugar
import com.example.database.table.DataHeartRate
import com.example.database.table.DataSetting
import com.example.database.table.DataSleep
import com.example.database.table.DataStep
import com.example.database.table.User
import com.example.test.presenter.analysis.HealthDataAnalysis
import com.example.test.ui.model.EventBusBeans
import com.example.test.ui.model.TRingBpModel
import com.example.test.ui.model.TRingHealthItemModel
import com.example.test.ui.model.chart.chart.BpData
import com.example.test.ui.model.chart.chart.HrChartData
import com.example.test.ui.model.chart.chart.HrSumData
import com.example.test.ui.model.chart.chart.MuslimItemData
import com.example.test.ui.model.chart.chart.PressureData
import com.example.test.ui.model.chart.chart.SleepData
import com.example.test.ui.model.chart.chart.SleepStaChartData
import com.example.test.ui.model.chart.chart.StepChartData
import com.example.test.ui.model.chart.chart.StepData
import com.example.test.ui.model.chart.chart.SugarChartData
import com.example.test.ui.model.chart.chart.SugarData
import com.example.test.ui.model.chart.chart.SugarSumData
import com.example.test.ui.model.chart.chart.TempData
import com.example.test.utils.AppUtils
import com.example.test.utils.UserSettingsStore
import com.example.test.utils.CommonUtils
import com.example.test.utils.AppVersionInfo
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.google.gson.reflect.TypeToken
import android.text.TextUtils
import app.device.callback.CommonHelpers
import config.AppFlags
import app.sync.DeviceConnectService
import app.sync.RingConnectManager
import org.greenrobot.eventbus.EventBus
import app.common.ObjectWrapper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Each instance serves one routine, because index is a val read on every invoke. Callers create
 * one loader per kind of request and call it with the argument that routine expects. Being a plain
 * (Any?) -> Any? function type, an instance can be passed wherever such a callback is wanted.
 */
class ChartDataLoader(@JvmField val index: Int) : (Any?) -> Any? {
    /**
     * p1 is cast inside each branch, so a wrong type, or null where a non-null cast is used,
     * throws out of invoke. Indices 0 to 28 map to named routines. Any other value, including
     * negatives, falls through to buildBpHealthList.
     */
    override fun invoke(p1: Any?): Any? {
        when (index) {
            0 -> return deviceModelOrChart(p1)
            1 -> return supportMenuOrChart(p1)
            2 -> {
                // This is a nullable cast: a null menu posts nothing, and the branch returns Unit
                // either way.
                val bean = p1 as SupportMenuBean?
                if (bean != null) {
                    EventBus.getDefault().post(EventBusBeans.DeviceSupportEvent(bean))
                }
                return Unit
            }
            3 -> return buildMonthHrChartData(p1)
            4 -> return buildYearHrChartData(p1)
            5 -> return buildHeartRateChart(p1)
            6 -> return loadUserSession(p1)
            7 -> return buildMuslimChartData(p1)
            8 -> return buildYearSleepChartData(p1)
            9 -> return buildMonthSleepChartData(p1)
            10 -> return logAppVersion(p1)
            11 -> return loginAsVisitor(p1)
            12 -> return buildMonthStepChart(p1)
            13 -> {
                // For the day step view, the same date string goes to one of two
                // HealthDataAnalysis builders. The choice matches the source selection made in
                // buildMonthStepChart and buildYearStepChartData.
                val dateTime = p1 as String
                // Raw step records are used when enabled and the device menu does not report support
                if (AppFlags.rawStepsEnabled && !AppUtils.getAppConfig().hasActivityDataStatic()) {
                    return HealthDataAnalysis.getDayStepDetailJL(dateTime)
                }
                return HealthDataAnalysis.buildStepChart(dateTime)
            }
            14 -> return buildYearStepChartData(p1)
            15 -> return buildMonthBloodSugarChartData(p1)
            // The day blood-sugar chart is built entirely by HealthDataAnalysis, while the month
            // and year views are built in this class.
            16 -> return HealthDataAnalysis.buildSugarChart(p1 as String)
            17 -> return buildYearBloodSugarChartData(p1)
            18 -> return buildUserInfo(p1)
            19 -> return notifyUnitChanged(p1)
            20 -> return deviceVer(p1)
            21 -> return saveVideoHidSetting(p1)
            22 -> return loadDeviceModelInfo(p1)
            23 -> return queryCameraConfigValue(p1)
            24 -> return saveBrightLedSetting(p1)
            25 -> return loadScreenConfigValue(p1)
            26 -> return buildBodyTempList(p1)
            27 -> return buildPressureList(p1)
            28 -> return buildBloodSugarList(p1)
            else -> return buildBpHealthList(p1)
        }
    }

    // Lazily creates the shared AppUtils instance.
    private fun sharedAppUtils(): UserSettingsStore? {
        // Callers always apply ?. to this result. When no shared instance exists, the loaders that
        // use it skip their query and return their empty model, empty list or null.
        return AppUtils.getSharedInstance()
    }

    // Lazily creates the shared ObjectWrapper instance.
    private fun sharedObjectWrapper(): ObjectWrapper? {
        // Only loginAsVisitor calls this, to store the visitor key in number.
        if (ObjectWrapper.instance == null) {
            synchronized(ObjectWrapper::class.java) {
                ObjectWrapper.instance = ObjectWrapper()
            }
        }
        return ObjectWrapper.instance
    }

    /**
     * Builds the day list of blood-pressure readings for a yyyy/MM/dd date. The date is parsed,
     * reformatted to the yyyyMMdd key, and used to fetch the day's row for the logged user and
     * bound MAC. The row's items text is read as BpData, and each kept reading becomes a
     * TRingBpModel. A parse failure, a missing user or a missing row yields an empty list, not
     * null.
     */
    private fun buildBpHealthList(input: Any?): Any {
        val dateStr = input as String
        val date = try {
            // An unparsable string is caught here and gives null, which ends in the empty list.
            SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH).parse(dateStr)
        } catch (e: java.lang.Exception) {
            null
        }
        val pressList = ArrayList<TRingBpModel>()
        if (date != null) {
            val time = date.time
            // Formatting the parsed millis again is what turns the slash form into the eight-digit
            // day key that getDataByDate takes.
            val dayFormat = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
            val targetDate = try {
                dayFormat.format(time)
            } catch (e: java.lang.Exception) {
                l6_2.c(CommonHelpers.buildLogMessage(time, " date translate error ", e.message))
                null
            }
            if (targetDate != null) {
                val user = sharedAppUtils()?.getLoggedUser()
                if (user != null) {
                    val dataBloodPressureImpl = BloodPressImpl
                    val macAddress = sharedAppUtils()?.getBoundMacAddress()
                    // This three-argument getDataByDate returns a single record or null for the
                    // day.
                    val dataBloodPress = dataBloodPressureImpl.getDataByDate(macAddress, user.userId, targetDate)
                    if (dataBloodPress != null) {
                        val json = dataBloodPress.items
                        // The anonymous TypeToken subclass keeps the generic List<BpData> type at
                        // runtime, which a plain class literal would lose.
                        val listType = object : TypeToken<List<BpData>>() {
                        }.type
                        // Readings with sp below 1 or above 10000 are dropped. Because of the !!,
                        // a null result from j6_2.b throws out of invoke instead of giving an
                        // empty list.
                        val readings = j6_2.b<List<BpData>>(json, listType)!!.filter {
                            1 <= it.sp && it.sp < 10001
                        }
                        for (data in readings) {
                            // Systolic and diastolic values go in as read, together with the
                            // constant 5 and the reading's currentTime.
                            pressList.add(TRingBpModel(data.sp, data.dp, 5, data.currentTime))
                        }
                    }
                }
            }
        }
        return pressList
    }

    /**
     * The cast only checks that a String was passed; its value is not used. The result is the same
     * as loadDeviceModelInfo.
     */
    private fun deviceModelOrChart(input: Any?): Any? {
        input as String
        return sharedAppUtils()?.getDeviceModelInfo()
    }

    /**
     * Builds the year heart-rate chart for a yyyy string in two passes. First, for each of
     * CommonUtils.getMonthIndex(beginDate) months from the year start, it queries that month's
     * daily rows and reduces them to one HrSumData. It then pads the list to 12 months. Finally it
     * reduces the monthly values again into year max, min and average, plus one Entry per month.
     */
    private fun buildYearHrChartData(input: Any?): Any? {
        val inputValue = input as String
        val sumData = HrChartData()
        val beginDate = CommonUtils.parseToDate(inputValue, "yyyy")
        if (beginDate != null) {
            val calendar = Calendar.getInstance()
            calendar.time = beginDate
            // monthCount bounds the first loop. Months after it are never queried and only receive
            // blank HrSumData padding.
            val monthCount = CommonUtils.getMonthIndex(beginDate)
            val hrList = ArrayList<HrSumData>()
            for (index in 0 until monthCount) {
                val curDate = calendar.time
                val sum = HrSumData()
                // The month's query range runs from the date given by CommonHelpers.resolveDate to
                // the last day of curDate's month, both formatted as yyyyMMdd.
                val nDate = CommonHelpers.resolveDate(Calendar.getInstance(), curDate, Calendar.DAY_OF_MONTH, Calendar.DAY_OF_MONTH, "getTime(...)")
                val calendar1 = Calendar.getInstance()
                calendar1.time = curDate
                // Setting the day of month to its actual maximum gives the last day of
                // curDate's month, the inclusive end of the query.
                calendar1.set(Calendar.DAY_OF_MONTH, calendar1.getActualMaximum(Calendar.DAY_OF_MONTH))
                val endDate = calendar1.time
                val startStr = CommonUtils.formatTime(nDate.time, "yyyyMMdd")
                val endStr = CommonUtils.formatTime(endDate.time, "yyyyMMdd")
                if (startStr != null && endStr != null) {
                    val user = sharedAppUtils()?.getLoggedUser()
                    if (user != null) {
                        var daysWithAvg = 0
                        var highestHr = 0
                        var lowestHr = Integer.MAX_VALUE
                        val macAddress = sharedAppUtils()?.getBoundMacAddress()
                        val itemData = HrImpl.getDataByDate(macAddress, user.userId, startStr, endStr)
                        var avgHrSum = 0
                        // For each month the loop takes the max of maxHr, the smallest minHr of at
                        // least 1, and a sum of avgHr. Only days with avgHr above 0 are counted,
                        // so days at 60, 0 and 66 give 126 / 2 = 63 by integer division.
                        for (item in itemData) {
                            highestHr = Integer.max(item.maxHr, highestHr)
                            val minHr = item.minHr
                            // A minHr below 1 is never taken as the minimum. If every row has
                            // minHr below 1, lowestHr stays Integer.MAX_VALUE.
                            if (1 <= minHr && minHr < lowestHr) {
                                lowestHr = minHr
                            }
                            avgHrSum += item.avgHr
                            daysWithAvg += if (item.avgHr > 0) 1 else 0
                        }
                        // Months without any positive average keep the HrSumData as created, and
                        // this guard also keeps the divisor above zero.
                        if (daysWithAvg > 0) {
                            sum.setMaxHr(highestHr)
                            sum.setMinHr(lowestHr)
                            sum.setAvgHr(avgHrSum / daysWithAvg)
                        }
                    }
                }
                // Every queried month adds exactly one row, with or without data, so a row's
                // position in the list equals its month offset.
                hrList.add(sum)
                // Each pass moves one month forward from beginDate.
                calendar.add(Calendar.MONTH, 1)
            }
            // Padding to 12 rows keeps the x axis a full year even when fewer months were queried.
            if (monthCount < 12) {
                val add = 12 - monthCount
                for (index in 0 until add) {
                    hrList.add(HrSumData())
                }
            }
            var hrIndex = 0
            var highestHr = 0
            var avgHrSum = 0
            var count = 0
            var lowestHr = Integer.MAX_VALUE
            val entries = ArrayList<Entry>()
            // The second pass runs over all 12 rows. It takes the year max, the smallest minHr of
            // at least 1, and the mean of the monthly averages above 0, so months at 70 and 80
            // give 75.
            for (item in hrList) {
                hrIndex += 1
                highestHr = Integer.max(highestHr, item.maxHr)
                val minHr = item.minHr
                if (1 <= minHr && minHr < lowestHr) {
                    lowestHr = minHr
                }
                avgHrSum += item.avgHr
                if (item.avgHr > 0) {
                    ++count
                }
                // hrIndex - 1.toFloat() is an Int minus a Float, giving x = 0 for the first month
                // up to 11 for the last.
                entries.add(Entry(hrIndex - 1.toFloat(), item.avgHr.toFloat()))
            }
            // Entries are attached only when some month had data, so an empty year leaves items
            // unset.
            if (count > 0) {
                sumData.setMaxHr(highestHr)
                sumData.setMinHr(lowestHr)
                sumData.setAvgHr(avgHrSum / count)
                sumData.setItems(entries)
            }
        }
        return sumData
    }

    /**
     * The day heart-rate chart is built entirely by HealthDataAnalysis from the date string.
     */
    private fun buildHeartRateChart(input: Any?): Any? {
        val inputValue = input as String
        return HealthDataAnalysis.buildHeartRateChart(inputValue)
    }

    /**
     * Builds a day bar chart of counts for a yyyy/MM/dd date, reusing the StepChartData fields.
     * The day's MuslimCountImpl row for the logged user and bound MAC fills the totals and one
     * BarEntry per item. The target and its percentage are set whenever a user exists, even when
     * there is no row.
     */
    private fun buildMuslimChartData(input: Any?): Any {
        val inputValue = input as String
        val data = StepChartData()
        val beginDate = try {
            SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH).parse(inputValue)
        } catch (e: java.lang.Exception) {
            null
        }
        if (beginDate != null) {
            val time = beginDate.time
            // The yyyyMMdd key goes to getDataByDate. A format failure is logged through l6_2.c
            // and leaves data as created.
            val simpleDateFormat = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
            val dateBloodPress = try {
                simpleDateFormat.format(time)
            } catch (e: java.lang.Exception) {
                l6_2.c(CommonHelpers.buildLogMessage(time, " date translate error ", e.message))
                null
            }
            if (dateBloodPress != null) {
                val user = sharedAppUtils()?.getLoggedUser()
                if (user != null) {
                    val dataBloodPressureImpl = MuslimCountImpl
                    val deviceMac = sharedAppUtils()?.getBoundMacAddress()
                    val userId = user.userId
                    val count = dataBloodPressureImpl.getDataByDate(deviceMac, userId, dateBloodPress)
                    if (count != null) {
                        // The count values are mapped onto step fields: totalCount to total steps,
                        // avgCount to average, minCount to calorie and maxCount to distance, the
                        // last two as floats.
                        data.setTotalSteps(count.totalCount)
                        data.setAvgSteps(count.avgCount)
                        data.setCalorie(count.minCount.toFloat())
                        data.setDistance(count.maxCount.toFloat())
                        val listType = object : TypeToken<List<MuslimItemData>>() {
                        }.type
                        // The !! throws out of invoke if j6_2.b returns null. Each item's count
                        // becomes a bar whose x is its position in the list.
                        val itemList = j6_2.b<List<MuslimItemData>>(count.items, listType)!!
                        val sampleValue = ArrayList<BarEntry>()
                        for (item in itemList.withIndex()) {
                            val index = item.index
                            val value = item.value
                            sampleValue.add(BarEntry(index.toFloat(), value.count.toFloat()))
                        }
                        data.setSteps(sampleValue)
                    }
                    // The target falls back to 33 when the store is missing or getCaluTarget
                    // returns null.
                    val countTarget = sharedAppUtils()?.getCaluTarget() ?: 33
                    data.setStepTarget(countTarget)
                    // The division is done in Float so nothing is truncated before scaling. A
                    // target of 0 gives infinity or NaN, which toInt turns into Int.MAX_VALUE
                    // (then capped to 100) or 0.
                    val ratio = data.totalSteps.toFloat() / countTarget * 100
                    val ratioInt = ratio.toInt()
                    // The percentage is truncated and capped at 100: 4000 against a count target of
                    // 8000 gives 50, and 12000 gives 100.
                    data.setStepTargetPercent(if (100 > ratioInt) ratioInt else 100)
                }
            }
        }
        return data
    }

    /**
     * Builds the year sleep summary for a yyyy string. Each queried month's daily rows are summed
     * into one SleepData holding deep, light, their total and wake-ups. The list is then padded to
     * 12, and a second pass sums the whole year and writes the totals as hour-and-minute text.
     */
    private fun buildYearSleepChartData(input: Any?): Any {
        val inputValue = input as String
        val data = SleepStaChartData()
        val beginDate = CommonUtils.parseToDate(inputValue, "yyyy")
        if (beginDate != null) {
            val calendar = Calendar.getInstance()
            calendar.time = beginDate
            val monthIndex = CommonUtils.getMonthIndex(beginDate)
            val sleepList = ArrayList<SleepData>()
            for (index in 0 until monthIndex) {
                val curDate = calendar.time
                val sleepData = SleepData()
                val firstDate = CommonHelpers.resolveDate(Calendar.getInstance(), curDate, Calendar.DAY_OF_MONTH, Calendar.DAY_OF_MONTH, "getTime(...)")
                val calendar1 = Calendar.getInstance()
                calendar1.time = curDate
                calendar1.set(Calendar.DAY_OF_MONTH, calendar1.getActualMaximum(Calendar.DAY_OF_MONTH))
                val endDate = calendar1.time
                val firstStr = CommonUtils.formatTime(firstDate.time, "yyyyMMdd")
                val endStr = CommonUtils.formatTime(endDate.time, "yyyyMMdd")
                if (firstStr != null && endStr != null) {
                    val user = sharedAppUtils()?.getLoggedUser()
                    if (user != null) {
                        var totalSec = 0L
                        var deepSec1 = 0L
                        var firstNumber = 0L
                        var sleepCount = 0
                        val sleepItemData = SleepImpl.getDataByDate(sharedAppUtils()?.getBoundMacAddress(), user.userId, firstStr, endStr)
                        for (selectData in sleepItemData) {
                            // Each row adds deep plus light to the month total. wakeupCount is
                            // summed as a count, not a time.
                            totalSec = totalSec + selectData.sleepDeepTime + selectData.sleepLightTime
                            deepSec1 = deepSec1 + selectData.sleepDeepTime
                            firstNumber = firstNumber + selectData.sleepLightTime
                            sleepCount += selectData.wakeupCount
                        }
                        sleepData.setWakeupTimes(sleepCount)
                        sleepData.setLightSleepTime(firstNumber)
                        sleepData.setDeepSleepTime(deepSec1)
                        sleepData.setTotalTime(totalSec)
                    }
                }
                // One SleepData is added per queried month, even with no user or no rows, so bars
                // stay aligned with months.
                sleepList.add(sleepData)
                calendar.add(Calendar.MONTH, 1)
            }
            // Padding to 12 keeps a full-year axis after the queried months.
            if (monthIndex < 12) {
                val last = 12 - monthIndex
                for (index in 0 until last) {
                    sleepList.add(SleepData())
                }
            }
            var totalSec = 0L
            var deepSec1 = 0L
            var firstNumber = 0L
            var sleepCount = 0
            val entries = ArrayList<BarEntry>()
            for (item in sleepList) {
                totalSec += item.totalTime
                deepSec1 += item.deepSleepTime
                firstNumber += item.lightSleepTime
                sleepCount += item.wakeupTimes
                // Bars are placed at x = entries.size, which runs from 0 to 11, with a height of
                // totalTime divided by 60.
                entries.add(BarEntry(entries.size.toFloat(), item.totalTime / 60.0f))
            }
            // Bars are attached only when the year has some sleep. The text fields below are set
            // regardless and read 00H00M for an empty year.
            if (totalSec > 0L) {
                data.setItems(entries)
            }
            // Totals are split with / 60 and % 60 into the two %02d fields, so 450 prints as
            // 07H30M and 65 as 01H05M.
            val minute = totalSec % 60
            val divideOut = totalSec / 60
            data.setTotalTime(String.format("%02dH%02dM", divideOut, minute))
            val minute1 = deepSec1 % 60
            val divideOut1 = deepSec1 / 60
            data.setDeepTime(String.format("%02dH%02dM", divideOut1, minute1))
            val minute2 = firstNumber % 60
            val divideOut2 = firstNumber / 60
            data.setLightTime(String.format("%02dH%02dM", divideOut2, minute2))
            data.setWakeTimes(sleepCount)
        }
        return data
    }

    /**
     * Builds the month sleep summary for a yyyy/MM string. It reads the daily rows from the
     * month's first day to its last and pads missing days. It then sums deep, light and wake-ups
     * and places one bar per row.
     */
    private fun buildMonthSleepChartData(input: Any?): Any {
        val inputValue = input as String
        val data = SleepStaChartData()
        val beginDate = CommonUtils.parseToDate(inputValue, "yyyy/MM")
        if (beginDate != null) {
            val startDate = CommonUtils.getMonthStartDate(beginDate)
            val endDate = CommonUtils.getEndOfMonth(beginDate)
            val startStr = CommonUtils.formatTime(startDate.time, "yyyyMMdd")
            val endStr = CommonUtils.formatTime(endDate.time, "yyyyMMdd")
            if (startStr != null && endStr != null) {
                val user = sharedAppUtils()?.getLoggedUser()
                if (user != null) {
                    val stepItems = ArrayList<DataSleep>()
                    val sleepItem = SleepImpl.getDataByDate(
                        sharedAppUtils()?.getBoundMacAddress(),
                        user.userId, startStr, endStr
                    )
                    stepItems.addAll(sleepItem)
                    val maxDayOfMonth = CommonUtils.getMaxDayOfMonth(startDate)
                    // Padding runs only when the month has some rows but fewer than its day count.
                    // An empty month stays empty, and a full month is used as is.
                    if (stepItems.size > 0 && stepItems.size < maxDayOfMonth) {
                        val calendar = Calendar.getInstance()
                        calendar.time = startDate
                        // Walking each day, a blank DataSleep is inserted at that day's position
                        // when no row has its yyyyMMdd date. The position matches the day only if
                        // the query returns rows in ascending date order, because each insert
                        // shifts the later rows.
                        for (index in 0 until maxDayOfMonth) {
                            val timeInMillis = calendar.timeInMillis
                            val simpleDateFormat = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
                            val firstStr = try {
                                simpleDateFormat.format(timeInMillis)
                            } catch (e: Exception) {
                                l6_2.c(CommonHelpers.buildLogMessage(timeInMillis, " date translate error ", e.message))
                                null
                            }
                            if (firstStr != null) {
                                val exists = stepItems.find { it.date == firstStr }
                                if (exists == null) {
                                    stepItems.add(index, DataSleep())
                                }
                            }
                            calendar.add(Calendar.DAY_OF_MONTH, 1)
                        }
                    }
                    var totalSec = 0L
                    var deepSec1 = 0L
                    var firstNumber = 0L
                    var sleepCount = 0
                    val entries = ArrayList<BarEntry>()
                    var size = 0
                    // The totals add deep plus light per row, while each bar uses the row's own
                    // totalSleepTime divided by 60. Bars sit at x = 0 upward in list order.
                    for (item in stepItems) {
                        size += 1
                        totalSec = totalSec + item.sleepDeepTime + item.sleepLightTime
                        deepSec1 = deepSec1 + item.sleepDeepTime
                        firstNumber = firstNumber + item.sleepLightTime
                        sleepCount += item.wakeupCount
                        entries.add(BarEntry(size - 1.toFloat(), item.totalSleepTime / 60.0f))
                    }
                    // Unlike the year view, entries are set whenever a user exists, even if every
                    // bar is zero.
                    data.setItems(entries)
                    val minute = totalSec % 60
                    val divideOut = totalSec / 60
                    data.setTotalTime(String.format("%02dH%02dM", divideOut, minute))
                    val minute1 = deepSec1 % 60
                    val divideOut1 = deepSec1 / 60
                    data.setDeepTime(String.format("%02dH%02dM", divideOut1, minute1))
                    val minute2 = firstNumber % 60
                    val divideOut2 = firstNumber / 60
                    data.setLightTime(String.format("%02dH%02dM", divideOut2, minute2))
                    data.setWakeTimes(sleepCount)
                }
            }
        }
        return data
    }

    /**
     * Logs the version name with a v prefix through l6_2.b. A null argument logs nothing, and the
     * method always returns Unit.
     */
    private fun logAppVersion(options: Any?): Any {
        val optionsData = options as AppVersionInfo?
        if (optionsData != null) {
            l6_2.b(l6_2.d, "APPVersion", TextUtils.concat("v", optionsData.versionName))
        }
        return Unit
    }

    /**
     * Signs in as a visitor. When CommonUtils.getAppUtils() exists, the logged user is reused if
     * its platform is 2; otherwise UserImpl.queryVisitor supplies one. If no user results, a
     * default visitor is built and saved in the same way, but without the connect-service refresh.
     * The method returns the user that was used.
     */
    private fun loginAsVisitor(input: Any?): Any? {
        // The Int argument is used twice: as ObjectWrapper.number and, for a newly built visitor,
        // as its platform.
        val userKey = input as Int
        var user: User? = null
        var result: Any? = null
        val appUtils = CommonUtils.getAppUtils()
        if (appUtils != null) {
            val loggedUser = appUtils.getLoggedUser()
            user = if (loggedUser == null || loggedUser.platform != 2) UserImpl.queryVisitor() else loggedUser
            result = user
        }
        // For a found user, saveUserInfo and saveValue with visitor and user_login_token run
        // before the key is stored and DeviceConnectService is refreshed. If queryVisitor gave
        // null, result is null and the else branch runs.
        if (result != null) {
            CommonUtils.getAppUtils()?.saveUserInfo(result as User)
            CommonUtils.getAppUtils()?.saveValue("visitor", "user_login_token")
            sharedObjectWrapper()?.number = userKey
            DeviceConnectService.getInstance().refresh()
        } else {
            val visitor = User()
            result = visitor
            visitor.platform = userKey
            visitor.name = "visitor"
            visitor.weight = 60.0
            visitor.stepsTarget = 8000
            visitor.height = 170.0
            visitor.sex = 1
            // The id is v followed by whole epoch seconds, so a creation time of 12345 seconds
            // gives v12345.
            visitor.userId = "v${System.currentTimeMillis() / 1000}"
            visitor.account = "visitor"
            // Hour, minute and second keep the current time, so the stored seconds depend on when
            // the visitor was created.
            val calendar: Calendar = Calendar.getInstance()
            calendar.set(Calendar.YEAR, 1990)
            calendar.set(Calendar.MONTH, Calendar.JANUARY)
            calendar.set(Calendar.DAY_OF_MONTH, 1)
            // The birthday is stored as epoch seconds in string form, not as millis.
            visitor.birthday = (calendar.timeInMillis / 1000).toString()
            CommonUtils.getAppUtils()?.saveUserInfo(visitor)
            CommonUtils.getAppUtils()?.saveValue("visitor", "user_login_token")
            sharedObjectWrapper()?.number = userKey
        }

        return result
    }

    /**
     * Builds the month step chart for a yyyy/MM string. Daily rows come either from raw records
     * parsed by HealthDataAnalysis or from the step table. Missing days are padded, and the rows
     * then give one bar per day plus total steps, a per-day average, calories and distance.
     */
    private fun buildMonthStepChart(input: Any?): Any {
        val inputValue = input as String
        // Raw step records are used when enabled and the device menu does not report support
        val useRawSteps = AppFlags.rawStepsEnabled && !AppUtils.getAppConfig().hasActivityDataStatic()
        val data = StepChartData()
        val beginDate = CommonUtils.parseToDate(inputValue, "yyyy/MM")
        if (beginDate != null) {
            val startDate = CommonUtils.getMonthStartDate(beginDate)
            val endDate = CommonUtils.getEndOfMonth(beginDate)
            val startStr = CommonUtils.formatTime(startDate.time, "yyyyMMdd")
            val endStr = CommonUtils.formatTime(endDate.time, "yyyyMMdd")
            if (startStr != null && endStr != null) {
                val user = sharedAppUtils()?.getLoggedUser()
                if (user != null) {
                    val stepItems = ArrayList<DataStep>()
                    // Both sources end as DataStep rows, because parseStepMoreData converts the
                    // raw records. The rest of the method therefore does not depend on which
                    // source was used.
                    if (useRawSteps) {
                        val rawStepItem = RawStepsImpl.getStepByDate(
                            sharedAppUtils()?.getBoundMacAddress(),
                            user.userId,
                            startStr, endStr
                        )
                        stepItems.addAll(HealthDataAnalysis.parseStepMoreData(rawStepItem))
                    } else {
                        val stepDataItem = StepsImpl.getStepByDate(
                            sharedAppUtils()?.getBoundMacAddress(),
                            user.userId,
                            startStr, endStr
                        )
                        stepItems.addAll(stepDataItem)
                    }
                    // The day count here is taken from beginDate, while the sleep, heart-rate and
                    // sugar month views take it from startDate.
                    val maxDayOfMonth = CommonUtils.getMaxDayOfMonth(beginDate)
                    // As in the sleep month view, padding runs only for a partly filled month. It
                    // inserts blank DataStep rows by day position, which assumes the rows come
                    // back in ascending date order.
                    if (stepItems.size > 0 && stepItems.size < maxDayOfMonth) {
                        val calendar = Calendar.getInstance()
                        calendar.time = startDate
                        for (index in 0 until maxDayOfMonth) {
                            val timeInMillis = calendar.timeInMillis
                            val simpleDateFormat = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
                            val firstStr = try {
                                simpleDateFormat.format(timeInMillis)
                            } catch (e: Exception) {
                                l6_2.c(CommonHelpers.buildLogMessage(timeInMillis, " date translate error ", e.message))
                                null
                            }
                            if (firstStr != null) {
                                val exists = stepItems.find { it.date == firstStr }
                                if (exists == null) {
                                    stepItems.add(index, DataStep())
                                }
                            }
                            calendar.add(Calendar.DAY_OF_MONTH, 1)
                        }
                    }
                    var size = 0
                    var step = 0.0f
                    var calories = 0.0f
                    var totalSteps = 0
                    val entries = ArrayList<BarEntry>()
                    // Bars sit at x = 0 upward in list order with totalStep as their height.
                    // Calorie and distance are summed as floats in the same loop.
                    for (item in stepItems) {
                        entries.add(
                            BarEntry(
                                size.toFloat(),
                                item.totalStep.toFloat()
                            )
                        )
                        calories += item.calorie.toFloat()
                        step += item.distance.toFloat()
                        totalSteps += item.totalStep
                        size += 1
                    }
                    data.setSteps(entries)
                    val calendar = Calendar.getInstance()
                    calendar.time = beginDate
                    // Clearing HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND puts
                    // both compared times at midnight.
                    calendar.set(Calendar.HOUR_OF_DAY, 0)
                    calendar.set(Calendar.MINUTE, 0)
                    calendar.set(Calendar.SECOND, 0)
                    calendar.set(Calendar.MILLISECOND, 0)
                    val actualMaximum = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                    val calendar1 = Calendar.getInstance()
                    calendar1.time = calendar.time
                    calendar1.set(Calendar.DAY_OF_MONTH, actualMaximum)
                    val endTime = calendar1.timeInMillis
                    val monthStartTime = calendar.timeInMillis
                    // monthStartTime is beginDate at midnight and endTime is the month's last day
                    // at midnight. When now falls between them, the divisor is today's day of
                    // month; otherwise it is the month length. So the current month on its 10th
                    // day with 50000 steps gives 5000, and a past 30-day month with 60000 gives
                    // 2000.
                    val pastDays = if (System.currentTimeMillis() in monthStartTime..endTime) Calendar.getInstance().get(Calendar.DAY_OF_MONTH) else actualMaximum
                    // Integer division truncates the average, so 50005 steps over 10 days gives
                    // 5000.
                    data.setAvgSteps(totalSteps / pastDays)
                    // The calorie sum is divided by 1000. The distance sum is divided by 1000 when
                    // meterUnit is 0; otherwise it goes to CommonUtils.kmToMiles without that
                    // division.
                    data.setCalorie(calories / 1000.0f)
                    data.setDistance(
                        if (user.meterUnit == 0) step / 1000.0f else CommonUtils.kmToMiles(step)
                    )
                    data.setTotalSteps(totalSteps)
                }
            }
        }
        return data
    }

    /**
     * Builds the year step chart for a yyyy string. For each queried month it sums that month's
     * daily rows into one StepData, using raw records or the step table chosen as in the month
     * view. It adds a bar per month and accumulates the year totals, and months that were not
     * queried get zero bars.
     */
    private fun buildYearStepChartData(input: Any?): Any {
        val inputValue = input as String
        // Raw step records are used when enabled and the device menu does not report support
        val useRawSteps = AppFlags.rawStepsEnabled && !AppUtils.getAppConfig().hasActivityDataStatic()
        val data = StepChartData()
        val beginDate = CommonUtils.parseToDate(inputValue, "yyyy")
        if (beginDate != null) {
            val monthIndex = CommonUtils.getMonthIndex(beginDate)
            val calendar = Calendar.getInstance()
            calendar.time = beginDate
            val entries = ArrayList<BarEntry>()
            var totalSteps = 0
            var calories = 0.0f
            var step = 0.0f
            // size is the month offset from the year start and also serves as the bar's x.
            for (size in 0 until monthIndex) {
                val curDate = calendar.time
                val item = StepData()
                val user = sharedAppUtils()?.getLoggedUser()
                if (user != null) {
                    // One month's range runs from the date given by CommonHelpers.resolveDate to
                    // that month's last day, both formatted as yyyyMMdd.
                    val date8Am = CommonHelpers.resolveDate(Calendar.getInstance(), curDate, Calendar.DAY_OF_MONTH, Calendar.DAY_OF_MONTH, "getTime(...)")
                    val calendar1 = Calendar.getInstance()
                    calendar1.time = curDate
                    calendar1.set(Calendar.DAY_OF_MONTH, calendar1.getActualMaximum(Calendar.DAY_OF_MONTH))
                    val dateEndTime = calendar1.time
                    val startStr = CommonUtils.formatTime(date8Am.time, "yyyyMMdd")
                    val endStr = CommonUtils.formatTime(dateEndTime.time, "yyyyMMdd")
                    if (startStr != null && endStr != null) {
                        val listCompose = ArrayList<DataStep>()
                        if (useRawSteps) {
                            val dataItem =
                                RawStepsImpl.getStepByDate(
                                    sharedAppUtils()?.getBoundMacAddress(),
                                    user.userId,
                                    startStr, endStr
                                )
                            val dataCompose = HealthDataAnalysis.parseStepMoreData(dataItem)
                            listCompose.addAll(dataCompose)
                        } else {
                            val dataItem =
                                StepsImpl.getStepByDate(
                                    sharedAppUtils()?.getBoundMacAddress(),
                                    user.userId,
                                    startStr, endStr
                                )
                            listCompose.addAll(dataItem)
                        }
                        var perStep = 0
                        var perDistance = 0.0f
                        var perCalore = 0.0f
                        // These are per-month sums. With no logged user or a failed format, item
                        // stays as created and still produces a bar.
                        for (selectData in listCompose) {
                            perStep += selectData.totalStep
                            perDistance += selectData.distance
                            perCalore += selectData.calorie
                        }
                        item.setTotalSteps(perStep)
                        item.setCalorie(perCalore)
                        item.setDistance(perDistance)
                    }
                }
                entries.add(BarEntry(size.toFloat(), item.totalSteps.toFloat()))
                totalSteps += item.totalSteps
                calories += item.calorie.toFloat()
                step += item.distance.toFloat()
                calendar.add(Calendar.MONTH, 1)
            }
            // The zero bars continue the x positions after the queried months, up to 11.
            if (monthIndex < 12) {
                val lastYear = 12 - monthIndex
                for (index in 0 until lastYear) {
                    entries.add(BarEntry((monthIndex + index).toFloat(), 0.0f))
                }
            }
            // The average is per queried month with integer division, so 90000 steps over 3 months
            // gives 30000. The divisor is monthIndex, not 12.
            data.setAvgSteps(totalSteps / monthIndex)
            data.setCalorie(calories / 1000.0f)
            // Distance is set only when a user is logged in, using the same unit rule as the month
            // view.
            val user = sharedAppUtils()?.getLoggedUser()
            if (user != null) {
                data.setDistance(
                    if (user.meterUnit == 0) step / 1000.0f else CommonUtils.kmToMiles(step)
                )
            }
            data.setTotalSteps(totalSteps)
            // Bars are attached only when the year has any steps, but the totals above are always
            // set.
            if (totalSteps > 0) {
                data.setSteps(entries)
            }
        }
        return data
    }

    /**
     * Builds the month blood-sugar chart for a yyyy/MM string from the daily BloodSugarImpl rows,
     * padded to one row per day. The rows are then reduced to the max, the positive min, the mean
     * of positive daily averages, and one Entry per day.
     */
    private fun buildMonthBloodSugarChartData(input: Any?): Any {
        val inputValue = input as String
        val data = SugarChartData()
        val beginDate = CommonUtils.parseToDate(inputValue, "yyyy/MM")
        if (beginDate != null) {
            val startDate = CommonUtils.getMonthStartDate(beginDate)
            val endDate = CommonUtils.getEndOfMonth(beginDate)
            val startStr = CommonUtils.formatTime(startDate.time, "yyyyMMdd")
            val endStr = CommonUtils.formatTime(endDate.time, "yyyyMMdd")
            if (startStr != null && endStr != null) {
                val user = sharedAppUtils()?.getLoggedUser()
                if (user != null) {
                    val stepItems = ArrayList<DataBloodSugar>()
                    val macAddress = sharedAppUtils()?.getBoundMacAddress()
                    val beginAddress = BloodSugarImpl.getDataByDate(macAddress, user.userId, startStr, endStr)
                    stepItems.addAll(beginAddress)
                    val size = CommonUtils.getMaxDayOfMonth(startDate)
                    // Unlike the step and sleep month views, padding also runs for an empty month
                    // and fills it with blank rows. number then stays 0, so nothing is set on
                    // data.
                    if (stepItems.size < size) {
                        val calendar = Calendar.getInstance()
                        calendar.time = startDate
                        for (index in 0 until size) {
                            val timeInMillis = calendar.timeInMillis
                            val simpleDateFormat = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
                            val firstStr = try {
                                simpleDateFormat.format(timeInMillis)
                            } catch (e: Exception) {
                                l6_2.c(CommonHelpers.buildLogMessage(timeInMillis, " date translate error ", e.message))
                                null
                            }
                            if (firstStr != null) {
                                val exists = stepItems.find { it.date == firstStr }
                                if (exists == null) {
                                    stepItems.add(index, DataBloodSugar())
                                }
                            }
                            calendar.add(Calendar.DAY_OF_MONTH, 1)
                        }
                    }
                    val entries = ArrayList<Entry>()
                    var index = 0
                    var maxBoodSugar = 0f
                    var minBloodSugar = Float.MAX_VALUE
                    var avgTotal = 0f
                    var number = 0
                    // x starts at 0 in list order, and every row, including blanks, adds an Entry.
                    for (item in stepItems) {
                        index += 1
                        if (item.maxSugar > maxBoodSugar) {
                            maxBoodSugar = item.maxSugar
                        }
                        // Only positive minima are counted, so blank rows never become the
                        // minimum.
                        if (item.minSugar < minBloodSugar && item.minSugar > 0.0f) {
                            minBloodSugar = item.minSugar
                        }
                        entries.add(Entry(index - 1.toFloat(), item.avgSugar))
                        // Daily averages of 5.0, 0 and 6.0 give (5.0 + 6.0) / 2 = 5.5.
                        if (item.avgSugar > 0.0f) {
                            avgTotal += item.avgSugar
                            ++number
                        }
                    }
                    // Without any positive daily average, data keeps its initial values and no
                    // entries are attached.
                    if (number > 0) {
                        data.setMaxSugar(maxBoodSugar)
                        data.setMinSugar(minBloodSugar)
                        data.setAvgSugar(avgTotal / number)
                        data.setItems(entries)
                    }
                }
            }
        }
        return data
    }

    /**
     * Builds the year blood-sugar summary in the same two-pass shape as the year heart-rate view.
     * Each queried month reduces its daily rows to one SugarSumData, and the list is padded to 12.
     * The year max, positive min and mean of positive monthly averages are then taken, with one
     * Entry per month.
     */
    private fun buildYearBloodSugarChartData(input: Any?): Any {
        val inputValue = input as String
        val yearBloodSugar = SugarChartData()
        val beginDate = CommonUtils.parseToDate(inputValue, "yyyy")
        if (beginDate != null) {
            val calendar = Calendar.getInstance()
            calendar.time = beginDate
            val monthCount = CommonUtils.getMonthIndex(beginDate)
            val sumBloodSugar = ArrayList<SugarSumData>()
            for (index in 0 until monthCount) {
                val curDate = calendar.time
                val sumSugar = SugarSumData()
                val beginMonth = CommonHelpers.resolveDate(Calendar.getInstance(), curDate, Calendar.DAY_OF_MONTH, Calendar.DAY_OF_MONTH, "getTime(...)")
                val endMonth = Calendar.getInstance()
                endMonth.time = curDate
                endMonth.set(Calendar.DAY_OF_MONTH, endMonth.getActualMaximum(Calendar.DAY_OF_MONTH))
                val nending = endMonth.time
                val bloodSugarIndex = CommonUtils.formatTime(beginMonth.time, "yyyyMMdd")
                val endIndex = CommonUtils.formatTime(nending.time, "yyyyMMdd")
                if (bloodSugarIndex != null && endIndex != null) {
                    val user = sharedAppUtils()?.getLoggedUser()
                    if (user != null) {
                        val sugarItems = BloodSugarImpl.getDataByDate(
                            sharedAppUtils()?.getBoundMacAddress(),
                            user.userId,
                            bloodSugarIndex, endIndex
                        )
                        var validCount = 0
                        var maxSugar = 0f
                        var minSugar = Float.MAX_VALUE
                        var avgTotal = 0f
                        // Per month, only a positive minSugar can become the minimum, and only
                        // positive avgSugar values enter the sum and the divisor.
                        for (selectData in sugarItems) {
                            if (selectData.maxSugar > maxSugar) {
                                maxSugar = selectData.maxSugar
                            }
                            if (selectData.minSugar < minSugar && selectData.minSugar > 0.0f) {
                                minSugar = selectData.minSugar
                            }
                            if (selectData.avgSugar > 0.0f) {
                                avgTotal += selectData.avgSugar
                                ++validCount
                            }
                        }
                        if (validCount > 0) {
                            sumSugar.setMaxSugar(maxSugar)
                            sumSugar.setMinSugar(minSugar)
                            sumSugar.setAvgSugar(avgTotal / validCount)
                        }
                    }
                }
                sumBloodSugar.add(sumSugar)
                calendar.add(Calendar.MONTH, 1)
            }
            // Padding to 12 rows gives the chart a full-year axis.
            if (monthCount < 12) {
                val monthCount1 = 12 - monthCount
                for (index in 0 until monthCount1) {
                    sumBloodSugar.add(SugarSumData())
                }
            }
            var validCount = 0
            val entries = ArrayList<Entry>()
            var index = 0
            var maxBoodSugar = 0f
            var minBloodSugar = Float.MAX_VALUE
            var avgTotal = 0f
            for (sugar in sumBloodSugar) {
                index += 1
                if (sugar.maxSugar > maxBoodSugar) {
                    maxBoodSugar = sugar.maxSugar
                }
                if (sugar.minSugar < minBloodSugar && sugar.minSugar > 0.0f) {
                    minBloodSugar = sugar.minSugar
                }
                // Months whose average is 0 add nothing to the sum and are left out of the
                // divisor, so months at 5.0 and 7.0 give 6.0.
                avgTotal += sugar.avgSugar
                if (sugar.avgSugar > 0.0f) {
                    ++validCount
                }
                // x runs from 0 to 11 in list order.
                entries.add(Entry(index - 1.toFloat(), sugar.avgSugar))
            }
            if (validCount > 0) {
                yearBloodSugar.setMaxSugar(maxBoodSugar)
                yearBloodSugar.setMinSugar(minBloodSugar)
                yearBloodSugar.setAvgSugar(avgTotal / validCount)
                yearBloodSugar.setItems(entries)
            }
        }
        return yearBloodSugar
    }

    /**
     * Returns the user that was logged in before the new one is saved. The read comes before
     * saveUserInfo so that the result reflects the earlier stored user.
     */
    private fun buildUserInfo(input: Any?): Any? {
        val user = input as User
        val beiginData = sharedAppUtils()?.getLoggedUser()
        sharedAppUtils()?.saveUserInfo(user)
        return beiginData
    }

    /**
     * Compares the given user with the user stored now. It posts UnitEvent(0) when meterUnit
     * differs and UnitEvent(1) when tempUnit differs, and both can be posted in one call. A null
     * on either side posts nothing.
     */
    private fun notifyUnitChanged(input: Any?): Any {
        val newUser = input as User?
        val user = sharedAppUtils()?.getLoggedUser()
        if (user != null && newUser != null) {
            if (newUser.meterUnit != user.meterUnit) {
                EventBus.getDefault().post(EventBusBeans.UnitEvent(0))
            }
            if (newUser.tempUnit != user.tempUnit) {
                EventBus.getDefault().post(EventBusBeans.UnitEvent(1))
            }
        }
        return Unit
    }

    /**
     * Returns the bound device's deviceVer, or null when the store or device is missing. The
     * String argument is only type-checked.
     */
    private fun deviceVer(input: Any?): Any? {
        input as String
        return sharedAppUtils()?.getBoundDevice()?.deviceVer
    }

    /**
     * The String argument is only type-checked. The result is the logged user, or null when there
     * is no store.
     */
    private fun loadUserSession(input: Any?): Any? {
        input as String
        return sharedAppUtils()?.getLoggedUser()
    }

    /**
     * Builds a settings row keyed by the current ring's BLE MAC and setting_video_hid, with the
     * bean passed through j6_2.c as its value. The row gets the logged user's id when there is
     * one, and the method returns whatever SettingImpl.saveData returns. queryCameraConfigValue
     * reads the same key back.
     */
    private fun saveVideoHidSetting(input: Any?): Any? {
        val videoHidData = input as VideoHidBean
        val settingData = DataSetting().apply {
            mac = RingConnectManager.currentDevice?.bleMac
            dataKey = "setting_video_hid"
            dataValue = j6_2.c(videoHidData)
        }
        val beginData = sharedAppUtils()?.getLoggedUser()
        beginData?.let {
            settingData.userId = it.userId
        }
        return SettingImpl.saveData(settingData)
    }

    /**
     * The String argument is only type-checked. The result matches deviceModelOrChart.
     */
    private fun loadDeviceModelInfo(input: Any?): Any? {
        input as String
        return sharedAppUtils()?.getDeviceModelInfo()
    }

    /**
     * Reads back the setting_video_hid row for the logged user and current MAC. With no user it
     * returns null without querying, and a null MAC is passed as an empty string.
     */
    private fun queryCameraConfigValue(input: Any?): Any? {
        input as String
        val loggedUser = sharedAppUtils()?.getLoggedUser() ?: return null
        val mac = RingConnectManager.currentDevice?.bleMac
        return SettingImpl.getData(loggedUser.userId, mac.orEmpty(), "setting_video_hid")
    }

    /**
     * Has the same shape as saveVideoHidSetting but uses setting_bright_led_level. The bean may be
     * null and is passed to j6_2.c as is, and loadScreenConfigValue reads the row back.
     */
    private fun saveBrightLedSetting(input: Any?): Any? {
        val ledBean = input as BrightScreenLedBean?
        val data = DataSetting().apply {
            mac = RingConnectManager.currentDevice?.bleMac
            dataKey = "setting_bright_led_level"
            dataValue = j6_2.c(ledBean)
        }
        val user = sharedAppUtils()?.getLoggedUser()
        user?.let {
            data.userId = it.userId
        }
        return SettingImpl.saveData(data)
    }

    /**
     * Reads the setting_bright_led_level row for the logged user and current MAC. It returns null
     * with no user and passes a null MAC as an empty string.
     */
    private fun loadScreenConfigValue(input: Any?): Any? {
        input as String
        val loggedUser = sharedAppUtils()?.getLoggedUser() ?: return null
        val mac = RingConnectManager.currentDevice?.bleMac
        return SettingImpl.getData(loggedUser.userId, mac.orEmpty(), "setting_bright_led_level")
    }

    /**
     * Builds the day body-temperature list for a yyyy/MM/dd date in the same steps as
     * buildBpHealthList. Any failure or missing data gives an empty list.
     */
    private fun buildBodyTempList(input: Any?): Any {
        val inputValue = input as String
        val resultDate =
            try {
                SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH).parse(inputValue)
            } catch (e: java.lang.Exception) {
                null
            }
        val tempList = ArrayList<TRingHealthItemModel>()
        if (resultDate != null) {
            val time = resultDate.time
            val dayFormat = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
            val dayIndex =
                try {
                    dayFormat.format(time)
                } catch (e: java.lang.Exception) {
                    l6_2.c(CommonHelpers.buildLogMessage(time, " date translate error ", e.message))
                    null
                }
            if (dayIndex != null) {
                val user = sharedAppUtils()?.getLoggedUser()
                if (user != null) {
                    val dataPressureImpl = BodyTempImpl
                    val macAddress = sharedAppUtils()?.getBoundMacAddress()
                    val dataPressure = dataPressureImpl.getDataByDate(macAddress, user.userId, dayIndex)
                    if (dataPressure != null) {
                        val json = dataPressure.items
                        val listType = object : TypeToken<List<TempData>>() {
                        }.type
                        // Only readings with temp above 0 are kept. The !! throws out of invoke if
                        // j6_2.b returns null.
                        val readings = j6_2.b<List<TempData>>(json, listType)!!.filter {
                            it.temp > 0.0f
                        }
                        for (data in readings) {
                            // Temperature is scaled by 10 and truncated to Int, so 36.5 becomes
                            // 365. It is stored with the constant 7 and the reading's currentTime.
                            tempList.add(
                                TRingHealthItemModel(
                                    (data.temp * 10).toInt(),
                                    7, data.currentTime
                                )
                            )
                        }
                    }
                }
            }
        }
        return tempList
    }

    /**
     * Builds the day pressure list for a yyyy/MM/dd date in the same steps as buildBpHealthList.
     * Any failure or missing data gives an empty list.
     */
    private fun buildPressureList(input: Any?): Any {
        val inputValue = input as String
        val resultDate =
            try {
                SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH).parse(inputValue)
            } catch (e: java.lang.Exception) {
                null
            }
        val pressureList = ArrayList<TRingHealthItemModel>()
        if (resultDate != null) {
            val time = resultDate.time
            val dayFormat = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
            val dayIndex =
                try {
                    dayFormat.format(time)
                } catch (e: java.lang.Exception) {
                    l6_2.c(CommonHelpers.buildLogMessage(time, " date translate error ", e.message))
                    null
                }
            if (dayIndex != null) {
                val user = sharedAppUtils()?.getLoggedUser()
                if (user != null) {
                    val dataPressureImpl = PressureImpl
                    val macAddress = sharedAppUtils()?.getBoundMacAddress()
                    val dataPressure = dataPressureImpl.getDataByDate(macAddress, user.userId, dayIndex)
                    if (dataPressure != null) {
                        val json = dataPressure.items
                        val listType = object : TypeToken<List<PressureData>>() {
                        }.type
                        // Only pressure values from 1 to 160 inclusive are kept, and the !! throws
                        // if j6_2.b returns null.
                        val readings = j6_2.b<List<PressureData>>(json, listType)!!.filter {
                            1 <= it.pressure && it.pressure < 161
                        }
                        for (data in readings) {
                            // The pressure value is used unscaled, with the constant 3 and the
                            // reading's currentTime.
                            pressureList.add(TRingHealthItemModel(data.pressure, 3, data.currentTime))
                        }
                    }
                }
            }
        }
        return pressureList
    }

    /**
     * Builds the day blood-sugar list for a yyyy/MM/dd date in the same steps as
     * buildBpHealthList. Any failure or missing data gives an empty list.
     */
    private fun buildBloodSugarList(input: Any?): Any {
        val inputValue = input as String
        val resultDate =
            try {
                SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH).parse(inputValue)
            } catch (e: java.lang.Exception) {
                null
            }
        val sugarList = ArrayList<TRingHealthItemModel>()
        if (resultDate != null) {
            val time = resultDate.time
            val dayFormat = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
            val dayIndex =
                try {
                    dayFormat.format(time)
                } catch (e: java.lang.Exception) {
                    l6_2.c(CommonHelpers.buildLogMessage(time, " date translate error ", e.message))
                    null
                }
            if (dayIndex != null) {
                val user = sharedAppUtils()?.getLoggedUser()
                if (user != null) {
                    val dataBloodSugarImpl = BloodSugarImpl
                    val macAddress = sharedAppUtils()?.getBoundMacAddress()
                    val dataBloodSugar =
                        dataBloodSugarImpl.getDataByDate(macAddress, user.userId, dayIndex)
                    if (dataBloodSugar != null) {
                        val json = dataBloodSugar.items
                        val listType = object : TypeToken<List<SugarData>>() {
                        }.type
                        // Sugar values from 1.0 to 100.0, both ends included, are kept, and the !!
                        // throws if j6_2.b returns null.
                        val readings = j6_2.b<List<SugarData>>(json, listType)!!.filter {
                            1.0f <= it.sugar && it.sugar <= 100.0f
                        }
                        for (data in readings) {
                            // Sugar is scaled by 10 and truncated, so 5.5 becomes 55. It is stored
                            // with the constant 4 and currentTime.
                            sugarList.add(
                                TRingHealthItemModel(
                                    (data.sugar * 10).toInt(),
                                    4, data.currentTime
                                )
                            )
                        }
                    }
                }
            }
        }
        return sugarList
    }

    /**
     * Returns the support menu from the shared store, or null when the store or menu is missing.
     * The String argument is only type-checked.
     */
    private fun supportMenuOrChart(input: Any?): Any? {
        input as String
        // A null menu leaves the checker's current menu in place. The step loaders choose their
        // data source from AppUtils.getAppConfig().hasActivityDataStatic().
        return sharedAppUtils()?.getSupportMenu()?.also {
            AppUtils.getAppConfig().supportMenu = it
        }
    }

    /**
     * Builds the month heart-rate chart for a yyyy/MM string from the daily HrImpl rows, padded to
     * one row per day. The rows are reduced to the max, the smallest minHr of at least 1, the mean
     * of positive daily averages, and one Entry per day.
     */
    private fun buildMonthHrChartData(input: Any?): Any {
        val inputValue = input as String
        val hrSumData = HrChartData()
        val beginDate = CommonUtils.parseToDate(inputValue, "yyyy/MM")
        if (beginDate != null) {
            val startDate = CommonUtils.getMonthStartDate(beginDate)
            val endDate = CommonUtils.getEndOfMonth(beginDate)
            val startStr = CommonUtils.formatTime(startDate.time, "yyyyMMdd")
            val endStr = CommonUtils.formatTime(endDate.time, "yyyyMMdd")
            if (startStr != null && endStr != null) {
                val user = sharedAppUtils()?.getLoggedUser()
                if (user != null) {
                    val hrItems = ArrayList<DataHeartRate>()
                    val macAddress = sharedAppUtils()?.getBoundMacAddress()
                    val beginNumber = HrImpl.getDataByDate(macAddress, user.userId, startStr, endStr)
                    hrItems.addAll(beginNumber)
                    val maxDayOfMonth = CommonUtils.getMaxDayOfMonth(startDate)
                    // Padding also runs for an empty month, giving all blank rows. Inserts go by
                    // day position, which assumes the rows come back in ascending date order.
                    if (hrItems.size < maxDayOfMonth) {
                        val calendar = Calendar.getInstance()
                        calendar.time = startDate
                        for (index in 0 until maxDayOfMonth) {
                            val timeInMillis = calendar.timeInMillis
                            val simpleDateFormat = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
                            val firstStr = try {
                                simpleDateFormat.format(timeInMillis)
                            } catch (e: Exception) {
                                l6_2.c(CommonHelpers.buildLogMessage(timeInMillis, " date translate error ", e.message))
                                null
                            }
                            if (firstStr != null) {
                                val exists = hrItems.find { it.date == firstStr }
                                if (exists == null) {
                                    hrItems.add(index, DataHeartRate())
                                }
                            }
                            calendar.add(Calendar.DAY_OF_MONTH, 1)
                        }
                    }
                    val entries = ArrayList<Entry>()
                    // currentPsiEq starts at -1 so that the first Entry lands on x = 0.
                    var currentPsiEq = -1
                    var minHrValue = Int.MAX_VALUE
                    var avgIndex = 0
                    var count = 0
                    var number = 0
                    for (hrItem in hrItems) {
                        currentPsiEq += 1
                        number = Integer.max(number, hrItem.maxHr)
                        val minHr = hrItem.minHr
                        // minHr values below 1 are skipped. If no row qualifies, minHrValue stays
                        // Int.MAX_VALUE.
                        if (1 <= minHr && minHr < minHrValue) {
                            minHrValue = minHr
                        }
                        avgIndex += hrItem.avgHr
                        entries.add(Entry(currentPsiEq.toFloat(), hrItem.avgHr.toFloat()))
                        if (hrItem.avgHr > 0) {
                            ++count
                        }
                    }
                    // avgIndex sums every avgHr but count includes only positive ones, so days at
                    // 70, 0 and 80 give 150 / 2 = 75. With no positive day, nothing is set.
                    if (count > 0) {
                        hrSumData.setMaxHr(number)
                        hrSumData.setMinHr(minHrValue)
                        hrSumData.setAvgHr(avgIndex / count)
                        hrSumData.setItems(entries)
                    }
                }
            }
        }
        return hrSumData
    }
}
