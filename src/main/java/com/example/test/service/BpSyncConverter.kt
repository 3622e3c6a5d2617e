/*
 * Builds one DataBloodPress row per synced blood-pressure bean with the cached user id and device
 * MAC, a yyyyMMdd date, the readings as JSON, and the min, max and average of the dp and sp
 * values. When u_2.r is true, the stored row for the same MAC, user and date is decoded with
 * BpTypeToken, and its readings are merged in first. dp and sp are tracked independently, so a
 * reading with one field at zero still counts toward the other. The batch is saved in one
 * saveDatas call, whose result is returned.
 */
package com.example.test.service

import com.example.blesdk.bean.sync.BloodPressSyncBean
import com.example.database.db.BloodPressImpl
import com.example.database.table.DataBloodPress
import com.example.test.ui.model.chart.chart.BpData
import com.example.test.utils.DataCacheUtils
import com.google.android.gms.internal.mlkit_common.u_2
import json.JsonUtils
import java.text.SimpleDateFormat
import java.util.Locale

internal object BpSyncConverter : (List<BloodPressSyncBean>) -> Boolean {
    override fun invoke(bpSyncBeans: List<BloodPressSyncBean>): Boolean {
        val bpDatas = ArrayList<DataBloodPress>()

        bpSyncBeans.forEach {
            val data = DataBloodPress()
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
            // Seconds are scaled to milliseconds before formatting; a format failure leaves date
            // null on the row.
            val time = timestamp * 1000
            val translator: SimpleDateFormat = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
            var date: String? = null
            try {
                date = translator.format(time)
            } catch (e: Exception) {
                u_2.h0(u_2.c, "$time date translate error ${e.message}")
            }
            data.date = date

            var avgDp: Int
            var avgSp: Int
            var avgDpCount: Int
            var avgSpCount: Int
            var maxSp: Int
            var minSp: Int
            var maxDp: Int
            var minDp: Int

            val items = ArrayList<BpData>()
            avgDpCount = 0;
            avgSpCount = 0
            avgDp = 0;
            avgSp = 0
            maxDp = 0;
            minDp = Integer.MAX_VALUE
            maxSp = 0;
            // The minimums start at Integer.MAX_VALUE so the first positive value replaces them;
            // the maxima start at 0.
            minSp = Integer.MAX_VALUE

            if (u_2.r) {
                // 合并当天已保存的数据
                BloodPressImpl.getDataByDate(data.mac, data.userId, data.date)?.apply {
                    JsonUtils.fromJson<List<BpData>>(this.items, BpTypeToken().type)
                        ?.forEach { value ->
                            items.add(value)
                            // Minimum and average count only positive values; e.g. dp values 80,
                            // 0, 70 give minDp 70 and avgDp 150/2 = 75.
                            if (value.dp > 0) {
                                if (value.dp < minDp) minDp = value.dp
                                avgDp += value.dp
                                avgDpCount++
                            }
                            if (value.sp > 0) {
                                if (value.sp < minSp) minSp = value.sp
                                avgSp += value.sp
                                avgSpCount++
                            }
                            // Maxima look at every value, but since they start at 0, a zero or
                            // negative value never raises them.
                            if (value.dp > maxDp) maxDp = value.dp
                            if (value.sp > maxSp) maxSp = value.sp
                        }

                }
            }

            it.items?.forEach { itemBp ->
                val bpData = BpData()
                bpData.currentTime = itemBp.timeMills
                bpData.dp = itemBp.dp
                bpData.sp = itemBp.sp
                items.add(bpData)

                if (itemBp.dp > 0) {
                    if (itemBp.dp < minDp) minDp = itemBp.dp
                    avgDp += itemBp.dp
                    avgDpCount++
                }
                if (itemBp.sp > 0) {
                    if (itemBp.sp < minSp) minSp = itemBp.sp
                    avgSp += itemBp.sp
                    avgSpCount++
                }
                if (itemBp.dp > maxDp) maxDp = itemBp.dp
                if (itemBp.sp > maxSp) maxSp = itemBp.sp
            }
            // Averages use integer division and stay unset on the row when that field has no
            // positive value.
            if (avgDpCount > 0) data.avgDp = avgDp / avgDpCount
            if (avgSpCount > 0) data.avgSp = avgSp / avgSpCount
            data.maxDp = maxDp
            data.maxSp = maxSp
            // A minimum still at the sentinel means that field had no positive value, so it is
            // stored as 0.
            data.minSp = if (minSp == Integer.MAX_VALUE) 0 else minSp
            data.minDp = if (minDp == Integer.MAX_VALUE) 0 else minDp

            data.items = JsonUtils.toJson(items)

            bpDatas.add(data)
        }

        // An empty bean list is still passed on as an empty batch.
        return BloodPressImpl.saveDatas(bpDatas)
    }
}
