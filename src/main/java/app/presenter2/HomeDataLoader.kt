/*
 * Builds a home screen summary model for the date range fixed at construction, with mode picking
 * the kind: 0 and 4 give breathing, 1 and 5 steps, 2 sleep statistics, 3 Muslim count, and any
 * other value sport records. The input must be a String, but the queries use only startDay and
 * endDay. Each branch reads records for the bound device through a database helper. The returned
 * model keeps its defaults when there is no logged user, bound device or matching data.
 */
package app.presenter2

import app.config.AppConfig
import com.example.database.db.BreatheImpl
import com.example.database.db.MuslimCountImpl
import com.example.database.db.SleepImpl
import com.example.database.db.SportImpl
import com.example.database.db.StepsImpl
import com.example.database.table.DataSleep
import com.example.test.ui.main.model.HomeBreatheModel
import com.example.test.ui.main.model.HomeMuslinModel
import com.example.test.ui.main.model.HomeSportModel
import com.example.test.ui.main.model.HomeStepModel
import com.example.test.ui.model.chart.chart.SleepStaChartData
import com.example.test.utils.AppUtils
import com.example.test.utils.UserSettingsStore
import com.github.mikephil.charting.data.BarEntry
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import sport.SportDetailBean
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Holds no state beyond the three constructor values, so repeated calls run the same query for the
 * same range.
 */
