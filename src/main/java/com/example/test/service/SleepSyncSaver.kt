/*
 * For each synced sleep record, builds a DataSleep row stamped with the logged-in user and bound
 * device, dated from its timestamp in seconds, and copies the totals and the asleep and wake
 * times. Each stage item becomes a SleepItemData with its share of total sleep. Type 0 items are
 * counted, and the len of types 1 and 2 is summed into the light and deep fields. The Boolean
 * returned is whatever SleepImpl.saveDatas returns.
 */
package com.example.test.service

import com.example.blesdk.bean.sync.SleepSyncBean
import com.example.database.db.SleepImpl
import com.example.database.table.DataSleep
import com.example.test.ui.model.chart.chart.SleepItemData
import com.example.test.utils.DataCacheUtils
import com.google.android.gms.internal.mlkit_common.u_2
import com.google.android.gms.internal.mlkit_vision_barcode.i3_2
import json.JsonUtils
import java.text.Format
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Converts synced sleep records into [DataSleep] rows and saves them.
 */
internal val SleepSyncSaver: (List<SleepSyncBean>) -> Boolean = { list ->
    val datas = ArrayList< DataSleep>()

    for (i in list.indices) {
        val item = list[i]
        val data = DataSleep()
        DataCacheUtils.getInstance()?.loggedUser?.let { user -> data.userId = user.userId }
        DataCacheUtils.getInstance()?.boundDevice?.let { device -> data.mac = device.macAddress }
        data.isUpdate = false
        data.totalSleepTime = item.totalSleepTime
        data.timestamp = "${item.time}"
        val time = item.time * 1000
        val format: Format = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
        data.date = try {
            format.format(time)
        } catch (e: Exception) {
            u_2.h0(u_2.c, arrayOf<Any?>(i3_2.j(e, android.support.v4.media.a_2.p(time, " date translate error "))))
            // A formatting failure is logged and leaves date null without skipping the record.
            null
        }
        data.asleepTime = item.asleepTime
        data.wakeupTime = item.awakeTime

        // Compute stats for complex logic
        var count = 0
        var duration = 0L
        var deepCount = 0L
        val array = ArrayList<SleepItemData>()

        item.items?.forEach {
            val sleepData = SleepItemData()
            sleepData.sleepType = it.sleepType
            sleepData.duration = it.len
            // len is scaled by 60 before dividing, so len 30 with totalSleepTime 1800 gives 1.0; a
            // zero total yields Infinity, or NaN when len is also 0.
            sleepData.durationPercent =  (it.len * 60.0) / item.totalSleepTime
            array.add(sleepData)
            // Items of any other type are kept in the JSON list but add to no total.
            when (it.sleepType) {
                0 -> {
                    count++
                }

                1 -> {
                    duration += it.len
                }

                2 -> {
                    deepCount += it.len
                }
            }
        }
        data.sleepLightTime = duration
        data.sleepDeepTime = deepCount
        data.wakeupCount = count
        data.items = JsonUtils.toJson(array)

        datas.add(data)
    }
    // Persist data
    SleepImpl.saveDatas(datas)
}
