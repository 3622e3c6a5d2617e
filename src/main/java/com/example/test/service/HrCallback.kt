/*
 * Turns a heart-rate sync result into database rows: inside a TaskUtils.startAsyncTask work lambda
 * each HeartRateSyncBean becomes one DataHeartRate with owner, device, day, min, max, average and
 * a chart JSON. All rows go to a single HrImpl.saveDatas call, and the second lambda posts
 * SyncEvent(1). A null list does nothing.
 */
package com.example.test.service

import com.example.baselibrary.utils.TaskUtils
import com.example.blesdk.bean.sync.HeartRateSyncBean
import com.example.database.db.HrImpl
import com.example.database.table.DataHeartRate
import com.example.test.ui.model.EventBusBeans
import com.example.test.ui.model.chart.chart.HrData
import com.example.test.utils.DataCacheUtils
import com.google.android.gms.internal.mlkit_common.u_2
import json.JsonUtils
import sync.HrSyncListener
import org.greenrobot.eventbus.EventBus
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 心率数据同步回调
 */
class HrCallback(private val service: DeviceMonitorService) : HrSyncListener {

    override fun onResult(data: Any?) {
        // The element type is unchecked, so a list of another type fails only when the loop reads
        // a bean.
        val result = data as List<HeartRateSyncBean>?
        result?.let {
            TaskUtils.startAsyncTask(it, {
                val datas = ArrayList<DataHeartRate>()
                for (bean in it) {
                    val hr = DataHeartRate()
                    // User and bound device are read again for each bean; if either is absent the
                    // row is saved without userId or mac.
                    val loginData = DataCacheUtils.getInstance()?.loggedUser
                    loginData?.let {
                        hr.userId = loginData.userId
                    }

                    val device = DataCacheUtils.getInstance()?.boundDevice
                    device?.let {
                        hr.mac = device.macAddress
                    }
                    hr.isUpdate=false

                    hr.timestamp = bean.time.toString()
                    // bean.time is multiplied by 1000 for the formatter, while the timestamp keeps
                    // the raw value; the date uses the default time zone, and a format error
                    // leaves date null instead of skipping the row.
                    val time = bean.time * 1000
                    var date: String? = null
                    try {
                        val sdf = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
                        date = sdf.format(time)
                    } catch (e: Exception) {
                        u_2.h0(u_2.c, "$time date translate error $e")
                    }
                    hr.date = date

                    var minHr = Int.MAX_VALUE
                    // Readings above 0 set minimum and average; the maximum starts at 0. For 60, 0
                    // and 75: min 60, max 75, sum 135, count 2, avg 67, since integer division
                    // drops the .5.
                    var maxHr = 0
                    var sumHr = 0
                    var count = 0

                    val chartDatas: MutableList<HrData> = ArrayList()
                    bean.items?.forEach { hrData ->
                        if (hrData.hr > 0) {
                            if (hrData.hr < minHr) {
                                minHr = hrData.hr
                            }
                            sumHr += hrData.hr
                            count++
                        }

                        if (hrData.hr > maxHr) {
                            maxHr = hrData.hr
                        }

                        // Every reading, zeros included, becomes a chart point, so the chart keeps
                        // values the statistics skip.
                        val chartData = HrData()
                        chartData.currentTime = hrData.timeMills
                        chartData.hr = hrData.hr
                        chartDatas.add(chartData)
                    }

                    // With no positive reading, or null items, avgHr stays unassigned and the
                    // minimum falls back to 0.
                    if (count > 0) {
                        hr.avgHr = sumHr / count
                    }
                    if (minHr == Int.MAX_VALUE) {
                        minHr = 0
                    }
                    hr.minHr = minHr
                    hr.maxHr = maxHr

                    hr.items = JsonUtils.toJson(chartDatas)

                    datas.add(hr)
                }

                // 同步到数据库
                HrImpl.saveDatas(datas)
            }, {
                EventBus.getDefault().post(EventBusBeans.SyncEvent(1))
            })
        }
    }

    override fun onTimeout() {

    }

    override fun onFailed(code: Int) {
        u_2.h0(u_2.e, service.tag, "心率同步失败[$code]")
    }
}