class HomeDataLoader(
    val startDay: String,
    val endDay: String,
    val mode: Int
) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        return when (mode) {
            0 -> { // breathing summary for the date range
                val date = input as String
                val model = HomeBreatheModel()
                // Missing breathing data leaves breatheTime at the model default.
                BreatheImpl.getDataByDate(
                    UserSettingsStore.getInstance()?.boundMacAddress, startDay, endDay
                )?.let { model.breatheTime = it.totalTime.toInt() }
                model
            }
            1 -> { // step summary for the date range
                val date = input as String
                // Steps for the range come back as one bean with totalStep, calorie and distance.
                // A null bean leaves those model fields at their defaults, while the target is
                // still set.
                val stepBean = StepsImpl.getStepByDate(
                    UserSettingsStore.getInstance()?.boundMacAddress, startDay, endDay
                )
                val model = HomeStepModel()
                // With no logged user the model is returned untouched, without even a target.
                UserSettingsStore.getInstance()?.loggedUser?.let { user ->
                    if (user.stepsTarget == 0) user.stepsTarget = 8000
                    model.target = user.stepsTarget.toString() + ""
                    stepBean?.let {
                        model.currentSteps = it.totalStep.toString() + ""
                        // Calorie is divided by 1000. Distance is also divided by 1000 for
                        // meterUnit 0, and other units go through AppUtils.kmToMiles.
                        model.calorie = it.calorie / 1000F
                        model.distance = if (user.meterUnit == 0)
                            it.distance / 1000F else AppUtils.kmToMiles(it.distance)
                        // Progress is clamped to 1: 12000 steps against 8000 gives 1.5, stored as
                        // 1, while 4000 steps gives 0.5.
                        model.targetPerCent = if (it.totalStep / user.stepsTarget.toFloat() > 1F)
                            1F else it.totalStep / user.stepsTarget.toFloat()
                    }
                }
                model
            }
            2 -> { // sleep statistics for the date range
                val date = input as String

                var startCal: Date? = null
                var endCal: Date? = null
                // A day string not matching yyyy/MM/dd leaves its Date null, and the branch then
                // returns an empty SleepStaChartData.
                try {
                    startCal = SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH).parse(startDay)
                } catch (ignored: Exception) {
                }
                try {
                    endCal = SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH).parse(endDay)
                } catch (ignored: Exception) {
                }

                val sta = SleepStaChartData()
                if (startCal != null && endCal != null) {
                    // Records are queried with yyyyMMdd keys, the same form used below to match
                    // each record's date.
                    val startStr = AppUtils.formatDateWithPattern(startCal.time, "yyyyMMdd")
                    val endStr = AppUtils.formatDateWithPattern(endCal.time, "yyyyMMdd")

                    startStr?.let { startDate ->
                        endStr?.let { endDate ->
                            val user = UserSettingsStore.getInstance()?.loggedUser
                            if (user != null) {
                                // A mutable copy is made because the fill step below inserts into
                                // it.
                                val beans = ArrayList<DataSleep>()
                                beans.addAll(
                                    SleepImpl.getDataByDate(
                                        UserSettingsStore.getInstance()?.boundMacAddress,
                                        user.userId, startDate, endDate
                                    )
                                )

                                // fill days without records so the week has a bar for each day
                                if (beans.size > 0 && beans.size < 7) {
                                    val cal = Calendar.getInstance()
                                    cal.time = startCal
                                    // Walks seven calendar days from startCal, and when day i has
                                    // no record, inserts an empty DataSleep at index i. With
                                    // date-ordered records for days 0 and 2 only, blanks go in at
                                    // 1, 3, 4, 5 and 6.
                                    for (i in 0 until 7) {
                                        val df = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
                                        var dayKey: String? = null
                                        try {
                                            dayKey = df.format(cal.timeInMillis)
                                        } catch (e: Exception) {
                                            // A formatting failure is logged and that day is
                                            // skipped, though the calendar still advances.
                                            l6_2.c("${cal.timeInMillis} date translate error ${e.message}")
                                        }
                                        dayKey?.let { sleepDate ->
                                            var curBean: DataSleep? = null
                                            for (iBean in beans) {
                                                if (sleepDate == iBean.date) {
                                                    curBean = iBean
                                                    break
                                                }
                                            }
                                            if (curBean == null) {
                                                beans.add(i, DataSleep())
                                            }
                                        }
                                        cal.add(Calendar.DATE, 1)
                                    }
                                }

                                val data = ArrayList<BarEntry>()
                                var totalSleepTime = 0L
                                var deepSleepTime = 0L
                                var lightSleepTime = 0L
                                var wakeTimes = 0
                                var index = 0f
                                // Each entry's x is its list position (0, 1, 2 …), and its height
                                // is totalSleepTime divided by 60 as a float, so 450 becomes 7.5.
                                for (sleepBean in beans) {
                                    // The total text is summed from the deep, light and
                                    // wakeupCount fields, while each bar uses totalSleepTime.
                                    totalSleepTime +=
                                        sleepBean.sleepDeepTime.toLong() + sleepBean.sleepLightTime + sleepBean.wakeupCount
                                    deepSleepTime +=
                                        sleepBean.sleepDeepTime
                                    lightSleepTime += sleepBean.sleepLightTime
                                    wakeTimes += sleepBean.wakeupCount
                                    val baseEntry = BarEntry(
                                        index++, sleepBean.totalSleepTime.toFloat() / 60
                                    )
                                    data.add(baseEntry)
                                }
                                sta.items = data
                                // Totals are split into zero-padded hours and minutes: 450 gives
                                // 07H30M, and an empty list gives 00H00M.
                                sta.totalTime = String.format(
                                    "%02dH%02dM", totalSleepTime / 60, totalSleepTime % 60
                                )
                                sta.deepTime = String.format(
                                    "%02dH%02dM", deepSleepTime / 60, deepSleepTime % 60
                                )
                                sta.lightTime = String.format(
                                    "%02dH%02dM", lightSleepTime / 60, lightSleepTime % 60
                                )
                                sta.wakeTimes = wakeTimes
                            }
                        }
                    }
                }
                sta
            }
            3 -> { // Muslim count summary for the date range
                val date = input as String
                val bean = MuslimCountImpl.getDataByDate(
                    AppUtils.getSharedInstance()?.boundMacAddress, startDay, endDay
                )
                val model = HomeMuslinModel()
                // This branch reads the user and device from AppUtils.getSharedInstance rather
                // than UserSettingsStore; with no logged user the model keeps its defaults.
                if (AppUtils.getSharedInstance()?.loggedUser != null) {
                    model.goalCount =
                        AppUtils.getSharedInstance()?.getMuslinCountTarget() ?: 33
                    bean?.let {
                        model.totalCount = it.totalCount
                        // Progress is clamped to 1 as for steps: 40 against a goal of 33 is about
                        // 1.21, stored as 1.
                        model.targetPerCent = if (it.totalCount.toFloat() / model.goalCount > 1F)
                            1F else it.totalCount.toFloat() / model.goalCount
                    }
                }
                model
            }
            4 -> { // breathing summary for the date range
                val date = input as String
                val model = HomeBreatheModel()
                // Same computation as mode 0.
                BreatheImpl.getDataByDate(
                    UserSettingsStore.getInstance()?.boundMacAddress, startDay, endDay
                )?.let { model.breatheTime = it.totalTime.toInt() }
                model
            }
            5 -> { // step summary for the date range
                val date = input as String
                // Same computation as mode 1.
                val stepBean = StepsImpl.getStepByDate(
                    UserSettingsStore.getInstance()?.boundMacAddress, startDay, endDay
                )
                val model = HomeStepModel()
                UserSettingsStore.getInstance()?.loggedUser?.let { user ->
                    if (user.stepsTarget == 0) user.stepsTarget = 8000
                    model.target = user.stepsTarget.toString() + ""
                    stepBean?.let {
                        model.currentSteps = it.totalStep.toString() + ""
                        model.calorie = it.calorie / 1000F
                        model.distance = if (user.meterUnit == 0)
                            it.distance / 1000F else AppUtils.kmToMiles(it.distance)
                        model.targetPerCent = if (it.totalStep / user.stepsTarget.toFloat() > 1F)
                            1F else it.totalStep / user.stepsTarget.toFloat()
                    }
                }
                model
            }
            else -> { // sport records for the date range
                val date = input as String
                val sportBeans = ArrayList<SportDetailBean>()
                // With no bound device the query is skipped, and the model gets an empty list.
                val allData = UserSettingsStore.getInstance()?.boundMacAddress?.let { mac ->
                    SportImpl.getDataByDate(startDay, endDay, mac)
                }
                // Each database record becomes one SportDetailBean, in the order the query returns
                // them.
                allData?.forEach { temp ->
                    val timeMillis = temp.timestamp.toLong() * 1000
                    val df = SimpleDateFormat("yyyy/MM", Locale.ENGLISH)
                    var date: String? = null
                    try {
                        date = df.format(timeMillis)
                    } catch (e: Exception) {
                        l6_2.c("$timeMillis date translate error ${e.message}")
                    }

                    val bean = SportDetailBean()
                    bean.id = temp.id.toLong()
                    bean.sportType = temp.sportType
                    bean.calories = temp.totalCalories.toDouble()
                    bean.distance = temp.totalDistances.toDouble()
                    bean.totalSteps = temp.totalSteps.toLong()
                    bean.totalTime = temp.totalTimes.toLong()
                    bean.timestamp = temp.timestamp.toLong()

                    // The detail fields are copied only when AppConfig.sportDetailsEnabled is set,
                    // and otherwise keep the SportDetailBean defaults. The id, type, totals,
                    // timestamp and from are always copied.
                    if (AppConfig.sportDetailsEnabled) {
                        bean.avgSteps = temp.avgSteps
                        bean.maxSteps = temp.maxSteps
                        bean.minSteps = temp.minSteps
                        temp.speed
                        bean.avgPace = temp.avgPace
                        bean.maxPace = temp.maxPace
                        bean.minPace = temp.minPace
                        bean.avgHr = temp.avgHr
                        bean.maxHr = temp.maxHr
                        bean.minHr = temp.minHr
                        bean.viewType = temp.viewType
                    }
                    bean.from = temp.from
                    sportBeans.add(bean)
                }
                // No sorting or grouping is done here; dataItems is the converted list as built.
                val model = HomeSportModel()
                model.dataItems = sportBeans
                model
            }
        }
    }
}
