/*
 * Builds sleep statistics for a day, week, month or year, plus drawable shapes for one day's sleep
 * timeline, and passes each result to the SleepStatisticsView. Each loader gives startAsyncTask
 * two blocks. The work block reads the logged user and the last bound MAC from DataCacheUtils,
 * queries SleepImpl by yyyyMMdd date strings and returns a chart model. The delivery block passes
 * that model to the matching show method on baseView. Minute counts become text through the
 * pattern %02dH%02dM, and most failed parses or lookups make the work block return a model that is
 * still empty.
 */
package com.example.test.presenter.main

import com.example.baselibrary.preseneter.BasePresenter
import com.example.database.db.SleepImpl
import com.example.database.table.DataSleep
import com.example.test.ui.model.chart.chart.SleepChartData
import com.example.test.ui.model.chart.chart.SleepData
import com.example.test.ui.model.chart.chart.SleepItemData
import com.example.test.ui.model.chart.chart.SleepStaChartData
import com.example.test.utils.DataCacheUtils
import com.example.test.utils.DateUtils
import com.github.mikephil.charting.data.BarEntry
import com.google.android.gms.internal.mlkit_common.u_2
import app.geometry.ShapeState
import json.JsonUtils
import view.SleepStatisticsView
import app.mapping.SleepItemListType
import android.graphics.Path
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The view is held by BasePresenter, and results reach it only through baseView inside the second
 * block given to startAsyncTask.
 */
