/*
 * Merges a batch of breathing-training parts into the logged-in user's daily DataBreathe row and
 * saves it. Nothing happens without a logged-in user. Otherwise the row is loaded or created, one
 * BreatheItemBean per part is appended to its JSON items, and totalTime is recomputed.
 */
package com.example.test.service

import com.example.blesdk.bean.sync.BreathPartData
import com.example.blesdk.bean.sync.BreatheItemBean
import com.example.database.db.BreatheImpl
import com.example.database.table.DataBreathe
import com.example.test.utils.DataCacheUtils
import com.example.test.utils.DateUtils
import json.JsonUtils
import java.util.Calendar

/**
 * 保存呼吸训练数据
 */
class BreatheDataSaver(private val today: Calendar) : Function1<List<BreathPartData>, Int> {
    override fun invoke(parts: List<BreathPartData>): Int {
        DataCacheUtils.getInstance()?.loggedUser?.let { loggedUser ->

            val saveToday = DateUtils.format(Calendar.getInstance().timeInMillis, "yyyyMMdd")

            saveToday?.let {

                // The lookup uses the current clock date, whereas a new row takes its date from
                // the constructor's calendar.
                val dataBreathe = BreatheImpl.getDataByDate(
                    DataCacheUtils.getInstance()?.getLastBoundMac(),
                    loggedUser.userId,
                    saveToday
                ) ?: DataBreathe()

                // Only a new row, with an empty date, gets user, MAC, seconds timestamp and date
                // filled in.
                if (dataBreathe.date.isNullOrEmpty()) {
                    dataBreathe.userId = loggedUser.userId

                    DataCacheUtils.getInstance()?.boundDevice?.let { deviceIT ->
                        dataBreathe.mac = deviceIT.macAddress
                    }

                    dataBreathe.timestamp = (today.getTimeInMillis() / 1000).toString()
                    dataBreathe.date = DateUtils.format(today.getTimeInMillis(), "yyyyMMdd")
                }

                dataBreathe.isUpdate = false

                val breatheItemList: ArrayList<BreatheItemBean> =
                    JsonUtils.fromJson(dataBreathe.items, BreatheItemListType().b) ?: arrayListOf()

                // Parts are appended without being matched against stored items.
                parts.forEachIndexed { index, it ->
                    val itemTemp = BreatheItemBean()
                    itemTemp.timeLen = it.breathTime
                    itemTemp.timeMills = it.time

                    breatheItemList.add(itemTemp)
                }

                var totalTimes = 0

                // Stored timeLen 60 and 120 plus a part of 30 give a totalTime of 210.
                breatheItemList.forEach {
                    totalTimes += it.timeLen
                }

                dataBreathe.totalTime = totalTimes

                dataBreathe.items = JsonUtils.toJson(breatheItemList)

                BreatheImpl.saveData(dataBreathe)
            }
        }

        // Returns 1 whether or not a save happened.
        return 1
    }
}
