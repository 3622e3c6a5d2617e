/*
 * Builds body-temperature chart summaries for one day, a week, a month or a year, and hands each
 * summary to the view. Each public method passes its input string to startAsyncTask with two
 * lambdas. The first lambda parses the date, reads the stored rows for the logged-in user and the
 * last bound device through BodyTempImpl, and fills a TempChartData. The second lambda passes that
 * result to baseView.showTempDetail. If a date fails to parse, no user is cached or no data
 * qualifies, the view still receives a TempChartData that keeps whatever defaults it has, and
 * values are shown unchanged when the user's tempUnit is 0 and otherwise run through
 * celsiusToFahrenheit.
 */
package com.example.test.presenter.main

import android.support.v4.media.a_2
import com.example.baselibrary.preseneter.BasePresenter
import com.example.database.db.BodyTempImpl
import com.example.database.table.DataBodyTemp
import com.example.test.ui.model.chart.chart.BtSumData
import com.example.test.ui.model.chart.chart.TempChartData
import com.example.test.ui.model.chart.chart.TempData
import com.example.test.utils.DataCacheUtils
import com.example.test.utils.DateUtils
import com.github.mikephil.charting.data.Entry
import com.google.android.gms.internal.mlkit_common.u_2
import com.google.android.gms.internal.mlkit_vision_barcode.i3_2
import app.presenter2.TempListTypeToken
import json.JsonUtils
import view.BtStatisticsView
import java.text.Format
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Holds no state besides the view passed to BasePresenter, so each request rebuilds its data from
 * storage.
 */
class BTStatisticsPresenter(btStatisticsView: BtStatisticsView) : BasePresenter<BtStatisticsView>(btStatisticsView) {
    /**
     * The presenter holds no resources of its own, so there is nothing to release.
     */
    override fun release() {
    }

