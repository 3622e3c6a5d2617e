/*
 * Turns a server response of daily blood-oxygen records into DataBloodOxygen rows and saves them
 * in one batch. onSuccess passes the results on only when isSuccess() is true, then posts
 * SyncEvent(3) in every case, while onFailure posts nothing. invokeLocalBoData shifts each server
 * time by the device time zone and derives a yyyyMMdd date. It skips days whose local row is not
 * yet uploaded, and folds each remaining day's readings into average, max and min.
 */
package app.sync

import android.app.Activity
import app.common.ResponseObserver
import org.greenrobot.eventbus.EventBus
import com.example.database.db.BloodOxygenImpl
import com.example.database.table.DataBloodOxygen
import com.example.network.base.HttpModel
import com.example.network.bean.BoServerDailyBean
import com.example.test.ui.model.EventBusBeans
import com.example.test.ui.model.chart.chart.BoData
import com.example.test.utils.CameraCompatHelper
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class BloodOxygenCallback(
    private val syncer: SyncServerService,
    activity: Activity?,
    helper: CameraCompatHelper
) :
    ResponseObserver(activity, helper) {

    override fun onSuccess(`object`: Any?) {
        l6_2.c("SyncServerService", "downloadBos onSuccess ->${j6_2.c(`object`)}")
        (`object` as HttpModel<List<BoServerDailyBean>>?)?.takeIf {
            it.isSuccess() == true
        }?.let {
            invokeLocalBoData(it.results)
        }
        // Also posted when the body is null or isSuccess() is not true, after any saving has been
        // attempted.
        EventBus.getDefault().post(EventBusBeans.SyncEvent(3))
    }

    override fun onFailure(code: Int, e: Throwable) {
        l6_2.c("SyncServerService", "downloadBos onServeError error ->${j6_2.c(e)}")
    }

    private fun invokeLocalBoData(boServerBean: List<BoServerDailyBean>?) {
        boServerBean?.let { ite ->
            val list = mutableListOf<DataBloodOxygen>()
            ite.forEach {
                DataBloodOxygen().apply oxygen@{
                    userId = it.memberId
                    mac = it.deviceId
                    isUpdate = true
                    try {
                        // Server seconds minus (raw zone offset in ms, plus one hour whenever the
                        // zone uses daylight time at all) / 1000; for example +8 h without DST
                        // subtracts 28,800,000 / 1000 = 28,800 seconds.
                        timestamp = (it.date.toLong() - (
                                TimeZone.getDefault().rawOffset.toLong() +
                                        if (TimeZone.getDefault().useDaylightTime()) {
                                            60*60*1000
                                        } else {
                                            0
                                        }
                                ) / 1000).toString()
                        val format = SimpleDateFormat(
                            "yyyyMMdd",
                            Locale.ENGLISH
                        )
                        var s: String? = null
                        try {
                            // If formatting fails, date stays null and the lookup and save below
                            // go ahead with that null date.
                            s = format.format(timestamp.toLong() * 1000)
                        } catch (e: Exception) {
                            l6_2.c((timestamp.toLong() * 1000).toString() + " date translate error " + e.message)
                        }
                        this.date = s
                        val localData = BloodOxygenImpl.getDataByDate(
                            mac,
                            userId,
                            date
                        )
                        if (localData != null && !localData.isUpdate) {
                            l6_2.c(
                                "ServerDataTransform",
                                "invokeLocalBoData 本地存在未上传的数据"
                            )
                            // Leaves only this record's forEach lambda, so a local row with
                            // isUpdate false is kept and this day is never added to list.
                            return@forEach
                        }

                    } catch (e: Throwable) {
                        // A failure in the date work is logged and the record is still summarised
                        // and saved, possibly with timestamp or date unset.
                        l6_2.c("ServerDataTransform", "invokeLocalBoData error " + e.message)
                    }
                    val beans = mutableListOf<BoData>()
                    var sum = 0
                    var count = 0
                    var max = 0
                    var min = Int.MAX_VALUE
                    it.details?.forEach { detail ->
                        BoData().apply {
                            userId = this@oxygen.userId
                            bo = detail.value
                            try {
                                // Same zone shift, applied per reading; if it fails, currentTime
                                // keeps its default and the reading is still added to beans.
                                this.currentTime =
                                        detail.timestamp.toLong() - (
                                                TimeZone.getDefault().rawOffset.toLong() + if (TimeZone.getDefault().useDaylightTime()) {
                                                    60 * 60 * 1000
                                                } else {
                                                    0
                                                }
                                                ) / 1000
                            } catch (e: Throwable) {
                                l6_2.c("ServerDataTransform", "invokeLocalBoData " + e.message)
                            }
                            mac = this@oxygen.mac
                            beans.add(this)
                            // Max takes every value; min, sum and count take only positive ones.
                            // Example: readings 95, 0, 97 give max 97, min 95, sum 192, count 2.
                            if (max < this.bo) {
                                max = this.bo
                            }
                            if (this.bo in 1 until min) {
                                min = this.bo
                            }
                            if (this.bo > 0) {
                                sum += this.bo
                                count++
                            }

                        }
                    }
                    // Integer division, so the example gives avgBo = 192 / 2 = 96; with no
                    // positive reading avgBo keeps its default and minBo below becomes 0.
                    takeIf { count > 0 }?.run {
                        avgBo = sum / count
                    }
                    maxBo = max
                    minBo = if (min == Int.MAX_VALUE) 0 else min
                    items = j6_2.c(beans)
                    list.add(this)
                }

            }
            // Saved in one call after the loop, even when every day was skipped and list is empty.
            BloodOxygenImpl.saveDatas(list)
        }
    }
}
