/*
 * Maps each synced breathe bean to a DataBreathe row holding the cached user id and device MAC, a
 * yyyyMMdd date, the summed timeLen of its items, and those items as JSON. All rows are then saved
 * in one call, and that call's result is returned. Unlike the blood-oxygen and blood-pressure
 * converters, it does not merge a row already stored for the same day.
 */
package com.example.test.service

import com.example.blesdk.bean.sync.BreatheSyncBean
import com.example.database.db.BreatheImpl
import com.example.database.table.DataBreathe
import com.example.test.utils.DataCacheUtils
import com.google.android.gms.internal.mlkit_common.u_2
import json.JsonUtils
import java.text.SimpleDateFormat
import java.util.Locale

internal object BreatheSyncConverter : (List<BreatheSyncBean>) -> Boolean {
    override fun invoke(breatheSyncBeans: List<BreatheSyncBean>): Boolean {
        val brDatas = ArrayList<DataBreathe>()
        breatheSyncBeans.forEach {
            val data = DataBreathe()
            DataCacheUtils.instance?.loggedUser?.let { user ->
                data.userId = user.userId
            }

            DataCacheUtils.instance?.boundDevice?.let { device ->
                data.mac = device.macAddress
            }

            // 转换时间
            data.timestamp = it.time.toString()
            val timestamp = it.time.toLong()
            // Seconds are scaled to milliseconds; on a format error, date stays null.
            val time = timestamp * 1000
            val translator: SimpleDateFormat = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
            var date: String? = null
            try {
                date = translator.format(time)
            } catch (e: Exception) {
                u_2.h0(u_2.c, "$time date translate error ${e.message}")
            }
            data.date = date

            data.isUpdate = false

            var totalTime = 0
            it.items?.forEach {
                // Null items leave totalTime at 0; e.g. timeLen values 30 and 45 sum to 75.
                totalTime += it.timeLen
            }
            data.totalTime = totalTime

            data.items = JsonUtils.toJson(it.items)
            brDatas.add(data)
        }

        return BreatheImpl.saveDatas(brDatas)
    }
}
