/*
 * For each synced pressure record, builds one DataPressure row stamped with the logged-in user and
 * bound device and dates it from the record time. It then merges the row's samples with those
 * already stored for that device, user and date, and recomputes the max, min and average over the
 * merged list. Stored samples come first, new ones follow, and the combined list is written back
 * as JSON in items. The Boolean returned is whatever PressureImpl.saveDatas returns for the whole
 * batch.
 */
package com.example.test.service

import com.example.blesdk.bean.sync.PressureSyncBean
import com.example.database.db.PressureImpl
import com.example.database.table.DataPressure
import com.example.test.ui.model.chart.chart.PressureData
import com.example.test.utils.DataCacheUtils
import com.google.android.gms.internal.mlkit_common.u_2
import com.google.android.gms.internal.mlkit_vision_barcode.i3_2
import json.JsonUtils
import java.text.Format
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Converts synced pressure records into [DataPressure] rows, merging them with the items
 * already stored for the same date, and saves them.
 */
internal val PressureSyncSaver: (List<PressureSyncBean>) -> Boolean = { list ->
    val datas = arrayListOf<DataPressure>()

    for (i in list.indices) {
        val item = list[i]

        val data = DataPressure().apply dataPressure@{
            DataCacheUtils.getInstance()?.loggedUser?.let { user -> userId = user.userId }
            DataCacheUtils.getInstance()?.boundDevice?.let { device -> mac = device.macAddress }
            isUpdate = false
            timestamp = "${item.time}"
            // The record time is treated as seconds and scaled to milliseconds for the formatter,
            // so 1700000000 becomes 1700000000000.
            val time = item.time * 1000
            val format: Format = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
            date = try {
                format.format(time)
            } catch (e: Exception) {
                // On a formatting failure the error is logged and date stays null; the row is
                // still built and saved.
                u_2.h0(u_2.c, arrayOf<Any?>(i3_2.j(e, android.support.v4.media.a_2.p(time, " date translate error "))))
                null
            }

            val merged = ArrayList<PressureData>()
            var max = 0
            var sum = 0
            var count = 0
            // Int.MAX_VALUE is a sentinel meaning no positive value has been seen yet; it is
            // turned into 0 at the end.
            var min = Int.MAX_VALUE

            // Max over all values; min, sum and count only over positive values
            fun addToStats(value: Int) {
                if (max < value) max = value
                // Example: values 0, 80 and 60 give max 80, min 60, sum 140 and count 2, and later
                // an average of 70; the zero changes none of them.
                if (value in 1 until min) min = value
                if (value > 0) {
                    sum += value
                    count++
                }
            }

            // Load the items already stored for this date and merge them first
            val loaded = PressureImpl.getDataByDate(mac, userId, date)
            val oldItems = if (loaded != null) JsonUtils.fromJson<List<PressureData>>(loaded.items, PressureItemsTypeToken().type) else null
            oldItems?.forEach { old ->
                merged.add(old)
                addToStats(old.pressure)
            }

            item.items?.forEach { sync ->
                val newItem = PressureData().apply {
                    userId = this@dataPressure.userId
                    pressure = sync.pressure
                    currentTime = sync.timeMills
                    mac = this@dataPressure.mac
                }
                merged.add(newItem)
                addToStats(sync.pressure)
            }

            // Integer division truncates, so 143 / 2 gives 71; with no positive value, avgPressure
            // is left unassigned.
            if (count > 0) avgPressure = sum / count
            maxPressure = max
            minPressure = if (min != Int.MAX_VALUE) min else 0
            items = JsonUtils.toJson(merged)
        }
        datas.add(data)
    }

    u_2.h0(u_2.c, arrayOf<Any?>("PRESSURE_DATA 保存 ${JsonUtils.toJson(datas)}"))
    PressureImpl.saveDatas(datas)
}
