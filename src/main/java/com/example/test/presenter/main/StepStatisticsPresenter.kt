/*
 * Builds step chart data for a day, a week-long range, a month or a year and hands it to a
 * StepStatisticsView. Each public method passes its date string and a work block to
 * startAsyncTask, then a second lambda sends the returned StepChartData to
 * baseView.showStepChartData. Inside each block, u_2.r combined with
 * FunctionAdaptationUtils.instance.isActivityDataStatic() picks the data source: raw rows from
 * RawStepsImpl parsed through HealthDataAnalysis, or stored DataStep rows from StepsImpl. The rows
 * are keyed by the last bound MAC and the logged-in user id. Both sources are then turned into
 * BarEntry lists and totals the same way, with distance converted by the user's meterUnit.
 */
package com.example.test.presenter.main

import com.example.baselibrary.preseneter.BasePresenter
import com.example.database.db.RawStepsImpl
import com.example.database.db.StepsImpl
import com.example.database.table.DataStep
import com.example.test.presenter.analysis.HealthDataAnalysis
import com.example.test.ui.model.chart.chart.StepChartData
import com.example.test.ui.model.chart.chart.StepData
import com.example.test.ui.model.chart.chart.StepItemData
import com.example.test.utils.DataCacheUtils
import com.example.test.utils.DateUtils
import com.example.test.utils.FunctionAdaptationUtils
import com.github.mikephil.charting.data.BarEntry
import com.google.android.gms.internal.mlkit_common.u_2
import com.google.gson.reflect.TypeToken
import json.JsonUtils
import view.StepStatisticsView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Presenter with no fields of its own; every query keeps its state in locals of its work block, so
 * calls do not share data between runs.
 */
