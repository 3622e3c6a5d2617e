/*
 * Builds blood-sugar chart summaries for one day, one week, one month or one year, for the
 * logged-in user and the last bound device, and hands each result to the view. Each public method
 * follows the same pattern through startAsyncTask. A first block parses the date text, queries
 * BloodSugarImpl by a yyyyMMdd key or key range, and fills a fresh SugarChartData with chart Entry
 * points and min/max/average figures. A second block passes that object to showSugarChartData. A
 * failed parse, a missing user or an empty query leaves the SugarChartData at its defaults, and
 * the presenter keeps no state between calls.
 */
package com.example.test.presenter.main

import android.util.Log
import com.example.baselibrary.preseneter.BasePresenter
import com.example.database.db.BloodSugarImpl
import com.example.database.table.DataBloodSugar
import com.example.database.table.User
import com.example.test.ui.model.chart.chart.SugarChartData
import com.example.test.ui.model.chart.chart.SugarData
import com.example.test.ui.model.chart.chart.SugarSumData
import com.example.test.utils.DataCacheUtils
import com.example.test.utils.DateUtils
import com.github.mikephil.charting.data.Entry
import com.google.android.gms.internal.mlkit_common.u_2
import com.google.gson.reflect.TypeToken
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import json.JsonUtils
import contract.SugarStatisticsView

/**
 * The view passed in becomes baseView through BasePresenter, and every result callback below uses
 * it.
 */
class SugarStatisticsPresenter(sugarStatisticsView: SugarStatisticsView) : BasePresenter<SugarStatisticsView>(sugarStatisticsView) {

    /**
     * The presenter holds no fields of its own, so there is nothing to clear here.
     */
    override fun release() {

    }

