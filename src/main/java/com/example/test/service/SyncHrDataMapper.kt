/*
 * Converts a batch of synced heart-rate beans into DataHeartRate rows and stores them all in a
 * single HrImpl.saveDatas call, returning its result. Each bean gets its user and device from
 * DataCacheUtils and a yyyyMMdd date from its seconds timestamp. When u_2.r is true, samples
 * already stored for the same mac, user and date are loaded first. The bean's new samples are then
 * added, and min, max and average are computed over both sets. A bean that holds any zero reading
 * is dropped, together with the stored samples merged into it.
 */
package com.example.test.service

import com.example.blesdk.bean.sync.HeartRateSyncBean
import com.example.database.db.HrImpl
import com.example.database.table.DataHeartRate
import com.example.test.ui.model.chart.chart.HrData
import com.example.test.utils.DataCacheUtils
import com.google.android.gms.internal.mlkit_common.u_2
import com.google.android.gms.internal.mlkit_vision_barcode.i3_2
import json.JsonUtils
import java.text.Format
import java.text.SimpleDateFormat
import java.util.Locale
import app.sync.HrDataListToken

internal object SyncHrDataMapper : (List<HeartRateSyncBean>) -> Boolean {
    override fun invoke(hrSyncBeans: List<HeartRateSyncBean>): Boolean {

        val hrList = mutableListOf<DataHeartRate>()
        for (bean in hrSyncBeans) {

            val dataHr = DataHeartRate()
            // The null check and creation are repeated before each access to
            // DataCacheUtils.instance, so the cache exists before loggedUser and boundDevice are
            // read. If there is no user or device, userId and mac keep their defaults.
            if (DataCacheUtils.instance == null) {
                synchronized(DataCacheUtils::class.java) {
                    DataCacheUtils.instance = DataCacheUtils()
                }
            }
            DataCacheUtils.instance?.loggedUser?.let { dataHr.userId = it.userId }
            if (DataCacheUtils.instance == null) {
                synchronized(DataCacheUtils::class.java) {
                    DataCacheUtils.instance = DataCacheUtils()
                }
            }
            DataCacheUtils.instance?.boundDevice?.let { dataHr.mac = it.macAddress }
            dataHr.isUpdate = false
            dataHr.timestamp = bean.time.toString()
            // The timestamp is kept as a string in seconds, and the date is formatted from
            // milliseconds in the default time zone; for example, 1700000000 s becomes
            // 1700000000000 ms.
            val dateMillis = bean.time * 1000L
            val format: Format = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
            // If formatting fails, the error is logged and the date becomes null, but the row is
            // still built and can still be saved.
            dataHr.date = try {
                format.format(dateMillis)
            } catch (e: Exception) {
                u_2.h0(u_2.c, i3_2.j(e, android.support.v4.media.a_2.p(dateMillis, " date translate error ")))
                null
            }

            // Int.MAX_VALUE is a sentinel meaning that no nonzero sample has been seen; the minHr
            // assignment further down turns it back into 0.
            var minHr = Int.MAX_VALUE
            var totalHr = 0
            var avgHrCount = 0
            var maxHr = 0

            //处理某条数据，将其中非0 的最大值，最小值，平均值计算出来
            val hrItems = mutableListOf<HrData>()

            // The stored row's items are parsed from JSON and put ahead of the new samples, so the
            // saved items cover both. The stored values also count toward min, max and average.
            if (u_2.r) {
                HrImpl.getDataByDate(
                    dataHr.mac,
                    dataHr.userId,
                    dataHr.date
                )?.let { dbDataHr ->
                    var dategliedList: MutableList<HrData> = mutableListOf()
                    JsonUtils.fromJson<MutableList<HrData>>(
                        dbDataHr.items,
                        HrDataListToken().b
                    )
                        ?.let { dategliedList = it }
                    for (newHrItem in dategliedList) {
                        hrItems.add(newHrItem)

                        // Zero readings are left out of min and average. Max starts at 0, so a
                        // zero can never raise it.
                        if (newHrItem.hr > 0) {
                            if (newHrItem.hr < minHr) {
                                minHr = newHrItem.hr
                            }
                            totalHr += newHrItem.hr
                            avgHrCount++
                        }
                        if (newHrItem.hr > maxHr) {
                            maxHr = newHrItem.hr
                        }
                    }
                }
            }

            var hasZeroValue = false
            // If items is null, no new samples are added, and hrItems holds only the merged stored
            // samples, if any.
            bean.items?.forEach {
                //如果有0值则清除该条心率数据
                if (it.hr == 0) {
                    hasZeroValue = true
                }
                if (it.hr > 0) {
                    if (it.hr < minHr) {
                        minHr = it.hr
                    }
                    totalHr += it.hr
                    avgHrCount++
                }
                if (it.hr > maxHr) {
                    maxHr = it.hr
                }

                val tmpData = HrData()
                tmpData.currentTime = it.timeMills
                tmpData.hr = it.hr
                hrItems.add(tmpData)
            }
            if (hasZeroValue) {
                u_2.h0(u_2.c, "心率收到0值, 清除数据")
                // Skipping here means neither the new samples nor the merged stored ones are
                // written for this bean.
                continue
            }
            if (avgHrCount > 0) {
                // Integer division truncates; for example, 70, 75 and 81 give 226 / 3 = 75. With
                // no nonzero sample, avgHr keeps its default.
                dataHr.avgHr = totalHr / avgHrCount
            }
            dataHr.minHr = if (minHr == Int.MAX_VALUE) 0 else minHr
            dataHr.maxHr = maxHr
            dataHr.items = JsonUtils.toJson(hrItems)

            hrList.add(dataHr)
        }
        // Every kept row is saved in one call; if every bean was skipped, an empty list is passed.
        return HrImpl.saveDatas(hrList)
    }
}
