/*
 * Builds stress chart data for one day, one week, one month or one year and passes it to the view.
 * Each query method gives startAsyncTask its date string, a lambda that builds a StressChartData,
 * and a callback that hands the result to baseView.showStressData. The lambda parses the date and
 * turns it into yyyyMMdd keys. It then queries PressureImpl for the logged-in user and the last
 * bound device, pads missing days or months with empty records, and folds the records into
 * maximum, minimum, average and chart entries. If parsing fails or no user is cached, the lambda
 * returns an untouched StressChartData, so the view still gets a result.
 */
package com.example.test.presenter.main

import android.support.v4.media.a_2
import app.device.callback.CommonHelpers
import com.example.baselibrary.preseneter.BasePresenter
import com.example.database.db.PressureImpl
import com.example.database.table.DataPressure
import com.example.database.table.User
import com.example.test.ui.model.chart.chart.PressureData
import com.example.test.ui.model.chart.chart.StressChartData
import com.example.test.ui.model.chart.chart.StressSumData
import com.example.test.utils.DataCacheUtils
import com.example.test.utils.DateUtils
import com.github.mikephil.charting.data.Entry
import com.google.android.gms.internal.mlkit_common.u_2
import com.google.android.gms.internal.mlkit_vision_barcode.i3_2
import com.google.gson.reflect.TypeToken
import json.JsonUtils
import view.StressStatisticsView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Every field the view reads comes from the lambdas below; the presenter keeps no state between
 * calls.
 */
