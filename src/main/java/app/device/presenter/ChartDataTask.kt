/*
 * Builds the data behind the health charts and summary cards. A single invoke picks one job by
 * typeIndex: a QR bitmap, a saved setting, a daily stress or body temperature summary, a sleep or
 * stress-range chart, or a weekly chart for blood oxygen, blood pressure, temperature, breathing,
 * heart rate, steps or blood sugar. The weekly cases share one path. They parse the week's start
 * from the argument and its end from todayDate, format both as yyyyMMdd, query the matching store
 * for the bound device and logged-in user, pad the list to one slot per day, then fold it into
 * chart entries and max, min and average values. When a date fails to parse, the user is missing
 * or no positive value turns up, the chart object keeps the defaults it was constructed with.
 */
package app.device.presenter

import app.config.AppConfig
import app.presenter2.PressureDataListType
import app.presenter2.TempHistoryTypeB
import com.example.database.db.BloodOxygenImpl
import com.example.database.db.BloodPressImpl
import com.example.database.db.BloodSugarImpl
import com.example.database.db.BodyTempImpl
import com.example.database.db.BreatheImpl
import com.example.database.db.HrImpl
import com.example.database.db.PressureImpl
import com.example.database.db.RawStepsImpl
import com.example.database.db.SettingImpl
import com.example.database.db.StepsImpl
import com.example.database.table.DataBloodOxygen
import com.example.database.table.DataBloodPress
import com.example.database.table.DataBloodSugar
import com.example.database.table.DataBodyTemp
import com.example.database.table.DataBreathe
import com.example.database.table.DataHeartRate
import com.example.database.table.DataSetting
import com.example.database.table.DataStep
import com.example.test.presenter.analysis.HealthDataAnalysis
import com.example.test.ui.main.model.HomeBSModel
import com.example.test.ui.main.model.HomeBtModel
import com.example.test.ui.model.chart.chart.BoChartData
import com.example.test.ui.model.chart.chart.BpChartData
import com.example.test.ui.model.chart.chart.BreatheChartData
import com.example.test.ui.model.chart.chart.HrChartData
import com.example.test.ui.model.chart.chart.PressureData
import com.example.test.ui.model.chart.chart.StepChartData
import com.example.test.ui.model.chart.chart.SugarChartData
import com.example.test.ui.model.chart.chart.TempChartData
import com.example.test.ui.model.chart.chart.TempData
import com.example.test.utils.AppUtils
import com.example.test.utils.UserSettingsStore
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * A function object taking one untyped argument. todayDate has a different job in each case: the
 * end date of a week, the QR text, the MAC stored with a setting, the sleep chart date, or a date
 * passed to the pressure and temperature lookups. typeIndex picks the case and never changes after
 * construction, so each instance always does the same job.
 */
