/*
 * Turns the stored health records of the logged-in user and the bound device into chart models for
 * day, custom-range, month and year views. Each day builder parses a slashed year/month/day text,
 * converts it to the compact yyyyMMdd key the stores are queried by, and reads that day's record
 * through the matching Impl. It then drops readings with non-positive or out-of-range values and
 * fills summary fields plus chart entries whose x is the list position. The step builders pad and
 * merge hourly buckets to 24 positions, and getDayStepDetailJL first derives those buckets from
 * raw cumulative readings through groupStepsByHour. The stress month, range and year builders fold
 * daily summaries into a maximum, the smallest positive minimum and an integer mean over days with
 * data.
 */
package com.example.test.presenter.analysis

import com.example.blesdk.bean.sync.StepItemBean
import com.example.database.db.BloodOxygenImpl
import com.example.database.db.BloodPressImpl
import com.example.database.db.BloodSugarImpl
import com.example.database.db.BodyTempImpl
import com.example.database.db.HrImpl
import com.example.database.db.HrvImpl
import com.example.database.db.PressureImpl
import com.example.database.db.RawStepsImpl
import com.example.database.db.SleepImpl
import com.example.database.db.StepsImpl
import com.example.database.table.DataPressure
import com.example.database.table.DataStep
import com.example.database.table.RawDataStep
import com.example.test.ui.model.chart.chart.BoChartData
import com.example.test.ui.model.chart.chart.BoData
import com.example.test.ui.model.chart.chart.BpChartData
import com.example.test.ui.model.chart.chart.BpData
import com.example.test.ui.model.chart.chart.HrChartData
import com.example.test.ui.model.chart.chart.HrData
import com.example.test.ui.model.chart.chart.PressureData
import com.example.test.ui.model.chart.chart.SleepChartData
import com.example.test.ui.model.chart.chart.SleepItemData
import com.example.test.ui.model.chart.chart.StepChartData
import com.example.test.ui.model.chart.chart.StepItemData
import com.example.test.ui.model.chart.chart.StressChartData
import com.example.test.ui.model.chart.chart.StressSumData
import com.example.test.ui.model.chart.chart.SugarChartData
import com.example.test.ui.model.chart.chart.SugarData
import com.example.test.ui.model.chart.chart.TempChartData
import com.example.test.ui.model.chart.chart.TempData
import com.example.test.utils.AppUtils
import com.example.test.utils.UserSettingsStore
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.EntryDate
import json.JsonUtils
import com.google.android.gms.internal.mlkit_vision_common.LogUtils
import com.belsara.xkllmagent.asr.SqlExecutor
import app.config.AppConfig
import common.GroupUtils
import app.mapping.BoListType
import app.mapping.BpListType
import app.mapping.HrListType
import app.mapping.HrListType3
import app.mapping.PressureListType
import app.mapping.SleepItemListType
import app.mapping.StepItemListType
import app.mapping.SugarListType
import app.mapping.TempListType
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Comparator
import java.util.Locale
import java.util.stream.Collectors

/**
 * Holds no state of its own. Each builder reads UserSettingsStore again on every call, so a result
 * reflects whichever user and bound device are current when it is called, and repeated calls for
 * the same date query storage again.
 */
object HealthDataAnalysis {

