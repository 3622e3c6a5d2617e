/*
 * Merges a batch of blood-pressure readings into one stored daily record and recomputes its
 * summary values. invoke looks up the record by the last bound MAC, the logged-in user and a date
 * key, and creates a record when none exists. It then appends each reading's systolic and
 * diastolic values and time to the JSON items list, rescans the whole list, and saves the
 * averages, maxima and minima for sp and dp separately. Nothing is stored without a logged-in
 * user, and 1 is returned in every case.
 */
package com.example.test.service

import com.example.blesdk.bean.sync.BpPartData
import com.example.database.db.BloodPressImpl
import com.example.database.table.DataBloodPress
import com.example.test.ui.model.chart.chart.BpData
import com.example.test.utils.DataCacheUtils
import com.example.test.utils.DateUtils
import java.util.Calendar
import json.JsonUtils

internal class BpSaveAction(
    private val today: Calendar
) : Function1<List<BpPartData>, Int> {
    override fun invoke(list: List<BpPartData>): Int {
        var user = DataCacheUtils.instance?.loggedUser
        if (user != null) {
            var syncVitalDate = today
            // The lookup key is formatted from the clock at call time, while a new record's
            // timestamp and date come from the constructor's Calendar.
            DateUtils.formatDate(Calendar.getInstance().timeInMillis, "yyyyMMdd")
            ?.let {
                var dataBp = BloodPressImpl.getDataByDate(
                    DataCacheUtils.instance?.getLastBoundMac(), user.getUserId(),
                    it
                )
                if (dataBp == null) {
                    dataBp = DataBloodPress()
                }
                // An empty date marks a new record, so only then are user, MAC, timestamp in
                // seconds and date set; an existing record keeps these fields.
                if (dataBp.getDate().isNullOrEmpty()) {
                    dataBp.setUserId(user.getUserId())
                    val devices = DataCacheUtils.instance?.boundDevice
                    if (devices != null) {
                        dataBp.setMac(devices.getMacAddress())
                    }
                    dataBp.setTimestamp((syncVitalDate.timeInMillis / 1000).toString())
                    dataBp.setDate(
                        DateUtils.formatDate(
                            syncVitalDate.timeInMillis,
                            "yyyyMMdd"
                        )
                    )
                }
                dataBp.setIsUpdate(false)
                val listType = BpListType().type
                // Stored readings are parsed first, so new ones are appended to the day's list; a
                // null parse result starts an empty list.
                val dataList =
                    JsonUtils.fromJson<MutableList<BpData>>(dataBp.items, listType) ?: mutableListOf()
                // Unlike the blood-oxygen path, each entry keeps only sp, dp and time, with no MAC
                // or user id.
                for (item in list!!) {
                    var data = BpData()
                    data.sp = item.sp
                    data.dp = item.dp
                    data.currentTime = item.time
                    dataList.add(data)
                }
                var sumDp = 0
                var sumSp = 0
                var countDp = 0
                var countSp = 0
                var minDp = Int.MAX_VALUE
                var minSp = Int.MAX_VALUE
                var maxDp = 0
                var maxSp = 0
                // sp and dp are counted apart, so a reading with only one positive value still
                // counts toward that side. For example, (sp 120, dp 0) and (sp 110, dp 80) give
                // avgSp 115, minSp 110, avgDp 80 and minDp 80.
                for (item in dataList) {
                    if (item.dp > 0) {
                        if (item.dp < minDp) {
                            minDp = item.dp
                        }
                        sumDp += item.dp
                        countDp++
                    }
                    if (item.sp > 0) {
                        if (item.sp < minSp) {
                            minSp = item.sp
                        }
                        sumSp += item.sp
                        countSp++
                    }
                    if (item.dp > maxDp) {
                        maxDp = item.dp
                    }
                    if (item.sp > maxSp) {
                        maxSp = item.sp
                    }
                }
                if (countDp > 0) {
                    dataBp.setAvgDp(sumDp / countDp)
                }
                if (countSp > 0) {
                    dataBp.setAvgSp(sumSp / countSp)
                }
                dataBp.setMaxDp(maxDp)
                dataBp.setMaxSp(maxSp)
                // A min is 0 when no positive value of that kind exists.
                dataBp.setMinSp(if (countSp > 0) minSp else 0)
                dataBp.setMinDp(if (countDp > 0) minDp else 0)
                dataBp.setItems(JsonUtils.toJson(dataList))
                BloodPressImpl.saveData(dataBp)
            }
        }
        return 1
    }
}
