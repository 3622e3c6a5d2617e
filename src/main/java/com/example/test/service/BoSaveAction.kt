/*
 * Merges a batch of blood-oxygen readings into one stored daily record and recomputes its summary
 * values. invoke looks up the record by the last bound MAC, the logged-in user and a date key, and
 * creates a record when none exists. It then appends each reading to the JSON items list, rescans
 * the whole list for average, max and min, and saves the record. Nothing is stored without a
 * logged-in user, and 1 is returned in every case.
 */
package com.example.test.service

import com.example.blesdk.bean.sync.BoPartData
import com.example.database.db.BloodOxygenImpl
import com.example.database.table.DataBloodOxygen
import com.example.test.ui.model.chart.chart.BoData
import com.example.test.utils.DataCacheUtils
import com.example.test.utils.DateUtils
import java.util.Calendar
import json.JsonUtils

internal class BoSaveAction(
    private val today: Calendar
) : Function1<List<BoPartData>, Int> {
    override fun invoke(list: List<BoPartData>): Int {
        var user = DataCacheUtils.instance?.loggedUser
        if (user != null) {
            var syncVitalDate = today
            // The lookup key comes from the clock at call time, while a new record's timestamp and
            // date come from the constructor's Calendar.
            DateUtils.formatDate(Calendar.getInstance().timeInMillis, "yyyyMMdd")
            ?.let {
                var databo = BloodOxygenImpl.getDataByDate(
                    DataCacheUtils.instance?.getLastBoundMac(), user.getUserId(),
                    it
                )
                if (databo == null) {
                    databo = DataBloodOxygen()
                }
                // A record without a date counts as new, so only then are user, MAC, timestamp in
                // seconds and date filled in; an existing record keeps its own.
                if (databo.getDate().isNullOrEmpty()) {
                    databo.setUserId(user.getUserId())
                    val devices = DataCacheUtils.instance?.boundDevice
                    if (devices != null) {
                        databo.setMac(devices.getMacAddress())
                    }
                    databo.setTimestamp((syncVitalDate.timeInMillis / 1000).toString())
                    databo.setDate(
                        DateUtils.formatDate(
                            syncVitalDate.timeInMillis,
                            "yyyyMMdd"
                        )
                    )
                }
                databo.setIsUpdate(false)
                val listType = BoListType().type
                // Earlier readings are parsed back from items, so each call adds to the day
                // instead of replacing it; a null parse result starts an empty list.
                val dataList =
                    JsonUtils.fromJson<MutableList<BoData>>(databo.items, listType) ?: mutableListOf()
                for (item in list!!) {
                    var data = BoData()
                    data.bo = item.bo
                    data.currentTime = item.time
                    data.mac = databo.getMac()
                    data.userId = databo.getUserId()
                    dataList.add(data)
                }
                var sumBo = 0
                var countBo = 0
                var minBo = Int.MAX_VALUE
                var maxBo = 0
                for (item in dataList) {
                    if (item.bo > 0) {
                        sumBo += item.bo
                        countBo++
                    }
                    if (maxBo < item.bo) {
                        maxBo = item.bo
                    }
                    // The range 1..minBo takes only positive readings no higher than the current
                    // min. For example, readings 0, 96 and 94 give min 94, max 96 and average
                    // (96+94)/2 = 95 by integer division.
                    if (item.bo in 1..minBo) {
                        minBo = item.bo
                    }
                }
                // With no positive value the average keeps its prior value and min is stored
                // as 0.
                if (countBo > 0) {
                    databo.setAvgBo(sumBo / countBo)
                }
                databo.setMaxBo(maxBo)
                databo.setMinBo(if (minBo == Int.MAX_VALUE) 0 else minBo)
                databo.items = JsonUtils.toJson(dataList)
                BloodOxygenImpl.saveData(databo)
            }
        }
        return 1
    }
}