class ChartDataTask(@JvmField val todayDate: String, @JvmField val typeIndex: Int) : (Any?) -> Any? {
    /**
     * p1 must have the type the chosen case casts it to: a String in every case except 0, 1, 8 and
     * 9, and a List in case 1. Any other type makes the cast throw a ClassCastException, and no
     * case catches it.
     */
    override fun invoke(p1: Any?): Any? {
        when (typeIndex) {
            // Daily stress summary. It looks up one stored pressure record by bound MAC, todayDate
            // and p1, and reads the stress readings stored in that record's items.
            12 -> return HomeBSModel().apply {
                val oldData = PressureImpl.getDataByDate(userStore()?.getBoundMacAddress(),
                    todayDate, p1 as String)
                oldData?.let {
                    if(it.getItems() != null){
                        // j6_2.b is given the record's items text and the type token from
                        // PressureDataListType. Readings with a pressure of zero or below are
                        // dropped, so gaps never count as the minimum or as the current value.
                        val datas = j6_2.b<List<PressureData>>(
                            it.getItems(),PressureDataListType().type
                        )?.filter { it.pressure>0 }?.toMutableList()
                        datas?.let {
                            if(it.isNotEmpty()){
                                // The current stress is the last reading left after filtering. It
                                // also seeds max and min, so a single reading gives current = max
                                // = min.
                                this.currentStress = it[it.size - 1].pressure
                                this.maxStress = this.currentStress
                                this.minStress = this.currentStress
                                // The reversed view only changes the visiting order, and max and
                                // min do not depend on order. The index parameter is never used.
                                it.asReversed().forEachIndexed { index, pressureData ->
                                    if (pressureData.pressure > maxStress) {
                                        maxStress = pressureData.pressure
                                    }
                                    if (pressureData.pressure < minStress) {
                                        minStress = pressureData.pressure
                                    }
                                }

                                // The average shown is the midpoint of max and min, using integer
                                // division, not the mean of all readings. For example, readings
                                // 30, 50 and 41 give max 50 and min 30, so avgStress is 40.
                                this.avgStress = (this.maxStress + this.minStress) / 2
                            }
                        }
                    }
                }
            }
            13->{
                // Daily body temperature summary. It follows the same lookup and filtering as the
                // stress case, but uses TempData items and the TempHistoryTypeB token.
                return HomeBtModel().apply {
                    val oldData = BodyTempImpl.getDataByDate(userStore()?.getBoundMacAddress(),
                        todayDate, p1 as String)
                    oldData?.let { record ->
                        if(record.getItems() != null){
                            /**
                             * Readings with a temp of zero or below are removed before current,
                             * max and min are chosen.
                             */
                            var datas = j6_2.b<List<TempData>>(
                                record.getItems(),
                                TempHistoryTypeB().type
                            ) ?.filter { it.temp>0 }?.toMutableList()
                            datas?.let {
                                if (it.isNotEmpty()) {
                                    // The last positive reading becomes the current temperature
                                    // and the starting point for max and min.
                                    this.currentBt = it[it.size - 1].temp
                                    this.maxTemp = this.currentBt
                                    this.minTemp = this.currentBt
                                    it.forEach { tempData ->
                                        if (tempData.temp > maxTemp) {
                                            maxTemp = tempData.temp
                                        }
                                        if (tempData.temp < minTemp) {
                                            minTemp = tempData.temp
                                        }
                                    }

                                    // Unlike max and min, the average is not computed from the
                                    // readings. It is copied from the stored record's own avgTemp
                                    // field.
                                    this.avgTemp = record.avgTemp
                                }
                            }
                        }
                    }
                }
            }

            // Returns whatever AppUtils.createQrCode makes from todayDate at a fixed size of 500
            // by 500.
            0 -> return AppUtils.createQrCode(500, 500, todayDate)
            1 -> {
                // Saves one setting row under the key setting_message and returns what
                // SettingImpl.saveData returns. Here todayDate is used as the MAC.
                return SettingImpl.saveData(DataSetting().apply {
                    this.mac = todayDate
                    this.dataKey = "setting_message"
                    // p1 must be a List. It is turned into the stored value by j6_2.c. The userId
                    // is set only when a logged-in user exists; otherwise the field keeps its
                    // default.
                    this.dataValue = j6_2.c(p1 as List<*>)
                    userStore()?.getLoggedUser()?.let {
                        this.userId = it.userId
                    }
                })
            }

            2 -> {
                // Weekly blood oxygen chart. p1 is the first day of the week and todayDate is the
                // last day, both written as yyyy/MM/dd.
                return BoChartData().apply {
                    // Parsing failures become null instead of throwing. If either date is null,
                    // everything below is skipped and an empty BoChartData is returned.
                    var sdf = SimpleDateFormat("yyyy/MM/dd", Locale("en"))
                    var dailyStartTime = try {
                        sdf.parse(p1 as String)
                    } catch (e: Exception) {
                        null
                    }
                    var dailyEndTime = try {
                        sdf.parse(todayDate)
                    } catch (e: Exception) {
                        null
                    }

                    // Both dates are reformatted as yyyyMMdd. The store query takes them in that
                    // form, and the padding loop below compares each record's date field against
                    // that same form.
                    if (dailyStartTime != null && dailyEndTime != null) {
                        val startTimeStr = AppUtils.formatDateWithPattern(
                            dailyStartTime.time, "yyyyMMdd"
                        )
                        val endTimeStr = AppUtils.formatDateWithPattern(
                            dailyEndTime.time, "yyyyMMdd"
                        )
                        val user = userStore()?.getLoggedUser()
                        // The query needs a logged-in user for its userId. With no user, nothing
                        // is queried and the chart stays empty.
                        if (startTimeStr != null && endTimeStr != null && user != null) {

                            val oldBos = ArrayList<DataBloodOxygen>()
                            oldBos.addAll(
                                BloodOxygenImpl.getDataByDate(
                                    userStore()?.getBoundMacAddress(),
                                    user.userId,
                                    startTimeStr, endTimeStr
                                ) ?: arrayListOf()
                            )

                            // pad missing days of the week with empty entries
                            if (oldBos.size < 7) {
                                // The loop walks seven days from the start date. A day with no
                                // record whose date matches gets an empty record inserted at slot
                                // it - 1. If the query returns day records 1, 3 and 4 in date
                                // order, empties go in at indexes 1, 4, 5 and 6, giving exactly
                                // seven slots in day order. An empty query result becomes seven
                                // empty records.
                                val calendar = Calendar.getInstance()
                                calendar.time = dailyStartTime
                                (1..7).forEach {
                                    val time = calendar.timeInMillis
                                    val sdf: java.text.DateFormat = SimpleDateFormat(
                                        "yyyyMMdd", Locale.ENGLISH
                                    )
                                    var date: String? = null
                                    try {
                                        date = sdf.format(time)
                                    } catch (e: java.lang.Exception) {
                                        l6_2.c("$time date translate error ${e.message}")
                                    }
                                    if (date != null) {
                                        val item = oldBos.find {
                                            it.date == date
                                        }
                                        if (item == null) {
                                            // The inserted DataBloodOxygen has default fields. Its
                                            // zero values are skipped by the min and average rules
                                            // below but still get a chart point.
                                            oldBos.add(it - 1, DataBloodOxygen())
                                        }
                                    }
                                    calendar.add(Calendar.DATE, 1)
                                }
                            }

                            // maxBo starts at 0 and minBo at Int.MAX_VALUE, so the first positive
                            // reading replaces either one.
                            val items = ArrayList<Entry>()
                            var countForAvg = 0
                            var maxBo = 0
                            var minBo = Int.MAX_VALUE
                            var avgBo: Int = 0
                            oldBos.forEachIndexed { index, bo ->
                                if (bo.maxBo > maxBo) {
                                    maxBo = bo.maxBo
                                }
                                // The 1..<minBo range only accepts a positive value below the
                                // current minimum. This keeps the zeros from padded days out of
                                // the minimum.
                                if (bo.minBo in 1..<minBo) {
                                    minBo = bo.minBo
                                }

                                // Every day's avgBo is added, but only positive days are counted.
                                // For example, averages 95, 0 and 98 give a sum of 193 and a count
                                // of 2, so avgBo is 96 after integer division.
                                avgBo += bo.avgBo
                                items.add(
                                    Entry(
                                        (index).toFloat(),
                                        bo.avgBo.toFloat()
                                    )
                                )

                                if (bo.avgBo > 0) countForAvg++
                            }
                            // Fields are assigned only if at least one day had a positive average.
                            // A week of padding alone leaves BoChartData at its defaults,
                            // including items.
                            if (countForAvg > 0) {
                                this.maxBo = maxBo
                                this.minBo = minBo
                                this.avgBo = avgBo / countForAvg
                                this.items = items
                            }
                        }
                    }
                }
            }

            3 -> {
                // Weekly blood pressure chart. It uses the same date parsing, query and padding as
                // the oxygen case, but tracks systolic and diastolic series side by side.
                return BpChartData().apply {
                    var currentDatas: ArrayList<DataBloodPress> = arrayListOf()

                    var sdf = SimpleDateFormat("yyyy/MM/dd", Locale("en"))
                    var dailyStartTime = try {
                        sdf.parse(p1 as String)
                    } catch (e: Exception) {
                        null
                    }
                    var dailyEndTime = try {
                        sdf.parse(todayDate)
                    } catch (e: Exception) {
                        null
                    }

                    if (dailyStartTime != null && dailyEndTime != null) {
                        val startTimeStr = AppUtils.formatDateWithPattern(
                            dailyStartTime.time, "yyyyMMdd"
                        )
                        val endTimeStr = AppUtils.formatDateWithPattern(
                            dailyEndTime.time, "yyyyMMdd"
                        )
                        val user = userStore()?.getLoggedUser()
                        if (startTimeStr != null && endTimeStr != null && user != null) {
                            // BloodPressImpl.getDataByDate's result is added directly without a
                            // null fallback, unlike the oxygen case.
                            currentDatas.addAll(
                                BloodPressImpl.getDataByDate(
                                    userStore()?.getBoundMacAddress(),
                                    user.userId,
                                    startTimeStr, endTimeStr
                                )
                            )

                            // pad missing days of the week with empty entries
                            if (currentDatas.size < 7) {
                                val calendar = Calendar.getInstance()
                                calendar.time = dailyStartTime
                                (1..7).forEach {
                                    val time = calendar.timeInMillis
                                    val sdf: java.text.DateFormat = SimpleDateFormat(
                                        "yyyyMMdd", Locale.ENGLISH
                                    )
                                    var date: String? = null
                                    try {
                                        date = sdf.format(time)
                                    } catch (e: java.lang.Exception) {
                                        l6_2.c("$time date translate error ${e.message}")
                                    }
                                    if (date != null) {
                                        val item = currentDatas.find {
                                            it.date == date
                                        }
                                        if (item == null) {
                                            currentDatas.add(it - 1, DataBloodPress())
                                        }
                                    }
                                    calendar.add(Calendar.DATE, 1)
                                }
                            }

                            val itemSps = ArrayList<Entry>()
                            val itemDps = ArrayList<Entry>()
                            // One count serves both series. It counts days with a positive avgSp,
                            // and avgDp is divided by that same count.
                            var countForAvg = 0

                            var maxSp = 0
                            var maxDp = 0
                            var minSp = Int.MAX_VALUE
                            var minDp = Int.MAX_VALUE
                            var avgSp: Int = 0
                            var avgDp: Int = 0
                            // Max values start at 0 and min values at Int.MAX_VALUE. The entry
                            // index is the list position, so a padded list places day one at x = 0
                            // and day seven at x = 6.
                            currentDatas.forEachIndexed { index, it ->
                                if (it.maxSp > maxSp) {
                                    maxSp = it.maxSp
                                }
                                if (it.maxDp > maxDp) {
                                    maxDp = it.maxDp
                                }
                                // As in the oxygen case, only positive values can become a
                                // minimum, so padded zero days are ignored.
                                if (it.minSp in 1..<minSp) {
                                    minSp = it.minSp
                                }
                                if (it.minDp in 1..<minDp) {
                                    minDp = it.minDp
                                }

                                avgSp += it.avgSp
                                avgDp += it.avgDp

                                itemSps.add(
                                    Entry(
                                        (index).toFloat(),
                                        it.avgSp.toFloat()
                                    )
                                )

                                itemDps.add(
                                    Entry(
                                        (index).toFloat(),
                                        it.avgDp.toFloat()
                                    )
                                )

                                // For example, avgSp values 120, 0 and 130 with avgDp values 80, 0
                                // and 85 give a count of 2, so the averages are 125 and 82 (165 /
                                // 2 with integer division).
                                if (it.avgSp > 0) countForAvg++
                            }
                            if (countForAvg > 0) {
                                this.maxSp = maxSp
                                this.maxDp = maxDp
                                this.minSp = minSp
                                this.minDp = minDp
                                // Integer division truncates both averages.
                                this.avgSp = avgSp / countForAvg
                                this.avgDp = avgDp / countForAvg
                                this.itemSps = itemSps
                                this.itemDps = itemDps
                            }
                        }
                    }
                }
            }

            // Stress range chart built by HealthDataAnalysis from p1 and todayDate. The else
            // branch at the end of the when calls the same builder, so any unlisted typeIndex ends
            // up here too.
            4 -> return HealthDataAnalysis.buildStressRangeChart(p1 as String, todayDate)
            5 -> {
                // Weekly temperature chart. Values are compared as stored and converted with
                // celsiusToFahrenheit only when the user's tempUnit is not 0.
                return TempChartData().apply {
                    var currentDatas: ArrayList<DataBodyTemp> = arrayListOf()

                    var sdf = SimpleDateFormat("yyyy/MM/dd", Locale("en"))
                    var dailyStartTime = try {
                        sdf.parse(p1 as String)
                    } catch (e: Exception) {
                        null
                    }
                    var dailyEndTime = try {
                        sdf.parse(todayDate)
                    } catch (e: Exception) {
                        null
                    }

                    if (dailyStartTime != null && dailyEndTime != null) {
                        val startTimeStr = AppUtils.formatDateWithPattern(
                            dailyStartTime.time, "yyyyMMdd"
                        )
                        val endTimeStr = AppUtils.formatDateWithPattern(
                            dailyEndTime.time, "yyyyMMdd"
                        )
                        val user = userStore()?.getLoggedUser()
                        if (startTimeStr != null && endTimeStr != null && user != null) {
                            currentDatas.addAll(
                                BodyTempImpl.getDataByDate(
                                    userStore()?.getBoundMacAddress(),
                                    user.userId,
                                    startTimeStr, endTimeStr
                                )
                            )

                            // pad missing days of the week with empty entries
                            if (currentDatas.size < 7) {
                                val calendar = Calendar.getInstance()
                                calendar.time = dailyStartTime
                                (1..7).forEach {
                                    val time = calendar.timeInMillis
                                    val sdf: java.text.DateFormat = SimpleDateFormat(
                                        "yyyyMMdd", Locale.ENGLISH
                                    )
                                    var date: String? = null
                                    try {
                                        date = sdf.format(time)
                                    } catch (e: java.lang.Exception) {
                                        l6_2.c("$time date translate error ${e.message}")
                                    }
                                    if (date != null) {
                                        val item = currentDatas.find {
                                            it.date == date
                                        }
                                        if (item == null) {
                                            currentDatas.add(it - 1, DataBodyTemp())
                                        }
                                    }
                                    calendar.add(Calendar.DATE, 1)
                                }
                            }

                            val items = ArrayList<Entry>()
                            var countForAvg = 0

                            // Float versions of the oxygen accumulators. minTemp starts at
                            // Float.MAX_VALUE so the first positive reading replaces it.
                            var maxTemp = 0f
                            var minTemp = Float.MAX_VALUE
                            var avgTemp: Float = 0f
                            currentDatas.forEachIndexed { index, it ->
                                if (it.maxTemp > maxTemp) {
                                    maxTemp = it.maxTemp
                                }
                                // The minimum only accepts positive values, which keeps padded
                                // zero days out of it.
                                if (it.minTemp < minTemp && it.minTemp > 0f) {
                                    minTemp = it.minTemp
                                }

                                // Each day's chart point uses the user's unit. A padded day gets
                                // the converted value of 0 when tempUnit is not 0.
                                items.add(
                                    Entry(
                                        (index).toFloat(),
                                        if (user.tempUnit == 0) it.avgTemp else AppUtils.celsiusToFahrenheit(
                                            it.avgTemp
                                        )
                                    )
                                )

                                // Only positive averages are added, already in the user's unit, so
                                // the final division needs no conversion. For example, with
                                // tempUnit 0, averages 36.5 and 36.9 give 73.4 / 2 = 36.7.
                                if (it.avgTemp > 0) {
                                    avgTemp += if (user.tempUnit == 0) it.avgTemp else AppUtils.celsiusToFahrenheit(
                                        it.avgTemp
                                    )
                                    countForAvg++
                                }
                            }
                            if (countForAvg > 0) {
                                // max and min were collected in stored units, so they are
                                // converted once here. The average was converted while it was
                                // being summed.
                                this.maxTemp =
                                    if (user.tempUnit == 0) maxTemp else AppUtils.celsiusToFahrenheit(
                                        maxTemp
                                    )
                                this.minTemp =
                                    if (user.tempUnit == 0) minTemp else AppUtils.celsiusToFahrenheit(
                                        minTemp
                                    )
                                this.avgTemp = avgTemp / countForAvg
                                this.items = items
                            }
                        }
                    }
                }
            }
            6->{
                // Weekly breathing chart. It adds up each day's totalTime into bar entries and a
                // weekly total, then divides the total by a number of days that depends on the
                // current date.
                return BreatheChartData().apply {
                    var currentDatas: ArrayList<DataBreathe> = arrayListOf()

                    var sdf = SimpleDateFormat("yyyy/MM/dd", Locale("en"))
                    var dailyStartTime = try {
                        sdf.parse(p1 as String)
                    } catch (e: Exception) {
                        null
                    }
                    var dailyEndTime = try {
                        sdf.parse(todayDate)
                    } catch (e: Exception) {
                        null
                    }
                    if (dailyStartTime != null && dailyEndTime != null) {
                        val startTimeStr = AppUtils.formatDateWithPattern(
                            dailyStartTime.time, "yyyyMMdd"
                        )
                        val endTimeStr = AppUtils.formatDateWithPattern(
                            dailyEndTime.time, "yyyyMMdd"
                        )
                        val user = userStore()?.getLoggedUser()
                        if (startTimeStr != null && endTimeStr != null && user != null) {
                            // Padding below runs only for 1 to 6 results. An empty result stays
                            // empty, so totalTimes becomes 0, items becomes an empty list and
                            // avgTimes becomes 0.
                            currentDatas.addAll(
                                BreatheImpl.getDataByDate(
                                    userStore()?.getBoundMacAddress(),
                                    user.userId,
                                    startTimeStr, endTimeStr
                                )
                            )

                            // pad missing days of the week with empty entries
                            if (currentDatas.size in 1..<7) {
                                val calendar = Calendar.getInstance()
                                calendar.time = dailyStartTime
                                (1..7).forEach {
                                    val time = calendar.timeInMillis
                                    val sdf: java.text.DateFormat = SimpleDateFormat(
                                        "yyyyMMdd", Locale.ENGLISH
                                    )
                                    var date: String? = null
                                    try {
                                        date = sdf.format(time)
                                    } catch (e: java.lang.Exception) {
                                        l6_2.c("$time date translate error ${e.message}")
                                    }
                                    if (date != null) {
                                        val item = currentDatas.find {
                                            it.date == date
                                        }
                                        if (item == null) {
                                            currentDatas.add(it - 1, DataBreathe())
                                        }
                                    }
                                    calendar.add(Calendar.DATE, 1)
                                }
                            }

                            var times = 0f
                            val items: ArrayList<BarEntry> = ArrayList()
                            currentDatas.forEachIndexed { index, entry ->
                                val time = (entry.totalTime ?: 0).toFloat()
                                times += time
                                items.add(BarEntry(index.toFloat(), time))
                            }

                            this.totalTimes = times
                            this.items = items

                            // Computes the divisor for the weekly average. The start date is moved
                            // to midnight, and a copy is moved to the last day of the same week.
                            // If that last day is later than now, the divisor is today's
                            // DAY_OF_WEEK number, taken from the current clock. Otherwise it is
                            // the full week length.
                            val calendar: Calendar = Calendar.getInstance()
                            calendar.time = dailyStartTime!!
                            calendar[Calendar.HOUR_OF_DAY] = 0
                            calendar[Calendar.MINUTE] = 0
                            calendar[Calendar.SECOND] = 0
                            calendar[Calendar.MILLISECOND] = 0
                            // For the default Gregorian calendar this is 7, the Saturday value, so
                            // the copy below is moved to the Saturday of the week holding the
                            // start date.
                            val lastDayOfWeek: Int = calendar.getActualMaximum(Calendar.DAY_OF_WEEK)
                            val calendarCurrent: Calendar = Calendar.getInstance()
                            calendarCurrent.time = calendar.time
                            calendarCurrent[Calendar.DAY_OF_WEEK] = lastDayOfWeek
                            val dayOfWeek = if (calendarCurrent.timeInMillis > System.currentTimeMillis()) {
                                Calendar.getInstance()[Calendar.DAY_OF_WEEK]
                            } else {
                                lastDayOfWeek
                            }

                            // For example, if today is a Wednesday in the current week, the
                            // divisor is 4: a total of 1200 gives an average of 300. A past week
                            // divides 1200 by 7.
                            this.avgTimes = times/dayOfWeek
                        }
                    }
                }
            }
            7->{
                // Weekly heart rate chart. Same shape as the oxygen case: pad to seven days, then
                // take max, positive-only min and the mean of positive daily averages.
                return HrChartData().apply {
                    var currentDatas: ArrayList<DataHeartRate> = arrayListOf()

                    var sdf = SimpleDateFormat("yyyy/MM/dd", Locale("en"))
                    var dailyStartTime = try {
                        sdf.parse(p1 as String)
                    } catch (e: Exception) {
                        null
                    }
                    var dailyEndTime = try {
                        sdf.parse(todayDate)
                    } catch (e: Exception) {
                        null
                    }

                    if (dailyStartTime != null && dailyEndTime != null) {
                        val startTimeStr = AppUtils.formatDateWithPattern(
                            dailyStartTime.time, "yyyyMMdd"
                        )
                        val endTimeStr = AppUtils.formatDateWithPattern(
                            dailyEndTime.time, "yyyyMMdd"
                        )
                        val user = userStore()?.getLoggedUser()
                        if (startTimeStr != null && endTimeStr != null && user != null) {
                            currentDatas.addAll(
                                HrImpl.getDataByDate(
                                    userStore()?.getBoundMacAddress(),
                                    user.userId,
                                    startTimeStr, endTimeStr
                                )
                            )

                            // pad missing days of the week with empty entries
                            if (currentDatas.size < 7) {
                                val calendar = Calendar.getInstance()
                                calendar.time = dailyStartTime
                                (1..7).forEach {
                                    val time = calendar.timeInMillis
                                    val sdf: java.text.DateFormat = SimpleDateFormat(
                                        "yyyyMMdd", Locale.ENGLISH
                                    )
                                    var date: String? = null
                                    try {
                                        date = sdf.format(time)
                                    } catch (e: java.lang.Exception) {
                                        l6_2.c("$time date translate error ${e.message}")
                                    }
                                    if (date != null) {
                                        val item = currentDatas.find {
                                            it.date == date
                                        }
                                        if (item == null) {
                                            currentDatas.add(it - 1, DataHeartRate())
                                        }
                                    }
                                    calendar.add(Calendar.DATE, 1)
                                }
                            }

                            val items = ArrayList<Entry>()
                            var countForAvg = 0
                            // maxHr starts at 0 and minHr at Int.MAX_VALUE. Padded days with
                            // default zeros cannot change either.
                            var maxHr = 0
                            var minHr = Int.MAX_VALUE
                            var avgHr = 0
                            currentDatas.forEachIndexed { index, summary ->
                                if (summary.maxHr > maxHr) {
                                    maxHr = summary.maxHr
                                }
                                // Only values from 1 up to just under the current minimum replace
                                // it.
                                if (summary.minHr in 1..<minHr) {
                                    minHr = summary.minHr
                                }

                                avgHr += summary.avgHr
                                items.add(
                                    Entry(
                                        (index).toFloat(),
                                        summary.avgHr.toFloat()
                                    )
                                )

                                if (summary.avgHr > 0) countForAvg++
                            }
                            if (countForAvg > 0) {
                                this.maxHr = maxHr
                                this.minHr = minHr
                                // For example, averages 70, 0 and 75 give a sum of 145 and a count
                                // of 2, so avgHr is 72 after integer division.
                                this.avgHr = avgHr / countForAvg
                                this.items = items
                            }
                        }
                    }
                }
            }
            8->{
                // Case 8 and case 9 give the same result: a sleep chart built for todayDate alone.
                // p1 is not read.
                return HealthDataAnalysis.buildSleepChart(todayDate)
            }

            9->{
                return HealthDataAnalysis.buildSleepChart(todayDate)
            }

            10->{
                // Weekly step chart. The record source depends on useRawSteps. The totals feed a
                // step bar series, calories, distance and a daily average that is divided the same
                // way as the breathing case.
                return StepChartData().apply {
                    // debug builds without a valid app config read the raw step records
                    val useRawSteps = AppConfig.debugEnabled && !AppUtils.getAppConfig().hasActivityDataStatic()
                    var currentDatas: ArrayList<DataStep> = arrayListOf()

                    var sdf = SimpleDateFormat("yyyy/MM/dd", Locale("en"))
                    var dailyStartTime = try {
                        sdf.parse(p1 as String)
                    } catch (e: Exception) {
                        null
                    }
                    // If todayDate fails to parse, the elvis operator falls back to the current
                    // time. So only a bad start date can skip loading.
                    var dailyEndTime = try {
                        sdf.parse(todayDate)
                    } catch (e: Exception) {
                        null
                    } ?: Date()

                    //load step data
                    if (dailyStartTime != null && dailyEndTime != null) {
                        val startTimeStr = AppUtils.formatDateWithPattern(
                            dailyStartTime.time, "yyyyMMdd"
                        )
                        val endTimeStr = AppUtils.formatDateWithPattern(
                            dailyEndTime.time, "yyyyMMdd"
                        )
                        val user = userStore()?.getLoggedUser()
                        if (startTimeStr != null && endTimeStr != null && user != null) {
                            // In the raw branch, the records from RawStepsImpl pass through
                            // HealthDataAnalysis.parseStepMoreData before being added. Otherwise
                            // StepsImpl records are added as they are.
                            if (useRawSteps) {
                                currentDatas.addAll(
                                    HealthDataAnalysis.parseStepMoreData(
                                        RawStepsImpl.getStepByDate(
                                            userStore()?.getBoundMacAddress(),
                                            user.userId,
                                            startTimeStr, endTimeStr
                                        )
                                    )
                                )
                            } else {
                                currentDatas.addAll(
                                    StepsImpl.getStepByDate(
                                        userStore()?.getBoundMacAddress(),
                                        user.userId,
                                        startTimeStr, endTimeStr
                                    )
                                )
                            }

                            // pad missing days of the week with empty entries
                            if (currentDatas.size in 1..<7) {
                                // As in the breathing case, this runs only when 1 to 6 records
                                // came back, so an empty week keeps zero bars.
                                val calendar = Calendar.getInstance()
                                calendar.time = dailyStartTime
                                (1..7).forEach {
                                    val time = calendar.timeInMillis
                                    val sdf: java.text.DateFormat = SimpleDateFormat(
                                        "yyyyMMdd", Locale.ENGLISH
                                    )
                                    var date: String? = null
                                    try {
                                        date = sdf.format(time)
                                    } catch (e: java.lang.Exception) {
                                        l6_2.c("$time date translate error ${e.message}")
                                    }
                                    if (date != null) {
                                        val item = currentDatas.find {
                                            it.date == date
                                        }
                                        if (item == null) {
                                            currentDatas.add(it - 1, DataStep())
                                        }
                                    }
                                    calendar.add(Calendar.DATE, 1)
                                }
                            }

                            // Steps, calories and distance are plain sums over all slots. Padded
                            // DataStep records add whatever their default fields hold.
                            val steps = ArrayList<BarEntry>()
                            var totalCalorie = 0f
                            var totalDistance = 0f
                            var totalSteps = 0
                            currentDatas.forEachIndexed { index, stepHourData ->
                                totalSteps += stepHourData.totalStep
                                steps.add(
                                    BarEntry(
                                        (index).toFloat(),
                                        stepHourData.totalStep.toFloat()
                                    )
                                )
                                totalCalorie += stepHourData.calorie
                                totalDistance += stepHourData.distance
                            }

                            this.steps = steps

                            // The divisor is found the same way as in the breathing case. For
                            // example, 7000 steps counted on a Wednesday of the current week give
                            // avgSteps 7000 / 4 = 1750 by integer division; for a past week the
                            // divisor is 7, giving 1000.
                            val calendar: Calendar = Calendar.getInstance()
                            calendar.time = dailyStartTime!!
                            calendar[Calendar.HOUR_OF_DAY] = 0
                            calendar[Calendar.MINUTE] = 0
                            calendar[Calendar.SECOND] = 0
                            calendar[Calendar.MILLISECOND] = 0
                            val lastDayOfWeek: Int = calendar.getActualMaximum(Calendar.DAY_OF_WEEK)
                            val calendarCurrent: Calendar = Calendar.getInstance()
                            calendarCurrent.time = calendar.time
                            calendarCurrent[Calendar.DAY_OF_WEEK] = lastDayOfWeek
                            // This is the same rule as in the breathing case, with the condition
                            // inverted. A week whose last day has begun divides by the full week,
                            // and a week still in progress divides by today's day number.
                            val dayOfWeek = if (calendarCurrent.timeInMillis <= System.currentTimeMillis()) {
                                lastDayOfWeek
                            } else {
                                Calendar.getInstance()[Calendar.DAY_OF_WEEK]
                            }

                            //avg steps
                            avgSteps = totalSteps / dayOfWeek
                            // The summed calorie value is divided by 1000.
                            calorie = totalCalorie / 1000
                            // With meterUnit 0, the summed distance is divided by 1000. Otherwise
                            // the sum is passed to kmToMiles as it is. The safe-call on user is
                            // redundant here because user was checked above.
                            distance =
                                if (user?.meterUnit == 0) totalDistance / 1000 else AppUtils.kmToMiles(
                                    totalDistance
                                )
                            // totalSteps is always set once the query ran, even when every slot is
                            // empty, unlike the guarded averages in the other cases.
                            this.totalSteps = totalSteps
                        }
                    }
                }
            }

            11->{
                // Weekly blood sugar chart. Float version of the oxygen case: pad to seven days,
                // then take max, positive-only min and the mean of positive daily averages.
                return SugarChartData().apply {
                    var currentDatas: ArrayList<DataBloodSugar> = arrayListOf()

                    var sdf = SimpleDateFormat("yyyy/MM/dd", Locale("en"))
                    var dailyStartTime = try {
                        sdf.parse(p1 as String)
                    } catch (e: Exception) {
                        null
                    }
                    var dailyEndTime = try {
                        sdf.parse(todayDate)
                    } catch (e: Exception) {
                        null
                    }

                    if (dailyStartTime != null && dailyEndTime != null) {
                        val startTimeStr = AppUtils.formatDateWithPattern(
                            dailyStartTime.time, "yyyyMMdd"
                        )
                        val endTimeStr = AppUtils.formatDateWithPattern(
                            dailyEndTime.time, "yyyyMMdd"
                        )
                        val user = userStore()?.getLoggedUser()
                        if (startTimeStr != null && endTimeStr != null && user != null) {
                            currentDatas.addAll(
                                BloodSugarImpl.getDataByDate(
                                    userStore()?.getBoundMacAddress(),
                                    user.userId,startTimeStr, endTimeStr
                                )
                            )

                            // pad missing days of the week with empty entries
                            if (currentDatas.size < 7) {
                                // An empty result is padded to seven empty records here too, but
                                // the count guard below keeps the chart at its defaults.
                                val calendar = Calendar.getInstance()
                                calendar.time = dailyStartTime
                                (1..7).forEach {
                                    val time = calendar.timeInMillis
                                    val sdf: java.text.DateFormat = SimpleDateFormat(
                                        "yyyyMMdd", Locale.ENGLISH
                                    )
                                    var date: String? = null
                                    try {
                                        date = sdf.format(time)
                                    } catch (e: java.lang.Exception) {
                                        l6_2.c("$time date translate error ${e.message}")
                                    }
                                    if (date != null) {
                                        val item = currentDatas.find {
                                            it.date == date
                                        }
                                        if (item == null) {
                                            currentDatas.add(it - 1, DataBloodSugar())
                                        }
                                    }
                                    calendar.add(Calendar.DATE, 1)
                                }
                            }

                            val items = ArrayList<Entry>()
                            var countForAvg = 0
                            // maxSugar starts at 0 and minSugar at Float.MAX_VALUE, so the first
                            // positive reading replaces each one.
                            var maxSugar = 0f
                            var minSugar = Float.MAX_VALUE
                            var avgSugar = 0f
                            currentDatas.forEachIndexed { index, summary ->
                                if (summary.maxSugar > maxSugar) {
                                    maxSugar = summary.maxSugar
                                }
                                // Zero minimums from padded days are skipped.
                                if (summary.minSugar < minSugar && summary.minSugar > 0f) {
                                    minSugar = summary.minSugar
                                }

                                items.add(
                                    Entry(
                                        (index).toFloat(),
                                        summary.avgSugar
                                    )
                                )
                                // Only positive daily averages are added and counted. For example,
                                // 5.4, 0 and 6.0 give 11.4 / 2 = 5.7.
                                if (summary.avgSugar > 0) {
                                    avgSugar += summary.avgSugar
                                    countForAvg++
                                }
                            }
                            if (countForAvg > 0) {
                                this.maxSugar = maxSugar
                                this.minSugar = minSugar
                                // Float division, so the average is not truncated as in the
                                // integer cases.
                                this.avgSugar = avgSugar / countForAvg
                                this.items = items
                            }
                        }
                    }
                }
            }

            else -> return HealthDataAnalysis.buildStressRangeChart(p1 as String, todayDate)
        }
    }

    // lazily creates the shared settings store
    private fun userStore(): UserSettingsStore? {
        // First check without the lock. Once an instance exists, later calls return it without
        // synchronizing.
        if (UserSettingsStore.instance == null) {
            // The second check inside the lock means that when two threads see null at the same
            // time, only the first one to get the lock creates a store.
            synchronized(UserSettingsStore::class.java) {
                if (UserSettingsStore.instance == null) {
                    UserSettingsStore.instance = UserSettingsStore()
                }
            }
        }
        // Returns the shared instance, which may have been set from anywhere else that writes
        // UserSettingsStore.instance.
        return UserSettingsStore.instance
    }
}
