/*
 * Builds heart-rate chart data for a day, week, month or year and hands it to the view. Each
 * public method passes a date string to startAsyncTask along with two lambdas: a work lambda that
 * parses the string and reads the logged-in user's records for the last bound device through
 * HrImpl.getDataByDate, and a result lambda that forwards the HrChartData to
 * baseView.showHrChartData. If any parse, format or user lookup gives null, the freshly created
 * HrChartData is still returned unchanged. The week and month views pad days that have no stored
 * record with empty DataHeartRate entries. The year view first reduces each month to an HrSumData
 * and then aggregates those into one summary.
 */
package com.example.test.presenter.main

import android.util.Log
import com.example.baselibrary.preseneter.BasePresenter
import com.example.database.db.HrImpl
import com.example.database.table.DataHeartRate
import com.example.test.ui.model.chart.chart.HrChartData
import com.example.test.ui.model.chart.chart.HrData
import com.example.test.ui.model.chart.chart.HrSumData
import com.example.test.utils.DataCacheUtils
import com.example.test.utils.DateUtils
import com.github.mikephil.charting.data.Entry
import com.google.android.gms.internal.mlkit_common.u_2
import com.google.gson.reflect.TypeToken
import java.text.Format
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import json.JsonUtils
import contract.HrStatisticsView

class HrStatisticsPresenter(hrStatisticsView: HrStatisticsView) : BasePresenter<HrStatisticsView>(hrStatisticsView) {
    /**
     * The presenter keeps no fields of its own, so there is nothing to release here.
     */
    override fun release() {

    }

