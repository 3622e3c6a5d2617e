/*
 * Builds blood-oxygen chart data for a day, week, month or year view and hands it to the view.
 * Each public method passes its date string to startAsyncTask, whose first lambda parses the date
 * and reads the logged-in user and last bound MAC from DataCacheUtils. It then queries
 * BloodOxygenImpl for that range and fills a BoChartData, and the second lambda passes that object
 * to baseView.showBoDetail. The week and month paths insert empty DataBloodOxygen entries so the
 * chart gets one point per day, while the year path first reduces each month to a BoSumData. A
 * parse failure, missing user or missing data leaves the BoChartData unfilled instead of throwing,
 * so the view always receives an object.
 */
package com.example.test.presenter.main

import com.example.baselibrary.preseneter.BasePresenter
import com.example.database.db.BloodOxygenImpl
import com.example.database.table.DataBloodOxygen
import com.example.test.ui.model.chart.chart.BoChartData
import com.example.test.ui.model.chart.chart.BoData
import com.example.test.ui.model.chart.chart.BoSumData
import com.example.test.utils.DataCacheUtils
import com.example.test.utils.DateUtils
import com.github.mikephil.charting.data.Entry
import com.google.android.gms.internal.mlkit_common.u_2
import json.JsonUtils
import com.google.gson.reflect.TypeToken
import view.BoStatisticsView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The view given here goes to BasePresenter, and every result lambda below reads it back as
 * baseView.
 */
