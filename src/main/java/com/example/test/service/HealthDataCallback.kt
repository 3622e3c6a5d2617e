/*
 * Handles health-data broadcasts: the payload is cast to HealthDataSyncBean, the start of today is
 * computed once, and dataType picks the handling. Types 1, 2, 3, 5 and 8, and type 0 when u_2.r is
 * false, hand their part list to TaskUtils.startAsyncTask with a saver built from that midnight
 * Calendar and a lambda that posts an EventBusBeans.SyncEvent. Type 0 with u_2.r true passes
 * stepJLPartData to SyncService, and types 6 and 7 start a SyncService sync. Type 4 merges
 * temperature points into today's stored record inline, while other types and a null payload do
 * nothing.
 */
package com.example.test.service

import broadcast.HealthDataListener
import com.example.baselibrary.utils.TaskUtils
import com.example.blesdk.bean.sync.HealthDataSyncBean
import com.example.database.db.BodyTempImpl
import com.example.database.table.DataBodyTemp
import com.example.test.ui.model.EventBusBeans
import com.example.test.ui.model.chart.chart.TempData
import com.example.test.utils.DataCacheUtils
import com.example.test.utils.DateUtils
import com.google.android.gms.internal.mlkit_common.u_2
import ke.a_2
import json.JsonUtils
import java.util.Calendar
import org.greenrobot.eventbus.EventBus

/**
 * 健康数据回调
 */
class HealthDataCallback(private val service: DeviceMonitorService) : HealthDataListener {

    override fun onResult(data: Any?) {
        // A payload of another class makes this cast throw; null passes and the let block is
        // skipped.
        val result = data as HealthDataSyncBean?
        result?.let {
            u_2.h0(u_2.c, service.tag, "健康数据广播" + JsonUtils.toJson(it))

            // 今天零点
            val calendar = Calendar.getInstance()
            // Clearing hour, minute, second and millisecond leaves today's local midnight in the
            // default time zone, which the savers and the temperature branch use to date new
            // records.
            calendar[Calendar.HOUR_OF_DAY] = 0
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0

            when (it.dataType) {
                0 -> {
                    if (u_2.r) {
                        SyncService.getInstance().onSyncJLStepRealTimeData(it.stepJLPartData)
                    } else {
                        TaskUtils.startAsyncTask(
                            it.stepPartData,
                            stepMapper(calendar),
                            stepErrorHandler
                        )
                    }
                }
                1 -> TaskUtils.startAsyncTask(
                    it.hrPartData, hrMapper(calendar),
                    hrErrorHandler
                )
                2 -> TaskUtils.startAsyncTask(
                    it.bpPartData, bpMapper(calendar),
                    bpErrorHandler
                )
                3 -> TaskUtils.startAsyncTask(
                    it.boPartData, boMapper(calendar),
                    boErrorHandler
                )
                4 -> {
                    // The work loads or creates today's DataBodyTemp, appends the new points and
                    // recomputes its summary before saving. Without a logged-in user nothing is
                    // read or written, but the lambda still returns 1.
                    TaskUtils.startAsyncTask(it.tempPartData, { parts ->
                        val loginBean = DataCacheUtils.getInstance()?.loggedUser

                        loginBean?.let { bean ->
                            val nowDate = DateUtils.formatDate(Calendar.getInstance().timeInMillis, "yyyyMMdd")
                            nowDate?.let { date ->
                                var tempData = BodyTempImpl.getDataByDate(DataCacheUtils.getInstance()?.getLastBoundMac(), bean.userId, date)
                                if (tempData == null) {
                                    tempData = DataBodyTemp()
                                }
                                // Only a record without a date gets userId, mac and timestamp, so
                                // a loaded record keeps its own; mac stays unset with no bound
                                // device, and the timestamp is midnight in whole seconds, as a
                                // string.
                                if (tempData.date == null || tempData.date.isEmpty()) {
                                    tempData.userId = bean.userId

                                    DataCacheUtils.getInstance()?.boundDevice?.let { device ->
                                        tempData.mac = device.macAddress
                                    }
                                    tempData.timestamp = (calendar.timeInMillis / 1000).toString()
                                    tempData.date = DateUtils.formatDate(calendar.timeInMillis, "yyyyMMdd")
                                }
                                tempData.isUpdate = false
                                val type = object : a_2<MutableList<TempData>>() {}
                                // The stored items JSON is the starting list, or an empty one if
                                // parsing gives null, so the day's earlier points are kept and new
                                // ones go after them.
                                val tempList: MutableList<TempData> = JsonUtils.fromJson(tempData.items, type.b) ?: mutableListOf()
                                // There is no duplicate check: a part broadcast twice is stored
                                // twice and counts twice in the average.
                                parts.forEach { part ->
                                    val item = TempData()
                                    item.temp = part.temp
                                    item.currentTime = part.time
                                    tempList.add(item)
                                }

                                // 重新算一遍最大值和最小值
                                var minTemp = Float.MAX_VALUE
                                // Only positive readings feed minimum, sum and count, and the
                                // maximum starts at 0, so zero or negative readings change none of
                                // them. For 36.5, 0 and 37.1: min 36.5, max 37.1, sum 73.6, count
                                // 2, average 36.8.
                                var maxTemp = 0f
                                var sumTemp = 0f
                                var count = 0
                                tempList.forEach { partData ->
                                    if (partData.temp > 0) {
                                        if (partData.temp < minTemp) {
                                            minTemp = partData.temp
                                        }
                                        sumTemp += partData.temp
                                        count++
                                    }

                                    if (partData.temp > maxTemp) {
                                        maxTemp = partData.temp
                                    }
                                }

                                // With no positive reading avgTemp is not assigned and keeps the
                                // loaded value, while the minimum falls back from the sentinel to
                                // 0.
                                if (count > 0) {
                                    tempData.avgTemp = sumTemp / count
                                }
                                tempData.minTemp = if (minTemp == Float.MAX_VALUE) 0f else minTemp
                                tempData.maxTemp = maxTemp

                                // 保存结果
                                tempData.items = JsonUtils.toJson(tempList)

                                BodyTempImpl.saveData(tempData)
                            }
                        }

                        // The work's result is 1; tempErrorHandler, passed after it, casts its own
                        // argument to Int.
                        return@startAsyncTask 1
                    }, tempErrorHandler)
                }
                5 -> TaskUtils.startAsyncTask(
                    it.breathPartData, breathMapper(calendar),
                    breathErrorHandler
                )
                6 -> {
                    SyncService.getInstance().startSync()
                }
                7 -> {
                    SyncService.getInstance().startSync()
                }
                8 -> TaskUtils.startAsyncTask(
                    it.pressurePartData, pressureMapper(calendar),
                    pressureErrorHandler
                )
                else -> {
                }
            }
        }
    }