    /**
     * Expects startTime as "yyyy/MM/dd". The day's single stored record supplies the max, min and
     * average, while its item list supplies the plotted points, the current reading and the start
     * and end clock times.
     */
    fun getDayTempDetail(startTime: String) {
        startAsyncTask(startTime, {

            val chartData = TempChartData()
            var date: Date? = null
            try {
                // A parse failure is swallowed and leaves date null, which skips all the work
                // below and sends an empty TempChartData.
                date = SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH).parse(it)
            } catch (e: Exception) {
            }
            if (date != null) {
                val time = date.time
                // Turns the parsed date into the compact "yyyyMMdd" key that stored rows are
                // looked up by: the same digits as the input, without the slashes.
                val format: Format = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
                val spDateStr = try {
                    format.format(time)
                } catch (e: Exception) {
                    // On a formatting failure, the catch passes the exception and the millisecond
                    // time to an error call and yields null, so nothing is looked up.
                    u_2.h0(u_2.c, arrayOf<Any?>(i3_2.j(e, a_2.p(time, " date translate error "))))
                    null
                }
                if (spDateStr != null) {
                    val user = DataCacheUtils.instance?.loggedUser
                    if (user != null) {
                        // Looks up the row by last bound device, user id and day key; a null
                        // result leaves chartData empty.
                        val dates = BodyTempImpl.getDataByDate(DataCacheUtils.instance?.getLastBoundMac(),
                            user.userId, spDateStr)
                        if (dates != null) {
                            // items holds the day's readings as a JSON array, decoded into
                            // TempData objects using the type from TempListTypeToken.
                            val readings: List<TempData> = JsonUtils.fromJson(dates.items, TempListTypeToken().type)
                            // Starts as the read-only emptyList and is replaced by an ArrayList
                            // when the first reading is kept, which is what lets the MutableList
                            // cast below succeed. Readings at or below 0 are dropped, so 0, 36.4,
                            // 0, 36.8 keeps 36.4 and 36.8.
                            var newList = emptyList<TempData>()
                            for (temp in readings) {
                                if (temp.temp > 0) {
                                    if (newList.isEmpty()) {
                                        newList = ArrayList()
                                    }
                                    (newList as MutableList<TempData>).add(temp)
                                }
                            }
                            if (newList.isNotEmpty()) {
                                // The last kept reading becomes the current temperature: 36.8 in
                                // the example above.
                                chartData.currentTemp = if (user.tempUnit == 0) newList[newList.size - 1].temp else {
                                    DateUtils.celsiusToFahrenheit(newList[newList.size - 1].temp)
                                }
                            }
                            val chartList = ArrayList<Entry>()
                            // X values are positions in the filtered list rather than times, so
                            // dropped readings leave no gaps; the example plots 36.4 at 0 and 36.8
                            // at 1.
                            for ((index, temp) in newList.withIndex()) {
                                chartList.add(Entry(index.toFloat(), if (user.tempUnit == 0) temp.temp else {
                                    DateUtils.celsiusToFahrenheit(temp.temp)
                                }))
                            }
                            if (newList.isNotEmpty()) {
                                // currentTime is multiplied by 1000, treating it as seconds and
                                // giving milliseconds for the HH:mm format.
                                chartData.startTime = DateUtils.formatDate(newList[0].currentTime * 1000,
                                    "HH:mm")
                                chartData.endTime = DateUtils.formatDate(
                                    newList[newList.size - 1].currentTime * 1000,
                                    "HH:mm"
                                )
                            }
                            // The summary figures are taken from the stored record rather than
                            // computed from the filtered readings above.
                            if (user.tempUnit == 0) {
                                chartData.maxTemp = dates.maxTemp
                                chartData.minTemp = dates.minTemp
                                chartData.avgTemp = dates.avgTemp
                            } else {
                                chartData.maxTemp = DateUtils.celsiusToFahrenheit(dates.maxTemp)
                                chartData.minTemp = DateUtils.celsiusToFahrenheit(dates.minTemp)
                                chartData.avgTemp = DateUtils.celsiusToFahrenheit(dates.avgTemp)
                            }
                            // Set even when no reading passed the filter, in which case the chart
                            // gets an empty list.
                            chartData.items = chartList
                        }
                    }
                }
            }
            chartData
        }, {
            // Receives the TempChartData built by the first lambda, empty or not.
            baseView.showTempDetail(it)
        })
    }

    /**
     * Both dates are "yyyy/MM/dd". endTime only bounds the query, while gap filling walks seven
     * days from startTime.
     */
    fun getWeekTempDetail(startTime: String, endTime: String) {
        startAsyncTask(startTime, {

            val chartData = TempChartData()
            var startDate: Date? = null
            try {
                startDate = SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH).parse(it)
            } catch (e: Exception) {
            }
            var endDate: Date? = null
            try {
                endDate = SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH).parse(endTime)
            } catch (e: Exception) {
            }
            // If either date cannot be parsed, everything is skipped and an empty TempChartData is
            // sent.
            if (startDate != null && endDate != null) {
                val start = DateUtils.formatDate(startDate.time, "yyyyMMdd")
                val end = DateUtils.formatDate(endDate.time, "yyyyMMdd")
                if (start != null && end != null) {
                    val user = DataCacheUtils.instance?.loggedUser
                    if (user != null) {
                        val dates = java.util.ArrayList<DataBodyTemp>()
                        // The query result is copied into a mutable list so that blank days can be
                        // inserted into it.
                        dates.addAll(BodyTempImpl.getDataByDate(DataCacheUtils.instance?.getLastBoundMac(),
                            user.userId, start, end))
                        // Filling only runs when fewer than seven rows came back; seven or more
                        // rows are used as they are.
                        if (dates.size < 7) {
                            //补全没有数据的日期
                            val calendar = Calendar.getInstance()
                            calendar.time = startDate
                            // Walks days 0 to 6 from startDate and inserts a blank DataBodyTemp at
                            // index item for each day with no matching date key. This puts blanks
                            // in the right slots when the rows are in ascending date order. For
                            // example, rows for days 1 and 4 become blank, row, blank, blank, row,
                            // blank, blank.
                            for (item in 0..6) {
                                val timeInMillis = calendar.timeInMillis
                                val format: Format = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
                                val date = try {
                                    format.format(timeInMillis)
                                } catch (e: Exception) {
                                    u_2.h0(u_2.c, arrayOf<Any?>(i3_2.j(e, a_2.p(timeInMillis, " date translate error "))))
                                    null
                                }
                                if (date != null) {
                                    val temp = dates.firstOrNull {
                                        it.date == date
                                    }
                                    if (temp == null) {
                                        dates.add(item, DataBodyTemp())
                                    }
                                }
                                // Calendar.add rolls over month and year ends, so a week that
                                // crosses a month boundary still yields consecutive day keys.
                                calendar.add(Calendar.DAY_OF_MONTH, 1)
                            }
                        }
                        var highest: Float
                        var lowest: Float
                        var totalTemp = 0f
                        var count = 0
                        // highest starts at 0 and lowest at Float.MAX_VALUE so that the first real
                        // reading replaces each one. A minTemp of 0 or less never counts as the
                        // lowest, which keeps blank days from pulling the minimum down to 0.
                        highest = 0f
                        lowest = Float.MAX_VALUE
                        val chartList = ArrayList<Entry>()
                        for ((index, temp) in dates.withIndex()) {
                            // highest and lowest stay in stored units and are converted once after
                            // the loop, while the average adds values that were already converted
                            // per day.
                            if (temp.maxTemp > highest) {
                                highest = temp.maxTemp
                            }
                            if (temp.minTemp < lowest && temp.minTemp > 0) {
                                lowest = temp.minTemp
                            }
                            chartList.add(Entry(index.toFloat(), if (user.tempUnit == 0) temp.avgTemp else {
                                DateUtils.celsiusToFahrenheit(temp.avgTemp)
                            }))
                            // Empty days still plot as 0 in chartList, but they are left out of the
                            // average. For example, 36.5 and 37.1 over a week with five empty days
                            // gives 73.6 / 2 = 36.8.
                            if (temp.avgTemp > 0) {
                                totalTemp += (if (user.tempUnit == 0) temp.avgTemp else {
                                    DateUtils.celsiusToFahrenheit(temp.avgTemp)
                                })
                                count++
                            }
                        }
                        // When no day has a positive average, chartData keeps its defaults and no
                        // items are set, so a week with no data shows no chart points.
                        if (count > 0) {
                            chartData.maxTemp = if (user.tempUnit == 0) highest else DateUtils.celsiusToFahrenheit(highest)
                            chartData.minTemp = if (user.tempUnit == 0) lowest else DateUtils.celsiusToFahrenheit(lowest)
                            chartData.avgTemp = totalTemp / count
                            chartData.items = chartList
                        }
                    }
                }
            }
            chartData
        }, {
            baseView.showTempDetail(it)
        })
    }

    /**
     * startTime is "yyyy/MM". The month's first and last days bound the query, and the month's
     * length sets how many days are filled.
     */
    fun getMonthTempDetail(startTime: String) {
        startAsyncTask(startTime, {

            val chartData = TempChartData()
            val date = DateUtils.parseDate(it, "yyyy/MM")
            if (date != null) {
                val startDate = DateUtils.getFirstDayOfMonth(date)
                val endDate = DateUtils.getLastDayOfMonth(date)
                val start = DateUtils.formatDate(startDate.time, "yyyyMMdd")
                val end = DateUtils.formatDate(endDate.time, "yyyyMMdd")
                if (start != null && end != null) {
                    val user = DataCacheUtils.instance?.loggedUser
                    if (user != null) {
                        val dates = java.util.ArrayList<DataBodyTemp>()
                        dates.addAll(BodyTempImpl.getDataByDate(DataCacheUtils.instance?.getLastBoundMac(),
                            user.userId, start, end))
                        val dayCount = DateUtils.getDaysOfMonth(startDate)
                        // For example, a 30-day month with 28 stored rows gets two blank rows
                        // inserted at the missing days' positions; the same ordering condition as
                        // in the weekly fill applies.
                        if (dates.size < dayCount) {
                            //补全没有数据的日期
                            val calendar = Calendar.getInstance()
                            calendar.time = startDate
                            for (item in 0 until dayCount) {
                                val timeInMillis = calendar.timeInMillis
                                val format: Format = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
                                val dayKey = try {
                                    format.format(timeInMillis)
                                } catch (e: Exception) {
                                    u_2.h0(u_2.c, arrayOf<Any?>(i3_2.j(e, a_2.p(timeInMillis, " date translate error "))))
                                    null
                                }
                                if (dayKey != null) {
                                    val temp = dates.firstOrNull {
                                        it.date == dayKey
                                    }
                                    if (temp == null) {
                                        dates.add(item, DataBodyTemp())
                                    }
                                }
                                calendar.add(Calendar.DAY_OF_MONTH, 1)
                            }
                        }
                        var highest: Float
                        var lowest: Float
                        var totalTemp = 0f
                        var count = 0
                        highest = 0f
                        lowest = Float.MAX_VALUE
                        val chartList = ArrayList<Entry>()
                        // After filling, x values run from 0 to dayCount - 1, one per day, and
                        // only days with a positive average enter the mean.
                        for ((index, temp) in dates.withIndex()) {
                            if (temp.maxTemp > highest) {
                                highest = temp.maxTemp
                            }
                            if (temp.minTemp < lowest && temp.minTemp > 0) {
                                lowest = temp.minTemp
                            }
                            chartList.add(Entry(index.toFloat(), if (user.tempUnit == 0) temp.avgTemp else {
                                DateUtils.celsiusToFahrenheit(temp.avgTemp)
                            }))
                            if (temp.avgTemp > 0) {
                                totalTemp += (if (user.tempUnit == 0) temp.avgTemp else {
                                    DateUtils.celsiusToFahrenheit(temp.avgTemp)
                                })
                                count++
                            }
                        }
                        if (count > 0) {
                            chartData.maxTemp = if (user.tempUnit == 0) highest else DateUtils.celsiusToFahrenheit(highest)
                            chartData.minTemp = if (user.tempUnit == 0) lowest else DateUtils.celsiusToFahrenheit(lowest)
                            chartData.avgTemp = totalTemp / count
                            chartData.items = chartList
                        }
                    }
                }
            }
            chartData
        }, {
            baseView.showTempDetail(it)
        })
    }

    /**
     * startTime is "yyyy". Each month from the parsed date is summarised into a BtSumData, and
     * those monthly figures, padded to twelve, are combined into the year's chart.
     */
    fun getYearTempDetail(startTime: String) {
        startAsyncTask(startTime, {

            val chartData = TempChartData()
            val startDate = DateUtils.parseDate(it, "yyyy")
            if (startDate != null) {
                val calendar = Calendar.getInstance()
                calendar.time = startDate
                // monthCount, from DateUtils.getMonthCount, sets how many months are queried; any
                // remaining slots are padded with blanks below.
                val monthCount = DateUtils.getMonthCount(startDate)
                val sumDataList = ArrayList<BtSumData>()
                for (item in 0 until monthCount) {
                    val monthDate = calendar.time
                    val sumData = BtSumData()
                    val dateCalendar = Calendar.getInstance()
                    dateCalendar.time = monthDate
                    // Subtracting DATE - 1 from DATE always gives 1 (for example 17 - 16 = 1), so
                    // this is the first day of the month.
                    dateCalendar.set(Calendar.DATE, dateCalendar.get(Calendar.DATE) - (dateCalendar.get(Calendar.DATE) - 1))
                    val firstDate = dateCalendar.time
                    val lastDayCalendar = Calendar.getInstance()
                    lastDayCalendar.time = monthDate
                    // getActualMaximum gives the month's real length, such as 30 or 31, so this is
                    // the last day of the month.
                    lastDayCalendar.set(Calendar.DATE, lastDayCalendar.getActualMaximum(Calendar.DATE))
                    val lastDate = lastDayCalendar.time
                    val start = DateUtils.formatDate(firstDate.time, "yyyyMMdd")
                    val end = DateUtils.formatDate(lastDate.time, "yyyyMMdd")
                    if (start != null && end != null) {
                        // The user is read again for every month; if none is cached, that month's
                        // BtSumData is added blank.
                        val user = DataCacheUtils.instance?.loggedUser
                        if (user != null) {
                            var highest: Float
                            var lowest: Float
                            var totalTemp = 0f
                            var count = 0
                            highest = 0f
                            lowest = Float.MAX_VALUE
                            for (temp in BodyTempImpl.getDataByDate(DataCacheUtils.instance?.getLastBoundMac(),
                                user.userId, start, end)) {
                                if (temp.maxTemp > highest) {
                                    highest = temp.maxTemp
                                }
                                if (temp.minTemp < lowest && temp.minTemp > 0) {
                                    lowest = temp.minTemp
                                }
                                // Monthly figures are converted here, so the yearly pass below
                                // works in display units and does not convert again.
                                if (temp.avgTemp > 0) {
                                    totalTemp += (if (user.tempUnit == 0) temp.avgTemp else {
                                        DateUtils.celsiusToFahrenheit(temp.avgTemp)
                                    })
                                    count++
                                }
                            }
                            if (count > 0) {
                                sumData.maxTemp = if (user.tempUnit == 0) highest else DateUtils.celsiusToFahrenheit(highest)
                                sumData.minTemp = if (user.tempUnit == 0) lowest else DateUtils.celsiusToFahrenheit(lowest)
                                sumData.avgTemp = totalTemp / count
                            }
                        }
                    }
                    // calendar.time is read as monthDate before this advance, so iteration i covers
                    // month i counted from startDate.
                    calendar.add(Calendar.MONTH, 1)
                    sumDataList.add(sumData)
                }
                // Pads the list to twelve entries so a shorter range still gets one slot per
                // month; for example, a monthCount of 5 adds 7 blank BtSumData.
                if (monthCount < 12) {
                    val num: Int = 12 - monthCount
                    for (item in 0 until num) {
                        sumDataList.add(BtSumData())
                    }
                }
                var highest: Float
                var lowest: Float
                var totalTemp = 0f
                var count = 0
                highest = 0f
                lowest = Float.MAX_VALUE
                val chartList = ArrayList<Entry>()
                for ((index, temp) in sumDataList.withIndex()) {
                    if (temp.maxTemp > highest) {
                        highest = temp.maxTemp
                    }
                    if (temp.minTemp < lowest && temp.minTemp > 0) {
                        lowest = temp.minTemp
                    }
                    // Every month's average is added, but only positive ones are counted. Months
                    // at 0 add nothing and don't dilute the result: 36.5 and 36.9 with ten empty
                    // months give 73.4 / 2 = 36.7.
                    totalTemp += temp.avgTemp
                    if (temp.avgTemp > 0) {
                        count++
                    }
                    // Plots each monthly average directly at its month index, with empty months
                    // plotted at their average of 0.
                    chartList.add(Entry(index.toFloat(), temp.avgTemp))
                }
                // When no month holds a positive average, chartData keeps its defaults and no
                // items are set.
                if (count > 0) {
                    chartData.maxTemp = highest
                    chartData.minTemp = lowest
                    chartData.avgTemp = totalTemp / count
                    chartData.items = chartList
                }
            }
            chartData
        }, {
            // Receives the yearly TempChartData, which is empty when the year string failed to
            // parse.
            baseView.showTempDetail(it)
        })
    }

}
