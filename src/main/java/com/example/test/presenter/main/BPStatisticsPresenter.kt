/*
 * Builds blood-pressure chart data for a day, a week, a month or a year and passes it to the
 * BpStatisticsView. Each public method gives its date string to startAsyncTask with two lambdas.
 * The first lambda parses the string, reads stored records for the logged-in user and the last
 * bound device through BloodPressImpl, and fills a BpChartData. The second hands that result to
 * showBpChartData. Week and month views pad daily records with blank DataBloodPress entries so
 * chart x positions follow calendar days, while the year view first folds each month into a
 * BpSumData and then totals those.
 */
package com.example.test.presenter.main

import com.example.baselibrary.preseneter.BasePresenter
import com.example.database.db.BloodPressImpl
import com.example.database.table.DataBloodPress
import com.example.test.ui.model.chart.chart.BpChartData
import com.example.test.ui.model.chart.chart.BpData
import com.example.test.ui.model.chart.chart.BpSumData
import com.example.test.utils.DataCacheUtils
import com.example.test.utils.DateUtils
import com.github.mikephil.charting.data.Entry
import com.google.android.gms.internal.mlkit_common.u_2
import app.presenter2.BpDataHistoryType
import json.JsonUtils
import view.BpStatisticsView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Keeps no state of its own beyond the view handed to BasePresenter. Each query reads the current
 * user and bound device from DataCacheUtils afresh, so results follow whatever the cache holds
 * when the task body runs.
 */