class SleepStatisticsPresenter(sleepStatisticsView: SleepStatisticsView) :
        BasePresenter<SleepStatisticsView>(sleepStatisticsView) {

    /**
     * Nothing to release, since the presenter declares no fields of its own.
     */
    override fun release() {

    }

    /**
     * 加载当日睡眠数据
     */
    fun loadDaySleepData(time: String) {
        // time must match yyyy/MM/dd. The first block builds the model, and its return value is
        // handed to the second block as it.
        startAsyncTask(time, {
            val sleepChartData = SleepChartData()

            var calendar: Date? = null
            try {
                // A string that does not match the pattern throws, and the exception is swallowed.
                // That leaves calendar null, so the empty SleepChartData is returned.
                val simpleDateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH)
                calendar = simpleDateFormat.parse(time)
            } catch (e: Exception) {
            }
            if (calendar == null) {
                return@startAsyncTask sleepChartData
            }

            // If the user, the formatted key or the day's record is missing, the work ends early
            // with the model still empty.
            val loggedUser = DataCacheUtils.getInstance()?.loggedUser
                    ?: return@startAsyncTask sleepChartData
            val calenStr = DateUtils.formatDate(calendar.time, "yyyyMMdd")
                    ?: return@startAsyncTask sleepChartData
            // Looks up a single record for the bound device, the user and the yyyyMMdd key.
            val sleepData = SleepImpl.getDataByDate(DataCacheUtils.getInstance()?.getLastBoundMac(), loggedUser.userId, calenStr)
                    ?: return@startAsyncTask sleepChartData

            sleepChartData.wakeupTimes = sleepData.wakeupCount
            // asleepTime and wakeupTime are multiplied by 1000 before formatting, so they are held
            // in seconds and formatted from milliseconds.
            sleepChartData.startTime = DateUtils.formatTime(sleepData.asleepTime * 1000)
            sleepChartData.endTime = DateUtils.formatTime(sleepData.wakeupTime * 1000)
            // Minutes are split into hours and a remainder. For example, totalSleepTime 485 gives
            // 8 and 5, which is shown as 08H05M.
            var totalHH = sleepData.totalSleepTime / 60
            var totalMM = sleepData.totalSleepTime % 60
            sleepChartData.totalTime = String.format("%02dH%02dM", totalHH, totalMM)
            val sleepDeepTime = sleepData.sleepDeepTime
            totalHH = sleepDeepTime / 60
            totalMM = sleepDeepTime % 60
            sleepChartData.deepSleepTime = String.format("%02dH%02dM", totalHH, totalMM)
            val sleepLightTime = sleepData.sleepLightTime
            totalHH = sleepLightTime / 60
            totalMM = sleepLightTime % 60
            sleepChartData.lightSleepTime = String.format("%02dH%02dM", totalHH, totalMM)
            val wakeupCount = sleepData.wakeupCount
            // wakeSleepTime is built from wakeupCount with the same split, so a wakeupCount of 75
            // shows as 01H15M.
            sleepChartData.wakeSleepTime = String.format("%02dH%02dM", wakeupCount / 60, wakeupCount % 60)

            // Time asleep is light plus deep minutes. wakeupCount is added on top only when u_2.r
            // is true.
            var actualTime = (sleepData.sleepLightTime + sleepData.sleepDeepTime).toLong()
            if (u_2.r) {
                actualTime += sleepData.wakeupCount
            }
            var havHH = (actualTime / 60).toInt()
            var havMM = (actualTime % 60).toInt()
            sleepChartData.sleepTime = String.format("%02dH%02dM", havHH, havMM)

            // items holds a JSON list, and SleepItemListType supplies the list type that JsonUtils
            // needs to build SleepItemData objects.
            val type = SleepItemListType().type
            val sleepItemDataList = JsonUtils.fromJsonList<SleepItemData>(sleepData.items, type)
            if (sleepItemDataList != null) {
                for (data in sleepItemDataList) {
                    // Each item's share of the night is a fraction of totalSleepTime, so 120 of
                    // 480 minutes gives 0.25. showDayChart later multiplies this share by the
                    // chart width. A totalSleepTime of 0 makes this a floating-point division by
                    // zero rather than an exception.
                    data.durationPercent = data.duration.toDouble() / sleepData.totalSleepTime.toDouble()
                }
            }
            // items may be null when the JSON yields no list.
            sleepChartData.items = sleepItemDataList
            sleepChartData
        }, {
            baseView.showDaySleepData(it)
        })
    }

    /**
     * 加载当月睡眠数据
     */
    fun loadMonthSleepData(date: String) {
        // date must match yyyy/MM. The query covers the month from its first to its last day as
        // yyyyMMdd strings.
        startAsyncTask(date, {
            val sleepStaChartData = SleepStaChartData()

            val calendar = DateUtils.parseDate(date, "yyyy/MM") ?: return@startAsyncTask sleepStaChartData
            val firstMoDate = DateUtils.getFirstDayOfMonth(calendar)
            val flastMoDate = DateUtils.getLastDayOfMonth(calendar)
            val firstMoDateStr = DateUtils.formatDate(firstMoDate.time, "yyyyMMdd") ?: return@startAsyncTask sleepStaChartData
            val lastMoDateStr = DateUtils.formatDate(flastMoDate.time, "yyyyMMdd") ?: return@startAsyncTask sleepStaChartData

            val loggedUser = DataCacheUtils.getInstance()?.loggedUser ?: return@startAsyncTask sleepStaChartData
            val sleepDatas = mutableListOf<DataSleep>()
            // The returned records are copied into a mutable list so that missing days can be
            // inserted.
            sleepDatas.addAll(SleepImpl.getDataByDate(DataCacheUtils.getInstance()?.getLastBoundMac(), loggedUser.userId, firstMoDateStr, lastMoDateStr))

            val moDays = DateUtils.getDaysInMonth(firstMoDate)
            // Gap filling runs only when some days, but not all, have records. With no records no
            // bars are produced, and with one record per day the list is used as returned. For a
            // 30-day month with 28 records, the loop walks all 30 days and inserts a default
            // DataSleep for each day with no matching date, so two are added.
            if (sleepDatas.size > 0 && sleepDatas.size < moDays) {
                val dayCalendar = Calendar.getInstance()
                dayCalendar.time = firstMoDate
                for (j in 0 until moDays) {
                    val tempDate = dayCalendar.timeInMillis
                    // If formatting fails, a message goes to u_2.h0 and that day is skipped
                    // without an insert, but the calendar still advances.
                    val dateStr = try {
                        SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(tempDate)
                    } catch (e: Exception) {
                        u_2.h0(u_2.c, arrayOf<Any?>("$tempDate date translate error ${e.message}"))
                        null
                    }
                    dateStr?.let {
                        val sleepData = sleepDatas.firstOrNull { sleepData ->
                            sleepData.date == dateStr
                        }
                        if (sleepData == null) {
                            // Inserting at j rather than appending puts the filler at that day's
                            // position, so bar indexes follow the days when the records come in
                            // date order.
                            sleepDatas.add(j, DataSleep())
                        }
                    }
                    dayCalendar.add(Calendar.DATE, 1)
                }
            }
            val entries = mutableListOf<BarEntry>()
            var totalTime = 0L
            var wakeTimes = 0
            var deepTime = 0L
            var lightTime = 0L
            sleepDatas.forEachIndexed { index, sleepData ->
                totalTime += sleepData.sleepDeepTime + sleepData.sleepLightTime
                deepTime += sleepData.sleepDeepTime
                lightTime += sleepData.sleepLightTime
                wakeTimes += sleepData.wakeupCount
                val value = (sleepData.totalSleepTime).toFloat() / 60f
                entries.add(BarEntry(index.toFloat(), value))
            }
            sleepStaChartData.items = entries

            // Summed minutes become hours and minutes, so 2000 gives 33H20M. Hours above 99 just
            // print more digits, because %02d only sets a minimum width.
            var hour = (totalTime / 60).toInt()
            var min = (totalTime % 60).toInt()
            sleepStaChartData.totalTime = String.format("%02dH%02dM", hour, min)
            hour = (deepTime / 60).toInt()
            min = (deepTime % 60).toInt()
            sleepStaChartData.deepTime = String.format("%02dH%02dM", hour, min)
            hour = (lightTime / 60).toInt()
            min = (lightTime % 60).toInt()
            sleepStaChartData.lightTime = String.format("%02dH%02dM", hour, min)
            sleepStaChartData.wakeTimes = wakeTimes

            sleepStaChartData
        }, {
            baseView.showSleepStaData(it)
        })
    }

    /**
     * 加载当周睡眠数据
     */
    fun loadWeekSleepData(startTime: String, endTime: String) {
        // startTime and endTime must both parse as yyyy/MM/dd, or the empty model is returned.
        startAsyncTask(startTime, {
            val sleepStaChartData = SleepStaChartData()

            var firstDate: Date? = null
            var lastDate: Date? = null
            try {
                val simpleDateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH)
                firstDate = simpleDateFormat.parse(startTime)
            } catch (e: Exception) {

            }
            try {
                val simpleDateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH)
                lastDate = simpleDateFormat.parse(endTime)
            } catch (e: Exception) {

            }
            if (firstDate == null || lastDate == null) {
                return@startAsyncTask sleepStaChartData
            }

            val firstDateStr = DateUtils.formatDate(firstDate.time, "yyyyMMdd") ?: return@startAsyncTask sleepStaChartData
            val lastDateStr = DateUtils.formatDate(lastDate.time, "yyyyMMdd") ?: return@startAsyncTask sleepStaChartData

            val loggedUser = DataCacheUtils.getInstance()?.loggedUser
                    ?: return@startAsyncTask sleepStaChartData
            val sleepDatas = mutableListOf<DataSleep>()
            sleepDatas.addAll(SleepImpl.getDataByDate(DataCacheUtils.getInstance()?.getLastBoundMac(), loggedUser.userId, firstDateStr, lastDateStr))

            // Same gap filling as the month view, but always over seven days starting at
            // firstDate, whatever the distance between startTime and endTime.
            if (sleepDatas.size > 0 && sleepDatas.size < 7) {
                val dayCalendar = Calendar.getInstance()
                dayCalendar.time = firstDate
                for (j in 0 until 7) {
                    val tempDate = dayCalendar.timeInMillis
                    val dateStr = try {
                        SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(tempDate)
                    } catch (e: Exception) {
                        u_2.h0(u_2.c, arrayOf<Any?>("$tempDate date translate error ${e.message}"))
                        null
                    }
                    dateStr?.let {
                        val sleepData = sleepDatas.firstOrNull { sleepData ->
                            sleepData.date == dateStr
                        }
                        if (sleepData == null) {
                            sleepDatas.add(j, DataSleep())
                        }
                    }

                    dayCalendar.add(Calendar.DATE, 1)
                }
            }
            val entries = mutableListOf<BarEntry>()
            var totalTime = 0L
            var wakeTimes = 0
            var deepTime = 0L
            var lightTime = 0L
            sleepDatas.forEachIndexed { index, sleepData ->
                totalTime += sleepData.sleepDeepTime + sleepData.sleepLightTime + sleepData.wakeupCount
                deepTime += sleepData.sleepDeepTime
                lightTime += sleepData.sleepLightTime
                wakeTimes += sleepData.wakeupCount
                val value = (sleepData.totalSleepTime).toFloat() / 60f
                entries.add(BarEntry(index.toFloat(), value))
            }
            sleepStaChartData.items = entries

            var hour = (totalTime / 60).toInt()
            var min = (totalTime % 60).toInt()
            sleepStaChartData.totalTime = String.format("%02dH%02dM", hour, min)
            hour = (deepTime / 60).toInt()
            min = (deepTime % 60).toInt()
            sleepStaChartData.deepTime = String.format("%02dH%02dM", hour, min)
            hour = (lightTime / 60).toInt()
            min = (lightTime % 60).toInt()
            sleepStaChartData.lightTime = String.format("%02dH%02dM", hour, min)
            sleepStaChartData.wakeTimes = wakeTimes

            sleepStaChartData
        }, {
            baseView.showSleepStaData(it)
        })
    }

    /**
     * 加载当年睡眠数据
     */
    fun loadYearSleepData(date: String) {
        // date is a year string. The loop walks forward month by month from the parsed date and
        // sums each month separately.
        startAsyncTask(date, {
            val sleepStaChartData = SleepStaChartData()

            val parseDate = DateUtils.parseDate(date, "yyyy") ?: return@startAsyncTask sleepStaChartData
            val calendar = Calendar.getInstance()
            calendar.time = parseDate

            // getMonthCount sets how many months are queried. After the loop, the list is padded
            // with empty SleepData up to 12.
            val months = DateUtils.getMonthCount(parseDate)
            val sleepInfos = mutableListOf<SleepData>()
            for (index in 0 until months) {
                val dateCalendar = calendar.time

                val sleepInfo = SleepData()

                // first and last day of the current month
                val startCalendar = Calendar.getInstance()
                startCalendar.time = dateCalendar
                // getActualMinimum and getActualMaximum of DATE give the first and last day of the
                // calendar's month, for example 28 or 29 for February.
                startCalendar.set(Calendar.DATE, startCalendar.getActualMinimum(Calendar.DATE))
                val monthStart = startCalendar.time
                val endCalendar = Calendar.getInstance()
                endCalendar.time = dateCalendar
                endCalendar.set(Calendar.DATE, endCalendar.getActualMaximum(Calendar.DATE))
                val monthEnd = endCalendar.time
                val monthStartStr = DateUtils.formatDate(monthStart.time, "yyyyMMdd")
                val monthEndStr = DateUtils.formatDate(monthEnd.time, "yyyyMMdd")
                if (monthStartStr != null && monthEndStr != null) {
                    // When the user is missing or a key fails to format, the month's SleepData is
                    // still added with its defaults. This keeps list positions aligned to months.
                    val loggedUser = DataCacheUtils.getInstance()?.loggedUser
                    if (loggedUser != null) {
                        var monthTotal = 0L
                        var monthLight = 0L
                        var monthDeep = 0L
                        var monthWakeTimes = 0
                        for (sleepData in SleepImpl.getDataByDate(DataCacheUtils.getInstance()?.getLastBoundMac(), loggedUser.userId, monthStartStr, monthEndStr)) {
                            monthTotal += sleepData.sleepDeepTime + sleepData.sleepLightTime
                            monthDeep += sleepData.sleepDeepTime
                            monthLight += sleepData.sleepLightTime
                            monthWakeTimes += sleepData.wakeupCount
                        }
                        sleepInfo.wakeupTimes = monthWakeTimes
                        sleepInfo.lightSleepTime = monthLight
                        sleepInfo.deepSleepTime = monthDeep
                        sleepInfo.totalTime = monthTotal
                    }
                }
                sleepInfos.add(sleepInfo)
                // Moves to the next month, and Calendar rolls over into the next year after
                // December.
                calendar.add(Calendar.MONTH, 1)
            }
            // Pads the list to 12 entries with default SleepData, so the bar chart has a slot for
            // every month.
            if (months < 12) {
                val replenish = 12 - months
                for (index in 0 until replenish) {
                    val sleepInfo = SleepData()
                    sleepInfos.add(sleepInfo)
                }
            }
            var totalTime = 0L
            var wakeTimes = 0
            var deepTime = 0L
            var lightTime = 0L

            val entries = mutableListOf<BarEntry>()
            sleepInfos.forEachIndexed { index, item: SleepData ->
                totalTime += item.totalTime
                deepTime += item.deepSleepTime
                lightTime += item.lightSleepTime
                wakeTimes += item.wakeupTimes
                val value = (item.totalTime).toFloat() / 60f
                entries.add(BarEntry(index.toFloat(), value))
            }
            // Bars are set only when the year has any minutes. Otherwise items keeps the model's
            // default, and the view gets only the formatted text fields.
            if (totalTime > 0) {
                sleepStaChartData.items = entries
            }
            var hour = (totalTime / 60).toInt()
            var min = (totalTime % 60).toInt()
            sleepStaChartData.totalTime = String.format("%02dH%02dM", hour, min)
            hour = (deepTime / 60).toInt()
            min = (deepTime % 60).toInt()
            sleepStaChartData.deepTime = String.format("%02dH%02dM", hour, min)
            hour = (lightTime / 60).toInt()
            min = (lightTime % 60).toInt()
            sleepStaChartData.lightTime = String.format("%02dH%02dM", hour, min)
            sleepStaChartData.wakeTimes = wakeTimes
            sleepStaChartData
        }, {
            baseView.showSleepStaData(it)
        })
    }

    /**
     * Turns a day's items into one path each, laid left to right. An item's width is
     * durationPercent times width, and the running currWidth gives its left edge. With width 300
     * and shares 0.25 and 0.5, the first spans 0 to 75 and the second spans 75 to 225.
     */
    fun showDayChart(mHeartList: List<SleepItemData>, width: Float, height: Float) {
        startAsyncTask(mHeartList, {
            var currWidth = 0f
            val pathDatas = mutableListOf<ShapeState>()
            for (mSleepItemData in mHeartList) {
                val sleepPathData = ShapeState()
                // cornerRadius carries the sleepType value here, and the when below picks the band
                // from it.
                sleepPathData.cornerRadius = mSleepItemData.sleepType
                val nampTemp = mSleepItemData.durationPercent.toFloat() * width
                val endTemp = currWidth + nampTemp
                val path = Path()
                // each sleep type is drawn in its own horizontal band
                when (sleepPathData.cornerRadius) {
                    0 -> {
                        path.moveTo(currWidth, height * 2 / 3)
                        path.lineTo(currWidth, height - 20)
                        path.lineTo(endTemp, height - 20)
                        path.lineTo(endTemp, height * 2 / 3)
                    }
                    1 -> {
                        path.moveTo(currWidth, height / 3)
                        path.lineTo(currWidth, height * 2 / 3)
                        path.lineTo(endTemp, height * 2 / 3)
                        path.lineTo(endTemp, height / 3)
                    }
                    2 -> {
                        path.moveTo(currWidth, 20f)
                        path.lineTo(currWidth, height / 3)
                        path.lineTo(endTemp, height / 3)
                        path.lineTo(endTemp, 20f)
                    }
                    else -> {
                        path.moveTo(currWidth, 0f)
                        path.lineTo(currWidth, height)
                        path.lineTo(endTemp, height)
                        path.lineTo(endTemp, 0f)
                    }
                }
                // Advancing by the item's width keeps the shapes end to end, so shares that sum to
                // 1 fill exactly the given width.
                currWidth += nampTemp
                sleepPathData.path = path
                pathDatas.add(sleepPathData)
            }
            pathDatas
        }, {
            // The list of ShapeState goes to the view for drawing.
            baseView.showDayChartData(it)
        })
    }
}
