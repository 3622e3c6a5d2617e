/*
 * Runs one of 29 numbered operations, or the final fallback, each time an instance is invoked as a
 * one-argument function; the constructor's type picks the operation. Setting reads and writes go
 * through SettingImpl, using rows keyed by the logged user's id, a bleMac address and a fixed key
 * string. Chart requests either pass a date string to HealthDataAnalysis or run one of five
 * private builders here. Those builders query the per-day blood pressure, blood oxygen or body
 * temperature tables and fold the rows into chart objects. The builders look up the logged user
 * and the bound MAC from UserSettingsStore on every call, and the instance holds no other state,
 * so one instance can be invoked again and again.
 */
package reminder

import app.sync.RingConnectManager

import app.config.AppConfig
import app.device.callback.CommonHelpers
import app.sync.DeviceConnectService
import com.example.blesdk.bean.function.BrightScreenBean
import com.example.blesdk.bean.function.BrightScreenLedBean
import com.example.blesdk.bean.function.BrightScreenTimeBean
import com.example.blesdk.bean.function.DrinkReminderBean
import com.example.blesdk.bean.function.HrReminderBean
import com.example.blesdk.bean.function.VideoHidBean
import com.example.database.db.BloodOxygenImpl
import com.example.database.db.BloodPressImpl
import com.example.database.db.BodyTempImpl
import com.example.database.db.SettingImpl
import com.example.database.table.DataBloodOxygen
import com.example.database.table.DataBloodPress
import com.example.database.table.DataSetting
import com.example.test.presenter.analysis.HealthDataAnalysis
import com.example.test.ui.model.EventBusBeans
import com.example.test.ui.model.chart.chart.BoChartData
import com.example.test.ui.model.chart.chart.BoSumData
import com.example.test.ui.model.chart.chart.BpChartData
import com.example.test.ui.model.chart.chart.BpSumData
import com.example.test.ui.model.chart.chart.BtSumData
import com.example.test.ui.model.chart.chart.TempChartData
import com.example.test.utils.AppUtils
import com.example.test.utils.UserSettingsStore
import com.github.mikephil.charting.data.Entry
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import pl.d_2

/**
 * The only field is type, fixed at construction, so a given instance always runs the same branch.
 * p1 is untyped: each branch casts it to what it needs, and a non-null cast throws
 * ClassCastException on a wrong type or on null.
 */