class BSStatisticsPresenter(stressStatisticsView: StressStatisticsView) :
    BasePresenter<StressStatisticsView>(stressStatisticsView) {

    /**
     * The class holds no fields of its own, so there is nothing to free here.
     */
    override fun release() {

    }

    /**
     * Expects a slash-separated day such as "yyyy/MM/dd" and charts each positive reading stored
     * for that day.
     */
    fun getDayStressDetail(date: String) {
        startAsyncTask(date, { currentDate: String ->
            var data = StressChartData()
            var dateTemp: Date? = null
            try {
                // A parse failure is swallowed, which leaves dateTemp null, so the empty
                // StressChartData is returned.
                dateTemp = SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH).parse(currentDate)

            } catch (e: Exception) {
            }
            if (dateTemp != null) {
                val time: Long = dateTemp.getTime()
                var dd: String? = null
                // Stored records are keyed by the eight-digit yyyyMMdd form, so the parsed day is
                // reformatted before the lookup.
                val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
                try {
                    dd = dateFormat.format(time)
                } catch (e: Exception) {
                    // If formatting fails, dd stays null and the user lookup below is skipped.
                    u_2.h0(u_2.c, i3_2.j(e, a_2.p(time, " date translate error ")))
                }
                if (dd != null) {
                    val user: User? = DataCacheUtils.getInstance()?.loggedUser
                    if (user != null) {
                        // If the cache instance is missing, a null MAC is passed on, and the
                        // result then depends on PressureImpl.
                        val dataPressure: DataPressure? = PressureImpl.getDataByDate(DataCacheUtils.getInstance()?.getLastBoundMac(), user.userId, dd)
                        val list: MutableList<Entry> = ArrayList<Entry>()
                        dataPressure?.let {
                            // The anonymous TypeToken subclass keeps the generic
                            // List<PressureData> type, which a plain class literal would lose to
                            // erasure.
                            val itemType = object : TypeToken<List<PressureData>>() {}.type
                            val storedItems: List<PressureData> = JsonUtils.parseList(dataPressure!!.items, itemType)
                            val pressureLists: MutableList<PressureData> = ArrayList<PressureData>()
                            // Readings of zero or below are dropped, so they affect neither the
                            // current value, the time span nor the plotted points.
                            for (p in storedItems) {
                                if(p.pressure>0){
                                    pressureLists.add(p)
                                }
                            }
                            if (pressureLists.isNotEmpty()) {
                                // The current stress is the last positive reading in stored order.
                                data.currentStress = pressureLists[pressureLists.size - 1].pressure
                                // currentTime is multiplied by 1000 because it is held in seconds
                                // and the formatter takes milliseconds; for example, 3600 becomes
                                // 3600000.
                                data.startTime = DateUtils.getFormatDate(
                                    pressureLists[0].currentTime * 1000L,
                                    "HH:mm"
                                )
                                data.endTime = DateUtils.getFormatDate(
                                    pressureLists[pressureLists.size - 1].currentTime * 1000L,
                                    "HH:mm"
                                )
                                // The x value is the position among the kept readings, not the
                                // clock time, so gaps between readings are not shown as wider
                                // spacing.
                                var index = 0
                                for (p in pressureLists) {
                                    list.add(Entry((index++).toFloat(), p.pressure.toFloat()))
                                }
                            }
                            // Max, min and average are copied from the stored row as they are,
                            // even when no positive reading survived the filter.
                            data.maxStress = dataPressure!!.maxPressure
                            data.minStress = dataPressure.minPressure
                            data.avgStree = dataPressure.avgPressure
                        }
                        // When no record exists, items is still set, to an empty list, but only if
                        // a user is logged in.
                        data.items = list
                    }
                }
            }
            data
        }) { result: StressChartData -> baseView.showStressData(result) }
    }

    /**
     * Expects a "yyyy/MM" month and charts one daily average per day of that month.
     */
    fun getMonthStressDetail(start: String) {
        startAsyncTask(start, { currentDate: String ->
            var data = StressChartData()
            val dateCalendar = DateUtils.getDateFromStr(currentDate, "yyyy/MM")
            if (dateCalendar != null) {
                val monthStart: Date = DateUtils.getMonthStart(dateCalendar)
                val monthEnd: Date = DateUtils.getMonthEnd(dateCalendar)

                // The month's first and last days become the inclusive key range for a single
                // query.
                val start = DateUtils.getFormatDate(monthStart.time, "yyyyMMdd")
                val end = DateUtils.getFormatDate(monthEnd.time, "yyyyMMdd")
                if (start != null && end != null) {
                    val user: User? = DataCacheUtils.getInstance()?.loggedUser
                    if (user != null) {
                        val list: MutableList<DataPressure> = ArrayList()
                        val dataList: List<DataPressure>? = PressureImpl.getDataByDate(
                            DataCacheUtils.getInstance()?.getLastBoundMac(),
                            user.userId,
                            start,
                            end
                        )
                        dataList?.let {
                            list.addAll(it)
                        }


                        // total is the number of days in the month, so one chart point per day is
                        // wanted.
                        val total = DateUtils.getDaysInMonth(monthStart)
                        // Padding runs only when fewer records than days came back; a full month
                        // is charted as it is.
                        if (list.size < total) {
                            val dateCalendar = Calendar.getInstance()
                            dateCalendar.time = monthStart
                            // Each day key of the month is built by stepping a calendar forward
                            // one day at a time from the first day.
                            for (i in 0 until total) {
                                var dt = dateCalendar.timeInMillis
                                var dayKey: String? = null
                                var dateFormat = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)

                                try {
                                    dayKey = dateFormat.format(dt)
                                } catch (e: Exception) {
                                    u_2.h0(u_2.c, i3_2.j(e, a_2.p(dt, " date translate error ")))
                                }
                                dayKey?.let {
                                    if (list.find { it.date == dayKey } == null) {
                                        // A missing day gets an empty DataPressure inserted at its
                                        // day position; this lines up with the days only when the
                                        // fetched records are ascending by date.
                                        list.add(i, DataPressure())
                                    }
                                }
                                dateCalendar.add(Calendar.DAY_OF_MONTH, 1)
                            }
                        }

                        //组装图表数据
                        val items: MutableList<Entry> = ArrayList()
                        var index = 0
                        // maxStress starts at 0 and minStress at Int.MAX_VALUE, so the first real
                        // value replaces either one.
                        var maxStress = 0
                        var minStress = Int.MAX_VALUE
                        var avgStress = 0
                        var count = 0
                        for (p in list) {
                            if (p.maxPressure > maxStress) {
                                maxStress = p.maxPressure
                            }
                            // The range 1 until minStress skips zero minimums from padded or empty
                            // days, so they never become the minimum.
                            if (p.minPressure in 1 until minStress) {
                                minStress = p.minPressure
                            }
                            avgStress += p.avgPressure
                            items.add(Entry((index++).toFloat(), p.avgPressure.toFloat()))
                            // Only days with a positive average count toward the divisor, while
                            // zeros add nothing to the sum.
                            if (p.avgPressure > 0) {
                                count++
                            }
                        }


                        //得到的压力数据不为空
                        if (count > 0) {
                            // These fields are set only when at least one day had data; otherwise
                            // the view gets no items.
                            data.maxStress = maxStress
                            data.minStress = minStress
                            // Integer division truncates; for example, daily averages 30, 0 and 45
                            // give 75 / 2 = 37.
                            data.avgStree = avgStress / count
                            data.items = items
                        }
                    }
                }
            }
            data
        }
        ) { result: StressChartData -> baseView.showStressData(result) }
    }

    /**
     * Charts seven days starting at start; end only bounds the database query.
     */
    fun getWeekStressDetail(start: String?, end: String?) {
        startAsyncTask(start, { currentDate: String? ->
            val weekEnd: String = end!!
            var data = StressChartData()
            var sdate: Date? = null
            var edate: Date? = null
            try {
                // Either date failing to parse leaves its value null, and the method then returns
                // the empty result.
                sdate = SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH).parse(currentDate)
            } catch (e: Exception) {
            }
            try {
                edate = SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH).parse(weekEnd)
            } catch (e: Exception) {
            }

            if (sdate != null && edate != null) {
                val startDate = DateUtils.getFormatDate(sdate.time, "yyyyMMdd")
                val endDate = DateUtils.getFormatDate(edate.time, "yyyyMMdd")
                if (startDate != null && endDate != null) {
                    val user: User? = DataCacheUtils.getInstance()?.loggedUser
                    if (user != null) {

                        val dataPressureList: MutableList<DataPressure> = ArrayList()
                        val list = PressureImpl.getDataByDate(
                            DataCacheUtils.getInstance()?.getLastBoundMac(),
                            user.userId,
                            startDate,
                            endDate
                        )
                        list?.let { dataPressureList.addAll(it) }
                        // A week with all seven days present skips padding.
                        if (dataPressureList.size < 7) {
                            val dateCalendar = Calendar.getInstance()
                            dateCalendar.time = sdate
                            // The range 0..6 is inclusive, so exactly seven day keys are checked,
                            // starting from sdate.
                            for (i in 0..6) {
                                var dt = dateCalendar.timeInMillis//获取时间毫秒数
                                var dayKey: String? = null
                                var dateFormat = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)

                                try {
                                    dayKey = dateFormat.format(dt)
                                } catch (e: Exception) {
                                    u_2.h0(u_2.c, i3_2.j(e, a_2.p(dt, " date translate error ")))
                                }
                                dayKey?.let {
                                    val existing: DataPressure? =
                                        dataPressureList.find { it.date == dayKey }
                                    if (existing == null) {
                                        // As in the month view, a placeholder is inserted at the
                                        // day's index so that each missing day still gets a zero
                                        // point.
                                        dataPressureList.add(i, DataPressure())
                                    }
                                }
                                dateCalendar.add(Calendar.DAY_OF_MONTH, 1)//加一，放  日期+1
                            }
                        }

                        val items: MutableList<Entry> = ArrayList()
                        var avgStress = 0
                        var maxStress = 0
                        var minStress = Int.MAX_VALUE
                        var count = 0
                        var index = 0
                        for (p in dataPressureList) {
                            if (p.maxPressure > maxStress) {
                                maxStress = p.maxPressure
                            }
                            if (p.minPressure in 1 until minStress) {
                                minStress = p.minPressure
                            }
                            avgStress += p.avgPressure
                            // Here index is advanced after the entry is added, which gives x
                            // values 0 to 6 for a padded week.
                            items.add(Entry(index.toFloat(), p.avgPressure.toFloat()))
                            if (p.avgPressure > 0) {
                                count++
                            }
                            index++
                        }
                        if (count > 0) {
                            data.maxStress = maxStress
                            data.minStress = minStress
                            // The divisor counts only days with a positive average; for example,
                            // 40, 50 and five empty days give 90 / 2 = 45.
                            data.avgStree = avgStress / count
                            data.items = items
                        }
                    }
                }
            }
            data
        }
        ) { result: StressChartData -> baseView.showStressData(result) }
    }

    /*年统计*/
    fun getYearStressDetail(start: String) {
        startAsyncTask(start, { currentDate: String ->
            val data: StressChartData = StressChartData()
            // Expects a four-digit year; the parsed date seeds a calendar that moves forward one
            // month per loop pass.
            val dateCalendar = DateUtils.parseDate(currentDate, "yyyy")
            if (dateCalendar != null) {
                val calendar = Calendar.getInstance()
                calendar.time = dateCalendar
                // months comes from DateUtils.getMonthCount, and the result is padded to twelve
                // below when it is smaller.
                val months = DateUtils.getMonthCount(dateCalendar)
                val dataSumList: MutableList<StressSumData> = ArrayList()
                for (i in 0 until months) {
                    var monthStart = calendar.time
                    // This per-month StressSumData hides the outer data inside the loop; the outer
                    // StressChartData is filled only after the loop.
                    val data: StressSumData = StressSumData()
                    val sdate: Date =
                        CommonHelpers.resolveDate(Calendar.getInstance(), monthStart, Calendar.DAY_OF_MONTH, Calendar.DAY_OF_MONTH, "dateCalendar.time")
                    val month = Calendar.getInstance().apply {
                        time = monthStart
                    }
                    // The month's last day is found by setting the day of month to its actual
                    // maximum, so month length and leap years are handled by Calendar.
                    val actualMaximum = month.getActualMaximum(Calendar.DAY_OF_MONTH)
                    month.set(Calendar.DAY_OF_MONTH, actualMaximum)
                    var edate: Date = month.time

                    val startDate = DateUtils.getFormatDate(sdate.time, "yyyyMMdd")
                    val endDate = DateUtils.getFormatDate(edate.time, "yyyyMMdd")
                    // Each month gets its own query over its start and end keys.
                    if (startDate != null && endDate != null) {
                        val user: User? = DataCacheUtils.getInstance()?.loggedUser
                        if (user != null) {
                            val dataPressureList = PressureImpl.getDataByDate(
                                DataCacheUtils.getInstance()?.getLastBoundMac(),
                                user.userId,
                                startDate,
                                endDate
                            )
                            var avgStress = 0
                            var maxStress = 0
                            var minStress = Int.MAX_VALUE
                            var count = 0
                            dataPressureList?.let {
                                for (p in dataPressureList) {
                                    if (p.maxPressure > maxStress) {
                                        maxStress = p.maxPressure
                                    }
                                    // Zero minimums are skipped here as well, so a month's minimum
                                    // reflects only real readings.
                                    if (p.minPressure in 1 until minStress) {
                                        minStress = p.minPressure
                                    }
                                    avgStress += p.avgPressure
                                    if (p.avgPressure > 0) {
                                        count++
                                    }
                                }
                            }
                            // A month with no positive daily average keeps the default
                            // StressSumData values and still takes one slot in the list.
                            if (count > 0) {
                                data.maxStress = maxStress
                                data.minStress = minStress
                                data.avgStress = avgStress / count
                            }
                        }
                    }
                    dataSumList.add(data)
                    // The calendar advances one month after each pass, and monthStart is read from
                    // it at the top of the next pass.
                    calendar.add(Calendar.MONTH, 1)
                }
                // Empty months are appended so the chart always has twelve points, even when fewer
                // months were counted.
                if (months < 12) {
                    for(i in 0 until (12 - months)){
                        dataSumList.add(StressSumData())
                    }
                }
                val items: MutableList<Entry> = ArrayList()
                var maxStress = 0
                var minStress = Int.MAX_VALUE
                var avgStress = 0
                var index = 0
                var count = 0
                // The yearly figures are built from the monthly summaries, so the year's average
                // is a mean of the monthly averages.
                for (p in dataSumList) {
                    if (p.maxStress > maxStress) {
                        maxStress = p.maxStress
                    }
                    if (p.minStress in 1 until minStress) {
                        minStress = p.minStress
                    }
                    avgStress += p.avgStress
                    if (p.avgStress > 0) {
                        count++
                    }
                    items.add(Entry((index).toFloat(), p.avgStress.toFloat()))
                    index += 1
                }
                if (count > 0) {
                    data.maxStress = maxStress
                    data.minStress = minStress
                    // For example, monthly averages 40 and 50 with ten empty months give 90 / 2 =
                    // 45; because the divisor counts only months with data, empty months do not
                    // pull the average down.
                    data.avgStree = avgStress / count
                    data.items = items
                }
            }
            data
        }
        ) { result: StressChartData -> baseView.showStressData(result) }
    }
}
