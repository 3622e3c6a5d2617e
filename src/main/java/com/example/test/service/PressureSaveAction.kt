/*
 * Merges a batch of pressure readings into one stored daily record and recomputes its summary
 * values. invoke finds the record by the last bound MAC, the logged-in user and a date key, or
 * creates one, then appends each reading's value and time to the JSON items list. It recomputes
 * average, max and min over all stored readings and saves the record. Nothing is stored without a
 * logged-in user, and 1 is returned in every case.
 */
package com.example.test.service

import com.example.blesdk.bean.sync.PressurePartData
import com.example.database.db.PressureImpl
import com.example.database.table.DataPressure
import com.example.test.ui.model.chart.chart.PressureData
import com.example.test.utils.DataCacheUtils
import com.example.test.utils.DateUtils
import java.util.Calendar
import json.JsonUtils

internal class PressureSaveAction(
    private val today: Calendar
) : Function1<List<PressurePartData>, Int> {
    override fun invoke(list: List<PressurePartData>): Int {
        var user = DataCacheUtils.instance?.loggedUser
        if (user != null) {
            var syncVitalDate = today
            // The lookup key comes from the clock at call time; a new record's timestamp and date
            // come from the constructor's Calendar.
            DateUtils.formatDate(Calendar.getInstance().timeInMillis, "yyyyMMdd")
            ?.let {
                var dataPressure = PressureImpl.getDataByDate(
                    DataCacheUtils.instance?.getLastBoundMac(), user.getUserId(),
                    it
                )
                if (dataPressure == null) {
                    dataPressure = DataPressure()
                }

                // Only a record without a date gets user, MAC, seconds timestamp and date, so
                // existing records keep their identity fields.
                if (dataPressure.getDate().isNullOrEmpty()) {
                    dataPressure.setUserId(user.getUserId())
                    val devices = DataCacheUtils.instance?.boundDevice
                    if (devices != null) {
                        dataPressure.setMac(devices.getMacAddress())
                    }
                    dataPressure.setTimestamp((syncVitalDate.timeInMillis / 1000).toString())
                    dataPressure.setDate(
                        DateUtils.formatDate(
                            syncVitalDate.timeInMillis,
                            "yyyyMMdd"
                        )
                    )
                }
                dataPressure.setIsUpdate(false)
                val listType = PressureListType().type
                // Earlier readings are restored from items so this batch is appended; a null parse
                // result starts an empty list.
                val dataList =
                    JsonUtils.fromJson<MutableList<PressureData>>(dataPressure.items, listType)
                        ?: mutableListOf()
                for (item in list!!) {
                    var data = PressureData()
                    data.pressure = item.pressure
                    data.currentTime = item.time
                    dataList.add(data)
                }
                var sum = 0
                var count = 0
                var min = Int.MAX_VALUE
                var max = 0
                // Only positive readings feed min, sum and count, and the average uses integer
                // division. For example, 0, 30 and 45 give min 30, max 45 and average 75/2 = 37.
                for (item in dataList) {
                    if (item.pressure > 0) {
                        if (item.pressure < min) {
                            min = item.pressure
                        }
                        sum += item.pressure
                        count++
                    }
                    if (item.pressure > max) {
                        max = item.pressure
                    }
                }
                // With no positive reading the average keeps its prior value and min is stored
                // as 0.
                if (count > 0) {
                    dataPressure.setAvgPressure(sum / count)
                }
                dataPressure.maxPressure = max
                dataPressure.minPressure = if (min == Int.MAX_VALUE) 0 else min
                dataPressure.items = JsonUtils.toJson(dataList)
                PressureImpl.saveData(dataPressure)
            }
        }
        return 1
    }
}