class StepStatisticsPresenter(stepStatisticsView: StepStatisticsView) :
    BasePresenter<StepStatisticsView>(stepStatisticsView) {
    /**
     * Nothing is held between queries, so there is nothing to free.
     */
    override fun release() {
    }

    /**
     * 单日个数据
     */
    fun getDayStepStatistics(date: String) {
        // The work block gets the date string as it, and its return value reaches the view through
        // the second lambda.
        startAsyncTask(date, {
            // u_2.r is read fresh on every call, so the chosen path can differ between calls.
            val isSport = u_2.r
            // 满足条件时交由 HealthDataAnalysis 统计
            if (isSport && !FunctionAdaptationUtils.instance.isActivityDataStatic()) {
                // On this path the whole day result comes from
                // HealthDataAnalysis.getDayStepDetailJL and none of the code below runs.
                return@startAsyncTask HealthDataAnalysis.getDayStepDetailJL(it)
            }
            val stepData = StepChartData()
            // Input must be "yyyy/MM/dd"; a parse failure yields null, and the method then returns
            // a StepChartData with no fields set.
            val time = try {
                SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH).parse(it)
            } catch (e: Exception) {
                null
            }

            if (time != null) {
                time.run {
                    val ts = time.time

                    // The parsed day is reformatted as "yyyyMMdd", the key form passed to
                    // StepsImpl.getStepByDate; a format error is logged through u_2.h0 and leaves
                    // the data empty.
                    val dateStr = try {
                        SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(ts)
                    } catch (e: Exception) {
                        u_2.h0(u_2.c, "$ts date translate error $e")
                        null
                    }
                    if (dateStr != null) {
                        // Without a logged-in user neither the step record nor the target is
                        // filled in.
                        val user = DataCacheUtils.getInstance()?.loggedUser
                        if (user != null) {
                            // Looks up a single day's record for the last bound device and this
                            // user; it may be null when nothing was stored.
                            val stepDetailData =
                                StepsImpl.getStepByDate(DataCacheUtils.getInstance()?.getLastBoundMac(), user.userId, dateStr)
                            // When no record exists, steps and totals stay at their defaults, but
                            // the target and percentage below are still set, giving 0 percent.
                            if (stepDetailData != null) {
                                // Stored calorie is divided by 1000 before display.
                                val kcal = stepDetailData.calorie / 1000
                                stepData.calorie = kcal.toFloat()
                                // With meterUnit 0, distance is divided by 1000, so 4500 becomes
                                // 4.5. Any other unit is converted through DateUtils.toMiles.
                                stepData.distance =
                                    if (user.meterUnit == 0) stepDetailData.distance / 1000f else DateUtils.toMiles(
                                        stepDetailData.distance.toFloat()
                                    )
                                stepData.totalSteps = stepDetailData.totalStep
                                // 反序列化按小时详情数据
                                val jsonType = object : TypeToken<MutableList<StepItemData>>() {}.type
                                // items holds a JSON array of per-hour StepItemData entries, and
                                // each entry's time is an hour label compared as a string.
                                val list = JsonUtils.fromJson<MutableList<StepItemData>>(stepDetailData.items, jsonType)
                                // Walks hour labels "0" to "23" so each appears exactly once at
                                // index i. A missing hour gets an empty StepItemData inserted at
                                // i. Repeated hours are merged into one entry at i, so a list
                                // index matches its hour label for these hours.
                                for (i in 0..23) {
                                    // Only checks whether the hour appears at all; the duplicate
                                    // count is taken below.
                                    val size = list.firstOrNull { it.time == i.toString() }
                                    if (null == size) {
                                        val stepItemData = StepItemData()
                                        stepItemData.time = i.toString()
                                        // Inserting at i shifts later entries right. For example,
                                        // if hours "0" and "2" are present, hour "1" is inserted
                                        // between them at index 1.
                                        list.add(i, stepItemData)
                                    } else {
                                        // A single match is left where it is; only two or more
                                        // matches are merged.
                                        val firstList = list.filter { it.time == i.toString() }
                                        if (firstList.size > 1) { // 当一个时间段内存在多条数据，则合并为一条
                                            val stepItemData = StepItemData()
                                            stepItemData.time = i.toString()
                                            firstList.forEach { item ->
                                                stepItemData.calorie += item.calorie
                                                stepItemData.steps += item.steps
                                                stepItemData.distance += item.distance
                                                // firstList is a separate list built by filter, so
                                                // removing from list here does not disturb this
                                                // loop.
                                                list.remove(item)

                                            }
                                            // The merged entry carries the summed calorie, steps
                                            // and distance of all duplicates for hour i.
                                            list.add(i, stepItemData)
                                        }
                                    }
                                }
                                val sportList = mutableListOf<BarEntry>()
                                // The bar x value is the list position and the bar height is that
                                // hour's steps.
                                list.forEachIndexed { index, item ->
                                    sportList.add(BarEntry(index.toFloat(), item.steps.toFloat()))
                                }
                                stepData.steps = sportList
                            }
                            // A target of 0 is replaced by 8000 on the user object before use, so
                            // the percentage below never divides by zero.
                            if (user.stepsTarget == 0) {
                                user.stepsTarget = 8000
                            }
                            stepData.stepTarget = user.stepsTarget
                            // Float division then truncation, for example 6000 of 8000 steps gives
                            // 75.
                            val target =
                                (stepData.totalSteps / user.stepsTarget.toFloat() * 100).toInt()
                            // Caps the percent at 100, so 12000 of 8000 steps, which would be 150,
                            // shows as 100.
                            stepData.stepTargetPercent = if (100 >= target) target else 100
                        }
                    }
                }
            }

            // Returns whatever was filled in; any failed step above leaves defaults rather than
            // throwing.
            return@startAsyncTask stepData
        }, { baseView.showStepChartData(it) })
    }

    /**
     * 时间段显示最近一周数据
     */
    fun getWeekStepStatistics(startDate: String, endDate: String) {
        // startDate becomes it inside the block, while endDate is captured directly from the
        // parameters.
        startAsyncTask(startDate, {
            val isSport = u_2.r
            // 满足条件时改用原始步数数据统计
            if (isSport && !FunctionAdaptationUtils.instance.isActivityDataStatic()) {
                val stepData = StepChartData()
                val startTime = try {
                    SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH).parse(it)
                } catch (e: Exception) {
                    null
                }

                // An unparsable end date falls back to the current time, so the range runs from
                // startDate to now.
                var endTime = try {
                    SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH).parse(endDate)
                } catch (e: Exception) {
                    null
                }

                if (endTime == null) {
                    endTime = Date()
                }
                if (startTime != null && endTime != null) {
                    // Everything below runs with the logged-in user as receiver, which is why
                    // userId and meterUnit are read unqualified; no user leaves the data empty.
                    DataCacheUtils.getInstance()?.loggedUser?.run {
                        val startDateStr = startTime.let { ts ->
                            DateUtils.formatDate(ts.time, "yyyyMMdd")
                        }
                        val endDateStr = endTime.let { ts ->
                            DateUtils.formatDate(ts.time, "yyyyMMdd")
                        }
                        if (startDateStr != null && endDateStr != null) {
                            var totalSteps = 0
                            var totalCalorie = 0f
                            var totalDistance = 0f
                            val barList = mutableListOf<BarEntry>()
                            val stepDetailList = mutableListOf<DataStep>()
                            // Raw rows for the whole start-to-end range are fetched once and
                            // converted into DataStep records by parseStepMoreData.
                            stepDetailList.addAll(
                                HealthDataAnalysis.parseStepMoreData(
                                    RawStepsImpl.getStepByDate(
                                        DataCacheUtils.getInstance()?.getLastBoundMac(),
                                        this.userId,
                                        startDateStr,
                                        endDateStr
                                    )
                                )
                            )

                            // Padding happens only when 1 to 6 records came back. An empty result
                            // gives no bars, and 7 or more records are used as they are.
                            if (stepDetailList.size in 1..6) {
                                val cal = Calendar.getInstance()
                                cal.time = startTime
                                // Walks seven consecutive days from the start date, one per bar
                                // slot.
                                for (i in 0..6) {
                                    val ts = cal.timeInMillis
                                    val date = try {
                                        SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(ts)
                                    } catch (e: Exception) {
                                        u_2.h0(u_2.c, "$ts date translate error $e")
                                        null
                                    }
                                    date?.let {
                                        // A day with no record whose date equals its "yyyyMMdd"
                                        // key gets an empty DataStep inserted at that day's offset
                                        // i. With 5 records, two blanks are added and the list
                                        // reaches 7.
                                        if (stepDetailList.find { stepDetailData -> stepDetailData.date == it } == null) {
                                            stepDetailList.add(i, DataStep())
                                        }
                                    }
                                    // Advances one calendar day, so month boundaries are handled
                                    // by Calendar.
                                    cal.add(Calendar.DATE, 1)
                                }
                            }
                            // One bar per record at its list index, while steps, calorie and
                            // distance are summed across all records, including the zero blanks.
                            stepDetailList.forEachIndexed { index, detailData ->
                                barList.add(BarEntry(index.toFloat(), detailData.totalStep.toFloat()))
                                totalSteps += detailData.totalStep
                                totalCalorie += detailData.calorie
                                totalDistance += detailData.distance
                            }
                            stepData.steps = barList
                            // Average steps per day is the total divided by
                            // DateUtils.getDaysInRange(startTime).
                            stepData.avgSteps = totalSteps / DateUtils.getDaysInRange(startTime)
                            // Summed calorie is scaled by 1000, the same as for a single day.
                            stepData.calorie = totalCalorie / 1000
                            // Summed distance uses the same unit rule as the day view, for example
                            // 12000 with meterUnit 0 gives 12.0.
                            stepData.distance =
                                if (meterUnit == 0) totalDistance / 1000f else DateUtils.toMiles(
                                    totalDistance
                                )
                            stepData.totalSteps = totalSteps
                        }

                    }
                }
                // The raw-data result is returned here, so the stored-data code below only runs
                // when the branch condition is false.
                return@startAsyncTask stepData
            }
            // Stored-data path, used when u_2.r is false or the activity data is static.
            val stepData = StepChartData()
            val startTime = try {
                SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH).parse(it)
            } catch (e: Exception) {
                null
            }

            // Same fallback as above: an unreadable endDate is replaced by the current time.
            var endTime = try {
                SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH).parse(endDate)
            } catch (e: Exception) {
                null
            }

            if (endTime == null) {
                endTime = Date()
            }
            if (startTime != null && endTime != null) {
                DataCacheUtils.getInstance()?.loggedUser?.run {
                    val startDateStr = startTime.let { ts ->
                        DateUtils.formatDate(ts.time, "yyyyMMdd")
                    }
                    val endDateStr = endTime.let { ts ->
                        DateUtils.formatDate(ts.time, "yyyyMMdd")
                    }
                    if (startDateStr != null && endDateStr != null) {
                        var totalSteps = 0
                        var totalCalorie = 0f
                        var totalDistance = 0f
                        val barList = mutableListOf<BarEntry>()
                        val stepDetailList = mutableListOf<DataStep>()
                        // Stored DataStep rows for the range come straight from StepsImpl with no
                        // parsing step.
                        stepDetailList.addAll(
                            StepsImpl.getStepByDate(
                                DataCacheUtils.getInstance()?.getLastBoundMac(),
                                this.userId,
                                startDateStr,
                                endDateStr
                            )
                        )

                        // Same 1-to-6 rule, so a full week of stored rows is charted without any
                        // blank padding.
                        if (stepDetailList.size in 1..6) {
                            val cal = Calendar.getInstance()
                            cal.time = startTime
                            for (i in 0..6) {
                                val ts = cal.timeInMillis
                                val date = try {
                                    SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(ts)
                                } catch (e: Exception) {
                                    u_2.h0(u_2.c, "$ts date translate error $e")
                                    null
                                }
                                date?.let {
                                    if (stepDetailList.find { stepDetailData -> stepDetailData.date == it } == null) {
                                        stepDetailList.add(i, DataStep())
                                    }
                                }
                                cal.add(Calendar.DATE, 1)
                            }
                        }
                        // Bars and totals are built from the padded list; bar index equals list
                        // position.
                        stepDetailList.forEachIndexed { index, detailData ->
                            barList.add(BarEntry(index.toFloat(), detailData.totalStep.toFloat()))
                            totalSteps += detailData.totalStep
                            totalCalorie += detailData.calorie
                            totalDistance += detailData.distance
                        }
                        stepData.steps = barList
                        // avgSteps uses integer division, for example 20000 steps over 7 days
                        // gives 2857.
                        stepData.avgSteps = totalSteps / DateUtils.getDaysInRange(startTime)
                        stepData.calorie = totalCalorie / 1000
                        stepData.distance =
                            if (meterUnit == 0) totalDistance / 1000f else DateUtils.toMiles(
                                totalDistance
                            )
                        stepData.totalSteps = totalSteps
                    }

                }
            }
            // Either branch delivers its StepChartData to the same view callback.
            return@startAsyncTask stepData
        }, {
            // Runs with the StepChartData produced by the work block.
            baseView.showStepChartData(it)

        })
    }

    /**
     * 月的数据，按天数显示
     */
    fun getMonthStepStatistics(date: String) {
        // Month input is "yyyy/MM"; the chart has one bar per day.
        startAsyncTask(date, {
            val isSport = u_2.r
            // 满足条件时改用原始步数数据统计
            if (isSport && !FunctionAdaptationUtils.instance.isActivityDataStatic()) {
                val stepData = StepChartData()
                // DateUtils.parseDate returns null on bad input, and the method then returns empty
                // data.
                val time = DateUtils.parseDate(it, "yyyy/MM")
                if (time != null) {
                    // The first and last days of the parsed month bound the query.
                    val dateCalendar = time.run {
                        DateUtils.getFirstDayOfMonth(this)
                    }

                    val dateCalendarStr = time.run {
                        DateUtils.getLastDayOfMonth(this)
                    }
                    // Both bounds are formatted as "yyyyMMdd" keys for the range query.
                    val startDate = dateCalendar.run {
                        DateUtils.formatDate(this.time, "yyyyMMdd")
                    }
                    val endDate = dateCalendarStr.run {
                        DateUtils.formatDate(this.time, "yyyyMMdd")
                    }
                    if (startDate != null && endDate != null) {
                        DataCacheUtils.getInstance()?.loggedUser?.run {
                            val stepDetailList = mutableListOf<DataStep>()
                            // Raw rows for the whole month are parsed into DataStep records in one
                            // pass.
                            stepDetailList.addAll(
                                HealthDataAnalysis.parseStepMoreData(
                                    RawStepsImpl.getStepByDate(
                                        DataCacheUtils.getInstance()?.getLastBoundMac(),
                                        this.userId,
                                        startDate,
                                        endDate
                                    )
                                )
                            )
                            // dayNum is the month length used for the padding loop below.
                            val dayNum = DateUtils.countDaysInMonth(time)
                            // Padding applies only when at least one record came back but fewer
                            // than dayNum. A 30-day month with 28 records gets 2 blanks.
                            if (stepDetailList.size in 1..(dayNum - 1)) {
                                val cal = Calendar.getInstance()
                                cal.time = dateCalendar
                                // Steps day by day from the first of the month, inserting a blank
                                // DataStep at offset i for each day without a matching date.
                                for (i in 0..<dayNum) {
                                    val ts = cal.timeInMillis
                                    val date = try {
                                        SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(ts)
                                    } catch (e: Exception) {
                                        u_2.h0(u_2.c, "$ts date translate error $e")
                                        null
                                    }
                                    date?.let {
                                        if (stepDetailList.find { stepDetailData -> stepDetailData.date == it } == null) {
                                            stepDetailList.add(i, DataStep())
                                        }
                                    }
                                    cal.add(Calendar.DATE, 1)
                                }
                            }
                            val barList = mutableListOf<BarEntry>()
                            var totalSteps = 0
                            var totalCalorie = 0f
                            var totalDistance = 0f
                            // Month totals are accumulated from every record, blanks included.
                            stepDetailList.forEachIndexed { index, detailData ->
                                barList.add(BarEntry(index.toFloat(), detailData.totalStep.toFloat()))
                                totalCalorie += detailData.calorie
                                totalDistance += detailData.distance
                                totalSteps += detailData.totalStep
                            }
                            stepData.steps = barList
                            // Average is over DateUtils.getDaysInMonth(time) rather than the
                            // number of records, so days without data lower the average.
                            stepData.avgSteps = totalSteps / DateUtils.getDaysInMonth(time)
                            stepData.calorie = totalCalorie / 1000
                            stepData.distance =
                                if (meterUnit == 0) totalDistance / 1000f else DateUtils.toMiles(
                                    totalDistance
                                )
                            stepData.totalSteps = totalSteps

                        }
                    }
                }
                // Raw-data month result is returned here.
                return@startAsyncTask stepData
            }
            // Stored-data month path; its range, padding and totals match the raw branch.
            val stepData = StepChartData()
            val time = DateUtils.parseDate(it, "yyyy/MM")
            if (time != null) {
                val dateCalendar = time.run {
                    DateUtils.getFirstDayOfMonth(this)
                }

                val dateCalendarStr = time.run {
                    DateUtils.getLastDayOfMonth(this)
                }
                val startDate = dateCalendar.run {
                    DateUtils.formatDate(this.time, "yyyyMMdd")
                }
                val endDate = dateCalendarStr.run {
                    DateUtils.formatDate(this.time, "yyyyMMdd")
                }
                if (startDate != null && endDate != null) {
                    DataCacheUtils.getInstance()?.loggedUser?.run {
                        val stepDetailList = mutableListOf<DataStep>()
                        // Stored DataStep rows for the month come directly from StepsImpl.
                        stepDetailList.addAll(
                            StepsImpl.getStepByDate(
                                DataCacheUtils.getInstance()?.getLastBoundMac(),
                                this.userId,
                                startDate,
                                endDate
                            )
                        )
                        val dayNum = DateUtils.countDaysInMonth(time)
                        // Same rule: no records gives no bars, and a full month is charted without
                        // padding.
                        if (stepDetailList.size in 1..(dayNum - 1)) {
                            val cal = Calendar.getInstance()
                            cal.time = dateCalendar
                            for (i in 0..<dayNum) {
                                val ts = cal.timeInMillis
                                val date = try {
                                    SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(ts)
                                } catch (e: Exception) {
                                    u_2.h0(u_2.c, "$ts date translate error $e")
                                    null
                                }
                                date?.let {
                                    if (stepDetailList.find { stepDetailData -> stepDetailData.date == it } == null) {
                                        // A blank inserted here contributes zero steps, calorie
                                        // and distance to the sums below.
                                        stepDetailList.add(i, DataStep())
                                    }
                                }
                                cal.add(Calendar.DATE, 1)
                            }
                        }
                        val barList = mutableListOf<BarEntry>()
                        var totalSteps = 0
                        var totalCalorie = 0f
                        var totalDistance = 0f
                        // Each day's bar uses its list index as x.
                        stepDetailList.forEachIndexed { index, detailData ->
                            barList.add(BarEntry(index.toFloat(), detailData.totalStep.toFloat()))
                            totalCalorie += detailData.calorie
                            totalDistance += detailData.distance
                            totalSteps += detailData.totalStep
                        }
                        stepData.steps = barList
                        // Integer average, for example 93000 steps over a 31-day month gives 3000.
                        stepData.avgSteps = totalSteps / DateUtils.getDaysInMonth(time)
                        stepData.calorie = totalCalorie / 1000
                        stepData.distance =
                            if (meterUnit == 0) totalDistance / 1000f else DateUtils.toMiles(
                                totalDistance
                            )
                        stepData.totalSteps = totalSteps

                    }
                }
            }
            // Stored-data month result goes to the same callback.
            return@startAsyncTask stepData
        }, {
            // Shows the month chart built by the work block.
            baseView.showStepChartData(it)

        })
    }

    /**
     * 年的数据，按12个月显示
     */
    fun getYearStepStatistics(date: String) {
        // Year input is "yyyy"; the chart has one bar per month.
        startAsyncTask(date, {
            val isSport = u_2.r
            // 满足条件时改用原始步数数据统计
            if (isSport && !FunctionAdaptationUtils.instance.isActivityDataStatic()) {
                val stepData = StepChartData()
                // The calendar starts at the parsed year value and advances one month per loop
                // pass.
                val time = DateUtils.parseDate(it, "yyyy")
                if (time != null) {
                    // Only the first monthsInYear months are queried; the remaining slots up to 12
                    // are filled with zero bars.
                    val monthsInYear = DateUtils.getMonthsInYear(time)
                    val cal = Calendar.getInstance()
                    cal.time = time
                    var totalSteps = 0
                    var totalCalories = 0f
                    var totalDistance = 0f
                    val barList = mutableListOf<BarEntry>()
                    // Each pass sums one month's records into a fresh StepData and then moves the
                    // calendar forward.
                    for (i in 0..<monthsInYear) {
                        val date = cal.time
                        val dateStepData = date.run {
                            val stepSum = StepData()
                            // Without a logged-in user the month's StepData stays at zero, and the
                            // month still gets a zero bar.
                            DataCacheUtils.getInstance()?.loggedUser?.run {
                                val startCalendar = Calendar.getInstance()
                                startCalendar.time = date
                                // Start of the month: the day field is set to its actual minimum,
                                // the 1st.
                                startCalendar.set(
                                    Calendar.DAY_OF_MONTH,
                                    startCalendar.getActualMinimum(Calendar.DAY_OF_MONTH)
                                )
                                val startDate = startCalendar.time
                                val endCalendar = Calendar.getInstance()
                                endCalendar.time = date
                                // End of the month: getActualMaximum gives 28 to 31 depending on
                                // month and year.
                                endCalendar.set(
                                    Calendar.DAY_OF_MONTH,
                                    endCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                                )
                                val endDate = endCalendar.time
                                val startDateStr = startDate.run {
                                    DateUtils.formatDate(this.time, "yyyyMMdd")
                                }
                                val endDateStr = endDate.run {
                                    DateUtils.formatDate(this.time, "yyyyMMdd")
                                }
                                if (startDateStr != null && endDateStr != null) {
                                    // Raw rows for this one month are fetched and parsed, giving
                                    // one query per month.
                                    val rawStepDetailResult =
                                        RawStepsImpl.getStepByDate(
                                            DataCacheUtils.getInstance()?.getLastBoundMac(),
                                            this.userId,
                                            startDateStr,
                                            endDateStr
                                        )
                                    val stepDetailList = mutableListOf<DataStep>()
                                    stepDetailList.addAll(HealthDataAnalysis.parseStepMoreData(rawStepDetailResult))
                                    // Adds every parsed record into the month's steps, distance
                                    // and calorie.
                                    stepDetailList.forEach { itStepDetailData ->
                                        stepSum.totalSteps += itStepDetailData.totalStep

                                        stepSum.distance += itStepDetailData.distance

                                        stepSum.calorie += itStepDetailData.calorie
                                    }
                                }
                            }
                            return@run stepSum
                        }

                        // Bar x is the month offset i, and its height is that month's total steps.
                        barList.add(BarEntry(i.toFloat(), dateStepData.totalSteps.toFloat()))
                        totalSteps += dateStepData.totalSteps
                        totalCalories += dateStepData.calorie
                        totalDistance += dateStepData.distance
                        // Moves to the next month; Calendar rolls over into the next year when
                        // needed.
                        cal.add(Calendar.MONTH, 1)
                    }
                    // Pads the chart to 12 bars. With monthsInYear 5, zero bars are added at x
                    // values 5 through 11.
                    if (monthsInYear < 12) {
                        for (i in 0..<12 - monthsInYear) {
                            barList.add(BarEntry((monthsInYear + i).toFloat(), 0f))
                        }
                    }
                    // Average is per queried month, for example 60000 steps over 5 months gives
                    // 12000.
                    stepData.avgSteps = totalSteps / monthsInYear
                    stepData.calorie = totalCalories / 1000
                    // If no user or meterUnit is available, distance is left unset.
                    DataCacheUtils.getInstance()?.loggedUser?.meterUnit?.run {
                        stepData.distance = if (this == 0) totalDistance / 1000f else DateUtils.toMiles(
                            totalDistance
                        )
                    }
                    stepData.totalSteps = totalSteps
                    // Bars are attached only when the year has steps, so an all-zero year gets no
                    // bar list.
                    if (totalSteps > 0) {
                        stepData.steps = barList
                    }
                }

                return@startAsyncTask stepData
            }
            // Stored-data year path; it sums StepsImpl rows per month with no parsing step.
            val stepData = StepChartData()
            val time = DateUtils.parseDate(it, "yyyy")
            if (time != null) {
                val monthsInYear = DateUtils.getMonthsInYear(time)
                val cal = Calendar.getInstance()
                cal.time = time
                var totalSteps = 0
                var totalCalories = 0f
                var totalDistance = 0f
                val barList = mutableListOf<BarEntry>()
                // Same month-by-month walk as the raw branch.
                for (i in 0..<monthsInYear) {
                    val date = cal.time
                    val dateStepData = date.run {
                        val stepSum = StepData()
                        DataCacheUtils.getInstance()?.loggedUser?.run {
                            val startCalendar = Calendar.getInstance()
                            startCalendar.time = date
                            startCalendar.set(
                                Calendar.DAY_OF_MONTH,
                                startCalendar.getActualMinimum(Calendar.DAY_OF_MONTH)
                            )
                            val startDate = startCalendar.time
                            val endCalendar = Calendar.getInstance()
                            endCalendar.time = date
                            endCalendar.set(
                                Calendar.DAY_OF_MONTH,
                                endCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                            )
                            val endDate = endCalendar.time
                            val startDateStr = startDate.run {
                                DateUtils.formatDate(this.time, "yyyyMMdd")
                            }
                            val endDateStr = endDate.run {
                                DateUtils.formatDate(this.time, "yyyyMMdd")
                            }
                            if (startDateStr != null && endDateStr != null) {
                                // One stored-data range query per month, bounded by the month's
                                // first and last day.
                                val stepDetailResult =
                                    StepsImpl.getStepByDate(
                                        DataCacheUtils.getInstance()?.getLastBoundMac(),
                                        this.userId,
                                        startDateStr,
                                        endDateStr
                                    )

                                // Sums every stored row of the month into stepSum.
                                stepDetailResult.forEach { itStepDetailData ->
                                    stepSum.totalSteps += itStepDetailData.totalStep
                                    stepSum.calorie += itStepDetailData.calorie
                                    stepSum.distance += itStepDetailData.distance
                                }
                            }
                        }
                        return@run stepSum
                    }

                    barList.add(BarEntry(i.toFloat(), dateStepData.totalSteps.toFloat()))
                    totalSteps += dateStepData.totalSteps
                    totalCalories += dateStepData.calorie
                    totalDistance += dateStepData.distance
                    cal.add(Calendar.MONTH, 1)
                }
                // Fills the remaining slots with zero bars so the chart still has 12 positions.
                if (monthsInYear < 12) {
                    for (i in 0..<12 - monthsInYear) {
                        barList.add(BarEntry((monthsInYear + i).toFloat(), 0f))
                    }
                }

                // Integer division over the months that were queried.
                stepData.avgSteps = totalSteps / monthsInYear

                stepData.calorie = totalCalories / 1000
                // Distance uses the same unit rule as the other views, for example 30000 with
                // meterUnit 0 gives 30.0.
                DataCacheUtils.getInstance()?.loggedUser?.meterUnit?.run {
                    stepData.distance = if (this == 0) totalDistance / 1000f else DateUtils.toMiles(
                        totalDistance
                    )
                }
                stepData.totalSteps = totalSteps
                // An empty year leaves steps unset, the same as the raw branch.
                if (totalSteps > 0) {
                    stepData.steps = barList
                }
            }

            return@startAsyncTask stepData
        }, {
            // Shows the year chart built by the work block.
            baseView.showStepChartData(it)
        })
    }
}