class BPStatisticsPresenter(bpStatisticsView: BpStatisticsView) :
    BasePresenter<BpStatisticsView>(bpStatisticsView) {

    /**
     * Nothing to free, since no resources or listeners are kept between calls.
     */
    override fun release() {
    }

    /**
     * Expects the date as yyyy/MM/dd. It is rewritten to the compact yyyyMMdd key that the
     * single-day BloodPressImpl.getDataByDate lookup takes.
     */
    fun getDayBpDetail(date: String) {
        startAsyncTask(date, {
            val data = BpChartData()
            var dateSrc = try {
                // A failed parse yields null instead of throwing. A bad string therefore skips
                // every later step, and the default BpChartData is still returned.
                SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH).parse(it)
            } catch (e: Exception) {
                null
            }
            if (dateSrc != null) {
                val dateTime = dateSrc.time
                val dateStr =
                    try {
                        // Reformats the parsed day into the yyyyMMdd key. The error branch hands
                        // the message to u_2.h0 and returns null, which leaves the chart data
                        // empty.
                        SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(dateTime)
                    } catch (e: Exception) {
                        u_2.h0(u_2.c, "$dateTime date translate error ${e}")
                        null
                    }
                if (dateStr != null) {
                    // With no logged-in user, or no stored record for that day, the chart data
                    // stays at its defaults.
                    val user = DataCacheUtils.getInstance()?.loggedUser
                    if (user != null) {
                        // This overload takes one day key and returns a single record or null. The
                        // record's items field holds that day's readings as JSON.
                        val bpDetail = BloodPressImpl.getDataByDate(
                            DataCacheUtils.getInstance()?.getLastBoundMac(), user.userId, dateStr
                        )
                        if (bpDetail != null) {
                            // keep only readings with 0 < dp <= sp
                            val detail =
                                JsonUtils.fromJson<List<BpData>>(
                                    bpDetail.items,
                                    BpDataHistoryType().type
                                ).filter { it.dp in 1..it.sp }
                            // Readings are taken in list order. The last reading gives the current
                            // values, and the first and last give the time span. currentTime is in
                            // seconds, so it is multiplied by 1000 to get the milliseconds
                            // formatDate receives.
                            if (detail.isNotEmpty()) {
                                data.currentSp = detail[detail.size - 1].sp
                                data.currentDp = detail[detail.size - 1].dp
                                data.startTime =
                                    DateUtils.formatDate(detail[0].currentTime * 1000L, "HH:mm")
                                data.endTime = DateUtils.formatDate(
                                    detail[detail.size - 1].currentTime * 1000L, "HH:mm"
                                )
                            }
                            // X values are reading positions 0, 1, 2 and so on rather than times,
                            // so uneven gaps between readings are drawn as even steps.
                            val sps = ArrayList<Entry>()
                            val dps = ArrayList<Entry>()
                            for ((index, itemData) in detail.withIndex()) {
                                sps.add(Entry(index.toFloat(), itemData.sp.toFloat()))
                                dps.add(Entry(index.toFloat(), itemData.dp.toFloat()))
                            }
                            // Max, min and average come straight from the stored record, not from
                            // the filtered list. They can therefore cover readings the dp filter
                            // dropped.
                            data.maxSp = bpDetail.maxSp
                            data.minSp = bpDetail.minSp
                            data.maxDp = bpDetail.maxDp
                            data.minDp = bpDetail.minDp
                            data.avgSp = bpDetail.avgSp
                            data.avgDp = bpDetail.avgDp
                            data.itemSps = sps
                            data.itemDps = dps
                        }
                    }
                }
            }
            data
        }, {
            baseView.showBpChartData(it)
        })
    }

    /**
     * Takes start and end as yyyy/MM/dd. The end only bounds the query, while the padding below
     * always covers seven days counted from start.
     */
    fun getWeekBpDetail(start: String, end: String) {
        startAsyncTask(start, {
            val data = BpChartData()
            val startDate = try {
                SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH).parse(it)
            } catch (e: Exception) {
                null
            }
            val endDate = try {
                SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH).parse(end)
            } catch (e: Exception) {
                null
            }
            // Both dates must parse, or the empty chart data is returned.
            if (startDate != null && endDate != null) {
                // A null from formatDate on either bound also leaves the empty chart data.
                val startTime = DateUtils.formatDate(startDate.time, "yyyyMMdd")
                val endTime = DateUtils.formatDate(endDate.time, "yyyyMMdd")
                if (startTime != null && endTime != null) {
                    val user = DataCacheUtils.getInstance()?.loggedUser
                    if (user != null) {
                        val weekList = ArrayList<DataBloodPress>()
                        // This overload takes a yyyyMMdd range and returns a list of daily
                        // records. The list is copied into a mutable one so blank days can be
                        // inserted.
                        weekList.addAll(
                            BloodPressImpl.getDataByDate(
                                DataCacheUtils.getInstance()?.getLastBoundMac(),
                                user.userId,
                                startTime,
                                endTime
                            )
                        )
                        //表数据不足7天时补齐空数据
                        if (weekList.size < 7) {
                            // Walks the seven days from start and inserts a blank at index i for
                            // each day without a record. With records only for days 0 and 3: i=0
                            // matches; i=1 inserts, giving [d0,b,d3]; i=2 inserts, giving
                            // [d0,b,b,d3]; i=3 matches; i=4 to 6 append. Positions line up with
                            // days only if the query returns records in ascending date order, all
                            // within those seven days.
                            val dateCalendar = Calendar.getInstance()
                            dateCalendar.time = startDate
                            for (i in 0..<7) {
                                val date = dateCalendar.timeInMillis
                                val dateStr =
                                    try {
                                        SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(date)
                                    } catch (e: Exception) {
                                        u_2.h0(u_2.c, "$date date translate error ${e}")
                                        null
                                    }
                                if (dateStr != null) {
                                    val find =
                                        weekList.find { dataBloodPress -> dataBloodPress.date == dateStr }
                                    if (find == null) {
                                        weekList.add(i, DataBloodPress())
                                    }
                                }
                                dateCalendar.add(Calendar.DAY_OF_MONTH, 1)
                            }
                        }
                        val sps = ArrayList<Entry>()
                        val dps = ArrayList<Entry>()
                        // Max trackers start at 0 and min trackers at Int.MAX_VALUE. The min
                        // checks accept only values from 1 up to the current min, so blank days
                        // holding 0 never become the minimum. If no record has a positive min, the
                        // min stays Int.MAX_VALUE.
                        var hasData = false
                        var avgSpCount = 0
                        var avgDpCount = 0
                        var maxSp = 0
                        var minSp = Int.MAX_VALUE
                        var maxDp = 0
                        var minDp = Int.MAX_VALUE
                        weekList.forEachIndexed { index, itemData ->
                            if (itemData.maxSp > maxSp) {
                                maxSp = itemData.maxSp
                            }
                            if (itemData.maxDp > maxDp) {
                                maxDp = itemData.maxDp
                            }
                            if (itemData.minSp in 1..<minSp) {
                                minSp = itemData.minSp
                            }
                            if (itemData.minDp in 1..<minDp) {
                                minDp = itemData.minDp
                            }
                            // Blank days add 0 to the sums and plot at 0. They appear at the
                            // chart's base but do not change the average, whose divisor counts
                            // only days with data.
                            avgSpCount += itemData.avgSp
                            avgDpCount += itemData.avgDp
                            sps.add(Entry(index.toFloat(), itemData.avgSp.toFloat()))
                            dps.add(Entry(index.toFloat(), itemData.avgDp.toFloat()))
                            if (itemData.avgSp > 0) {
                                hasData = true
                            }
                        }
                        // hasData is set only by a day with avgSp above 0. That guarantees
                        // realWeekDays is at least 1 before the divisions.
                        if (hasData) {
                            data.maxSp = maxSp
                            data.maxDp = maxDp
                            data.minSp = minSp
                            data.minDp = minDp
                            // Each average is the mean of the daily averages over days with data,
                            // truncated by integer division. For example, systolic days at 120 and
                            // 131 give 251 / 2 = 125. Diastolic is divided by the same count,
                            // which is chosen by systolic values.
                            val realWeekDays =
                                weekList.filter { dataBloodPress -> dataBloodPress.avgSp > 0 }.size
                            data.avgSp = avgSpCount / realWeekDays
                            data.avgDp = avgDpCount / realWeekDays
                            data.itemSps = sps
                            data.itemDps = dps
                        }
                    }
                }
            }
            data
        }, {
            baseView.showBpChartData(it)
        })
    }

    /**
     * Takes month as yyyy/MM and queries from the month's first day to its last. Padding uses the
     * month's day count, so the chart gets one entry per calendar day.
     */
    fun getMonthBpDetail(month: String) {
        startAsyncTask(month, {
            val data = BpChartData()
            val dateSrc = DateUtils.parseDate(it, "yyyy/MM")
            if (dateSrc != null) {
                val startDate = DateUtils.getFirstDayOfMonth(dateSrc)
                val endDate = DateUtils.getLastDayOfMonth(dateSrc)
                // Either bound failing to format leaves the empty chart data.
                val startTime = DateUtils.formatDate(startDate.time, "yyyyMMdd")
                val endTime = DateUtils.formatDate(endDate.time, "yyyyMMdd")
                if (startTime != null && endTime != null) {
                    val user = DataCacheUtils.getInstance()?.loggedUser
                    if (user != null) {
                        val monthList = ArrayList<DataBloodPress>()
                        monthList.addAll(
                            BloodPressImpl.getDataByDate(
                                DataCacheUtils.getInstance()?.getLastBoundMac(),
                                user.userId,
                                startTime,
                                endTime
                            )
                        )
                        //表数据不足当月天数时补齐空数据
                        val monthDays = DateUtils.getDaysInMonth(startDate)
                        // Uses the same insertion padding as the week view, but over monthDays.
                        // When the query already returns at least that many rows, no padding runs.
                        if (monthList.size < monthDays) {
                            val dateCalendar = Calendar.getInstance()
                            dateCalendar.time = startDate
                            for (i in 0..<monthDays) {
                                val date = dateCalendar.timeInMillis
                                val dateStr =
                                    try {
                                        SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(date)
                                    } catch (e: Exception) {
                                        u_2.h0(u_2.c, "$date date translate error ${e}")
                                        null
                                    }
                                if (dateStr != null) {
                                    val find =
                                        monthList.find { dataBloodPress -> dataBloodPress.date == dateStr }
                                    if (find == null) {
                                        monthList.add(i, DataBloodPress())
                                    }
                                }
                                dateCalendar.add(Calendar.DAY_OF_MONTH, 1)
                            }
                        }
                        val sps = ArrayList<Entry>()
                        val dps = ArrayList<Entry>()
                        var hasData = false
                        var avgSpCount = 0
                        var avgDpCount = 0
                        var maxSp = 0
                        var minSp = Int.MAX_VALUE
                        var maxDp = 0
                        var minDp = Int.MAX_VALUE
                        // Folds the month the same way as the week view. Maxima come from all
                        // days, minima only from positive values, and the sums include the zeros
                        // of blank days.
                        monthList.forEachIndexed { index, itemData ->
                            if (itemData.maxSp > maxSp) {
                                maxSp = itemData.maxSp
                            }
                            if (itemData.maxDp > maxDp) {
                                maxDp = itemData.maxDp
                            }
                            if (itemData.minSp in 1..<minSp) {
                                minSp = itemData.minSp
                            }
                            if (itemData.minDp in 1..<minDp) {
                                minDp = itemData.minDp
                            }
                            avgSpCount += itemData.avgSp
                            avgDpCount += itemData.avgDp
                            sps.add(Entry(index.toFloat(), itemData.avgSp.toFloat()))
                            dps.add(Entry(index.toFloat(), itemData.avgDp.toFloat()))
                            if (itemData.avgSp > 0) {
                                hasData = true
                            }
                        }
                        if (hasData) {
                            data.maxSp = maxSp
                            data.maxDp = maxDp
                            data.minSp = minSp
                            data.minDp = minDp
                            // Is at least 1 here, because hasData was set by a day with avgSp
                            // above 0.
                            val realMonthDays =
                                monthList.filter { dataBloodPress -> dataBloodPress.avgSp > 0 }.size
                            data.avgSp = avgSpCount / realMonthDays
                            data.avgDp = avgDpCount / realMonthDays
                            data.itemSps = sps
                            data.itemDps = dps
                        }
                    }
                }
            }
            data
        }, {
            baseView.showBpChartData(it)
        })
    }

    /**
     * Takes year as yyyy. Each month is summarised into a BpSumData, and the yearly figures are
     * built from those summaries.
     */
    fun getYearBpDetail(year: String) {
        startAsyncTask(year, {
            val data = BpChartData()
            val dateSrc = DateUtils.parseDate(it, "yyyy")
            if (dateSrc != null) {
                // Starts at the parsed date and moves forward one month per pass. It is the only
                // date state carried between passes.
                val dateCalendar = Calendar.getInstance()
                dateCalendar.time = dateSrc
                // Sets how many months are queried. Any shortfall below 12 is filled with empty
                // summaries after the loop.
                val yearMonths = DateUtils.getMonthsInYear(dateSrc)
                val yearList = ArrayList<BpSumData>()
                for (i in 0..<yearMonths) {
                    val startDate = dateCalendar.time
                    val one = BpSumData()
                    // Builds copies of the current month's date set to day 1 and to the month's
                    // actual last day (28 to 31, leap years included) to bound the query, leaving
                    // dateCalendar unchanged.
                    val dateStart = (Calendar.getInstance()).run {
                        this.time = startDate
                        this.set(Calendar.DAY_OF_MONTH, 1)
                        this.time
                    }
                    val dateEnd = (Calendar.getInstance()).apply {
                        this.time = startDate
                        this.set(Calendar.DAY_OF_MONTH, this.getActualMaximum(Calendar.DAY_OF_MONTH))
                    }.time//月末时间
                    val startTime = DateUtils.formatDate(dateStart.time, "yyyyMMdd")
                    val endTime = DateUtils.formatDate(dateEnd.time, "yyyyMMdd")
                    if (startTime != null && endTime != null) {
                        val user = DataCacheUtils.getInstance()?.loggedUser
                        if (user != null) {
                            // The range query result is not padded, so only stored days are
                            // counted. Stored days with avgSp of 0 add nothing to the sums.
                            val monthList = BloodPressImpl.getDataByDate(
                                DataCacheUtils.getInstance()?.getLastBoundMac(),
                                user.userId,
                                startTime,
                                endTime
                            )
                            //实际有数据的天数
                            val realMonthDays = monthList.filter { bloodPress ->
                                bloodPress.avgSp > 0
                            }.size
                            var avgSpCount = 0
                            var avgDpCount = 0
                            var maxSp = 0
                            var minSp = Int.MAX_VALUE
                            var maxDp = 0
                            var minDp = Int.MAX_VALUE
                            monthList.forEach { itemData ->
                                if (itemData.maxSp > maxSp) {
                                    maxSp = itemData.maxSp
                                }
                                if (itemData.maxDp > maxDp) {
                                    maxDp = itemData.maxDp
                                }
                                if (itemData.minSp in 1..<minSp) {
                                    minSp = itemData.minSp
                                }
                                if (itemData.minDp in 1..<minDp) {
                                    minDp = itemData.minDp
                                }
                                avgSpCount += itemData.avgSp
                                avgDpCount += itemData.avgDp
                            }
                            // A month with no day above 0 keeps a default BpSumData, which the
                            // yearly pass treats like a padding month. Otherwise the month average
                            // is sum over days with data: days at 120, 124 and 128 give 372 / 3 =
                            // 124.
                            if (realMonthDays > 0) {
                                one.maxSp = maxSp
                                one.maxDp = maxDp
                                one.minSp = minSp
                                one.minDp = minDp
                                one.avgSp = avgSpCount / realMonthDays
                                one.avgDp = avgDpCount / realMonthDays
                            }
                        }
                    }
                    yearList.add(one)
                    dateCalendar.add(Calendar.MONTH, 1)
                }
                //不足12个月时补齐空数据
                if (yearMonths < 12) {
                    for (i in 0..<12 - yearMonths) {
                        val one = BpSumData()
                        yearList.add(one)
                    }
                }
                val sps = ArrayList<Entry>()
                val dps = ArrayList<Entry>()
                var hasData = false
                var realMonthDays = 0//实际有数据的月数
                var avgSpCount = 0
                var avgDpCount = 0
                var maxSp = 0
                var minSp = Int.MAX_VALUE
                var maxDp = 0
                var minDp = Int.MAX_VALUE
                // Each item here is a month, so realMonthDays counts months with data. The year
                // average is a plain mean of monthly averages, not weighted by days: a month at
                // 120 from 30 days and one at 140 from 2 days give 260 / 2 = 130.
                yearList.forEachIndexed { index, itemData ->
                    if (itemData.maxSp > maxSp) {
                        maxSp = itemData.maxSp
                    }
                    if (itemData.maxDp > maxDp) {
                        maxDp = itemData.maxDp
                    }
                    if (itemData.minSp in 1..<minSp) {
                        minSp = itemData.minSp
                    }
                    if (itemData.minDp in 1..<minDp) {
                        minDp = itemData.minDp
                    }
                    avgSpCount += itemData.avgSp
                    avgDpCount += itemData.avgDp
                    if (itemData.avgSp > 0) {
                        realMonthDays += 1
                    }
                    sps.add(Entry(index.toFloat(), itemData.avgSp.toFloat()))
                    dps.add(Entry(index.toFloat(), itemData.avgDp.toFloat()))
                    if (itemData.avgSp > 0) {
                        hasData = true
                    }
                }
                // Both avgSp checks in the loop use the same test, so hasData is true exactly when
                // realMonthDays is above 0. That keeps the divisions below from dividing by zero.
                if (hasData) {
                    data.maxSp = maxSp
                    data.maxDp = maxDp
                    data.minSp = minSp
                    data.minDp = minDp
                    data.avgSp = avgSpCount / realMonthDays
                    data.avgDp = avgDpCount / realMonthDays
                    data.itemSps = sps
                    data.itemDps = dps
                }
            }
            // Returned even when parsing or lookup fails, in which case the result holds no chart
            // entries.
            data
        }, {
            baseView.showBpChartData(it)
        })
    }
}
