/*
 * Merges a batch of per-index step parts into the logged-in user's daily DataStep row and saves
 * it. Nothing happens without a logged-in user. The row for the last bound MAC and the
 * constructor's date is loaded or created. Each part then updates or appends the item whose time
 * matches its index, and calorie, distance and totalStep are rebuilt from every item.
 */
package com.example.test.service

import com.example.blesdk.bean.sync.StepPartData
import com.example.database.db.StepsImpl
import com.example.database.table.DataStep
import com.example.test.ui.model.chart.chart.StepItemData
import com.example.test.utils.DataCacheUtils
import com.example.test.utils.DateUtils
import json.JsonUtils
import java.util.Calendar

class StepDataSaver(private val today: Calendar) : Function1<List<StepPartData>, Int> {
    override fun invoke(parts: List<StepPartData>): Int {
        DataCacheUtils.getInstance()?.loggedUser?.let { loggedUser ->

            val saveToday = DateUtils.format(today.timeInMillis, "yyyyMMdd")

            saveToday?.let {
                // The row is looked up by the saver's date. A missing row starts as an
                // empty DataStep.
                val dataStep = StepsImpl.getStepByDate(
                    DataCacheUtils.getInstance()?.getLastBoundMac(),
                    loggedUser.userId,
                    saveToday
                )
                    ?: DataStep()

                // Only a new row gets date, seconds timestamp, MAC and user filled in; an existing
                // row keeps its own.
                if (dataStep.date.isNullOrEmpty()) {
                    dataStep.date = DateUtils.format(today.getTimeInMillis(), "yyyyMMdd")
                    dataStep.timestamp = (today.getTimeInMillis() / 1000).toString()

                    DataCacheUtils.getInstance()?.boundDevice?.let { deviceIt ->
                        dataStep.mac = deviceIt.macAddress
                    }
                    dataStep.userId = loggedUser.userId
                }

                dataStep.isUpdate = false
                val stepList: ArrayList<StepItemData> =
                    JsonUtils.fromJson(dataStep.items, StepItemListType().b) ?: arrayListOf()

                // In the search below, it1 is a stored item and it is still the part, matched by
                // index text, so index 3 matches time "3".
                parts.forEachIndexed { index, it ->

                    val tempItem = stepList.firstOrNull { it1 ->
                        it1.time == it.index.toString()
                    }

                    // A match is overwritten rather than added to, so resending a part does not
                    // double its values.
                    if (tempItem != null) {
                        tempItem.steps = it.steps
                        tempItem.distance = it.distance
                        tempItem.calorie = it.cal
                    } else {
                        val itemData: StepItemData = StepItemData().apply {
                            time = it.index.toString()
                            calorie = it.cal
                            distance = it.distance
                            steps = it.steps
                        }
                        stepList.add(itemData)
                    }
                }
                // Totals restart at zero. A stored "3" with 100 steps, followed by parts 3→150 and
                // 4→50, ends with a totalStep of 200.
                dataStep.calorie = 0.0f
                dataStep.distance = 0.0f
                dataStep.totalStep = 0
                stepList.forEach {
                    dataStep.calorie += it.calorie
                    dataStep.distance += it.distance
                    dataStep.totalStep += it.steps
                }

                dataStep.items = JsonUtils.toJson(stepList)

                StepsImpl.saveStep(dataStep)
            }
        }

        return 1
    }
}
