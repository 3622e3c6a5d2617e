/*
 * Merges a batch of heart-rate readings into one stored daily record and recomputes its summary
 * values. invoke finds or creates the record for the logged-in user and last bound MAC, then
 * appends each reading to the JSON items list. It rescans the whole list for average, min and max
 * and saves the record. The batch may be null, and 1 is returned in every case, including when no
 * user is logged in.
 */
package com.example.test.service

import com.example.blesdk.bean.sync.HrPartData
import com.example.database.db.HrImpl
import com.example.database.table.DataHeartRate
import com.example.test.ui.model.chart.chart.HrData
import com.example.test.utils.DataCacheUtils
import com.example.test.utils.DateUtils
import java.util.Calendar
import json.JsonUtils

internal class HrSaveAction(
    private val today: Calendar
) : Function1<List<HrPartData>?, Int> {
    override fun invoke(list: List<HrPartData>?): Int {
        var user = DataCacheUtils.instance?.loggedUser
        if (user != null) {
            var syncVitalDate = today
            // The lookup key uses the clock at call time; a new record's date comes from the
            // constructor's Calendar.
            DateUtils.formatDate(Calendar.getInstance().timeInMillis, "yyyyMMdd")
            ?.let {
                var dataHr = HrImpl.getDataByDate(
                    DataCacheUtils.instance?.getLastBoundMac(), user.getUserId(),
                    it
                )
                if (dataHr == null) {
                    dataHr = DataHeartRate()
                }
                if (dataHr.getDate().isNullOrEmpty()) {
                    dataHr.setUserId(user.getUserId())
                    val devices = DataCacheUtils.instance?.boundDevice
                    if (devices != null) {
                        dataHr.setMac(devices.getMacAddress())
                    }
                    dataHr.setTimestamp(
                        (syncVitalDate.timeInMillis / 1000).toString()
                    )
                    // The date is derived from the stored seconds timestamp times 1000, which
                    // drops the milliseconds. For example, 1700000000123 ms becomes "1700000000"
                    // and then 1700000000000 ms, which falls on the same day.
                    dataHr.setDate(
                        DateUtils.formatDate(
                            dataHr.getTimestamp().toLong() * 1000,
                            "yyyyMMdd"
                        )
                    )
                }
                dataHr.setIsUpdate(false)
                val listType = HrListType().type
                val dataList =
                    JsonUtils.fromJson<MutableList<HrData>>(dataHr.items, listType) ?: mutableListOf()
                // A null batch adds nothing, but the stats below are still recomputed from the
                // stored items and the record is saved.
                list?.let {
                    for (item in list) {
                        var data = HrData()
                        data.hr = item.hr
                        data.currentTime = item.time
                        dataList.add(data)
                    }
                }
                var minHr = Int.MAX_VALUE
                var sumHr = 0
                var countHr = 0
                var maxHr = 0
                // For example, rates 0, 70 and 80 give min 70, max 80 and average 75; the zero is
                // kept in items but is left out of min and average.
                for (item in dataList) {
                    if (item.hr > 0) {
                        if (item.hr < minHr) {
                            minHr = item.hr
                        }
                        sumHr += item.hr
                        countHr++
                    }
                    if (item.hr > maxHr) {
                        maxHr = item.hr
                    }
                }
                // With no positive rate the average keeps its prior value and min is stored as 0.
                if (countHr > 0) {
                    dataHr.setAvgHr(sumHr / countHr)
                }
                dataHr.setMinHr(if (minHr == Int.MAX_VALUE) 0 else minHr)
                dataHr.setMaxHr(maxHr)
                dataHr.setItems(JsonUtils.toJson(dataList))
                HrImpl.saveData(dataHr)
            }
        }
        return 1
    }
}