class ChartDataFunction(val type: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // The reads (0, 1, 2, 6, 7, 11, 14, 25) return null when no user is logged in. The writes
        // (3, 4, 5, 8, 9, 10, 12, 13, 27) still save in that case, just without a userId. Any type
        // outside 0..28, including negatives, falls to the final else and builds the body
        // temperature chart from p1 as a String.
        when (type) {
            1 -> {
                // A null store instance is treated the same as having no logged user. The lookup
                // key is the user id plus the MAC that DeviceConnectService reports at call time
                // plus the key string, so a different connected address gives a different lookup.
                val user = UserSettingsStore.getInstance()?.loggedUser ?: return null
                return SettingImpl.getData(
                    user.userId,
                    DeviceConnectService.getInstance().bleMac,
                    "setting_bloodsugar_watcher"
                )
            }

            2 -> {
                val user = UserSettingsStore.getInstance()?.loggedUser ?: return null
                return SettingImpl.getData(
                    user.userId,
                    DeviceConnectService.getInstance().bleMac,
                    "setting_hr_reminder"
                )
            }
            // Types 3 and 4 run identical steps and write the key that type 2 reads back. The
            // stored dataValue is whatever j6_2.c returns for the bean.
            3 -> {
                val bean = p1 as HrReminderBean
                val data = DataSetting().apply {
                    mac = DeviceConnectService.getInstance().bleMac
                    dataKey = "setting_hr_reminder"
                    dataValue = j6_2.c(bean)
                }
                // userId is assigned only when a user is logged in. Otherwise the DataSetting goes
                // to saveData with userId left at DataSetting's default.
                UserSettingsStore.getInstance()?.loggedUser?.let { user ->
                    data.userId = user.userId
                }
                return SettingImpl.saveData(data)
            }
            4 -> {
                val bean = p1 as HrReminderBean
                val data = DataSetting().apply {
                    mac = DeviceConnectService.getInstance().bleMac
                    dataKey = "setting_hr_reminder"
                    dataValue = j6_2.c(bean)
                }
                UserSettingsStore.getInstance()?.loggedUser?.let { user ->
                    data.userId = user.userId
                }
                return SettingImpl.saveData(data)
            }
            // This pairs with type 6, which reads the same setting_hr_watcher key back.
            5 -> {
                val bean = p1 as DrinkReminderBean
                val data = DataSetting().apply {
                    mac = DeviceConnectService.getInstance().bleMac
                    dataKey = "setting_hr_watcher"
                    dataValue = j6_2.c(bean)
                }
                UserSettingsStore.getInstance()?.loggedUser?.let { user ->
                    data.userId = user.userId
                }
                return SettingImpl.saveData(data)
            }
            6 -> {
                val user = UserSettingsStore.getInstance()?.loggedUser ?: return null
                return SettingImpl.getData(
                    user.userId,
                    DeviceConnectService.getInstance().bleMac,
                    "setting_hr_watcher"
                )
            }
            7 -> {
                val user = UserSettingsStore.getInstance()?.loggedUser ?: return null
                return SettingImpl.getData(
                    user.userId,
                    DeviceConnectService.getInstance().bleMac,
                    "setting_long_sit"
                )
            }
            8 -> {
                // The nullable cast lets a null bean reach j6_2.c. By contrast, the non-null casts
                // in types 3, 4, 5, 10, 13 and 27 throw on null. Type 7 reads this key back.
                val bean = p1 as DrinkReminderBean?
                val data = DataSetting().apply {
                    mac = DeviceConnectService.getInstance().bleMac
                    dataKey = "setting_long_sit"
                    dataValue = j6_2.c(bean)
                }
                UserSettingsStore.getInstance()?.loggedUser?.let { user ->
                    data.userId = user.userId
                }
                return SettingImpl.saveData(data)
            }
            9 -> {
                // No branch of invoke reads this key or type 12's setting_bright_time.
                val bean = p1 as BrightScreenLedBean?
                val data = DataSetting().apply {
                    mac = DeviceConnectService.getInstance().bleMac
                    dataKey = "setting_bright_led_level"
                    dataValue = j6_2.c(bean)
                }
                UserSettingsStore.getInstance()?.loggedUser?.let { user ->
                    data.userId = user.userId
                }
                return SettingImpl.saveData(data)
            }
            10 -> {
                // This pairs with type 11, which reads setting_bright_screen.
                val bean = p1 as BrightScreenBean
                val data = DataSetting().apply {
                    mac = DeviceConnectService.getInstance().bleMac
                    dataKey = "setting_bright_screen"
                    dataValue = j6_2.c(bean)
                }
                UserSettingsStore.getInstance()?.loggedUser?.let { user ->
                    data.userId = user.userId
                }
                return SettingImpl.saveData(data)
            }
            11 -> {
                val user = UserSettingsStore.getInstance()?.loggedUser ?: return null
                return SettingImpl.getData(
                    user.userId,
                    DeviceConnectService.getInstance().bleMac,
                    "setting_bright_screen"
                )
            }
            12 -> {
                val bean = p1 as BrightScreenTimeBean?
                val data = DataSetting().apply {
                    mac = DeviceConnectService.getInstance().bleMac
                    dataKey = "setting_bright_time"
                    dataValue = j6_2.c(bean)
                }
                UserSettingsStore.getInstance()?.loggedUser?.let { user ->
                    data.userId = user.userId
                }
                return SettingImpl.saveData(data)
            }
            13 -> {
                // This pairs with type 14, which reads setting_video_hid.
                val bean = p1 as VideoHidBean
                val data = DataSetting().apply {
                    mac = DeviceConnectService.getInstance().bleMac
                    dataKey = "setting_video_hid"
                    dataValue = j6_2.c(bean)
                }
                UserSettingsStore.getInstance()?.loggedUser?.let { user ->
                    data.userId = user.userId
                }
                return SettingImpl.saveData(data)
            }
            14 -> {
                val user = UserSettingsStore.getInstance()?.loggedUser ?: return null
                return SettingImpl.getData(
                    user.userId,
                    DeviceConnectService.getInstance().bleMac,
                    "setting_video_hid"
                )
            }
            15 -> {
                // p1 must be a non-null String, or the cast throws. The flag and the app config
                // are checked on every call, so the chosen builder can change between calls
                // without a new instance.
                val dateTime = p1 as String
                // 条件满足且设备不支持时使用另一种构建方式
                if (AppConfig.isDeviceCheckEnabled) {
                    if (!AppUtils.getAppConfig().hasActivityDataStatic()) {
                        return HealthDataAnalysis.getDayStepDetailJL(dateTime)
                    }
                }
                return HealthDataAnalysis.buildStepChart(dateTime)
            }
            // Types 16, 20, 22, 23 and 26, and the else branch, pass p1 straight to
            // HealthDataAnalysis as a date string. Types 17, 18, 19, 21 and 28 use the builders
            // below. Those expect "yyyy/MM" for month charts (17, 21) and "yyyy" for year charts
            // (18, 19, 28).
            16 -> return HealthDataAnalysis.buildBloodOxygenChart(p1 as String)
            17 -> return buildBOMonthChart(p1)
            18 -> return buildBOYearChart(p1)
            19 -> return buildBpYearChart(p1)
            20 -> return HealthDataAnalysis.buildBloodPressChart(p1 as String)
            21 -> return buildBpMonthChart(p1)
            22 -> return HealthDataAnalysis.buildMonthStressChart(p1 as String)
            23 -> return HealthDataAnalysis.buildStressChart(p1 as String)
            24 -> {
                // p1 must be Unit, or the cast throws. The string handed to l6_2.c is built from
                // it. Then a SyncEvent(6) is passed to d_2.b().e before Unit is returned.
                val result = p1 as Unit
                l6_2.c("PRESSURE_DATA $result")
                d_2.b().e(EventBusBeans.SyncEvent(6))
                return Unit
            }
            25 -> {
                val user = UserSettingsStore.getInstance()?.loggedUser ?: return null
                return SettingImpl.getData(
                    user.userId, DeviceConnectService.getInstance().bleMac,
                    "setting_stress_watcher"
                )
            }
            26 -> return HealthDataAnalysis.buildYearStressChart(p1 as String)
            27 -> {
                val bean = p1 as DrinkReminderBean
                val data = DataSetting().apply {
                    // Takes the MAC from RingConnectManager's current device when there is one,
                    // while type 25 reads with DeviceConnectService's MAC. The row is found again
                    // only when both give the same address.
                    mac = RingConnectManager.currentDevice?.bleMac ?: DeviceConnectService.getInstance().bleMac
                    dataKey = "setting_stress_watcher"
                    dataValue = j6_2.c(bean)
                }
                UserSettingsStore.getInstance()?.loggedUser?.let { user ->
                    data.userId = user.userId
                }
                return SettingImpl.saveData(data)
            }
            28 -> return buildTempYearChart(p1)
            // No branch here writes setting_hrv_watcher or type 1's setting_bloodsugar_watcher;
            // both are only read.
            0 -> {
                val user = UserSettingsStore.getInstance()?.loggedUser ?: return null
                return SettingImpl.getData(
                    user.userId,
                    DeviceConnectService.getInstance().bleMac,
                    "setting_hrv_watcher"
                )
            }
            else -> return HealthDataAnalysis.buildBodyTempChart(p1 as String)
        }
    }

    /**
     * Builds a year line of average body temperatures with one point per month. It first
     * summarises each month's daily rows into a BtSumData, then summarises those monthly summaries
     * into the TempChartData. If the year does not parse, or no user is logged in, every field
     * stays at TempChartData's defaults.
     */
    private fun buildTempYearChart(p1: Any?): Any {
        val year = p1 as String
        val chartData = TempChartData()
        val theDate = AppUtils.parseDate(year, "yyyy")
        if (theDate != null) {
            val nowCalendar = Calendar.getInstance()
            nowCalendar.time = theDate
            // getMonthIndex sets how many months are queried, starting from the parsed date.
            // nowCalendar moves forward one month at the end of each pass.
            val totalMon = AppUtils.getMonthIndex(theDate)
            val summaryDatas = mutableListOf<BtSumData>()
            for (index in 0 until totalMon) {
                // 日期(月份第一天)
                val date = nowCalendar.time
                val summaryData = BtSumData()
                // 取月份
                val beginDate = CommonHelpers.truncateDate(Calendar.getInstance(), date, Calendar.DAY_OF_MONTH, Calendar.DAY_OF_MONTH)
                val endCalendar = Calendar.getInstance()
                endCalendar.time = date
                // This moves the end to the month's last actual day, so February 2024 ends on the
                // 29th and April on the 30th. Together with beginDate it forms the yyyyMMdd range
                // passed to the query.
                endCalendar.set(Calendar.DAY_OF_MONTH, endCalendar.getActualMaximum(Calendar.DAY_OF_MONTH))
                val endDate = endCalendar.time
                val beginStr = AppUtils.formatDateWithPattern(beginDate.time, "yyyyMMdd")
                val endStr = AppUtils.formatDateWithPattern(endDate.time, "yyyyMMdd")
                if (beginStr != null && endStr != null) {
                    // The query uses the bound MAC from UserSettingsStore, not the
                    // DeviceConnectService MAC the setting branches use. With no logged user, the
                    // month's summary stays empty but is still added below, so later months keep
                    // their index.
                    UserSettingsStore.getInstance()?.loggedUser?.let { user ->
                        val dataList =
                            BodyTempImpl.getDataByDate(
                                UserSettingsStore.getInstance()
                                    ?.boundMacAddress,
                                user.userId,
                                beginStr,
                                endStr
                            )
                        // maxTemp starts at 0 and minTemp at Float.MAX_VALUE, so the first real
                        // reading replaces each. A minTemp of 0 or below is ignored for the
                        // minimum.
                        var maxTemp: Float = 0F
                        var minTemp: Float = Float.MAX_VALUE
                        var sumTemp: Float = 0F
                        var totalcount = 0
                        dataList.forEach { item ->
                            if (item.maxTemp > maxTemp) maxTemp = item.maxTemp
                            if (item.minTemp < minTemp && item.minTemp > 0) minTemp =
                                item.minTemp
                            // Each positive daily average is converted before summing when
                            // tempUnit is not 0. The max and min, by contrast, are compared in
                            // stored units and converted once after the loop, so both paths end in
                            // the same unit.
                            if (item.avgTemp > 0) {
                                val avgTemp =
                                    if (user.tempUnit == 0) {
                                        item.avgTemp
                                    } else {
                                        AppUtils.celsiusToFahrenheit(item.avgTemp)
                                    }
                                sumTemp += avgTemp
                                totalcount += 1
                            }
                        }
                        // Only months with at least one positive daily average get values; the
                        // others keep BtSumData's defaults.
                        if (totalcount > 0) {
                            summaryData.maxTemp = if (user.tempUnit == 0){
                                maxTemp
                            } else {
                                AppUtils.celsiusToFahrenheit(maxTemp)
                            }

                            summaryData.minTemp = if (user.tempUnit == 0){
                                minTemp
                            } else {
                                AppUtils.celsiusToFahrenheit(minTemp)
                            }
                            // Example: daily averages of 36.4, 36.6 and 0 give sumTemp 73.0 and
                            // totalcount 2, so the month average is 36.5. The 0 row is left out of
                            // both.
                            summaryData.avgTemp = sumTemp / totalcount
                        }
                    }
                }
                summaryDatas.add(summaryData)
                // 下个月
                nowCalendar.add(Calendar.MONTH, 1)
            }
            // Empty summaries are appended so the line has at least twelve x positions, even when
            // fewer months were queried.
            if (totalMon < 12) {
                // 补足12个月
                val size = 12 - totalMon
                for (i in 0 until size) {
                    summaryDatas.add(BtSumData())
                }
            }
            val lineList = java.util.ArrayList<Entry>()
            var maxTemp = 0F
            var minTemp = Float.MAX_VALUE
            var count = 0
            var sumTemp = 0F
            // Every summary, padded ones included, adds a point whose x is its position in the
            // list.
            summaryDatas.forEachIndexed { index, datas ->
                // 最大
                if (datas.maxTemp > maxTemp) {
                    maxTemp = datas.maxTemp
                }
                // 最小
                if (datas.minTemp < minTemp && datas.minTemp > 0) {
                    minTemp = datas.minTemp
                }
                // The year average is the mean of the monthly averages, not of all days. For
                // example, a month averaging 36.0 over 20 days and one averaging 37.0 over 2 days
                // give 36.5. Only months with a positive average count toward the divisor.
                sumTemp += datas.avgTemp
                if (datas.avgTemp > 0) count += 1
                lineList.add(Entry(index.toFloat(), datas.avgTemp))
            }
            // When no month has a positive average, the chart keeps TempChartData's defaults and
            // items is never assigned.
            if (count > 0) {
                chartData.maxTemp = maxTemp
                chartData.minTemp = minTemp
                chartData.avgTemp = sumTemp / count
                chartData.items = lineList
            }
        }
        return chartData
    }

    /**
     * Builds a month chart of daily average systolic and diastolic pressure from a "yyyy/MM"
     * string, one point per list entry. Before totalling, it pads the queried rows with empty
     * DataBloodPress records for days that have no row. An unparseable date or no logged user
     * returns BpChartData's defaults.
     */
    private fun buildBpMonthChart(p1: Any?): BpChartData {
        val date = p1 as String
        val chartData = BpChartData()
        val theDate = AppUtils.parseDate(date, "yyyy/MM")
        if (theDate != null){
            val beginDate = AppUtils.getMonthStartDate(theDate)
            val endDate = AppUtils.getEndOfMonth(theDate)
            val beginStr = AppUtils.formatDateWithPattern(beginDate.time, "yyyyMMdd")
            val endStr = AppUtils.formatDateWithPattern(endDate.time, "yyyyMMdd")
            if (beginStr != null && endStr != null){
                UserSettingsStore.getInstance()?.loggedUser?.let { user ->
                    val bpDataList = mutableListOf<DataBloodPress>()
                    // The rows are copied into a mutable list so empty records can be inserted in
                    // place.
                    bpDataList.addAll(BloodPressImpl.getDataByDate(UserSettingsStore.getInstance()?.boundMacAddress, user.userId, beginStr, endStr))
                    val maxDays = AppUtils.getMaxDayOfMonth(beginDate)
                    // Padding runs only when there are fewer rows than days in the month;
                    // otherwise the rows are used as returned.
                    if (bpDataList.size < maxDays) {
                        // 补齐月份数据
                        val dayCal = Calendar.getInstance()
                        dayCal.time = beginDate
                        // This walks each day and inserts an empty record at that day's index when
                        // no row carries its yyyyMMdd date. Example for a 30-day month with rows
                        // only for days 2 and 5: index 0 inserts, giving [empty, d2, d5]; index 1
                        // finds d2; indexes 2 and 3 insert, giving [empty, d2, empty, empty, d5];
                        // index 4 finds d5. Entries line up with days when the query gives at most
                        // one row per day, in date order.
                        for (index in 0 until maxDays) {
                            val time = dayCal.timeInMillis
                            // A new SimpleDateFormat is built for each day. If formatting fails,
                            // the message goes to l6_2.c and that day gets no insertion.
                            val dateStr = try {
                                val simpleFormat =
                                    SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
                                simpleFormat.format(time)
                            } catch (e: java.lang.Exception) {
                                l6_2.c("$time date translate error ${e.message}")
                                null
                            }
                            if (dateStr != null) {
                                val hitData = bpDataList.firstOrNull() { it.date == dateStr }
                                if (hitData == null) {
                                    val dr = DataBloodPress()
                                    bpDataList.add(index, dr)
                                }
                            }
                            dayCal.add(Calendar.DAY_OF_MONTH, 1)
                        }
                    }

                    // Every entry, fillers included, becomes a point on both lines, with its list
                    // index as x.
                    val spLineList = java.util.ArrayList<Entry>()
                    val dpLineList = java.util.ArrayList<Entry>()
                    var maxSp = 0
                    var maxDp = 0
                    var minSp = Int.MAX_VALUE
                    var minDp = Int.MAX_VALUE
                    var sumAvgSp = 0
                    var sumAvgDp = 0
                    var count = 0
                    bpDataList.forEachIndexed { index, dBloodPress ->
                        if (dBloodPress.maxSp > maxSp) {
                            maxSp = dBloodPress.maxSp
                        }
                        if (dBloodPress.maxDp > maxDp){
                            maxDp = dBloodPress.maxDp
                        }
                        // The range 1 until minSp skips zero values, so fillers and rows without a
                        // minimum never become the minimum. The diastolic check below does the
                        // same with explicit comparisons.
                        if (dBloodPress.minSp in 1 until minSp) {
                            minSp = dBloodPress.minSp
                        }
                        if (dBloodPress.minDp > 0 && dBloodPress.minDp < minDp) {
                            minDp = dBloodPress.minDp
                        }
                        sumAvgSp += dBloodPress.avgSp
                        sumAvgDp += dBloodPress.avgDp
                        spLineList.add(Entry(index.toFloat(), dBloodPress.avgSp.toFloat()))
                        dpLineList.add(Entry(index.toFloat(), dBloodPress.avgDp.toFloat()))
                        // count tracks positive systolic averages only, and the diastolic sum is
                        // divided by that same count.
                        if (dBloodPress.avgSp > 0) count++
                    }
                    if (count > 0){
                        chartData.maxSp = maxSp
                        chartData.maxDp = maxDp
                        chartData.minSp = minSp
                        chartData.minDp = minDp
                        // Integer division truncates: daily averages of 120 and 125 with count 2
                        // give 245 / 2 = 122.
                        chartData.avgSp = sumAvgSp / count
                        chartData.avgDp = sumAvgDp / count
                        chartData.itemSps = spLineList
                        chartData.itemDps = dpLineList
                    }
                }
            }
        }
        return chartData
    }

    /**
     * Applies the same two-level scheme as the temperature year chart to blood pressure. Each
     * month's rows become a BpSumData, the months are padded to twelve, and the year values come
     * from those monthly summaries.
     */
    private fun buildBpYearChart(p1: Any?): BpChartData {
        val date = p1 as String
        val chartData = BpChartData()
        val theDate = AppUtils.parseDate(date, "yyyy")
        if (theDate != null){
            val nowCalendar = Calendar.getInstance()
            nowCalendar.time = theDate
            val totalMon = AppUtils.getMonthIndex(theDate)
            val summaryDatas = mutableListOf<BpSumData>()
            for (index in 0 until totalMon){
                // 日期(月份第一天)
                val date = nowCalendar.time
                val summaryData = BpSumData()
                // 取月份
                val beginDate = CommonHelpers.truncateDate(Calendar.getInstance(), date, Calendar.DAY_OF_MONTH, Calendar.DAY_OF_MONTH)
                val endCalendar = Calendar.getInstance()
                endCalendar.time = date
                endCalendar.set(Calendar.DAY_OF_MONTH, endCalendar.getActualMaximum(Calendar.DAY_OF_MONTH))
                val endDate = endCalendar.time
                val beginStr = AppUtils.formatDateWithPattern(beginDate.time, "yyyyMMdd")
                val endStr = AppUtils.formatDateWithPattern(endDate.time, "yyyyMMdd")
                if (beginStr != null && endStr != null){
                    // With no logged user, every month keeps an empty BpSumData. The year still
                    // gets its points, but spCount stays 0, so the chart keeps its defaults.
                    UserSettingsStore.getInstance()?.loggedUser?.let { user ->
                        val bpDataList = BloodPressImpl.getDataByDate(UserSettingsStore.getInstance()?.boundMacAddress, user.userId, beginStr, endStr)
                        var maxSp: Int = 0
                        var maxDp: Int = 0
                        var minSp: Int = Int.MAX_VALUE
                        var minDp: Int = Int.MAX_VALUE
                        var avgSp: Int = 0
                        var avgDp: Int = 0
                        var spCount = 0
                        bpDataList.forEach { bpValue ->
                            if (bpValue.maxSp > maxSp) maxSp = bpValue.maxSp
                            if (bpValue.maxDp > maxDp) maxDp = bpValue.maxDp
                            // Minima accept only positive values below the current minimum, so
                            // zero readings never become the minimum.
                            if (bpValue.minSp in 1 until minSp) minSp = bpValue.minSp
                            if (bpValue.minDp in 1 until minDp) minDp = bpValue.minDp
                            avgSp += bpValue.avgSp
                            avgDp += bpValue.avgDp
                            if (bpValue.avgSp > 0) spCount += 1
                        }
                        if (spCount > 0){
                            summaryData.maxSp = maxSp
                            summaryData.maxDp = maxDp
                            summaryData.minSp = minSp
                            summaryData.minDp = minDp
                            // Both monthly averages are divided by the count of positive systolic
                            // averages, truncating. For example, 118, 122 and 121 give 361 / 3 =
                            // 120.
                            summaryData.avgSp = avgSp / spCount
                            summaryData.avgDp = avgDp / spCount
                        }
                    }
                }
                summaryDatas.add(summaryData)
                nowCalendar.add(Calendar.MONTH, 1)
            }
            // Padding keeps the year line at least twelve points long, as in the temperature
            // chart.
            if (totalMon < 12) {
                // 补足12个月
                val size = 12 - totalMon
                for (i in 0 until size) {
                    summaryDatas.add(BpSumData())
                }
            }
            val spLineList = java.util.ArrayList<Entry>()
            val dpLineList = java.util.ArrayList<Entry>()
            var dataCount = 0
            var maxSp = 0
            var maxDp = 0
            var minSp: Int = Int.MAX_VALUE
            var minDp: Int = Int.MAX_VALUE
            var avgSp: Int = 0
            var avgDp: Int = 0
            var spCount = 0
            // dataCount mirrors the list index, so the months, padded ones included, get x values
            // 0, 1, 2 and onward.
            summaryDatas.forEach { summaryData ->
                if (summaryData.maxSp > maxSp) maxSp = summaryData.maxSp
                if (summaryData.maxDp > maxDp) maxDp = summaryData.maxDp
                if (summaryData.minSp in 1 until minSp) minSp = summaryData.minSp
                if (summaryData.minDp in 1 until minDp) minDp = summaryData.minDp
                avgSp += summaryData.avgSp
                avgDp += summaryData.avgDp
                if (summaryData.avgSp > 0) spCount += 1
                spLineList.add(Entry(dataCount.toFloat(), summaryData.avgSp.toFloat()))
                dpLineList.add(Entry(dataCount.toFloat(), summaryData.avgDp.toFloat()))
                ++dataCount
            }
            if (spCount > 0) {
                // The year average is an unweighted, truncated mean of the monthly averages.
                // Months of 120 and 131 give 251 / 2 = 125, however many days each month holds.
                chartData.avgSp = avgSp / spCount
                chartData.avgDp = avgDp / spCount
                chartData.maxSp = maxSp
                chartData.maxDp = maxDp
                chartData.minSp = minSp
                chartData.minDp = minDp
                chartData.itemSps = spLineList
                chartData.itemDps = dpLineList
            }
        }
        return chartData
    }

    /**
     * Builds a single blood oxygen series from a "yyyy/MM" string, using the same padding and
     * totalling as the blood pressure month chart.
     */
    private fun buildBOMonthChart(p1: Any?): BoChartData {
        val date = p1 as String
        val chartData = BoChartData()
        val theDate = AppUtils.parseDate(date, "yyyy/MM")
        if (theDate != null){
            val beginDate = AppUtils.getMonthStartDate(theDate)
            val endDate = AppUtils.getEndOfMonth(theDate)
            val beginStr = AppUtils.formatDateWithPattern(beginDate.time, "yyyyMMdd")
            val endStr = AppUtils.formatDateWithPattern(endDate.time, "yyyyMMdd")
            if (beginStr != null && endStr != null){
                UserSettingsStore.getInstance()?.loggedUser?.let { user ->
                    var boDataList = mutableListOf<DataBloodOxygen>()
                    // A null query result is replaced by an empty list. The padding step below
                    // then fills every day of the month with an empty record.
                    boDataList.addAll(
                        BloodOxygenImpl.getDataByDate(
                            UserSettingsStore.getInstance()
                                ?.boundMacAddress, user.userId, beginStr, endStr
                        ) ?: mutableListOf<DataBloodOxygen>()
                    )
                    val maxDays = AppUtils.getMaxDayOfMonth(beginDate)
                    if (boDataList.size < maxDays) {
                        // 补齐月份数据
                        val dayCal = Calendar.getInstance()
                        dayCal.time = beginDate
                        for (index in 0 until maxDays) {
                            val time = dayCal.timeInMillis
                            val dateStr = try {
                                val simpleFormat =
                                    SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
                                simpleFormat.format(time)
                            } catch (e: java.lang.Exception) {
                                l6_2.c("$time date translate error ${e.message}")
                                null
                            }
                            if (dateStr != null) {
                                val hitData = boDataList.firstOrNull() { it.date == dateStr }
                                if (hitData == null) {
                                    val dr = DataBloodOxygen()
                                    boDataList.add(index, dr)
                                }
                            }
                            dayCal.add(Calendar.DAY_OF_MONTH, 1)
                        }
                    }
                    val lineList = java.util.ArrayList<Entry>()
                    var dataCount = 0
                    var maxBo = 0
                    var minBo = Int.MAX_VALUE
                    var sumAvgBo = 0
                    var count = 0
                    boDataList.forEach { boItem ->
                        if (boItem.maxBo > maxBo) {
                            maxBo = boItem.maxBo
                        }
                        // The inclusive range 1..minBo also accepts a value equal to the current
                        // minimum, which leaves it unchanged. Zeros from the padding records are
                        // ignored.
                        if (boItem.minBo in 1..minBo) {
                            minBo = boItem.minBo
                        }
                        sumAvgBo += boItem.avgBo
                        if (boItem.avgBo > 0) count += 1
                        lineList.add(Entry(dataCount.toFloat(), boItem.avgBo.toFloat()))
                        ++dataCount
                    }
                    if (count > 0){
                        chartData.maxBo = maxBo
                        chartData.minBo = minBo
                        // Example: daily averages of 97, 98 and 0 sum to 195 with count 2, which
                        // gives 97 after integer division.
                        chartData.avgBo = sumAvgBo / count
                        chartData.items = lineList
                    }
                }
            }
        }
        return chartData
    }

    /**
     * Builds the blood oxygen year chart from monthly BoSumData summaries, following the same
     * steps as the other two year charts.
     */
    private fun buildBOYearChart(p1: Any?): BoChartData {
        val date = p1 as String
        val chartData = BoChartData()
        val theDate = AppUtils.parseDate(date, "yyyy")
        if (theDate != null){
            val nowCalendar = Calendar.getInstance()
            nowCalendar.time = theDate
            val totalMon = AppUtils.getMonthIndex(theDate)
            val summaryDatas = mutableListOf<BoSumData>()
            for (index in 0 until totalMon){
                // 日期(月份第一天)
                val date = nowCalendar.time
                val summaryData = BoSumData()
                // 取月份
                val beginDate = CommonHelpers.truncateDate(Calendar.getInstance(), date, Calendar.DAY_OF_MONTH, Calendar.DAY_OF_MONTH)
                val endCalendar = Calendar.getInstance()
                endCalendar.time = date
                endCalendar.set(Calendar.DAY_OF_MONTH, endCalendar.getActualMaximum(Calendar.DAY_OF_MONTH))
                val endDate = endCalendar.time
                val beginStr = AppUtils.formatDateWithPattern(beginDate.time, "yyyyMMdd")
                val endStr = AppUtils.formatDateWithPattern(endDate.time, "yyyyMMdd")
                if (beginStr != null && endStr != null){
                    UserSettingsStore.getInstance()?.loggedUser?.let { user ->
                        val boDataList =
                            BloodOxygenImpl.getDataByDate(
                                UserSettingsStore.getInstance()
                                    ?.boundMacAddress, user.userId, beginStr, endStr
                            )
                        var maxBo: Int = 0
                        var minBo: Int = Int.MAX_VALUE
                        var avgBo: Int = 0
                        var avgCount = 0
                        // A null query result skips the loop, so avgCount stays 0 and the month
                        // keeps BoSumData's defaults.
                        boDataList?.forEach { bpValue ->
                            if (bpValue.maxBo > maxBo) maxBo = bpValue.maxBo
                            if (bpValue.minBo in 1 until minBo) minBo = bpValue.minBo
                            avgBo += bpValue.avgBo
                            if (bpValue.avgBo > 0) avgCount += 1
                        }
                        if (avgCount > 0){
                            summaryData.maxBo = maxBo
                            summaryData.minBo = minBo
                            summaryData.avgBo = avgBo / avgCount
                        }
                    }
                }
                summaryDatas.add(summaryData)
                nowCalendar.add(Calendar.MONTH, 1)
            }
            // Padding keeps x positions 0 to 11 on the line even when fewer months were queried.
            if (totalMon < 12) {
                // 补足12个月
                val size = 12 - totalMon
                for (i in 0 until size) {
                    summaryDatas.add(BoSumData())
                }
            }
            val lineList = java.util.ArrayList<Entry>()
            var dataCount = 0
            var maxBo = 0
            var minBo: Int = Int.MAX_VALUE
            var avgBo: Int = 0
            var avgCount = 0
            summaryDatas.forEach { summaryData ->
                if (summaryData.maxBo > maxBo) maxBo = summaryData.maxBo
                if (summaryData.minBo in 1 until minBo) minBo = summaryData.minBo
                avgBo += summaryData.avgBo
                if (summaryData.avgBo > 0) avgCount += 1
                lineList.add(Entry(dataCount.toFloat(), summaryData.avgBo.toFloat()))
                ++dataCount
            }
            if (avgCount > 0) {
                chartData.maxBo = maxBo
                chartData.minBo = minBo
                // Example: monthly averages of 96, 97 and 0 sum to 193 over avgCount 2, so the
                // year shows 96.
                chartData.avgBo = avgBo / avgCount
                chartData.items = lineList
            }
        }
        return chartData
    }
}
