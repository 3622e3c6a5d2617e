/*
 * Builds breathing-time bar charts for a week, a month or a year for the logged-in user and the
 * last bound device, and hands each result to showBreatheChart. For a week or a month it reads
 * daily records from BreatheImpl over a yyyyMMdd range, pads missing days with empty DataBreathe
 * records, and turns each record into a BarEntry indexed by its position. For a year it sums each
 * month's records into a BreatheSumData and pads the list to 12 bars. Every method starts from an
 * empty BreatheChartData; week and month return it unchanged when a date can't be parsed or no
 * user is logged in, and the view is called in every case.
 */
package com.example.test.presenter.main

import com.example.baselibrary.preseneter.BasePresenter
import com.example.database.db.BreatheImpl
import com.example.database.table.DataBreathe
import com.example.test.ui.model.chart.chart.BreatheChartData
import com.example.test.ui.model.chart.chart.BreatheSumData
import com.example.test.utils.DataCacheUtils
import com.example.test.utils.DateUtils
import com.github.mikephil.charting.data.BarEntry
import view.BreatheStatisticsView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class BreatheStatisticsPresenter(breatheStatisticsView: BreatheStatisticsView) :
    BasePresenter<BreatheStatisticsView>(breatheStatisticsView) {

    fun getWeekBreatheDetail(startDate: String, endDate: String) {
        // The first argument comes back as the lambda's date; inside, startDate and endDate are
        // redeclared as parsed Date values that shadow the String parameters, and a parse failure
        // leaves them null.
        startAsyncTask(startDate, { date ->
            val chartData = BreatheChartData()
            val start = date
            val end = endDate
            val startDate = try {
                SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH).parse(start)
            } catch (e: Exception) {
                null
            }
            val endDate = try {
                SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH).parse(end)
            } catch (e: Exception) {
                null
            }
            if (startDate != null && endDate != null) {
                val startDateString = DateUtils.formatDate(startDate.time, "yyyyMMdd")
                val endDateString = DateUtils.formatDate(endDate.time, "yyyyMMdd")
                if (startDateString != null && endDateString != null) {
                    DataCacheUtils.getInstance()?.loggedUser?.let {

                        val beans = arrayListOf<DataBreathe>()
                        beans.addAll(BreatheImpl.getDataByDate(DataCacheUtils.getInstance()?.getLastBoundMac(), it.userId, startDateString, endDateString))
                        // Seven is the fixed week length, used both to bound the padding check and
                        // as the number of days walked.
                        val count = 7
                        // Insert empty records for days that have no data
                        if (beans.size in 1..count-1) {
                            val calendar = Calendar.getInstance()
                            calendar.time = startDate
                            repeat(count){
                                var date: String? = null
                                val c = calendar.timeInMillis
                                try {
                                    date = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(c)
                                } catch (e: Exception) {
                                    loge("$c date translate error ${e.message}")
                                }
                                if (date != null) {
                                    // A day counts as present when some record's date string
                                    // equals the yyyyMMdd form of the walked day.
                                    val existing = beans.firstOrNull { bean -> bean.date == date }
                                    if (existing == null) {
                                        beans.add(it, DataBreathe())
                                    }
                                }
                                calendar.add(Calendar.DATE, 1)
                            }
                        }
                        var breatheTotalMin = 0f
                        val items = arrayListOf<BarEntry>()
                        // Bar x values are list positions, so bar 0 is simply the first record; a
                        // null totalTime counts as 0 minutes.
                        beans.forEachIndexed { index, dataBreathe ->
                            val totalMin = dataBreathe.totalTime?.toFloat() ?: 0f
                            breatheTotalMin += totalMin
                            val item = BarEntry(index.toFloat(), totalMin)
                            items.add(item)
                        }
                        chartData.totalTimes = breatheTotalMin
                        chartData.items = items
                        // The divisor comes from DateUtils.getWeekAvgDivisor for the start date,
                        // not from the number of bars.
                        chartData.avgTimes = breatheTotalMin / DateUtils.getWeekAvgDivisor(startDate).toFloat()
                        return@startAsyncTask chartData
                    }
                }
            }
            return@startAsyncTask chartData
        }, {
            // The chart is shown on every call, including the empty one produced by unparsable
            // dates.
            baseView.showBreatheChart(it)
        })

    }

    fun getMonthBreatheDetail(startDate: String) {
        // it is the yyyy/MM month string passed as startDate; if it can't be parsed, all work is
        // skipped and the empty chart is returned.
        startAsyncTask(startDate, {
            val chartData = BreatheChartData()
            val monthDate = DateUtils.parseDate(it, "yyyy/MM")
            monthDate?.let {
                val start = DateUtils.getFirstDayOfMonth(it)
                val end = DateUtils.getLastDayOfMonth(it)
                val monthStart = DateUtils.formatDate(start.time, "yyyyMMdd")
                val monthEnd = DateUtils.formatDate(end.time, "yyyyMMdd")
                if (monthStart != null && monthEnd != null) {
                    DataCacheUtils.getInstance()?.loggedUser?.let {
                        val beans = arrayListOf<DataBreathe>()
                        beans.addAll(BreatheImpl.getDataByDate(DataCacheUtils.getInstance()?.getLastBoundMac(), it.userId, monthStart, monthEnd))
                        // The day count of the month bounds padding to 1 to count-1 records, and
                        // the walk starts on the first day of the month.
                        val count = DateUtils.getDaysInMonth(start)
                        // Insert empty records for days that have no data
                        if (beans.size in 1..count-1) {
                            val calendar = Calendar.getInstance()
                            calendar.time = start
                            repeat(count){
                                var date: String? = null
                                val c = calendar.timeInMillis
                                try {
                                    date = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(c)
                                } catch (e: Exception) {
                                    loge("$c date translate error ${e.message}")
                                }
                                if (date != null) {
                                    val existing = beans.firstOrNull { bean -> bean.date == date }
                                    if (existing == null) {
                                        // As in the week method, it is the repeat index here, so
                                        // the empty record takes the slot of the missing day of
                                        // the month.
                                        beans.add(it, DataBreathe())
                                    }
                                }
                                calendar.add(Calendar.DATE, 1)
                            }
                        }

                        var breatheTotalMin = 0f
                        val items = arrayListOf<BarEntry>()
                        beans.forEachIndexed { index, dataBreathe ->
                            val totalMin = dataBreathe.totalTime?.toFloat() ?: 0f
                            breatheTotalMin += totalMin
                            val item = BarEntry(index.toFloat(), totalMin)
                            items.add(item)
                        }
                        chartData.totalTimes = breatheTotalMin
                        chartData.items = items
                        // Like the week method, the average uses a DateUtils divisor, taken for
                        // the month's first day.
                        chartData.avgTimes = breatheTotalMin / DateUtils.getMonthAvgDivisor(start).toFloat()
                        // This leaves only the logged-in-user let; control then reaches the return
                        // below with the filled chartData.
                        return@let
                    }
                }
            }
            return@startAsyncTask chartData
        }, {
            baseView.showBreatheChart(it)
        })
    }

    fun getYearBreatheDetail(startDate: String) {
        startAsyncTask(startDate, {
            val chartData = BreatheChartData()
            // it is the yyyy string; the parsed date seeds the calendar, which then steps forward
            // one calendar month per loop pass.
            val yearDate = DateUtils.parseDate(it, "yyyy")
            if (yearDate != null) {
                val calendar = Calendar.getInstance()
                calendar.time = yearDate
                val count = DateUtils.getMonthsInYear(yearDate)
                val items = arrayListOf<BreatheSumData>()
                repeat(count) {
                    // Start and end are built on fresh Calendar copies of this snapshot, so
                    // setting their day does not move the walking calendar.
                    val dateCalendar = calendar.time
                    val item = BreatheSumData()
                    // First and last day of the current month
                    val start = Calendar.getInstance().apply { time = dateCalendar; set(Calendar.DATE, getActualMinimum(Calendar.DATE)) }.time
                    val end = Calendar.getInstance().apply { time = dateCalendar; set(Calendar.DATE, getActualMaximum(Calendar.DATE)) }.time
                    val startDateString = DateUtils.formatDate(start.time, "yyyyMMdd")
                    val endDateString = DateUtils.formatDate(end.time, "yyyyMMdd")
                    if (startDateString != null && endDateString != null) {
                        DataCacheUtils.getInstance()?.loggedUser?.let {
                            // A month's total is the integer sum of its records' totalTime; with
                            // no logged-in user the item keeps its default total.
                            var breatheTotalTime = 0
                            val beans = arrayListOf<DataBreathe>()
                            beans.addAll(BreatheImpl.getDataByDate(DataCacheUtils.getInstance()?.getLastBoundMac(), it.userId, startDateString, endDateString))
                            beans.forEach { bean: DataBreathe ->
                                val totalTime = bean.totalTime.toInt()
                                breatheTotalTime += totalTime
                            }
                            item.totalBreatheTime = breatheTotalTime
                            return@let
                        }
                    }
                    // Each walked month adds exactly one item, even when its dates couldn't be
                    // formatted, so item positions follow month order.
                    items.add(item)
                    calendar.add(Calendar.MONTH, 1)
                }
                // The list is padded up to 12 items so the chart has twelve bars; when count is
                // already 12 or more, nothing is added.
                if(count <12){
                    val emppters = arrayListOf<BreatheSumData>()
                    repeat(12-count) {
                        emppters.add(BreatheSumData())
                    }
                    items.addAll(emppters)
                }
                var breatheTotalTimes = 0
                val entries = arrayListOf<BarEntry>()
                items.forEachIndexed { index, item: BreatheSumData ->
                    val totalTime = item.totalBreatheTime
                    breatheTotalTimes += totalTime
                    val entry = BarEntry(index.toFloat(), totalTime.toFloat())
                    entries.add(entry)
                }
                chartData.totalTimes = breatheTotalTimes.toFloat()
                // The total is converted to float before dividing, so the fraction is kept:
                // 100 minutes over 12 months gives 8.33.
                chartData.avgTimes = breatheTotalTimes.toFloat() / DateUtils.getMonthsInYear(yearDate).toFloat()
                // items stays unset when every month sums to zero, while totalTimes and avgTimes
                // are still assigned above.
                if (breatheTotalTimes > 0) chartData.items = entries
            }
            return@startAsyncTask chartData
        }, {
            baseView.showBreatheChart(it)
        })

    }

    override fun release() {
    }
}