    /**
     * 血糖图表数据
     */
    fun buildSugarChart(date: String): SugarChartData {
        // Returns a fresh SugarChartData that keeps its default fields unless the date text
        // parses, a user is logged in and a record exists for that day. Callers therefore get an
        // object rather than null on every failure path.
        val chartData = SugarChartData()
        val trueDate =
            try {
                // A text that does not match the slashed pattern makes parse throw ParseException,
                // and that becomes null here, so the method falls through and returns the
                // untouched chart. SimpleDateFormat is lenient by default, so out-of-range month
                // or day fields roll over into a neighbouring date instead of failing.
                SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH).parse(date)
            } catch (e: Exception) {
                null
            }
        if (trueDate != null) {
            val time = trueDate.time
            val dateStr =
                try {
                    val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
                    // Both formatters use the default time zone, so the instant produced by the
                    // slashed parse formats back to the same calendar day as the eight-digit key
                    // the stores are queried by.
                    dateFormat.format(time)
                } catch (e: Exception) {
                    LogUtils.error("$time date translate error ${e.message}")
                    null
                }
            if (dateStr != null) {
                val userSettingsStore = UserSettingsStore.getInstance()
                // A null store or a null loggedUser skips the whole lookup. Nothing is logged on
                // this path, unlike a formatting failure.
                val user = userSettingsStore?.loggedUser
                if (user != null) {
                    // The query is scoped by the bound device address, the user id and the day
                    // key. A null result means nothing is stored for that day, and the chart then
                    // stays at its defaults.
                    val oldData =
                        BloodSugarImpl.getDataByDate(
                            UserSettingsStore.getInstance()?.boundMacAddress,
                            user.userId,
                            dateStr,
                        )
                    if (oldData != null) {
                        // The day's readings are kept as one JSON text. SugarListType supplies the
                        // generic list type for deserialising it, and the !! turns a null parse
                        // result into a NullPointerException instead of an empty chart.
                        val items =
                            JsonUtils.fromJson<MutableList<SugarData>>(
                                oldData.items,
                                SugarListType().type,
                            )!!
                        val effectiveBo = ArrayList<SugarData>()
                        // Only positive readings are kept, in stored order. Example: sugar values
                        // 0, 5.6, 0 and 6.1 leave two readings, which become the two chart points.
                        for (soItem in items) {
                            if (soItem.sugar > 0) {
                                effectiveBo.add(soItem)
                            }
                        }

                        if (!effectiveBo.isEmpty()) {
                            // The current value is read through SqlExecutor.getFromEnd over the
                            // filtered list, and the emptiness check keeps that call from ever
                            // receiving an empty list.
                            chartData.currentSugar = SqlExecutor.getFromEnd(1, effectiveBo).sugar
                        }

                        val chartItems = ArrayList<Entry>()
                        // x is the position in the filtered list, not a time, so readings are
                        // drawn evenly spaced whatever their gaps. Example: readings taken at
                        // 08:00, 08:05 and 12:00 land at x = 0, 1 and 2. EntryDate carries each
                        // reading's currentTime alongside the point.
                        var index = 0
                        for (item in effectiveBo) {
                            chartItems.add(EntryDate(index++.toFloat(), item.sugar, item.currentTime))
                        }
                        if (effectiveBo.isNotEmpty()) {
                            // currentTime is multiplied by 1000, matching the millisecond
                            // date.time that formatDateWithPattern receives elsewhere in this
                            // object, so the stored value is in seconds. Start and end come from
                            // the first and last kept readings, so stored order decides them.
                            chartData.startTime =
                                AppUtils.formatDateWithPattern(
                                    effectiveBo[0].currentTime * 1000,
                                    "HH:mm",
                                )
                            chartData.endTime =
                                AppUtils.formatDateWithPattern(
                                    effectiveBo[effectiveBo.size - 1].currentTime * 1000,
                                    "HH:mm",
                                )
                        }
                        // Maximum, minimum and average are copied from the stored record as they
                        // are. They are not recomputed from the filtered readings, so they need
                        // not match the drawn points.
                        chartData.maxSugar = oldData.maxSugar
                        chartData.minSugar = oldData.minSugar
                        chartData.avgSugar = oldData.avgSugar
                        // Set whenever a record exists, even when the filter left no readings, in
                        // which case the chart receives an empty list.
                        chartData.items = chartItems
                    }
                }
            }
        }
        return chartData
    }

    fun buildBloodOxygenChart(date: String): BoChartData {
        // Builds the blood oxygen day chart. Like the sugar chart, it returns defaults on a parse
        // failure, when no user is logged in or when there is no record, and otherwise fills the
        // current value, the time span, the points and the stored summary.
        val chartData = BoChartData()
        val trueDate =
            try {
                SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH).parse(date)
            } catch (e: Exception) {
                null
            }
        if (trueDate != null) {
            val time = trueDate.time
            val dateStr =
                try {
                    val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
                    dateFormat.format(time)
                } catch (e: Exception) {
                    LogUtils.error("$time date translate error ${e.message}")
                    null
                }
            if (dateStr != null) {
                val userSettingsStore = UserSettingsStore.getInstance()
                val user = userSettingsStore?.loggedUser
                if (user != null) {
                    val oldBoData =
                        BloodOxygenImpl.getDataByDate(
                            UserSettingsStore.getInstance()?.boundMacAddress,
                            user.userId,
                            dateStr,
                        )
                    if (oldBoData != null) {
                        val items =
                            JsonUtils.fromJson<MutableList<BoData>>(
                                oldBoData.items,
                                BoListType().type,
                            )!!
                        val effectiveBo = ArrayList<BoData>()
                        for (boItem in items) {
                            // The range 1..100 is inclusive at both ends. Example: 98 is kept,
                            // while 0 and 101 are dropped.
                            if (boItem.bo in 1..100) {
                                effectiveBo.add(boItem)
                            }
                        }

                        if (effectiveBo.isNotEmpty()) {
                            // The current value and both time labels share one emptiness guard.
                            // With no valid readings all three keep their defaults, while the
                            // summary below is still copied.
                            chartData.currentBo = SqlExecutor.getFromEnd(1, effectiveBo).bo
                            chartData.startTime =
                                AppUtils.formatDateWithPattern(
                                    effectiveBo[0].currentTime * 1000,
                                    "HH:mm",
                                )
                            chartData.endTime =
                                AppUtils.formatDateWithPattern(
                                    effectiveBo[effectiveBo.size - 1].currentTime * 1000,
                                    "HH:mm",
                                )
                        }

                        val chartItems = ArrayList<Entry>()
                        var index = 0
                        for (item in effectiveBo) {
                            // bo is converted to Float for the chart entry. x counts kept readings
                            // from 0 and carries currentTime as in the other day charts.
                            chartItems.add(EntryDate(index++.toFloat(), item.bo.toFloat(), item.currentTime))
                        }
                        // As with sugar, the summary comes straight from the stored record, not
                        // from the filtered readings.
                        chartData.maxBo = oldBoData.maxBo
                        chartData.minBo = oldBoData.minBo
                        chartData.avgBo = oldBoData.avgBo
                        chartData.items = chartItems
                    }
                }
            }
        }
        return chartData
    }

    fun buildBloodPressChart(date: String): BpChartData {
        // Builds the blood pressure day chart as two parallel series, systolic and diastolic, that
        // are drawn over the same x positions.
        val chartData = BpChartData()
        val trueDate =
            try {
                SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH).parse(date)
            } catch (e: Exception) {
                null
            }
        if (trueDate != null) {
            val time = trueDate.time
            val dateStr =
                try {
                    val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
                    dateFormat.format(time)
                } catch (e: Exception) {
                    LogUtils.error("$time date translate error ${e.message}")
                    null
                }
            if (dateStr != null) {
                val userSettingsStore = UserSettingsStore.getInstance()
                val user = userSettingsStore?.loggedUser
                if (user != null) {
                    val oldBpData =
                        BloodPressImpl.getDataByDate(
                            UserSettingsStore.getInstance()?.boundMacAddress,
                            user.userId,
                            dateStr,
                        )
                    if (oldBpData != null) {
                        val items =
                            JsonUtils.fromJson<MutableList<BpData>>(
                                oldBpData.items,
                                BpListType().type,
                            )!!
                        val effectiveBp = ArrayList<BpData>()
                        for (bpItem in items) {
                            val sp = bpItem.sp
                            val dp = bpItem.dp
                            // The check dp in 1..sp keeps a reading only when 1 <= dp <= sp.
                            // Example: 120/80 is kept, while 0/0 and 110/120 are dropped. Any
                            // reading whose sp is 0 is dropped, because the range 1..0 is empty.
                            if (dp in 1..sp) {
                                effectiveBp.add(bpItem)
                            }
                        }

                        if (effectiveBp.isNotEmpty()) {
                            // currentSp is read through SqlExecutor.getFromEnd, while currentDp is
                            // read directly from the last element of effectiveBp.
                            chartData.currentSp = SqlExecutor.getFromEnd(1, effectiveBp).sp
                            chartData.currentDp = effectiveBp[effectiveBp.size - 1].dp
                            chartData.startTime =
                                AppUtils.formatDateWithPattern(
                                    effectiveBp[0].currentTime * 1000,
                                    "HH:mm",
                                )
                            chartData.endTime =
                                AppUtils.formatDateWithPattern(
                                    effectiveBp[effectiveBp.size - 1].currentTime * 1000,
                                    "HH:mm",
                                )
                        }
                        val spItems = ArrayList<Entry>()
                        val dpItems = ArrayList<Entry>()
                        var index = 0
                        for (bpItem in effectiveBp) {
                            // The systolic entry uses index before it is incremented on the next
                            // line, so reading n sits at x = n in both series. Plain Entry is used
                            // here, so no timestamp travels with these points, unlike the other
                            // day charts.
                            spItems.add(Entry(index.toFloat(), bpItem.sp.toFloat()))
                            dpItems.add(Entry((index++).toFloat(), bpItem.dp.toFloat()))
                        }
                        // All six summary values are copied from the stored record and are not
                        // derived from the filtered pairs.
                        chartData.maxSp = oldBpData.maxSp
                        chartData.minSp = oldBpData.minSp
                        chartData.maxDp = oldBpData.maxDp
                        chartData.minDp = oldBpData.minDp
                        chartData.avgSp = oldBpData.avgSp
                        chartData.avgDp = oldBpData.avgDp
                        chartData.itemSps = spItems
                        chartData.itemDps = dpItems
                    }
                }
            }
        }
        return chartData
    }

    /**
     * 心率图表数据
     */
    fun buildHeartRateChart(dateStr: String): HrChartData {
        // Builds the heart-rate day chart. Unlike the sugar, oxygen and pressure charts, it
        // assigns items whenever a user is logged in, even when no record exists.
        val chartData = HrChartData()
        val date =
            try {
                SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH).parse(dateStr)
            } catch (e: Exception) {
                null
            }
        if (date != null) {
            val time = date.time
            // This name shadows the parsed Date with its yyyyMMdd text. The Date itself is no
            // longer needed once its millisecond time has been read.
            val date =
                try {
                    val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
                    dateFormat.format(time)
                } catch (e: Exception) {
                    LogUtils.error("$time date translate error ${e.message}")
                    null
                }

            if (date != null) {
                val userSettingsStore = UserSettingsStore.getInstance()
                val user = userSettingsStore?.loggedUser
                if (user != null) {
                    val oldHrData =
                        HrImpl.getDataByDate(
                            UserSettingsStore.getInstance()?.boundMacAddress,
                            user.userId,
                            date,
                        )

                    // The list is created before the record check, so chartData.items becomes an
                    // empty list, rather than keeping its default, when there is no record or no
                    // positive reading.
                    val items = ArrayList<Entry>()
                    if (oldHrData != null) {
                        val itemList =
                            JsonUtils.fromJson<MutableList<HrData>>(
                                oldHrData.items,
                                HrListType().type,
                            )!!

                        val effectiveHr = ArrayList<HrData>()
                        for (hrItem in itemList) {
                            // Readings of 0 or below are left out, so they neither become points
                            // nor set the current value or the time span.
                            if (hrItem.hr > 0) {
                                effectiveHr.add(hrItem)
                            }
                        }

                        if (effectiveHr.isNotEmpty()) {
                            chartData.currentHr = SqlExecutor.getFromEnd(1, effectiveHr).hr
                            chartData.startTime =
                                AppUtils.formatDateWithPattern(
                                    effectiveHr[0].currentTime * 1000,
                                    "HH:mm",
                                )
                            chartData.endTime =
                                AppUtils.formatDateWithPattern(
                                    effectiveHr[effectiveHr.size - 1].currentTime * 1000,
                                    "HH:mm",
                                )

                            // Points are built only inside the non-empty branch. For an empty
                            // filtered list this gives the same empty result, without a separate
                            // check.
                            var index = 0
                            for (hr in effectiveHr) {
                                items.add(EntryDate(index++.toFloat(), hr.hr.toFloat(), hr.currentTime))
                            }
                        }
                        // The summary is copied whenever a record exists, even if every reading in
                        // it was filtered out.
                        chartData.maxHr = oldHrData.maxHr
                        chartData.minHr = oldHrData.minHr
                        chartData.avgHr = oldHrData.avgHr
                    }
                    chartData.items = items
                }
            }
        }
        return chartData
    }

    /**
     * hrv图表数据
     */
    fun buildHrvChart(dateStr: String): HrChartData {
        // Follows buildHeartRateChart step for step but reads HrvImpl and parses with HrListType3
        // into the same HrData model. HRV values therefore travel in the hr field and land in the
        // heart-rate-named fields of HrChartData.
        val chartData = HrChartData()
        val date =
            try {
                SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH).parse(dateStr)
            } catch (e: Exception) {
                null
            }
        if (date != null) {
            val time = date.time
            val date =
                try {
                    val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
                    dateFormat.format(time)
                } catch (e: Exception) {
                    LogUtils.error("$time date translate error ${e.message}")
                    null
                }

            if (date != null) {
                val userSettingsStore = UserSettingsStore.getInstance()
                val user = userSettingsStore?.loggedUser
                if (user != null) {
                    val oldHrData =
                        HrvImpl.getDataByDate(
                            UserSettingsStore.getInstance()?.boundMacAddress,
                            user.userId,
                            date,
                        )

                    val items = ArrayList<Entry>()
                    if (oldHrData != null) {
                        val itemList =
                            JsonUtils.fromJson<MutableList<HrData>>(
                                oldHrData.items,
                                HrListType3().type,
                            )!!

                        val effectiveHr = ArrayList<HrData>()
                        for (hrItem in itemList) {
                            if (hrItem.hr > 0) {
                                effectiveHr.add(hrItem)
                            }
                        }

                        if (effectiveHr.isNotEmpty()) {
                            chartData.currentHr = SqlExecutor.getFromEnd(1, effectiveHr).hr
                            chartData.startTime =
                                AppUtils.formatDateWithPattern(
                                    effectiveHr[0].currentTime * 1000,
                                    "HH:mm",
                                )
                            chartData.endTime =
                                AppUtils.formatDateWithPattern(
                                    effectiveHr[effectiveHr.size - 1].currentTime * 1000,
                                    "HH:mm",
                                )

                            var index = 0
                            for (hr in effectiveHr) {
                                items.add(EntryDate(index++.toFloat(), hr.hr.toFloat(), hr.currentTime))
                            }
                        }
                        chartData.maxHr = oldHrData.maxHr
                        chartData.minHr = oldHrData.minHr
                        chartData.avgHr = oldHrData.avgHr
                    }
                    chartData.items = items
                }
            }
        }
        return chartData
    }

    /**
     * 构建睡眠数据
     */
    fun buildSleepChart(time: String): SleepChartData {
        // Builds the sleep chart for one night from a single stored sleep record. It fills the
        // span, the stage totals, the formatted durations and the timed stage segments.
        val chartData = SleepChartData()
        val date =
            try {
                val dateFormat =
                    SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH)
                dateFormat.parse(time)
            } catch (e: Exception) {
                null
            }

        if (date != null) {
            // 获取登录用户信息
            val userSettingsStore = UserSettingsStore.getInstance()
            // Early returns replace the nested checks used by the other builders. Every exit,
            // including these, hands back the same chart object, possibly partly filled.
            val user = userSettingsStore?.loggedUser ?: return chartData

            // Here the day key comes from AppUtils.formatDateWithPattern instead of a local
            // SimpleDateFormat, and a null result ends the method with the empty chart.
            val dateStr = AppUtils.formatDateWithPattern(date.time, "yyyyMMdd") ?: return chartData
            // The address expression passes null when the store instance is null. The lookup's own
            // null result returns the chart before any field is set.
            val oldSleepData =
                SleepImpl.getDataByDate(
                    if (UserSettingsStore.getInstance() != null) {
                        UserSettingsStore.getInstance()?.boundMacAddress
                    } else {
                        null
                    },
                    user.userId,
                    dateStr,
                ) ?: return chartData

            chartData.wakeupTimes = oldSleepData.wakeupCount

            // asleepTime and wakeupTime are multiplied by 1000 before formatting, so they are
            // stored in seconds and passed on in milliseconds.
            chartData.startTime = AppUtils.formatTime(oldSleepData.asleepTime * 1000)
            chartData.endTime = AppUtils.formatTime(oldSleepData.wakeupTime * 1000)

            // The local total adds deep, light and wakeupCount. The ring total adds rapid sleep on
            // top of that. Example: deep 90, light 200, wakeupCount 10 and rapid 60 give 300 and
            // 360.
            val totalSleepTime =
                oldSleepData.sleepDeepTime + oldSleepData.sleepLightTime + oldSleepData.wakeupCount
            val ringTotalSleepTime = oldSleepData.sleepRapidTime + totalSleepTime

            // The ring total is split into whole hours and the remaining minutes. Example: 360
            // gives 6 hours and 0 minutes, and 135 gives 2 hours and 15 minutes.
            chartData.ring_totalHour = (ringTotalSleepTime / 60).toInt()
            chartData.ring_totalMin = (ringTotalSleepTime % 60).toInt()
            chartData.ring_lightSleepTime = oldSleepData.sleepLightTime.toInt()
            chartData.ring_deepSleepTime = oldSleepData.sleepDeepTime.toInt()
            chartData.ring_wakeSleepTime = oldSleepData.wakeupCount
            chartData.ring_rapidSleepTime = oldSleepData.sleepRapidTime.toInt()

            // 总睡眠时长
            chartData.totalTime =
                String.format("%02dH%02dM", oldSleepData.totalSleepTime / 60, oldSleepData.totalSleepTime % 60)
            // 深睡时长
            chartData.deepSleepTime =
                String.format("%02dH%02dM", oldSleepData.sleepDeepTime / 60, oldSleepData.sleepDeepTime % 60)
            // 浅睡时长
            chartData.lightSleepTime =
                String.format("%02dH%02dM", oldSleepData.sleepLightTime / 60, oldSleepData.sleepLightTime % 60)
            // 清醒时长
            chartData.wakeSleepTime =
                String.format("%02dH%02dM", oldSleepData.wakeupCount / 60, oldSleepData.wakeupCount % 60)

            // 睡眠时常判断
            var realTime = (oldSleepData.sleepLightTime + oldSleepData.sleepDeepTime)
            // With AppConfig.ISC12 set, the shown sleep time also counts wakeupCount. Otherwise it
            // is light plus deep only. Example: light 200, deep 90 and wakeupCount 10 give 290 or
            // 300.
            if (AppConfig.ISC12) {
                realTime =
                    (oldSleepData.sleepLightTime + oldSleepData.sleepDeepTime + oldSleepData.wakeupCount)
            }

            // The %02dH%02dM pattern zero-pads both parts, as in the four durations above.
            // Example: 135 minutes formats as 02H15M. Hours are not capped, so 1500 minutes
            // formats as 25H00M.
            chartData.sleepTime =
                String.format(
                    "%02dH%02dM",
                    realTime / 60,
                    realTime % 60,
                )

            // When the JSON does not parse, items is null and chartData.items is set to null. The
            // loop below is skipped through the safe call.
            val items = JsonUtils.fromJson<MutableList<SleepItemData>>(oldSleepData.items, SleepItemListType().type)
            // The running clock starts at the asleep time in milliseconds. Each segment's start is
            // the asleep time plus the durations of all segments before it.
            var bt = oldSleepData.asleepTime * 1000L

            items?.forEach {
                // Each share is the segment duration divided by the record's totalSleepTime in
                // Double arithmetic. A totalSleepTime of 0 yields Infinity, or NaN for a
                // zero-length segment, rather than an exception.
                it.durationPercent = it.duration.toDouble() / oldSleepData.totalSleepTime.toDouble()
                it.startTime = bt
                // Durations are in minutes and become milliseconds through 60000. Example:
                // segments of 30 and 45 minutes start at the asleep time and 1,800,000 ms after
                // it, and the clock then stands 4,500,000 ms after it.
                bt += (it.duration * 60000).toLong()
            }

            chartData.items = items
        }
        return chartData
    }

    /**
     * 构建步数数据
     */
    fun buildStepChart(time: String): StepChartData {
        // Builds the step day chart from the stored daily summary. It fills the totals, 24 or more
        // hourly bars and the progress toward the user's step target.
        val chartData = StepChartData()
        val date =
            try {
                val dateFormat =
                    SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH)
                dateFormat.parse(time)
            } catch (e: Exception) {
                null
            }

        if (date != null) {
            val timeMillis = date.time
            val datetime =
                try {
                    val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
                    dateFormat.format(timeMillis)
                } catch (e: Exception) {
                    LogUtils.error("$timeMillis date translate error ${e.message}")
                    null
                }

            if (datetime != null) {
                val userSettingsStore = UserSettingsStore.getInstance()
                val user = userSettingsStore?.loggedUser
                if (user != null) {
                    val stepData =
                        StepsImpl.getStepByDate(
                            UserSettingsStore.getInstance()?.boundMacAddress,
                            user.userId,
                            datetime,
                        )
                    if (stepData != null) {
                        // Calories are stored scaled by 1000 and divided back here. With meter
                        // unit 0 the distance is divided the same way. Any other unit setting
                        // sends the stored distance to AppUtils.kmToMiles instead.
                        chartData.calorie = stepData.calorie / 1000f
                        chartData.distance =
                            if (user.getMeterUnit() == 0) {
                                stepData.distance / 1000f
                            } else {
                                AppUtils.kmToMiles(stepData.distance)
                            }

                        chartData.totalSteps = stepData.totalStep

                        // The list is mutable because the padding loop below inserts and removes
                        // entries in place. The !! makes a null parse throw instead of skipping
                        // the bars.
                        var stepItemList =
                            JsonUtils.fromJson<MutableList<StepItemData>>(
                                stepData.items,
                                StepItemListType().type,
                            )!!

                        // Pads and merges hours 0 through 23 so that the bar at list position n is
                        // hour n. add(hour, ...) inserts by position, so this works only when the
                        // entries before it are exactly hours 0 to hour-1, that is, the list is
                        // sorted by hour. Example: with hours "2" and "5" present, the inserts at
                        // 0 and 1 give [0, 1, 2, 5], then 3 goes at position 3 and 4 at position
                        // 4.
                        for (hour in 0 until 24) {
                            // The match is on the exact text of the hour. An entry whose time is
                            // "07" would never match hour 7, so it would stay unmerged after the
                            // padded hours.
                            val stepItemData = stepItemList.find { it.time == hour.toString() }

                            if (stepItemData == null) {
                                val emptyItem = StepItemData()
                                emptyItem.time = hour.toString()
                                // By the time hour h is reached, every earlier hour has an entry
                                // in the list, so its size is at least h and add(hour, ...) stays
                                // in bounds.
                                stepItemList.add(hour, emptyItem)
                            } else {
                                // 2. 筛选出所有 time == hour.toString() 的项
                                val sameTimeItems = stepItemList.filter { it.time == hour.toString() }
                                // filter returns a separate list, so removing entries from
                                // stepItemList while looping over sameTimeItems does not disturb
                                // that loop. Example: two entries for hour 3 with 100 and 50 steps
                                // become one entry of 150 steps placed at position 3.
                                if (sameTimeItems.size > 1) { // 只有大于1个相同时间才处理
                                    // 3. 创建新的合并项
                                    val mergedItem =
                                        StepItemData().apply {
                                            this.time = hour.toString()
                                        }
                                    // 4. 遍历相同时间的项并累加数值
                                    for (item in sameTimeItems) {
                                        // Calories, steps and distance are summed field by field,
                                        // so a merged hour keeps the totals of all its duplicates.
                                        mergedItem.calorie += item.calorie
                                        mergedItem.steps += item.steps
                                        mergedItem.distance += item.distance
                                        // 移除已合并的项
                                        stepItemList.remove(item) // 原地修改列表
                                    }

                                    // 5. 将合并后的项添加到原列表
                                    stepItemList.add(hour, mergedItem)
                                }
                            }
                        }

                        // Bars are indexed by list position, not by time. Entries the loop never
                        // reaches stay after the padded ones.
                        val entries = ArrayList<BarEntry>()
                        var index = 0
                        stepItemList.forEach {
                            // Only steps feed the bars. The per-hour calorie and distance values
                            // are not charted here.
                            entries.add(BarEntry(index++.toFloat(), it.steps.toFloat()))
                        }

                        // Bars are assigned only when a summary record exists. Without one, steps
                        // keeps its default while the target fields below are still filled.
                        chartData.steps = entries
                    }

                    // 默认目标8000步
                    if (user.stepsTarget == 0) {
                        // The default is written into the logged-in user object itself. Later
                        // reads of stepsTarget in this session therefore also see 8000, whether or
                        // not it is saved elsewhere.
                        user.stepsTarget = 8000
                    }
                    // Progress is float division, multiplied by 100, then truncated and capped at
                    // 100. Example: 6000 steps of 8000 give 75, 7999 give 99 and 12000 give 100. A
                    // positive target is needed for the division, which the default above ensures
                    // when the target is 0.
                    chartData.stepTarget = user.stepsTarget

                    // 步数target
                    chartData.stepTargetPercent =
                        minOf(100, (chartData.totalSteps.toFloat() / user.stepsTarget * 100).toInt())
                }
            }
        }
        return chartData
    }

    /**
     * 构建本地步数数据
     */
    fun getDayStepDetailJL(time: String): StepChartData {
        // Builds the same StepChartData as buildStepChart, but from the raw cumulative readings in
        // RawStepsImpl instead of the stored daily summary. It also deletes rows from storage as
        // it runs.
        val chartData = StepChartData()
        val date =
            try {
                val dateFormat =
                    SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH)
                dateFormat.parse(time)
            } catch (e: Exception) {
                null
            }

        if (date != null) {
            val timeMillis = date.time
            val datetime =
                try {
                    val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
                    dateFormat.format(timeMillis)
                } catch (e: Exception) {
                    LogUtils.error("$timeMillis date translate error ${e.message}")
                    null
                }

            if (datetime != null) {
                val userSettingsStore = UserSettingsStore.getInstance()
                val user = userSettingsStore?.loggedUser
                if (user != null) {
                    // The result is used directly with isNotEmpty, so the query returns a list
                    // rather than null. Its stored order is what the backward walk below compares.
                    val oldDataList =
                        RawStepsImpl.getStepByDate(
                            UserSettingsStore.getInstance()?.boundMacAddress,
                            user.userId,
                            datetime,
                        )

                    // The walk starts from the last element and keeps a record while its step is
                    // not above the one kept after it. The first record that is higher
                    // ends the run, and it and every earlier record go to duplicateList, which is
                    // deleted from storage below. Example: steps [50, 120, 30, 80, 200] keep 200,
                    // 80 and 30, and delete 120 and 50. Two equal consecutive values do not end
                    // the run. Building this chart therefore deletes stored rows.
                    val duplicateList = mutableListOf<RawDataStep>()
                    val realList = mutableListOf<RawDataStep>()

                    if (oldDataList.isNotEmpty()) {
                        // realList is filled starting from the last element, so it holds the kept
                        // rows in reverse order. Nothing later depends on that order, because
                        // groupStepsByHour sorts its buckets by hour.
                        var lastItem: RawDataStep = oldDataList.last()
                        var minusStart = false
                        realList.add(lastItem)
                        for (idx in oldDataList.size - 2 downTo 0) {
                            val oldData = oldDataList[idx]

                            if (!minusStart) {
                                if (oldData.step <= lastItem.step) {
                                    // 找到小于大值的时候
                                    realList.add(oldData)
                                } else {
                                    // Once set, the flag is never cleared, so every earlier row
                                    // goes to deletion without being compared again.
                                    minusStart = true
                                    duplicateList.add(oldData)
                                }
                                lastItem = oldData
                            } else {
                                duplicateList.add(oldData)
                            }
                        }
                    }

                    // 删除减少数据那一部分的提前删掉
                    RawStepsImpl.deleteDecreaseStepData(duplicateList)

                    // 步数去除重复之后
                    if (realList.isNotEmpty()) {
                        // Kept steps never fall toward the last element, so the maximum is that
                        // element, and its calorie and distance serve as the day totals.
                        val stepData =
                            realList.stream().max(
                                Comparator.comparingInt(
                                    RawDataStep::getStep,
                                ),
                            ).get()

                        // Totals come from the kept row with the most steps, so its own calorie
                        // and distance become the day's figures, scaled and converted by unit as
                        // in buildStepChart.
                        chartData.calorie = stepData.calorie / 1000f
                        chartData.distance =
                            if (user.getMeterUnit() == 0) {
                                stepData.distance / 1000f
                            } else {
                                AppUtils.kmToMiles(stepData.distance)
                            }

                        chartData.totalSteps = stepData.step

                        // The hourly buckets hold increments worked out by groupStepsByHour from
                        // the cumulative readings, not raw counter values. They are then padded
                        // and merged below.
                        var stepItemList: MutableList<StepItemBean> = groupStepsByHour(realList)

                        // 补齐缺失的小时并合并相同小时的数据
                        for (hour in 0 until 24) {
                            // This is the same padding and merge as the aggregated step chart and
                            // covers hours 0 through 23, matched by index instead of by time
                            // string.
                            val stepItemData = stepItemList.find { it.index == hour }

                            if (stepItemData == null) {
                                val emptyItem = StepItemBean()
                                emptyItem.index = hour
                                stepItemList.add(hour, emptyItem)
                            } else {
                                // 2. 筛选出所有 index == hour 的项
                                val sameTimeItems = stepItemList.filter { it.index == hour }
                                if (sameTimeItems.size > 1) { // 只有大于1个相同时间才处理
                                    // 3. 创建新的合并项
                                    val mergedItem =
                                        StepItemBean().apply {
                                            index = hour
                                        }
                                    // 4. 遍历相同时间的项并累加数值
                                    for (item in sameTimeItems) {
                                        // The summed values are hourly increments, so merging
                                        // duplicates adds their step, calorie and distance counts
                                        // directly.
                                        mergedItem.calorie += item.calorie
                                        mergedItem.steps += item.steps
                                        mergedItem.distance += item.distance
                                        // 移除已合并的项
                                        stepItemList.remove(item) // 原地修改列表
                                    }

                                    // 5. 将合并后的项添加到原列表
                                    stepItemList.add(hour, mergedItem)
                                }
                            }
                        }

                        val entries = ArrayList<BarEntry>()
                        var index = 0
                        // x is the position after padding, one bar per entry, and y is that hour's
                        // step increment.
                        stepItemList.forEach {
                            entries.add(BarEntry(index++.toFloat(), it.steps.toFloat()))
                        }

                        chartData.steps = entries
                    }

                    // 默认目标8000步
                    if (user.stepsTarget == 0) {
                        // As in buildStepChart, the default target is written into the user
                        // object, and progress is capped at 100 percent.
                        user.stepsTarget = 8000
                    }
                    chartData.stepTarget = user.stepsTarget

                    // 步数target
                    chartData.stepTargetPercent =
                        minOf(100, (chartData.totalSteps.toFloat() / user.stepsTarget * 100).toInt())
                }
            }
        }
        return chartData
    }

    /**
     * 压力数据
     */
    fun buildStressChart(dateStr: String): StressChartData {
        // Builds the stress day chart. Its flow matches the heart-rate chart: items are assigned
        // whenever a user is logged in, and the summary is copied only when a record exists.
        val chartData = StressChartData()
        val date =
            try {
                SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH).parse(dateStr)
            } catch (e: Exception) {
                null
            }
        if (date != null) {
            val time = date.time
            val date =
                try {
                    val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
                    dateFormat.format(time)
                } catch (e: Exception) {
                    LogUtils.error("$time date translate error ${e.message}")
                    null
                }

            if (date != null) {
                val userSettingsStore = UserSettingsStore.getInstance()
                val user = userSettingsStore?.loggedUser
                if (user != null) {
                    val oldData =
                        PressureImpl.getDataByDate(
                            UserSettingsStore.getInstance()?.boundMacAddress,
                            user.userId,
                            date,
                        )

                    val items = ArrayList<Entry>()
                    if (oldData != null) {
                        val rawItems =
                            JsonUtils.fromJson<MutableList<PressureData>>(
                                oldData.items,
                                PressureListType().type,
                            )!!

                        val effectiveStress = ArrayList<PressureData>()
                        // Only positive pressure readings are charted and used for the current
                        // value and the time span.
                        for (hrItem in rawItems) {
                            if (hrItem.pressure > 0) {
                                effectiveStress.add(hrItem)
                            }
                        }

                        if (effectiveStress.isNotEmpty()) {
                            // The current stress is read through SqlExecutor.getFromEnd over the
                            // filtered list, under the same emptiness guard as the two time
                            // labels.
                            chartData.currentStress = SqlExecutor.getFromEnd(1, effectiveStress).pressure
                            chartData.startTime =
                                AppUtils.formatDateWithPattern(
                                    effectiveStress[0].currentTime * 1000,
                                    "HH:mm",
                                )
                            chartData.endTime =
                                AppUtils.formatDateWithPattern(
                                    effectiveStress[effectiveStress.size -
                                        1].currentTime * 1000,
                                    "HH:mm",
                                )
                        }

                        var index = 0
                        for (stress in effectiveStress) {
                            items.add(
                                EntryDate(index++.toFloat(), stress.pressure.toFloat(), stress.currentTime),
                            )
                        }

                        // The stored maximum, minimum and average are copied into the chart's
                        // fields, including the field spelled avgStree.
                        chartData.maxStress = oldData.maxPressure
                        chartData.minStress = oldData.minPressure
                        chartData.avgStree = oldData.avgPressure
                    }

                    chartData.items = items
                }
            }
        }
        return chartData
    }

    /**
     * 体温数据
     */
    fun buildBodyTempChart(date: String): TempChartData {
        // Builds the body temperature day chart and applies the user's temperature unit to every
        // value it outputs.
        val chartData = TempChartData()
        val trueDate =
            try {
                SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH).parse(date)
            } catch (e: Exception) {
                null
            }
        if (trueDate != null) {
            val time = trueDate.time
            val dateStr =
                try {
                    val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
                    dateFormat.format(time)
                } catch (e: Exception) {
                    LogUtils.error("$time date translate error ${e.message}")
                    null
                }
            if (dateStr != null) {
                val userSettingsStore = UserSettingsStore.getInstance()
                val user = userSettingsStore?.loggedUser
                if (user != null) {
                    val oldData =
                        BodyTempImpl.getDataByDate(
                            UserSettingsStore.getInstance()?.boundMacAddress,
                            user.userId,
                            dateStr,
                        )
                    if (oldData != null) {
                        val items =
                            JsonUtils.fromJson<MutableList<TempData>>(
                                oldData.items,
                                TempListType().type,
                            )!!
                        val effectiveData = ArrayList<TempData>()
                        for (item in items) {
                            // Readings of 0.0 or below are dropped before charting.
                            if (item.temp > 0.0f) {
                                effectiveData.add(item)
                            }
                        }

                        if (!effectiveData.isEmpty()) {
                            // With temperature unit 0 the stored value is used as it is. Any other
                            // setting converts it with AppUtils.celsiusToFahrenheit, so stored
                            // values are in Celsius.
                            chartData.currentTemp =
                                if (user.getTempUnit() == 0) {
                                    SqlExecutor.getFromEnd(1, effectiveData).temp
                                } else {
                                    AppUtils.celsiusToFahrenheit(SqlExecutor.getFromEnd(1, effectiveData).temp)
                                }
                        }

                        val chartItems = ArrayList<Entry>()
                        var index = 0
                        for (item in effectiveData) {
                            // Each point is converted on its own, using the same unit test as the
                            // current value, so the points and the current value always agree in
                            // unit.
                            chartItems.add(
                                Entry(
                                    (index++).toFloat(),
                                    if (user.getTempUnit() == 0) item.temp else AppUtils.celsiusToFahrenheit(item.temp),
                                ),
                            )
                        }
                        if (effectiveData.isNotEmpty()) {
                            chartData.startTime =
                                AppUtils.formatDateWithPattern(
                                    effectiveData[0].currentTime * 1000,
                                    "HH:mm",
                                )
                            chartData.endTime =
                                AppUtils.formatDateWithPattern(
                                    effectiveData[effectiveData.size -
                                        1].currentTime * 1000,
                                    "HH:mm",
                                )
                        }
                        // The summary is converted with the same unit rule, so maximum, minimum
                        // and average match the drawn points.
                        if (user.getTempUnit() == 0) {
                            chartData.maxTemp = oldData.maxTemp
                            chartData.minTemp = oldData.minTemp
                            chartData.avgTemp = oldData.avgTemp
                        } else {
                            chartData.maxTemp = AppUtils.celsiusToFahrenheit(oldData.maxTemp)
                            chartData.minTemp = AppUtils.celsiusToFahrenheit(oldData.minTemp)
                            chartData.avgTemp = AppUtils.celsiusToFahrenheit(oldData.avgTemp)
                        }
                        chartData.items = chartItems
                    }
                }
            }
        }
        return chartData
    }

    /**
     * 月的压力数据
     */
    fun buildMonthStressChart(dateMonth: String): StressChartData {
        // Builds a month of daily stress averages, one point per day position, plus month-wide
        // maximum, minimum and mean.
        val chartData = StressChartData()
        var items = ArrayList<Entry>()
        // The month text is parsed with the yyyy/MM pattern. The first and last days of that month
        // then bound a single range query.
        val date = AppUtils.parseDate(dateMonth, "yyyy/MM")
        if (date != null) {
            val startDate = AppUtils.getStartOfMonth(date)
            val endDate = AppUtils.getEndOfMonth(date)

            val startMonth = AppUtils.formatDateWithPattern(startDate.time, "yyyyMMdd")
            val endMonth = AppUtils.formatDateWithPattern(endDate.time, "yyyyMMdd")
            if (startMonth != null && endMonth != null) {
                val userSettingsStore = UserSettingsStore.getInstance()
                val user = userSettingsStore?.loggedUser
                if (user != null) {
                    val currentMonthData = ArrayList<DataPressure>()
                    // The range query is inclusive of both day keys and returns one DataPressure
                    // per stored day. A null result is treated as no days.
                    val monthSteps =
                        PressureImpl.getDataByDate(
                            if (UserSettingsStore.getInstance() != null) {
                                UserSettingsStore.getInstance()?.boundMacAddress
                            } else {
                                null
                            },
                            user.userId,
                            startMonth,
                            endMonth,
                        )
                    if (monthSteps != null) {
                        currentMonthData.addAll(monthSteps)
                    }

                    val maxDay = AppUtils.getMaxDayOfMonth(startDate)
                    // Padding runs only when fewer records than days were found. A full month is
                    // charted in the order the query returned it.
                    if (currentMonthData.size < maxDay) {
                        val calendar: Calendar = Calendar.getInstance()
                        calendar.time = startDate
                        for (i in 0 until maxDay) {
                            val timeMillis = calendar.timeInMillis
                            val shortDate =
                                try {
                                    val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
                                    dateFormat.format(timeMillis)
                                } catch (e: Exception) {
                                    LogUtils.error("$timeMillis date translate error ${e.message}")
                                    null
                                }

                            if (shortDate != null) {
                                val isExist = currentMonthData.find { it.date == shortDate }
                                if (isExist == null) {
                                    // Empty records are inserted by day position, so this assumes
                                    // the found records are sorted by date. Example: records for
                                    // the 2nd and 5th give, after the first five days, [empty,
                                    // 2nd, empty, empty, 5th]. Each earlier day already has an
                                    // entry, so i never exceeds the list size.
                                    currentMonthData.add(i, DataPressure())
                                }
                            }
                            calendar.add(Calendar.DATE, 1)
                        }
                    }

                    var maxPressure = 0
                    var minPressure = Int.MAX_VALUE
                    var avg = 0
                    var dataNum = 0
                    var currentDay = 0
                    currentMonthData.forEach {
                        if (it.maxPressure > maxPressure) {
                            maxPressure = it.maxPressure
                        }
                        // The range 1..<minPressure means from 1 inclusive up to, but not
                        // including, the current minimum. Zero values from padded or empty days
                        // therefore never become the minimum.
                        if (it.minPressure in 1..<minPressure) {
                            minPressure = it.minPressure
                        }

                        // Every day's average is added, but only positive ones are counted. Zeros
                        // thus do not pull the mean down. Example: averages 30, 0 and 45 give 75
                        // over 2 days, which is 37 in integer division.
                        avg += it.avgPressure

                        // One point per list position, including padded days, whose y is 0.
                        items.add(Entry(currentDay.toFloat(), it.avgPressure.toFloat()))

                        if (it.avgPressure > 0) {
                            dataNum++
                        }

                        currentDay++
                    }
                    // If no day has a positive average, no field is set, not even items, and the
                    // chart keeps its defaults.
                    if (dataNum > 0) {
                        chartData.maxStress = maxPressure
                        chartData.minStress = minPressure
                        chartData.avgStree = avg / dataNum
                        chartData.items = items
                    }
                }
            }
        }
        return chartData
    }

    /**
     * 自定义压力数据
     */
    fun buildStressRangeChart(
        start: String,
        end: String,
    ): StressChartData {
        // Builds stress points and a summary for a custom range between two slashed dates, using
        // the same aggregation as the month chart.
        val chartData = StressChartData()
        var items = ArrayList<Entry>()
        val startDate =
            try {
                val dateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH)
                dateFormat.parse(start)
            } catch (e: Exception) {
                null
            }

        val endDate =
            try {
                val dateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH)
                dateFormat.parse(end)
            } catch (e: Exception) {
                null
            }
        // Both dates must parse, and both must format to day keys, before any query is made.
        if (startDate != null && endDate != null) {
            val startDateStr = AppUtils.formatDateWithPattern(startDate.time, "yyyyMMdd")
            val endDateStr = AppUtils.formatDateWithPattern(endDate.time, "yyyyMMdd")
            if (startDateStr != null && endDateStr != null) {
                val userSettingsStore = UserSettingsStore.getInstance()
                val user = userSettingsStore?.loggedUser
                if (user != null) {
                    val currentData = ArrayList<DataPressure>()
                    val stepData =
                        PressureImpl.getDataByDate(
                            UserSettingsStore.getInstance()?.boundMacAddress,
                            user.userId,
                            startDateStr,
                            endDateStr,
                        )
                    if (stepData != null) {
                        currentData.addAll(stepData)
                    }

                    // Padding always covers seven days from the start date, whatever the end date
                    // is, and runs only when fewer than seven records came back.
                    if (currentData.size < 7) {
                        val calendar: Calendar = Calendar.getInstance()
                        calendar.time = startDate
                        for (i in 0 until 7) {
                            val timeMillis = calendar.timeInMillis
                            val shortDate =
                                try {
                                    val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
                                    dateFormat.format(timeMillis)
                                } catch (e: Exception) {
                                    LogUtils.error("$timeMillis date translate error ${e.message}")
                                    null
                                }

                            if (shortDate != null) {
                                val isExist = currentData.find { it.date == shortDate }
                                if (isExist == null) {
                                    currentData.add(i, DataPressure())
                                }
                            }
                            calendar.add(Calendar.DATE, 1)
                        }
                    }

                    var maxPressure = 0
                    var minPressure = Int.MAX_VALUE
                    var avg = 0
                    var dataNum = 0
                    var currentDay = 0
                    // The aggregation matches the month chart: a positive maximum, the smallest
                    // positive minimum and an integer mean over days whose average is positive.
                    currentData.forEach {
                        if (it.maxPressure > maxPressure) {
                            maxPressure = it.maxPressure
                        }
                        if (it.minPressure in 1..<minPressure) {
                            minPressure = it.minPressure
                        }

                        avg += it.avgPressure

                        items.add(Entry(currentDay.toFloat(), it.avgPressure.toFloat()))

                        if (it.avgPressure > 0) {
                            dataNum++
                        }

                        currentDay++
                    }
                    // With no positive daily average, the chart is returned with its defaults.
                    if (dataNum > 0) {
                        chartData.maxStress = maxPressure
                        chartData.minStress = minPressure
                        chartData.avgStree = avg / dataNum
                        chartData.items = items
                    }
                }
            }
        }
        return chartData
    }

    /**
     * 年的压力数据
     */
    fun buildYearStressChart(dateYear: String): StressChartData {
        // Builds a year of monthly stress summaries, one point per month, then folds them into
        // year-wide values.
        val chartData = StressChartData()
        var items = ArrayList<Entry>()
        val date = AppUtils.parseDate(dateYear, "yyyy")
        if (date != null) {
            val calendar = Calendar.getInstance()
            calendar.time = date

            // Months from the start of the year up to AppUtils.getMonthIndex(date) are queried.
            // The remaining positions up to 12 are filled later with empty summaries.
            val maxMonthIndex = AppUtils.getMonthIndex(date)

            val currentStepData = ArrayList<StressSumData>()
            for (i in 0 until maxMonthIndex) {
                val stepData = StressSumData()
                val currentDate = calendar.time
                // 当月第一天
                val startCalendar = Calendar.getInstance()
                startCalendar.time = currentDate
                // The first and last days of the current month come from the calendar's actual
                // minimum and maximum, so months of 28 to 31 days are all covered. The time of day
                // does not matter, because only the yyyyMMdd text is used.
                startCalendar.set(Calendar.DAY_OF_MONTH, startCalendar.getActualMinimum(Calendar.DAY_OF_MONTH))
                val startDate = startCalendar.time
                val c = Calendar.getInstance()
                c.time = currentDate
                c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH))
                val endDate = c.time

                val startMonth = AppUtils.formatDateWithPattern(startDate.time, "yyyyMMdd")
                val endMonth = AppUtils.formatDateWithPattern(endDate.time, "yyyyMMdd")

                if (startMonth != null && endMonth != null) {
                    val userSettingsStore = UserSettingsStore.getInstance()
                    val user = userSettingsStore?.loggedUser
                    if (user != null) {
                        val stepItemData =
                            PressureImpl.getDataByDate(
                                if (UserSettingsStore.getInstance() != null) {
                                    UserSettingsStore.getInstance()?.boundMacAddress
                                } else {
                                    null
                                },
                                user.userId,
                                startMonth,
                                endMonth,
                            )
                        // Each month is summarised like the month chart: maximum, smallest
                        // positive minimum and the integer mean of positive daily averages. A
                        // month with no positive average keeps the summary's defaults.
                        if (stepItemData != null) {
                            var maxPressure = 0
                            var minPressure = Int.MAX_VALUE
                            var avg = 0
                            var dataNum = 0
                            stepItemData.forEach {
                                if (it.maxPressure > maxPressure) {
                                    maxPressure = it.maxPressure
                                }
                                if (it.minPressure in 1..<minPressure) {
                                    minPressure = it.minPressure
                                }

                                avg += it.avgPressure

                                if (it.avgPressure > 0) {
                                    dataNum++
                                }
                            }
                            if (dataNum > 0) {
                                stepData.maxStress = maxPressure
                                stepData.minStress = minPressure
                                stepData.avgStress = avg / dataNum
                            }
                        }
                    }
                }

                // The summary is added even when the month had no data. This keeps position i
                // equal to month i for the chart's x values.
                currentStepData.add(stepData)
                calendar.add(Calendar.MONTH, 1)
            }

            // Months after maxMonthIndex get empty summaries, so the chart always has 12 positions
            // when maxMonthIndex is 12 or less.
            if (maxMonthIndex < 12) {
                val fillCount = 12 - maxMonthIndex
                for (i in 0 until fillCount) {
                    currentStepData.add(StressSumData())
                }
            }

            var maxPressure = 0
            var minPressure = Int.MAX_VALUE
            var avg = 0
            var dataNum = 0
            var currentDay = 0
            // The year mean is the mean of the monthly means, not weighted by days. Example:
            // months with averages 40 and 20 give 30, however many days each month had.
            currentStepData.forEach {
                if (it.maxStress > maxPressure) {
                    maxPressure = it.maxStress
                }
                if (it.minStress in 1..<minPressure) {
                    minPressure = it.minStress
                }

                avg += it.avgStress

                if (it.avgStress > 0) {
                    dataNum++
                }

                items.add(Entry(currentDay.toFloat(), it.avgStress.toFloat()))

                currentDay++
            }

            // With no month holding a positive average, the chart keeps its defaults, items
            // included.
            if (dataNum > 0) {
                chartData.maxStress = maxPressure
                chartData.minStress = minPressure
                chartData.avgStree = avg / dataNum
                chartData.items = items
            }
        }
        return chartData
    }

    // 按照 date 分组（取每组步数最大的那项）
    fun parseStepMoreData(list: List<RawDataStep>): ArrayList<DataStep> {
        // Collapses raw cumulative step readings into one DataStep per date. Each DataStep carries
        // that day's totals and its hourly increments as JSON.
        val deduplicated = ArrayList<DataStep>()
        if (list.isNotEmpty()) {
            // Groups are keyed by the date field, and each key becomes the date of the resulting
            // DataStep.
            val groups = GroupUtils.groupByField("date", list)

            groups.forEach {
                val dataStep = DataStep()

                // 取出当前分组中 step 最大的项
                val stepData =
                    it.value.stream().max(
                        Comparator.comparingInt(
                            RawDataStep::getStep,
                        ),
                    ).get()
                // Calories, distance and steps all come from the one record with the most steps.
                // For a cumulative counter, that record holds the day's latest totals.
                dataStep.calorie = stepData.calorie
                dataStep.distance = stepData.distance
                dataStep.totalStep = stepData.step
                dataStep.date = it.key

                // 小时步数
                val hourDataSteps = groupStepsByHour(it.value)
                // The hourly increments are stored as JSON in items, the same field that
                // buildStepChart later parses into bars.
                dataStep.items = JsonUtils.toJson(hourDataSteps)

                // 添加到结果列表（去重后）
                deduplicated.add(dataStep)
            }
        }
        return deduplicated
    }

    // 计算同一小时数据
    fun groupStepsByHour(list: List<RawDataStep>): ArrayList<StepItemBean> {
        // Turns cumulative raw readings into per-hour increments. For each hour group, the minimum
        // is taken as the counter at the start of that hour. An hour's count is the start of the
        // next present hour minus its own start, and the highest hour uses the largest value seen
        // in the group visited last. Example: hours 8, 9 and 10 with starts 100, 300 and 700 and a
        // last maximum of 900 give 200, 400 and 200. When an hour is missing, its steps fall into
        // the previous present hour: with only hours 8 and 10, hour 8 gets hour 10's start minus
        // hour 8's start. With a single hour, its count is the largest value seen minus its
        // start minimum.
        val deduplicated = ArrayList<StepItemBean>()
        // An empty input returns an empty list without grouping anything.
        if (list.isNotEmpty()) {
            // Collects one start-of-hour item per hour group. The end-of-hour maximum is not
            // stored per hour, only in endHourDataStep.
            val hourDataStepList = ArrayList<StepItemBean>()
            // 保存最后遍历到的分组的最大值，用于矫正最后一项
            val endHourDataStep = StepItemBean()
            // 先分小时
            GroupUtils.groupByField("hour", list).forEach { (hourKey, group) ->
                val startHourDataStep = StepItemBean()
                // 取出当前分组中 step 最小的项
                val minStepItem =
                    group.stream().min(
                        Comparator.comparingLong<RawDataStep> { it.step.toLong() },
                    ).get()

                // The minimums of calorie and distance are chosen independently of the minimum of
                // steps. Each field's start value may therefore come from a different raw row.
                val minCalorieItem =
                    group.stream().min(
                        Comparator.comparingLong<RawDataStep> { it.calorie.toLong() },
                    ).get()
                val minDistanceItem =
                    group.stream().min(
                        Comparator.comparingLong<RawDataStep> { it.distance.toLong() },
                    ).get()

                // The group key is converted to the hour number, which is what the sorting and the
                // chart padding match on.
                startHourDataStep.index = hourKey.toInt()
                startHourDataStep.steps = minStepItem.step
                startHourDataStep.calorie = minCalorieItem.calorie.toInt()
                startHourDataStep.distance = minDistanceItem.distance.toInt()

                // 取出当前分组中 step 最大的项
                val maxStepItem =
                    group.stream().max(
                        Comparator.comparingLong<RawDataStep> { it.step.toLong() },
                    ).get()

                val maxCalorieItem =
                    group.stream().max(
                        Comparator.comparingLong<RawDataStep> { it.calorie.toLong() },
                    ).get()
                val maxDistanceItem =
                    group.stream().max(
                        Comparator.comparingLong<RawDataStep> { it.distance.toLong() },
                    ).get()

                // This item is overwritten for every group. The groups are not sorted before this
                // loop, so which hour's maximum remains depends on the order groupByField returns
                // them.
                endHourDataStep.index = hourKey.toInt()
                endHourDataStep.steps = maxStepItem.step
                endHourDataStep.calorie = maxCalorieItem.calorie.toInt()
                endHourDataStep.distance = maxDistanceItem.distance.toInt()

                // Only the start item is kept per hour. Its values are replaced below by the
                // hour's increment.
                hourDataStepList.add(startHourDataStep)
            }

            // 将按 index 排序后的元素收集到新的列表中
            val step =
                hourDataStepList.stream().sorted(Comparator.comparing<StepItemBean, Int> { item -> item.index })
                    .collect(Collectors.toList())

            // 数据矫正：按相邻小时的差值计算每小时的步数
            if (step.isNotEmpty()) {
                // The buckets are rewritten in place after being sorted by hour, so the objects in
                // the result are the same ones built in the grouping loop.
                var preData: StepItemBean = step[0]
                var nextData: StepItemBean
                // The last values hold the original start of the hour about to be rewritten. They
                // are needed because preData's fields are overwritten before the next hour's start
                // would otherwise be read from it.
                var lastStep = preData.steps
                var lastCalorie = preData.calorie
                var lastDistance = preData.distance
                for (idx in 1 until step.size) {
                    nextData = step[idx]
                    preData = step[idx - 1]

                    // Each hour's increment is the next hour's start minus its own start, taken
                    // from the saved start values rather than from the fields already rewritten.
                    preData.steps = nextData.steps - lastStep
                    preData.calorie = nextData.calorie - lastCalorie
                    preData.distance = nextData.distance - lastDistance

                    // The next hour's start is saved before that item is rewritten in the
                    // following pass, or against the end maximum after the loop.
                    lastStep = nextData.steps
                    lastCalorie = nextData.calorie
                    lastDistance = nextData.distance
                }

                // The highest hour has no following start, so its increment is taken against the
                // saved maximum. With only one hour, the loop does not run and this line alone
                // sets its count.
                preData = step[step.size - 1]
                preData.steps = endHourDataStep.steps - lastStep
                preData.calorie = endHourDataStep.calorie - lastCalorie
                preData.distance = endHourDataStep.distance - lastDistance
            }

            // The result is a new list holding the sorted and rewritten items, one per hour that
            // had readings. Hours with no readings are not added here; the chart builders pad
            // them.
            deduplicated.addAll(step)
        }
        return deduplicated
    }
}
