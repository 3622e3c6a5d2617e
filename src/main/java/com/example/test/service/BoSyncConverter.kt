/*
 * Turns each synced blood-oxygen bean into one DataBloodOxygen row with the cached user id and
 * device MAC, a yyyyMMdd date, the max, min and average readings, and the readings as JSON. The
 * whole batch is then saved in one call, and that call's result is returned. When u_2.r is true,
 * the row already stored for the same MAC, user and date is decoded first, and its readings are
 * merged ahead of the new ones, so the stats and JSON cover both.
 */
package com.example.test.service

import com.example.blesdk.bean.sync.BloodOxySyncBean
import com.example.database.db.BloodOxygenImpl
import com.example.database.table.DataBloodOxygen
import com.example.test.ui.model.chart.chart.BoData
import com.example.test.utils.DataCacheUtils
import com.google.android.gms.internal.mlkit_common.u_2
import json.JsonUtils
import java.text.SimpleDateFormat
import java.util.Locale
import app.sync.BoDataListType

internal object BoSyncConverter : (List<BloodOxySyncBean>) -> Boolean {
    override fun invoke(boSyncBeans: List<BloodOxySyncBean>): Boolean {
        val boDatas = ArrayList<DataBloodOxygen>()
        boSyncBeans.forEach {
            val data = DataBloodOxygen()
            DataCacheUtils.instance?.loggedUser?.let { user ->
                data.userId = user.userId
            }

            DataCacheUtils.instance?.boundDevice?.let { device ->
                data.mac = device.macAddress
            }

            data.isUpdate = false

            data.timestamp = it.time.toString()
            // 转换时间
            val timestamp = it.time.toLong()
            // The bean's time is taken as seconds and scaled to milliseconds for SimpleDateFormat;
            // e.g. 1700000000 becomes 1700000000000. If formatting throws, date stays null and the
            // row is stored with a null date.
            val time = timestamp * 1000
            val translator: SimpleDateFormat = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
            var date: String? = null
            try {
                date = translator.format(time)
            } catch (e: Exception) {
                u_2.h0(u_2.c, "$time date translate error ${e.message}")
            }
            data.date = date

            val boDataList = ArrayList<BoData>()
            var avgBo = 0
            var avgBoCount = 0
            var maxBo = 0
            // minBo starts at Integer.MAX_VALUE so the first positive reading replaces it; maxBo
            // starts at 0.
            var minBo = Integer.MAX_VALUE

            if (u_2.r) {
                // 合并当天已保存的数据
                BloodOxygenImpl.getDataByDate(data.mac, data.userId, data.date)?.apply {
                    JsonUtils.fromJson<List<BoData>>(this.items, BoDataListType().type)
                        ?.forEach {boData->
                            boDataList.add(boData)

                            if (maxBo < boData.bo) {
                                maxBo = boData.bo
                            }

                            // Only positive readings below the current minimum lower it, so a zero
                            // reading never becomes the minimum; e.g. readings 0, 97, 95 give
                            // minBo 95.
                            if (boData.bo in 1..<minBo) {
                                minBo = boData.bo
                            }

                            if (boData.bo > 0) {
                                avgBo += boData.bo
                                avgBoCount++
                            }
                        }
                }
            }

            it.items?.forEach { itemBo ->
                val boData = BoData()
                boData.userId = data.userId
                boData.bo = itemBo.bloodOxy
                boData.currentTime = itemBo.timeMills
                boData.mac = data.mac
                boDataList.add(boData)

                if (maxBo < itemBo.bloodOxy) {
                    maxBo = itemBo.bloodOxy
                }

                if (itemBo.bloodOxy in 1..<minBo) {
                    minBo = itemBo.bloodOxy
                }

                if (itemBo.bloodOxy > 0) {
                    avgBo += itemBo.bloodOxy
                    avgBoCount++
                }
            }
            // Integer division over positive readings only; e.g. 97, 95, 0 gives (97+95)/2 = 96.
            // With no positive reading, avgBo is left unset on the row.
            if (avgBoCount > 0) data.avgBo = avgBo / avgBoCount
            data.maxBo = maxBo
            // A minimum still at the sentinel means no positive reading was seen, so it is stored
            // as 0.
            data.minBo = if (minBo == Integer.MAX_VALUE) 0 else minBo

            data.items = JsonUtils.toJson(boDataList)

            boDatas.add(data)
        }

        u_2.h0(u_2.c, "BO_DATA 保存 ${JsonUtils.toJson(boDatas)}")

        // An empty input list still reaches saveDatas, as an empty batch.
        return BloodOxygenImpl.saveDatas(boDatas)
    }
}
