/*
 * Turns synced sleep-status records into RawDataSleep entries, groups them by date, and builds one
 * DataSleep summary per group before saving all summaries with SleepImpl.saveDatas. Records with
 * model 17 and 34 mark the start and end of a night. When a 34 follows a 17, the records collected
 * from the 17 onward are given the 34's date, so a night that crosses midnight falls under one
 * day. For each day, the first 17 and the first 34 give the asleep and wakeup times. The gaps
 * between consecutive records become SleepItemData segments and deep, light and awake totals.
 */
package com.example.test.service

import com.example.blesdk.bean.sync.JLSleepSyncBean
import com.example.database.db.SleepImpl
import com.example.database.table.DataSleep
import com.example.database.table.RawDataSleep
import com.example.test.ui.model.chart.chart.SleepItemData
import com.example.test.utils.DataCacheUtils
import com.google.android.gms.internal.mlkit_common.u_2
import com.google.android.gms.internal.mlkit_vision_barcode.i3_2
import common.GroupUtils
import json.JsonUtils
import java.text.Format
import java.text.SimpleDateFormat
import java.util.Locale

internal class SyncJLSleepMapper(private val service: SyncService) : (List<JLSleepSyncBean>) -> Boolean {

    override fun invoke(sleepSyncList: List<JLSleepSyncBean>): Boolean {
        val rawDataSleepList: MutableList<RawDataSleep> = mutableListOf()
        // Holds the most recent model-17 record. It is never cleared, so a later 34 without a new
        // 17 relabels again from the same start.
        var preSleepStatus: RawDataSleep? = null

        for (sleepSyncBean in sleepSyncList) {
            val dataSleep = RawDataSleep()

            if (DataCacheUtils.instance == null) {
                synchronized(DataCacheUtils::class.java) {
                    DataCacheUtils.instance = DataCacheUtils()
                }
            }
            DataCacheUtils.instance?.loggedUser?.let { dataSleep.userId = it.userId }
            if (DataCacheUtils.instance == null) {
                synchronized(DataCacheUtils::class.java) {
                    DataCacheUtils.instance = DataCacheUtils()
                }
            }
            DataCacheUtils.instance?.boundDevice
                ?.let { dataSleep.mac = it.macAddress }
            dataSleep.isUpdate = false
            dataSleep.timestamp = sleepSyncBean.time
            val dateMillis = sleepSyncBean.time * 1000L
            val format: Format = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
            dataSleep.date = try {
                format.format(dateMillis)
            } catch (e: Exception) {
                u_2.h0(u_2.c, i3_2.j(e, android.support.v4.media.a_2.p(dateMillis, " date translate error ")))
                null
            }
            dataSleep.sleepModel = sleepSyncBean.sleepModel

            if (dataSleep.sleepModel == 17) {
                // The current record is only added to the list after this branch, so the relabel
                // loop sees just the records that came before it.
                preSleepStatus = dataSleep
            } else if (dataSleep.sleepModel == 34 && preSleepStatus != null) {
                for (rawSleep in rawDataSleepList) {
                    // The window is half-open, from the 17's timestamp up to but not including the
                    // 34's. It covers the 17 itself; for example, with 17 at T and 34 at T+28800,
                    // a record at T+3600 takes the 34's date.
                    if (rawSleep.timestamp >= preSleepStatus.timestamp && rawSleep.timestamp < dataSleep.timestamp) {
                        rawSleep.date = dataSleep.date
                    }
                }
            }

            rawDataSleepList.add(dataSleep)
        }

        // Group the raw records by date and build one sleep summary per day
        val dataSleepList = mutableListOf<DataSleep>()
        if (rawDataSleepList.isNotEmpty()) {
            // Records are bucketed by their date field after relabeling, so each key yields one
            // DataSleep.
            val dateMap = GroupUtils.groupByField("date", rawDataSleepList)
            for (date in dateMap.keys) {
                val daySleep = DataSleep()
                val daySleepList = dateMap[date]
                // The summary is added to the save list even when this branch is skipped, and then
                // holds only default fields.
                if (daySleepList != null && daySleepList.isNotEmpty()) {
                    if (DataCacheUtils.instance == null) {
                        synchronized(DataCacheUtils::class.java) {
                            DataCacheUtils.instance = DataCacheUtils()
                        }
                    }
                    DataCacheUtils.instance?.loggedUser?.let { daySleep.userId = it.userId }
                    if (DataCacheUtils.instance == null) {
                        synchronized(DataCacheUtils::class.java) {
                            DataCacheUtils.instance = DataCacheUtils()
                        }
                    }
                    DataCacheUtils.instance?.boundDevice
                        ?.let { daySleep.mac = it.macAddress }
                    daySleep.isUpdate = false
                    val asleepStatus = daySleepList.firstOrNull { it.sleepModel == 17 }
                    val wakeupStatus = daySleepList.firstOrNull { it.sleepModel == 34 }
                    if (asleepStatus != null && wakeupStatus != null) {
                        daySleep.asleepTime = asleepStatus.timestamp
                        daySleep.wakeupTime = wakeupStatus.timestamp
                        daySleep.timestamp = wakeupStatus.timestamp.toString()
                        // Total sleep is in minutes; for example, a wake time 28800 s after
                        // falling asleep gives 480.
                        daySleep.totalSleepTime = (wakeupStatus.timestamp - asleepStatus.timestamp) / 60
                    }
                    val sleepItems = ArrayList<SleepItemData>()
                    val lastIndex = daySleepList.size - 1
                    var deepTime = 0
                    var lightTime = 0
                    var awakeTime = 0
                    // Each segment runs from record index to index + 1, starting at index 1. For a
                    // list of 3 only index 1 is processed, and with 2 or fewer records no items
                    // are made.
                    for (index in 1 until lastIndex) {
                        val nextSleep = daySleepList[index + 1]
                        val currentSleep = daySleepList[index]
                        val itemData = SleepItemData()
                        // The duration is measured in seconds, and the item keeps whole minutes.
                        // durationPercent is a fraction of the total; for example, 1800 s gives 30
                        // / 480 = 0.0625.
                        val duration = (nextSleep.timestamp - currentSleep.timestamp).toInt()
                        itemData.duration = duration / 60
                        itemData.durationPercent = itemData.duration.toDouble() / daySleep.totalSleepTime
                        // Model 1 maps to type 2 (deep), 2 to type 1 (light) and 3 to type 0
                        // (awake). Any other model, such as 17 or 34, keeps the default sleepType
                        // and adds to no total, but its item is still added.
                        when (currentSleep.sleepModel) {
                            1 -> {
                                itemData.sleepType = 2
                                deepTime += duration
                            }
                            2 -> {
                                itemData.sleepType = 1
                                lightTime += duration
                            }
                            3 -> {
                                itemData.sleepType = 0
                                awakeTime += duration
                            }
                        }
                        sleepItems.add(itemData)
                    }
                    // The seconds are summed first and divided once, so wakeupCount holds total
                    // awake minutes and each total rounds down only once.
                    daySleep.wakeupCount = awakeTime / 60
                    daySleep.sleepDeepTime = deepTime / 60L
                    daySleep.sleepLightTime = lightTime / 60L
                    // The date comes from the group key rather than from any single record.
                    daySleep.date = date
                    daySleep.items = JsonUtils.toJson(sleepItems)
                }
                dataSleepList.add(daySleep)
            }
        }
        return SleepImpl.saveDatas(dataSleepList)
    }
}