    /**
     * 获取日血糖详情
     */
    fun getDayBloodSugarDetail(date: String) {

        // Expects date as yyyy/MM/dd text. The first block builds and returns the chart data, and
        // the second block forwards its argument to the view.
        startAsyncTask(date, {
            val data = SugarChartData()
            // 根据日期字符串，计算得到详情
            var calendarDate: Date? = null
            // A parse failure is swallowed and leaves calendarDate null, which skips every query
            // and leaves data at its defaults.
            try {
                val format = SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH)
                calendarDate = format.parse(date)
            } catch (e: Exception) {
            }

            if (calendarDate != null) {
                val calendarDateMillis = calendarDate.time
                // The date is reformatted to yyyyMMdd because that is the key form passed to
                // getDataByDate.
                val formatStoreDate = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
                var curDate: String? = null
                try {
                    curDate = formatStoreDate.format(calendarDateMillis)
                } catch (e: Exception) {
                    u_2.h0(
                        u_2.c,
                        arrayOf<Any>(calendarDateMillis.toString() + " date translate error " + e)
                    )
                }
                // 根据calendarDateMillis转换后为串的日期，获取血糖相关数据
                if (curDate != null) {
                    // Without a logged-in user nothing is queried. The device MAC is passed as it
                    // comes from DataCacheUtils, even when the cache lookup yields null.
                    val loggedUser :User? = DataCacheUtils.getInstance()?.loggedUser
                    if (loggedUser != null) {
                        // A single-day lookup gives at most one row. Its items field holds a JSON
                        // list of individual readings, while its max, min and average fields are
                        // read directly further down.
                        BloodSugarImpl.getDataByDate(
                            DataCacheUtils.getInstance()?.getLastBoundMac(),
                            loggedUser.userId,
                            curDate
                        )?.let {
                            // 将数据转换成历史数据

                            // 将json转换为list
                            val itemsJson = it.items
                            // The TypeToken keeps the generic element type, so the JSON is read as
                            // a list of SugarData rather than untyped values.
                            val bsType = object : TypeToken<MutableList<SugarData>>() {}.type
                            val bs = JsonUtils.fromJson<MutableList<SugarData>>(itemsJson, bsType)


                            Log.e("qob","btData ${it.avgSugar} items ${it.items}")
                            // 将数值不为0的数据找出来
                            var items: MutableList<SugarData> = mutableListOf()
                            // Readings of 0 or below are dropped. For example, sugars 0, 5.2, 0
                            // and 6.1 keep only 5.2 and 6.1.
                            for (item in bs) {
                                if (item.sugar > 0) {
                                    items.add(item)
                                }
                            }

                            // 计算最新血糖
                            if(items.isNotEmpty()){
                                // The latest reading is taken to be the last kept item, so this
                                // depends on the readings being stored in time order.
                                data.currentSugar = items[items.size-1].sugar
                            }

                            // 将上面items转换为图表所需的数据
                            val chartItems: MutableList<Entry> = mutableListOf()
                            // X values are positions 0, 1, 2 and so on in the filtered list, not
                            // times. The example above gives points (0, 5.2) and (1, 6.1).
                            var childIndex = 0
                            for (item in items){
                                chartItems.add(Entry(childIndex.toFloat(),item.sugar))
                                childIndex++
                            }

                            // 计算开始和结束的时间
                            if (items.isNotEmpty()) {
                                // currentTime is multiplied by 1000, which treats it as seconds
                                // and turns it into milliseconds before formatting as HH:mm.
                                data.startTime = DateUtils.formatDate(
                                    items[0].currentTime * 1000,
                                    "HH:mm"
                                )

                                data.endTime = DateUtils.formatDate(
                                    items[items.size - 1].currentTime * 1000,
                                    "HH:mm"
                                )
                            }

                            // These figures are copied from the stored row rather than recomputed
                            // from the filtered readings.
                            data.maxSugar= it.maxSugar
                            data.minSugar= it.minSugar
                            data.avgSugar= it.avgSugar
                            data.items = chartItems
                        }
                    }
                }
            }
            // Returned on every path through this block, including when no row was found.
            data
        }, {
            baseView.showSugarChartData(it)
        })
    }

    /**
     * 获取月血糖详情
     */
    fun getMonthBloodSugarDetail(start: String) {
        // Expects start as yyyy/MM text. The query covers the first through the last day of that
        // month.
        startAsyncTask(start, {
            val data = SugarChartData()
            // 根据日期字符串，计算得到详情
            val calendar = DateUtils.parseDate(start, "yyyy/MM")
            if(calendar!=null){
                val calendarStart = DateUtils.getFirstDayOfMonth(calendar)
                val calendarEnd = DateUtils.getLastDayOfMonth(calendar)

                // Both ends become yyyyMMdd keys for a range query.
                val dataStart = DateUtils.formatDate(calendarStart.time,"yyyyMMdd")
                val dataEnd = DateUtils.formatDate(calendarEnd.time,"yyyyMMdd")

                if(dataStart!=null && dataEnd!=null){
                    val loggedUser :User? = DataCacheUtils.getInstance()?.loggedUser
                    if (loggedUser != null) {
                        // 根据开始和结束时间，获取血糖数据列表
                        val bs: MutableList<DataBloodSugar> = mutableListOf()
                        // The order in which getDataByDate returns rows decides the chart position
                        // each row takes.
                        bs.addAll(BloodSugarImpl.getDataByDate(
                            DataCacheUtils.getInstance()?.getLastBoundMac(),
                            loggedUser.userId,
                            dataStart,dataEnd))

                        // 数据条数不足当月天数时，进行补0操作
                        val maxCount = DateUtils.getDaysOfMonth(calendarStart)
                        // Padding runs only when fewer rows than days came back, so that the chart
                        // gets one slot per day.
                        if(bs.size<maxCount){
                            // 血糖数据的不够，进行预设
                            val calendarTemp = Calendar.getInstance()
                            calendarTemp.time = calendarStart
                            // Walks each day of the month, and when no row carries that day's key,
                            // inserts an empty DataBloodSugar at that day's position. For example,
                            // with rows in date order for days 1, 2 and 4, day 3 is missing at
                            // index 2, so an empty row goes in at index 2 and day 4 moves to index
                            // 3.
                            for(index in 0 until maxCount){
                                val dateLong = calendarTemp.timeInMillis
                                // Uses the same yyyyMMdd form as the query keys, so the string
                                // comparison with each row's date can match.
                                val formatStoreDate = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
                                var curDate: String? = null
                                try {
                                    curDate = formatStoreDate.format(dateLong)
                                } catch (e: Exception) {
                                    u_2.h0(
                                        u_2.c,
                                        arrayOf<Any>(dateLong.toString() + " date translate error " + e)
                                    )
                                }

                                if(curDate!=null){
                                    // 判断是否存在这条数据
                                    var dataExist = false
                                    for(item in bs){
                                        if(item.date == curDate){
                                            dataExist = true
                                            break
                                        }
                                    }

                                    // 不存在，则添加空数据
                                    if(!dataExist){
                                        bs.add(index, DataBloodSugar())
                                    }
                                }

                                // Advances one calendar day, and the loop stops after maxCount
                                // days.
                                calendarTemp.add(Calendar.DAY_OF_MONTH,1)
                            }
                        }

                        // 进行计算
                        val items: MutableList<Entry> = mutableListOf()
                        // maxSugar starts at 0 and minSugar at Float.MAX_VALUE, so the first
                        // qualifying value replaces each. Minimums of 0 or below are never taken.
                        var maxSugar = 0f
                        var minSugar = Float.MAX_VALUE
                        var sumSugar = 0f
                        var sumSugarCount = 0
                        var childIndex = 0
                        // Every row, padded ones included, yields a point, so x stays the row
                        // index. Only positive averages count toward the mean: averages 0, 6, 0
                        // and 8 give points at x 0 to 3 and a mean of 14 / 2 = 7.
                        for(item in bs){
                            if(item.maxSugar>maxSugar){
                                maxSugar = item.maxSugar
                            }
                            if(item.minSugar<minSugar && item.minSugar >0){
                                minSugar = item.minSugar
                            }

                            // 根据条目，得到图表所需数据
                            items.add(Entry(childIndex.toFloat(),item.avgSugar))

                            //计算总和
                            if(item.avgSugar>0){
                                sumSugar += item.avgSugar
                                sumSugarCount ++
                            }

                            childIndex ++
                        }

                        // With no positive average nothing is copied, and the view gets a
                        // SugarChartData with its default fields and no items set here.
                        if(sumSugarCount>0){
                            data.maxSugar = maxSugar
                            data.minSugar=minSugar
                            data.avgSugar= sumSugar/sumSugarCount
                            data.items = items
                        }
                    }
                }
            }
            data
        }, {
            baseView.showSugarChartData(it)
        })
    }

    /**
     * Expects start and end as yyyy/MM/dd text. The range is queried as given, but padding counts
     * seven days from start.
     */
    fun getWeekBloodSugarDetail(start: String, end: String) {
        startAsyncTask(start, {
            val data = SugarChartData()
            // 根据日期字符串，计算得到详情
            var startCalendar: Date? = null
            var endCalendar: Date? = null
            // Each date is parsed in its own try block, so one failure nulls only that value, and
            // either null skips all the work.
            try {
                val format = SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH)
                startCalendar = format.parse(start)
            } catch (e: Exception) {
            }
            try {
                val format = SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH)
                endCalendar = format.parse(end)
            } catch (e: Exception) {
            }

            if(startCalendar!=null && endCalendar!=null){
                val startDate = DateUtils.formatDate(startCalendar.time,"yyyyMMdd")
                val endDate = DateUtils.formatDate(endCalendar.time,"yyyyMMdd")

                if(startDate!=null&&endDate!=null){
                    val loggedUser :User? = DataCacheUtils.getInstance()?.loggedUser
                    if (loggedUser != null) {
                        // 根据开始和结束时间，获取血糖数据列表
                        val bs: MutableList<DataBloodSugar> = mutableListOf()
                        // Same range query as the month view, bounded by the two yyyyMMdd keys.
                        bs.addAll(BloodSugarImpl.getDataByDate(
                            DataCacheUtils.getInstance()?.getLastBoundMac(),
                            loggedUser.userId,
                            startDate,endDate))

                        // 数据条数不足7天时，进行补0操作
                        if(bs.size<7){
                            // 血糖数据的不够，进行预设
                            val startCalendarTemp = Calendar.getInstance()
                            startCalendarTemp.time = startCalendar
                            // Fills missing days the same way as the month view, with a fixed
                            // count of seven days beginning at start.
                            for(index in 0 until 7){
                                val dateLong = startCalendarTemp.timeInMillis
                                val formatStoreDate = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
                                var curDate: String? = null
                                try {
                                    curDate = formatStoreDate.format(dateLong)
                                } catch (e: Exception) {
                                    u_2.h0(
                                        u_2.c,
                                        arrayOf<Any>(dateLong.toString() + " date translate error " + e)
                                    )
                                }

                                if(curDate!=null){
                                    // 判断是否存在这条数据
                                    var dataExist = false
                                    for(item in bs){
                                        if(item.date == curDate){
                                            dataExist = true
                                            break
                                        }
                                    }

                                    // 不存在，则添加空数据
                                    if(!dataExist){
                                        bs.add(index, DataBloodSugar())
                                    }
                                }

                                startCalendarTemp.add(Calendar.DAY_OF_MONTH,1)
                            }
                        }

                        // 进行计算
                        val items: MutableList<Entry> = mutableListOf()
                        var maxSugar = 0f
                        var minSugar = Float.MAX_VALUE
                        var sumSugar = 0f
                        var sumSugarCount = 0
                        var childIndex = 0
                        // Same aggregation as the month view: one point per row, with the mean
                        // taken over positive daily averages only.
                        for(item in bs){
                            if(item.maxSugar>maxSugar){
                                maxSugar = item.maxSugar
                            }
                            if(item.minSugar<minSugar && item.minSugar >0){
                                minSugar = item.minSugar
                            }

                            // 根据条目，得到图表所需数据
                            items.add(Entry(childIndex.toFloat(),item.avgSugar))

                            //计算总和
                            if(item.avgSugar>0){
                                sumSugar += item.avgSugar
                                sumSugarCount ++
                            }

                            childIndex ++
                        }

                        // With no positive average, data keeps its defaults.
                        if(sumSugarCount>0){
                            data.maxSugar = maxSugar
                            data.minSugar=minSugar
                            data.avgSugar= sumSugar/sumSugarCount
                            data.items = items
                        }
                    }
                }

            }
            data
        },{
            baseView.showSugarChartData(it)
        })

    }

    /**
     * 获取年血糖详情
     */
    fun getYearBloodSugarDetail(start: String) {
        // Expects start as yyyy text. The parsed value is the first month visited.
        startAsyncTask(start, {
            val data = SugarChartData()
            // 根据日期字符串，计算得到详情
            val calendar = DateUtils.parseDate(start, "yyyy")
            if(calendar!=null){
                val dateCalendar = Calendar.getInstance()
                dateCalendar.time = calendar

                // 按照月份，分12部分来处理
                val maxWeek = DateUtils.getMonthCount(calendar)
                val listTemp: MutableList<SugarSumData> = mutableListOf()
                // Runs one query per month. The name data inside the loop shadows the outer result
                // and holds only that month's summary.
                for(index in 0 until maxWeek){
                    val dateCalendarTemp = dateCalendar.time
                    val data  = SugarSumData()
                    // 获取当月的第一天统计到第最后一天
                    val calendarStart = Calendar.getInstance()
                    calendarStart.time = dateCalendarTemp
                    // getActualMinimum and getActualMaximum pick the real first and last days, so
                    // a 28-, 30- or 31-day month is fully covered.
                    calendarStart.set(
                        Calendar.DAY_OF_MONTH,
                        calendarStart.getActualMinimum(Calendar.DAY_OF_MONTH)
                    )

                    val calendarEnd = Calendar.getInstance()
                    calendarEnd.time = dateCalendarTemp
                    calendarEnd.set(
                        Calendar.DAY_OF_MONTH,
                        calendarEnd.getActualMaximum(Calendar.DAY_OF_MONTH)
                    )

                    val timeStart = calendarStart.time
                    val timeEnd = calendarEnd.time

                    val start = DateUtils.formatDate(timeStart.time,"yyyyMMdd")
                    val end = DateUtils.formatDate(timeEnd.time,"yyyyMMdd")

                    if(start!=null && end!=null){
                        val loggedUser :User? = DataCacheUtils.getInstance()?.loggedUser
                        if (loggedUser != null) {
                            // 根据开始和结束时间，获取血糖数据列表
                            val bs: MutableList<DataBloodSugar> = mutableListOf()
                            bs.addAll(BloodSugarImpl.getDataByDate(
                                DataCacheUtils.getInstance()?.getLastBoundMac(),
                                loggedUser.userId,
                                start,end))

                            // 进行计算
                            var maxSugar = 0f
                            var minSugar = Float.MAX_VALUE
                            var sumSugar = 0f
                            var sumSugarCount = 0
                            // A month's summary takes the highest max, the lowest positive min and
                            // the mean of the positive daily averages.
                            for(item in bs){
                                if(item.maxSugar>maxSugar){
                                    maxSugar = item.maxSugar
                                }
                                if(item.minSugar<minSugar && item.minSugar >0){
                                    minSugar = item.minSugar
                                }

                                //计算总和
                                if(item.avgSugar>0){
                                    sumSugar += item.avgSugar
                                    sumSugarCount ++
                                }
                            }

                            // A month with no positive average keeps a default SugarSumData, which
                            // is still added so it fills its slot.
                            if(sumSugarCount>0){
                                data.maxSugar = maxSugar
                                data.minSugar=minSugar
                                data.avgSugar= sumSugar/sumSugarCount
                            }
                        }
                    }
                    // Added in every pass, so listTemp holds one entry per queried month, in
                    // order.
                    listTemp.add(data)

                    // Moves to the next month for the following pass, and the first and last days
                    // are recomputed from this shifted date.
                    dateCalendar.add(Calendar.MONTH,1)
                }

                // Pads with empty summaries so there are 12 slots whenever fewer months were
                // queried.
                if(maxWeek<12){
                    // 统计数量不足，进行默认添加空数据
                    for(index in 0 until  (12-maxWeek)){
                        listTemp.add(SugarSumData())
                    }
                }

                // 进行计算
                val items: MutableList<Entry> = mutableListOf()
                var maxSugar = 0f
                var minSugar = Float.MAX_VALUE
                var sumSugar = 0f
                var sumSugarCount = 0
                var childIndex = 0
                // Year figures come from the monthly summaries, so the average is a mean of
                // monthly means. Months averaging 6, 0 and 8 give 14 / 2 = 7, with no weighting by
                // the number of days.
                for(item in listTemp){
                    if(item.maxSugar>maxSugar){
                        maxSugar = item.maxSugar
                    }
                    if(item.minSugar<minSugar && item.minSugar >0){
                        minSugar = item.minSugar
                    }

                    //计算总和
                    sumSugar += item.avgSugar
                    // Zero averages add nothing to the sum, so only the count needs the positive
                    // check.
                    if(item.avgSugar>0){
                        sumSugarCount ++
                    }

                    // 根据条目，得到图表所需数据
                    items.add(Entry(childIndex.toFloat(),item.avgSugar))

                    childIndex ++
                }

                // Here data is the outer SugarChartData again, because the loop's local variable
                // is out of scope.
                if(sumSugarCount>0){
                    data.maxSugar = maxSugar
                    data.minSugar=minSugar
                    data.avgSugar= sumSugar/sumSugarCount
                    data.items = items
                }

            }
            data
        }, {
            baseView.showSugarChartData(it)
        })
    }

}
