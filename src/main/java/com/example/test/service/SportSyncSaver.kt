/*
 * Maps each synced sport record onto a DataSport row stamped with the logged-in user and bound
 * device, dated from sportTime in seconds, with totals stored as strings. The heart-rate,
 * step-frequency and metric and imperial pace series are each serialized to JSON. from is set to
 * 0, unlike the 1 used for rows built from SportResultBean. The Boolean returned is whatever
 * SportImpl.saveDatas returns.
 */
package com.example.test.service

import com.example.blesdk.bean.sync.SportItemBean
import com.example.database.db.SportImpl
import com.example.database.table.DataSport
import com.example.test.utils.DataCacheUtils
import com.google.android.gms.internal.mlkit_common.u_2
import com.google.android.gms.internal.mlkit_vision_barcode.i3_2
import json.JsonUtils
import java.text.Format
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Converts synced sport records into [DataSport] rows and saves them.
 */
internal val SportSyncSaver: (List<SportItemBean>) -> Boolean = { list ->
    val datas = ArrayList<DataSport>()
    for (i in list.indices) {
        val item = list[i]
        val data = DataSport()
        DataCacheUtils.getInstance()?.loggedUser?.let { user -> data.userId = user.userId }
        DataCacheUtils.getInstance()?.boundDevice?.let { device -> data.mac = device.macAddress }
        data.isUpdate = false
        data.timestamp = "${item.sportTime}"
        val time = item.sportTime * 1000
        val format: Format = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
        data.date = try {
            format.format(time)
        } catch (e: Exception) {
            u_2.h0(u_2.c, arrayOf<Any?>(i3_2.j(e, android.support.v4.media.a_2.p(time, " date translate error "))))
            // A formatting failure is logged and the row is still saved with a null date.
            null
        }
        data.totalDistances = item.totalDistance.toString()
        data.totalSteps = item.totalStep.toString()
        data.totalCalories = item.totalCalorie.toString()
        data.totalTimes = item.totalSportTime.toString()
        data.sportType = item.sportType
        data.hrData = JsonUtils.toJson(item.sportHrItems)
        val array = ArrayList<Long>()
        // Only each item's stepFrequency is kept, widened to Long; when the list is null, an empty
        // list is serialized.
        item.stepFrequencyItems?.forEach {
            array.add(it.stepFrequency.toLong())
        }
        data.stepDetails = JsonUtils.toJson(array)
        data.paceMetrics = JsonUtils.toJson(item.metricPaceItems)
        data.paceImperials = JsonUtils.toJson(item.imperialPaceItems)
        data.from = 0
        datas.add(data)
    }
    SportImpl.saveDatas(datas)
}
