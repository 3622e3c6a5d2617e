/*
 * Maps each synced sport result field by field onto a DataSport row stamped with the logged-in
 * user and bound device, with the date taken from startTime in seconds. Distance, steps, calories
 * and exercise time are stored as strings, and cadence, pace and heart-rate figures as Long. from
 * is set to 1, unlike the 0 used for rows built from SportItemBean. The Boolean returned is
 * whatever SportImpl.saveDatas returns.
 */
package com.example.test.service

import com.example.blesdk.bean.sync.SportResultBean
import com.example.database.db.SportImpl
import com.example.database.table.DataSport
import com.example.test.utils.DataCacheUtils
import com.google.android.gms.internal.mlkit_common.u_2
import com.google.android.gms.internal.mlkit_vision_barcode.i3_2
import java.text.Format
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Converts synced sport results into [DataSport] rows and saves them.
 */
internal val SportResultSaver: (List<SportResultBean>) -> Boolean = { list ->
    val datas = ArrayList<DataSport>()
    for (it in list) {
        val data = DataSport()
        DataCacheUtils.getInstance()?.loggedUser?.let { user -> data.userId = user.userId }
        DataCacheUtils.getInstance()?.boundDevice?.let { device -> data.mac = device.macAddress }
        data.isUpdate = false
        data.timestamp = "${it.startTime}"
        val time = it.startTime * 1000
        val format: Format = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
        data.date = try {
            format.format(time)
        } catch (e: Exception) {
            u_2.h0(u_2.c, arrayOf<Any?>(i3_2.j(e, android.support.v4.media.a_2.p(time, " date translate error "))))
            // On a formatting failure the error is logged and the row is saved with a null date.
            null
        }
        data.totalDistances = it.distance.toString()
        data.totalSteps = it.step.toString()
        data.totalCalories = it.calorie.toString()
        data.totalTimes = it.exerciseTime.toString()
        data.sportType = it.workModel.toInt()
        // Cadence figures fill the avgSteps, maxSteps and minSteps fields.
        data.avgSteps = it.cadence.toLong()
        data.maxSteps = it.maxCadence.toLong()
        data.minSteps = it.minCadence.toLong()
        data.speed = it.speed.toLong()
        data.avgPace = it.pace.toLong()
        data.maxPace = it.maxPace.toLong()
        data.minPace = it.minPace.toLong()

        data.avgHr = it.averageHr.toLong()
        data.maxHr = it.maxHr.toLong()
        data.minHr = it.minHr.toLong()
        data.from = 1
        data.viewType = it.viewType.toInt()
        datas.add(data)
    }
    SportImpl.saveDatas(datas)
}