    override fun onTimeout() {

    }

    override fun onFailed(code: Int) {
        u_2.h0(u_2.c, service.tag, "健康数据广播失败$code")
    }

    // The save step of each health data type takes the start of today; the post step tells the
    // screens that the type's data changed.
    private fun stepMapper(today: Calendar) = StepDataSaver(today)
    /**
     * Each (Int) handler ignores its argument. Steps, heart rate, blood pressure and oxygen post
     * the same number as their dataType (0 to 3), while breathing (type 5) posts 7 and pressure
     * (type 8) posts 6.
     */
    private val stepErrorHandler: (Int) -> Unit = { EventBus.getDefault().post(EventBusBeans.SyncEvent(0)) }
    private fun hrMapper(today: Calendar) = HrSaveAction(today)
    private val hrErrorHandler: (Int) -> Unit = { EventBus.getDefault().post(EventBusBeans.SyncEvent(1)) }
    private fun bpMapper(today: Calendar) = BpSaveAction(today)
    private val bpErrorHandler: (Int) -> Unit = { EventBus.getDefault().post(EventBusBeans.SyncEvent(2)) }
    private fun boMapper(today: Calendar) = BoSaveAction(today)
    private val boErrorHandler: (Int) -> Unit = { EventBus.getDefault().post(EventBusBeans.SyncEvent(3)) }
    /**
     * Unlike the others this takes Any? and builds a SyncEventNotifier from it; an argument that
     * is not an Int, null included, makes the cast throw.
     */
    private val tempErrorHandler: (Any?) -> Unit = { SyncEventNotifier(it as Int) }
    private fun breathMapper(today: Calendar) = BreatheDataSaver(today)
    private val breathErrorHandler: (Int) -> Unit = { EventBus.getDefault().post(EventBusBeans.SyncEvent(7)) }
    private fun pressureMapper(today: Calendar) = PressureSaveAction(today)
    private val pressureErrorHandler: (Int) -> Unit = { EventBus.getDefault().post(EventBusBeans.SyncEvent(6)) }
}