class BOStatisticsPresenter(boStatisticsView: BoStatisticsView) :
    BasePresenter<BoStatisticsView>(boStatisticsView) {
    /**
     * The presenter keeps no fields of its own, so there is nothing to free here.
     */
    override fun release() {

    }

    /**
     * Expects date as yyyy/MM/dd, e.g. 2021/09/23, which is reformatted to 20210923 to look up the
     * stored record for that single day.
     */
    fun getDayBoDetail(date:String){
        startAsyncTask(
            date,
            {

                val boChartData = BoChartData()
                // A string that does not parse yields null, so the whole let block is skipped and
                // an empty BoChartData is returned.
                val bDate = try {
                    //2021/09/23 转date
                    SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH)
                        .parse(it)
                } catch (e: Exception) {
                    null
                }

                bDate?.let {
                    val dateLong = it.time
                    // DateFormat.format accepts a Number and treats it as epoch milliseconds, so
                    // the Long from the parsed Date can be formatted directly.
                    val sTmp = try {
                        //2021/09/23  转Long再转yyyyMMdd
                        SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
                            .format(dateLong)
                    } catch (e: Exception) {
                        // On failure the millisecond value and the exception message go to u_2.h0,
                        // and null stops the remaining steps.
                        u_2.h0(
                            u_2.c,
                            "$dateLong date translate error ${e.message}"
                        )
                        null
                    }
                    sTmp?.let {

                        // Without a logged-in user no query runs and the chart data stays empty.
                        val loggedUser = DataCacheUtils.getInstance()?.loggedUser
                        loggedUser?.let { user ->

                            val dayData = BloodOxygenImpl.getDataByDate(
                                DataCacheUtils.getInstance()?.getLastBoundMac(),
                                user.userId,
                                date = it
                            )

                            // Inside this block it is the day's record, not the date string, and
                            // its items field holds a JSON array of individual readings.
                            dayData?.let {
                                val boDetail = it.items
                                //1、转成数据集
                                val boData = JsonUtils.fromJson<ArrayList<BoData>>(
                                    boDetail,
                                    object : TypeToken<ArrayList<BoData>>() {}.type)
                                // Only readings with bo in 1..100 inclusive are kept. For example,
                                // readings 98, -1, 101, 95 leave 98 and 95.
                                val validBoData =
                                    ArrayList<BoData>() //校验后的数据，因为有可能会有异常值（出现负数，超出100的值）
                                for (i in boData.indices) {
                                    //数据有效性校验
                                    val bo = boData[i].bo
                                    if (bo in 1..100) {
                                        validBoData.add(boData[i])
                                    }
                                }

                                // The guard keeps get(0) and get(size - 1) from throwing on an
                                // empty list. currentBo is the last valid reading, 95 in the
                                // example above.
                                if (validBoData.isNotEmpty()) {
                                    boChartData.currentBo = validBoData.get(validBoData.size - 1).bo
                                    val timeStart = validBoData.get(0).currentTime
                                    val timeEnd =
                                        validBoData.get(validBoData.size - 1).currentTime
                                    // currentTime is multiplied by 1000, so it is read as seconds
                                    // and turned into milliseconds before formatting as HH:mm.
                                    boChartData.startTime =
                                        DateUtils.formatDate(timeStart * 1000, "HH:mm")
                                    boChartData.endTime =
                                        DateUtils.formatDate(timeEnd * 1000, "HH:mm")
                                }

                                //2、数据集解析成曲线数据对应的item
                                val entries: MutableList<Entry> =
                                    java.util.ArrayList()
                                // The x value is the position in the filtered list, not the
                                // reading's time, so dropped readings close up instead of leaving
                                // gaps.
                                for ((index, value) in validBoData.withIndex()) {
                                    entries.add(Entry(index.toFloat(), value.bo.toFloat()))
                                }
                                // Max, min and average come from the stored record as they are;
                                // they are not recomputed from validBoData.
                                boChartData.maxBo = it.maxBo
                                boChartData.minBo = it.minBo
                                boChartData.avgBo = it.avgBo
                                boChartData.items = entries
                            }
                        }
                    }
                }
                // Returned in every case, filled or not.
                return@startAsyncTask boChartData
            },
            {
                // Receives whatever the first lambda returned, including an empty BoChartData.
                baseView.showBoDetail(it)
            }
        )
    }

    /**
     * Both dates use yyyy/MM/dd. startDay reaches the task lambda as it, while endDay is captured
     * directly from the parameter.
     */
    fun getWeekBoDetail(startDay: String, endDay: String) {
        startAsyncTask(
            startDay,//开始时间
            {

                val boData = BoChartData()
                //开始时间
                val bStartDate =
                    try {
                        //2021/09/23 转date
                        SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH).parse(it)
                    } catch (e: Exception) {
                        // A bad start date is kept as null here and rejected by the combined check
                        // below.
                        null
                    }

                //结束时间
                val bEndDate =
                    try {
                        //2021/09/23 转date
                        SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH).parse(endDay)
                    } catch (e: Exception) {
                        null
                    }


                // DateUtils.formatDate is treated as nullable, so both formatted strings are
                // checked before the query.
                val sStartTmp = if (bStartDate != null) {
                    DateUtils.formatDate(
                        bStartDate.time,
                        "yyyyMMdd"
                    )
                } else null

                val sEndTmp = if (bEndDate != null) {
                    DateUtils.formatDate(
                        bEndDate.time,
                        "yyyyMMdd"
                    )
                } else null

                // All four values must be present. Otherwise no query runs and the empty
                // BoChartData is returned.
                if (bStartDate != null && bEndDate != null && sStartTmp != null && sEndTmp != null) {
                    // Holds the query results, and after padding holds one entry per day in order
                    // from the start date.
                    val weekDataList: MutableList<DataBloodOxygen> = ArrayList<DataBloodOxygen>()//无数据的日期用空对象填充

                    val loggedUser = DataCacheUtils.getInstance()?.loggedUser
                    loggedUser?.let { user ->
                        val weekDatas = BloodOxygenImpl.getDataByDate(
                            DataCacheUtils.getInstance()?.getLastBoundMac(), user.userId,
                            sStartTmp,
                            sEndTmp
                        )
                        // A null result leaves the list empty, so the padding step below fills all
                        // seven days with empty objects.
                        weekDatas?.let {
                            weekDataList.addAll(
                                it
                            )
                        }

                        //2、数据不足7条，补充空数据
                        if (weekDataList.size < 7) {
                            //开始日期
                            val startCalendar =
                                Calendar.getInstance()
                            // The padding always covers seven days from startDay, whatever endDay
                            // is.
                            startCalendar.time =
                                bStartDate
                            // Each missing day gets an empty object inserted at its own index.
                            // With records only for days 0 and 2 the list becomes d0, empty, d2,
                            // then empty objects at 3 through 6, giving 7 items. The positions
                            // match the days only if the query returns records in ascending date
                            // order, one per day.
                            for (i in 0..6) {
                                //获取每一天的时间
                                val currentDay = startCalendar.timeInMillis
                                val currentDayStr =
                                    try {
                                        //2021/09/23 转Long再转yyyyMMdd
                                        SimpleDateFormat(
                                            "yyyyMMdd",
                                            Locale.ENGLISH
                                        )
                                            .format(currentDay)
                                    } catch (e: Exception) {
                                        u_2.h0(
                                            u_2.c,
                                            "$currentDay date translate error ${e.message}"
                                        )
                                        null
                                    }
                                currentDayStr?.let {
                                    //将date匹配到本地
                                    val filterData =
                                        weekDataList.firstOrNull {
                                            // Matching uses the record's date field against the
                                            // same yyyyMMdd string that was used for the query.
                                            it.date == currentDayStr
                                        }
                                    if (filterData == null) {
                                        // Inserting at i instead of appending shifts later records
                                        // right, keeping them in date order.
                                        weekDataList.add(i, DataBloodOxygen())
                                    }
                                }
                                // Moves the calendar to the next day, crossing month ends
                                // correctly.
                                startCalendar.add(
                                    Calendar.DATE,
                                    1
                                )
                            }
                        }

                        //3、数据集解析成曲线数据对应的item
                        var minBo = Int.MAX_VALUE
                        // maxBo starts at 0 and minBo at Int.MAX_VALUE, so the first real value
                        // replaces each.
                        var maxBo = 0
                        var sumBo = 0
                        var effectiveDayNum = 0
                        val entries: MutableList<Entry> = ArrayList()
                        // Every day, padded or not, yields one chart point whose x is its index
                        // and y its avgBo.
                        for ((index, dayBloodOxygen) in weekDataList.withIndex()) {
                            if (dayBloodOxygen.maxBo > maxBo) maxBo = dayBloodOxygen.maxBo
                            // The 1..minBo range skips minBo values of 0 or below, so days without
                            // a positive minimum never pull the low value down.
                            if (dayBloodOxygen.minBo in 1..minBo) minBo =
                                dayBloodOxygen.minBo
                            // All averages are summed, but only days with avgBo above 0 are
                            // counted in the divisor below.
                            sumBo += dayBloodOxygen.avgBo
                            entries.add(
                                Entry(
                                    index.toFloat(),
                                    dayBloodOxygen.avgBo.toFloat()
                                )
                            )
                            if (dayBloodOxygen.avgBo > 0) effectiveDayNum++
                        }

                        // Integer division: day averages of 96, 0 and 98 give 194 / 2 = 97. If no
                        // day has a positive average, nothing is set, not even items.
                        if (effectiveDayNum > 0) {
                            boData.maxBo = maxBo
                            boData.minBo = minBo
                            boData.avgBo = sumBo / effectiveDayNum
                            boData.items = entries
                        }
                    }
                }
                return@startAsyncTask boData
            },
            {
                baseView.showBoDetail(it)
            }
        )

    }

    /**
     * startDay is a month in yyyy/MM form, e.g. 2021/09, which is turned into the range 20210901
     * to 20210930.
     */
    fun getMonthBoDetail(startDay: String) {
        startAsyncTask(
            startDay,
            {

                val boData = BoChartData() //返回数据
                //月份的Date时间
                val bDate =
                    DateUtils.parseDate(
                        it,
                        "yyyy/MM"
                    )


                // A null parse result skips everything and returns an empty BoChartData.
                bDate?.let { bMonthDate ->

                    //yyyyMM转换成月份的第一天和最后一天（2021/09）--》（20210901，20210930）
                    var bFirstDay =
                        DateUtils.getFirstDayOfMonth(bMonthDate)//月份的第一天，

                    val bFinalDay =
                        DateUtils.getLastDayOfMonth(
                            bMonthDate
                        )//月份的最后一天


                    // Both month bounds are formatted as yyyyMMdd to match the date strings stored
                    // in the records.
                    val sFirstDay =
                        DateUtils.formatDate(
                            bFirstDay.time,
                            "yyyyMMdd"
                        )

                    val sFinalDay =
                        DateUtils.formatDate(
                            bFinalDay.time,
                            "yyyyMMdd"
                        )

                    // No query runs unless both bounds were formatted.
                    if (sFirstDay != null && sFinalDay != null) {
                        val loggedUser = DataCacheUtils.getInstance()?.loggedUser

                        loggedUser?.let { user ->

                            val monthDataList: MutableList<DataBloodOxygen> = ArrayList()//无数据的日期用空对象填充

                            //1、通过开始日期和结束日期查询数据集合（月 大小在30、31）
                            val blooOxygenList = BloodOxygenImpl.getDataByDate(
                                DataCacheUtils.getInstance()?.getLastBoundMac(),
                                user.userId,
                                sFirstDay,
                                sFinalDay
                            )
                            // A null query result leaves the list empty, so every day of the month
                            // is padded below.
                            if (blooOxygenList != null) {
                                monthDataList.addAll(blooOxygenList)
                            }

                            //月份按30个，31个计算。因为这个列表需要数据填充
                            val monthDayNum = DateUtils.getDaysOfMonth(
                                bFirstDay
                            )
                            //2、数据不足30/31条，补充空数据
                            if (monthDataList.size < monthDayNum) {
                                //开始日期
                                val startCalendar =
                                    Calendar.getInstance()
                                startCalendar.time =
                                    bFirstDay
                                // Uses the same insert-at-index padding as the week view, over 28
                                // to 31 days instead of 7, so a full month gives one chart point
                                // per calendar day.
                                for (i in 0 until monthDayNum) {
                                    //获取每一天的时间
                                    val currentDay = startCalendar.timeInMillis

                                    val currentDayStr =
                                        try {
                                            //2021/09/23 转Long再转yyyyMMdd
                                            SimpleDateFormat(
                                                "yyyyMMdd",
                                                Locale.ENGLISH
                                            )
                                                .format(currentDay)
                                        } catch (e: Exception) {
                                            u_2.h0(
                                                u_2.c,
                                                "$currentDay date translate error ${e.message}"
                                            )
                                            null
                                        }
                                    currentDayStr?.let {
                                        //将date匹配到本地
                                        val filterData =
                                            monthDataList.firstOrNull {
                                                it.date == currentDayStr
                                            }
                                        if (filterData == null) {
                                            // Only missing dates are inserted, so days that have
                                            // records keep their stored values in place.
                                            monthDataList.add(i, DataBloodOxygen())
                                        }
                                    }

                                    startCalendar.add(Calendar.DATE, 1)
                                }
                            }

                            //3、数据集解析成曲线数据对应的item
                            var minBo = Int.MAX_VALUE
                            var maxBo = 0
                            var sumBo = 0
                            var effectiveDayNum = 0
                            val entries: MutableList<Entry> = ArrayList()
                            // Gives one point per day of the month, with the same max, min and sum
                            // rules as the week view.
                            for ((index, dayBloodOxygen) in monthDataList.withIndex()) {
                                if (dayBloodOxygen.maxBo > maxBo) maxBo =
                                    dayBloodOxygen.maxBo
                                if (dayBloodOxygen.minBo in 1..minBo) minBo =
                                    dayBloodOxygen.minBo
                                sumBo += dayBloodOxygen.avgBo
                                entries.add(
                                    Entry(
                                        index.toFloat(),
                                        dayBloodOxygen.avgBo.toFloat()
                                    )
                                )
                                if (dayBloodOxygen.avgBo > 0) effectiveDayNum++
                            }
                            // The average counts only days with avgBo above 0. For example, 30
                            // days with just two positive averages, 95 and 97, give 96.
                            if (effectiveDayNum > 0) {
                                boData.maxBo = maxBo
                                boData.minBo = minBo
                                boData.avgBo = sumBo / effectiveDayNum
                                boData.items = entries
                            }
                        }
                    }
                }
                return@startAsyncTask boData
            },
            {
                baseView.showBoDetail(it)
            }
        )
    }

    /**
     * startDay is a year in yyyy form. The method builds one summary per month, then one point per
     * month for the chart.
     */
    fun getYearBoDetail(startDay: String) {
        startAsyncTask(
            startDay,
            {

                val boData = BoChartData() //返回数据

                //年份的Date时间
                val bDate =
                    DateUtils.parseDate(
                        it,
                        "yyyy"
                    )

                // Without a parsed year no months are read and the empty BoChartData is returned.
                bDate?.let {
                    val dataCalendar = Calendar.getInstance()
                    dataCalendar.time = bDate
                    // The number of months to query comes from DateUtils.getMonthCount. Months
                    // beyond that count are padded with empty summaries further down.
                    val dateMonth =
                        DateUtils.getMonthCount(
                            bDate
                        )//1月-12月

                    val monthDataList: MutableList<BoSumData> =
                        ArrayList<BoSumData>()//无数据的日期用空对象填充


                    //1、轮询每月数据
                    for (i in 0 until dateMonth) {
                        // Snapshot of the month being processed. Both day calculations below start
                        // from it so they stay in the same month.
                        val dateCalendar = dataCalendar.time
                        val currentMonthData =
                            BoSumData()//每一个柱状item； 最大值（max） 最小值（min） 平均值（avg）
                        //每月的第一天
                        val firstDayCalendar = Calendar.getInstance()
                        firstDayCalendar.time =
                            dateCalendar
                        // Setting the day to the calendar's actual minimum gives the first day of
                        // that month.
                        firstDayCalendar[Calendar.DATE] = firstDayCalendar.getActualMinimum(Calendar.DATE)
                        val firstDayCalendarVal = firstDayCalendar.time

                        //每月最后一天
                        val finalDayCalendar = Calendar.getInstance()
                        finalDayCalendar.time =
                            dateCalendar
                        // getActualMaximum gives that month's real length, e.g. 28 or 29 for
                        // February depending on the year.
                        val lastDay = finalDayCalendar.getActualMaximum(Calendar.DATE)
                        finalDayCalendar[Calendar.DATE] = lastDay
                        val finalDayCalendarVal = finalDayCalendar.time
                        val sStartTmp =
                            DateUtils.formatDate(
                                firstDayCalendarVal.time,
                                "yyyyMMdd"
                            )
                        val sEndTmp =
                            DateUtils.formatDate(
                                finalDayCalendarVal.time,
                                "yyyyMMdd"
                            )
                        // A month whose bounds failed to format still gets an empty BoSumData
                        // appended below.
                        if (sStartTmp != null && sEndTmp != null) {
                            //查询
                            val loggedUser = DataCacheUtils.getInstance()?.loggedUser

                            loggedUser?.let { user ->
                                val monthDatas = BloodOxygenImpl.getDataByDate(
                                    DataCacheUtils.getInstance()?.getLastBoundMac(), user.userId,
                                    sStartTmp,
                                    sEndTmp
                                )

                                // These counters reset for each month, so every BoSumData reflects
                                // only that month's daily records.
                                var effectiveDayNum = 0
                                var minBo = Int.MAX_VALUE
                                var maxBo = 0
                                var sumBo = 0
                                // The loop variable holds one daily record, and the same min, max
                                // and positive-average rules as the daily views apply.
                                monthDatas?.let {
                                    for (weekData in it) {
                                        if (weekData.maxBo > maxBo) maxBo = weekData.maxBo
                                        if (weekData.minBo in 1..minBo) minBo = weekData.minBo
                                        sumBo += weekData.avgBo
                                        if (weekData.avgBo > 0) effectiveDayNum++
                                    }
                                }

                                // A month with no positive daily average keeps the BoSumData
                                // defaults.
                                if (effectiveDayNum > 0) {
                                    currentMonthData.maxBo = maxBo
                                    currentMonthData.minBo = minBo
                                    currentMonthData.avgBo = sumBo / effectiveDayNum
                                }
                            }
                        }
                        // Every processed month is appended, even an empty one, so list index i
                        // matches month i from the start date.
                        monthDataList.add(currentMonthData)
                        // Moves to the next month for the following loop pass.
                        dataCalendar.add(Calendar.MONTH, 1)
                    }

                    //当年数据小于12，剩下填充空数据
                    if (dateMonth < 12) {
                        // Pads the list to twelve entries, so the chart always has twelve
                        // positions.
                        for (i in 0 until 12 - dateMonth) {
                            monthDataList.add(BoSumData())
                        }
                    }

                    //2、数据集解析成曲线数据对应的item
                    var minBo = Int.MAX_VALUE
                    var maxBo = 0
                    var sumBo = 0
                    var effectiveDayNum = 0
                    val entries: MutableList<Entry> = ArrayList()

                    // Year figures are built from the monthly summaries, not from the daily
                    // records.
                    for ((index, data) in monthDataList.withIndex()) {
                        if (data.maxBo > maxBo) maxBo = data.maxBo
                        if (data.minBo in 1..minBo) minBo = data.minBo
                        sumBo += data.avgBo
                        if (data.avgBo > 0) effectiveDayNum++
                        entries.add(
                            Entry(
                                index.toFloat(),
                                data.avgBo.toFloat()
                            )
                        )
                    }
                    // The yearly average is an unweighted mean of monthly averages: January at 96
                    // from ten days and February at 98 from two days give 97.
                    if (effectiveDayNum > 0) {
                        boData.maxBo = maxBo
                        boData.minBo = minBo
                        boData.avgBo = sumBo / effectiveDayNum
                        boData.items = entries

                    }
                }
                // As in the other views, the object is returned even when no month had data.
                return@startAsyncTask boData
            },
            {
                baseView.showBoDetail(it)
            }
        )
    }


}