    /**
     * The date must match yyyy/MM/dd. It is reparsed and reformatted to yyyyMMdd, which is the day
     * key passed to the single-day lookup.
     */
    fun getDayHrDetail(date: String) {
        startAsyncTask(date, { d ->
            val hrChartData = HrChartData()
            // A string that does not parse yields null, and the task then returns an empty
            // HrChartData.
            val time: Date? = try {
                val sdf = SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH)
                val result = sdf.parse(d)
                result
            } catch (e: Exception) {
                null
            }
            if (time != null) {
                val longTime = time.time
                val dayTime: String? = try {
                    val format: Format = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
                    format.format(longTime)
                } catch (e: Exception) {
                    u_2.h0(u_2.c, "$longTime date translate error $e")
                    null
                }
                dayTime?.let {
                    val user = DataCacheUtils.getInstance()?.loggedUser
                    if (user != null) {
                        // The single-day overload returns at most one record, or null when that
                        // day has no stored data.
                        val heartRate = HrImpl.getDataByDate(
                                DataCacheUtils.getInstance()?.getLastBoundMac(),
                                user.userId,
                                it
                        )
                        val chartItems: MutableList<Entry> = mutableListOf()

                        if (heartRate != null) {
                            // The record's items field is a JSON array decoded into the individual
                            // HrData samples for the day.
                            val hrDayData: List<HrData> = JsonUtils.fromJson(
                                    heartRate.items,
                                    object : TypeToken<List<HrData>>() {}.type
                            )
                            Log.e("qob", "hrData ${heartRate.avgHr} items ${heartRate.items}")
                            var actualData: MutableList<HrData> = mutableListOf()
                            // Samples with hr of 0 or less are dropped. The current value, the
                            // time span and the chart points therefore all come from positive
                            // readings only.
                            hrDayData.forEach { item ->
                                if (item.hr > 0) {
                                    actualData.add(item)
                                }
                            }
                            if (actualData.isNotEmpty()) {
                                // The last positive sample is taken as the current heart rate.
                                hrChartData.currentHr = actualData[actualData.size - 1].hr
                                // currentTime is multiplied by 1000 before formatting, so it is
                                // treated as seconds. For example, 3600 becomes 3,600,000 ms.
                                hrChartData.startTime = DateUtils.formatDate(actualData[0].currentTime * 1000, "HH:mm")
                                hrChartData.endTime = DateUtils.formatDate(actualData[actualData.size - 1].currentTime * 1000, "HH:mm")

                                // The x value is the position in the filtered list, not the sample
                                // time. Gaps left by dropped samples close up on the chart.
                                for ((index, item) in actualData.withIndex()) {
                                    chartItems.add(Entry(index.toFloat(), item.hr.toFloat()))
                                }
                            }
                            // The maximum, minimum and average come from the stored record rather
                            // than from the filtered samples. They are set even when no positive
                            // sample exists.
                            hrChartData.maxHr = heartRate.maxHr
                            hrChartData.minHr = heartRate.minHr
                            hrChartData.avgHr = heartRate.avgHr
                        }
                        // items is assigned whenever a user is found, so a day without a record
                        // still gets an empty list.
                        hrChartData.items = chartItems

                    }
                }
            }
            return@startAsyncTask hrChartData
        }, { data ->
            baseView.showHrChartData(data)
        })
    }

    /**
     * weekStart travels as the task argument, while end is captured by the lambda directly.
     */
    fun getWeekHrDetail(weekStart: String, end: String) {
        startAsyncTask(weekStart, { d ->
            val hrChartData = HrChartData()
            val startTime: Date? = try {
                val sdf = SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH)
                val result = sdf.parse(d)
                result
            } catch (e: Exception) {
                null
            }
            val endTime: Date? = try {
                val sdf = SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH)
                val result = sdf.parse(end)
                result
            } catch (e: Exception) {
                null
            }
            // Both ends must parse. If either fails, the empty HrChartData is delivered.
            if (startTime != null && endTime != null) {
                val startDay = DateUtils.formatDate(startTime.time, "yyyyMMdd")
                val endDay = DateUtils.formatDate(endTime.time, "yyyyMMdd")
                if (startDay != null && endDay != null) {
                    val user = DataCacheUtils.getInstance()?.loggedUser
                    if (user != null) {
                        val hrWeekData: MutableList<DataHeartRate> = mutableListOf()
                        // The range overload's result is added with addAll, so it is used as a
                        // non-null list of day records between startDay and endDay.
                        hrWeekData.addAll(HrImpl.getDataByDate(
                                DataCacheUtils.getInstance()?.getLastBoundMac(),
                                user.userId,
                                startDay,
                                endDay
                        ))
                        // Insert empty records for days without data
                        if (hrWeekData.size < 7) {
                            // The calendar steps forward one day per pass, starting at weekStart.
                            // Each pass checks whether a record with that yyyyMMdd date exists.
                            val calendar = Calendar.getInstance()
                            calendar.time = startTime
                            for (i in 0 until 7) {
                                val dayTime = calendar.timeInMillis
                                val currentDay: String? = try {
                                    val format: Format = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
                                    format.format(dayTime)
                                } catch (e: Exception) {
                                    u_2.h0(u_2.c, "$dayTime date translate error $e")
                                    null
                                }
                                if (currentDay != null) {
                                    val targetDay = hrWeekData.firstOrNull { it.date == currentDay }
                                    if (targetDay == null) {
                                        // The blank is inserted at index i. With records in
                                        // ascending date order, each missing day lands in its own
                                        // slot. For example, records for days 0 and 2 become
                                        // [day0, blank, day2] at i = 1.
                                        hrWeekData.add(i, DataHeartRate())
                                    }
                                }
                                calendar.add(Calendar.DAY_OF_MONTH, 1)
                            }
                        }
                        val chartItems: MutableList<Entry> = mutableListOf()
                        var maxHr = 0
                        // minHr starts at Int.MAX_VALUE, and only a value in 1..minHr-1 replaces
                        // it, so zero or negative minima never win. For example, minima 0, 62 and
                        // 58 give 58.
                        var minHr = Int.MAX_VALUE
                        // Every average is summed, but only positive ones are counted. Averages
                        // 70, 0 and 80 give 150 / 2 = 75, using integer division.
                        var sumHr = 0
                        var validCount = 0
                        for ((index, item) in hrWeekData.withIndex()) {
                            if (item.maxHr > maxHr) {
                                maxHr = item.maxHr
                            }
                            if (item.minHr in 1..(minHr - 1)) {
                                minHr = item.minHr
                            }
                            sumHr += item.avgHr

                            // One entry is added per list position, padded blanks included, so x
                            // is the day offset within the week when the list is in date order.
                            chartItems.add(Entry(index.toFloat(), item.avgHr.toFloat()))
                            if (item.avgHr > 0) validCount++

                        }
                        // When no record has a positive average, none of the summary fields or
                        // items are set, and the view receives the default HrChartData.
                        if (validCount > 0) {
                            hrChartData.maxHr = maxHr
                            hrChartData.minHr = minHr
                            hrChartData.avgHr = sumHr / validCount
                            hrChartData.items = chartItems
                        }
                    }
                }
            }
            return@startAsyncTask hrChartData
        }, { data ->
            baseView.showHrChartData(data)
        })
    }


    /**
     * The argument must match yyyy/MM. The first and last day of that month bound the range query.
     */
    fun getMonthHrDetail(start: String) {
        startAsyncTask(start, { d ->
            val hrChartData = HrChartData()
            val time: Date? = DateUtils.parseDate(d, "yyyy/MM")

            if (time != null) {
                val dateStart = DateUtils.getFirstDayOfMonth(time)
                val dateEnd = DateUtils.getLastDayOfMonth(time)

                val startDay = DateUtils.formatDate(dateStart.time, "yyyyMMdd")
                val endDay = DateUtils.formatDate(dateEnd.time, "yyyyMMdd")

                if (startDay != null && endDay != null) {
                    val user = DataCacheUtils.getInstance()?.loggedUser
                    if (user != null) {
                        val hrWeekData: MutableList<DataHeartRate> = mutableListOf()
                        hrWeekData.addAll(HrImpl.getDataByDate(
                                DataCacheUtils.getInstance()?.getLastBoundMac(),
                                user.userId,
                                startDay,
                                endDay
                        ))
                        // The padding below runs for monthDay days from dateStart, in the same way
                        // as the seven-day padding in the week view.
                        val monthDay = DateUtils.getDaysInMonth(dateStart)
                        // Insert empty records for days without data
                        if (hrWeekData.size < monthDay) {
                            val calendar = Calendar.getInstance()
                            calendar.time = dateStart
                            for (i in 0 until monthDay) {
                                val dayTime = calendar.timeInMillis
                                val currentDay: String? = try {
                                    val format: Format = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
                                    format.format(dayTime)
                                } catch (e: Exception) {
                                    u_2.h0(u_2.c, "$dayTime date translate error $e")
                                    null
                                }
                                if (currentDay != null) {
                                    val targetDay = hrWeekData.firstOrNull { it.date == currentDay }
                                    if (targetDay == null) {
                                        // A missing day gets a blank at index i, as in the week
                                        // view, so chart positions follow the day of the month
                                        // when records are in date order.
                                        hrWeekData.add(i, DataHeartRate())
                                    }
                                }
                                calendar.add(Calendar.DAY_OF_MONTH, 1)
                            }
                        }
                        val chartItems: MutableList<Entry> = mutableListOf()
                        var maxHr = 0
                        var minHr = Int.MAX_VALUE
                        var sumHr = 0
                        var validCount = 0
                        // This aggregation is the same as in the week view: the max ignores
                        // nothing, the min ignores non-positive values, and the average divides
                        // only by the number of positive averages.
                        for ((index, item) in hrWeekData.withIndex()) {
                            if (item.maxHr > maxHr) {
                                maxHr = item.maxHr
                            }
                            if (item.minHr in 1..(minHr - 1)) {
                                minHr = item.minHr
                            }
                            sumHr += item.avgHr

                            chartItems.add(Entry(index.toFloat(), item.avgHr.toFloat()))
                            if (item.avgHr > 0) validCount++
                        }
                        if (validCount > 0) {
                            hrChartData.maxHr = maxHr
                            hrChartData.minHr = minHr
                            hrChartData.avgHr = sumHr / validCount
                            hrChartData.items = chartItems
                        }
                    }
                }
            }
            return@startAsyncTask hrChartData
        }, { data ->
            baseView.showHrChartData(data)
        })
    }

    /**
     * The argument must match yyyy. getMonthCount decides how many months, starting from the
     * parsed date, are queried.
     */
    fun getYearHrDetail(start: String) {
        startAsyncTask(start, { d ->
            val hrChartData = HrChartData()
            val time: Date? = DateUtils.parseDate(d, "yyyy")

            if (time != null) {
                val calendar = Calendar.getInstance()
                calendar.time = time

                val monthCount = DateUtils.getMonthCount(time)
                val monthData = mutableListOf<HrSumData>()

                for (i in 0 until monthCount) {

                    val dateCalendar: Date = calendar.time
                    // getActualMinimum and getActualMaximum give the real bounds of each month. In
                    // a leap-year February, for example, the range runs from day 1 to day 29.
                    val dateStart = Calendar.getInstance().apply {
                        this.time = dateCalendar
                        set(Calendar.DAY_OF_MONTH, getActualMinimum(Calendar.DAY_OF_MONTH))
                    }.time
                    val dateEnd = Calendar.getInstance().apply {
                        this.time = dateCalendar
                        set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH))
                    }.time

                    // One HrSumData is created per month before the lookup. It is added to the
                    // list even when the user is missing or the dates fail to format.
                    val hrChartMonth = HrSumData()
                    val startDay = DateUtils.formatDate(dateStart.time, "yyyyMMdd")
                    val endDay = DateUtils.formatDate(dateEnd.time, "yyyyMMdd")
                    if (startDay != null && endDay != null) {
                        DataCacheUtils.getInstance()?.loggedUser?.let { user ->
                            val hrMonthData = HrImpl.getDataByDate(
                                    DataCacheUtils.getInstance()?.getLastBoundMac(),
                                    user.userId,
                                    startDay,
                                    endDay
                            )
                            var maxHr = 0
                            var minHr = Int.MAX_VALUE
                            var sumHr = 0
                            var validCount = 0
                            // Within a month the record maxima, minima and averages are reduced
                            // with the same rules as the week view. No chart points are produced
                            // at this level.
                            for (item in hrMonthData) {
                                if (item.maxHr > maxHr) {
                                    maxHr = item.maxHr
                                }
                                if (item.minHr in 1..(minHr - 1)) {
                                    minHr = item.minHr
                                }
                                sumHr += item.avgHr

                                if (item.avgHr > 0) validCount++
                            }
                            if (validCount > 0) {
                                hrChartMonth.maxHr = maxHr
                                hrChartMonth.minHr = minHr
                                // A month's average is the mean of its positive daily averages.
                                // Daily averages 60, 0 and 66 give 126 / 2 = 63.
                                hrChartMonth.avgHr = sumHr / validCount
                            }
                        }
                    }
                    // Adding every month, empty or not, keeps the list index equal to the month
                    // offset from the start month.
                    monthData.add(hrChartMonth)
                    // The shared calendar advances by one month, so the next pass reads the
                    // following month.
                    calendar.add(Calendar.MONTH, 1)
                }

                // Months beyond monthCount are padded with empty HrSumData, so the list always
                // holds 12 entries when monthCount is 12 or less.
                if (monthCount < 12) {
                    for (j in 0 until (12 - monthCount)) {
                        monthData.add(HrSumData())
                    }
                }
                val chartItems: MutableList<Entry> = mutableListOf()
                var maxHr = 0
                var minHr = Int.MAX_VALUE
                var sumHr = 0
                var validCount = 0
                // The year summary aggregates the monthly summaries. Its average is the mean of
                // the monthly averages that are positive, not a mean over all days.
                for ((index, item) in monthData.withIndex()) {
                    if (item.maxHr > maxHr) {
                        maxHr = item.maxHr
                    }
                    if (item.minHr in 1..(minHr - 1)) {
                        minHr = item.minHr
                    }
                    sumHr += item.avgHr

                    if (item.avgHr > 0) validCount++

                    chartItems.add(Entry(index.toFloat(), item.avgHr.toFloat()))
                }
                // When no month has a positive average, the HrChartData stays at its defaults and
                // no items are set.
                if (validCount > 0) {
                    hrChartData.maxHr = maxHr
                    hrChartData.minHr = minHr
                    hrChartData.avgHr = sumHr / validCount
                    hrChartData.items = chartItems
                }
            }
            // The HrChartData is returned whether or not any data was found, so the result lambda
            // always calls showHrChartData.
            return@startAsyncTask hrChartData
        }, { data ->
            baseView.showHrChartData(data)
        })
    }
}
