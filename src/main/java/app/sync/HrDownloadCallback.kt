/*
 * Turns a server response of daily heart-rate records into DataHeartRate rows, saves them through
 * HrImpl, then hands SyncEvent(1) on. Each day's date and its sample times are shifted back by the
 * local zone offset. Days whose local row is not yet uploaded are skipped. Days with samples get
 * the average, minimum and maximum heart rate, and failures are only logged.
 */
package app.sync

import android.app.Activity
import com.example.database.db.HrImpl
import com.example.database.table.DataHeartRate
import com.example.network.base.HttpModel
import com.example.network.bean.HrServerDailyBean
import com.example.network.bean.HrServerItemBean
import com.example.test.ui.model.EventBusBeans
import com.example.test.ui.model.chart.chart.HrData
import com.example.test.utils.CameraCompatHelper
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import app.common.ResponseObserver
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import java.util.TimeZone

class HrDownloadCallback(
    @JvmField val owner: SyncServerService,
    activity: Activity?,
    helper: CameraCompatHelper
) : ResponseObserver(activity, helper) {

    override fun onSuccess(raw: Any?) {
        val response = raw as HttpModel<List<HrServerDailyBean>>?
        l6_2.c(
            "SyncServerService",
            "downloadHrs onSuccess ->"
        )

        // A null, unsuccessful or result-less response saves nothing, but it still reaches the
        // SyncEvent below.
        val dailyList = response?.takeIf { it.isSuccess == true }?.results
        if (dailyList != null) {
            val storeList = ArrayList<DataHeartRate>()
            for (day in dailyList) {
                val store = DataHeartRate()
                store.userId = day.memberId
                store.mac = day.deviceId
                store.isUpdate = true

                try {
                    val raw = day.date.toLong()
                    // The offset is in milliseconds: the raw zone offset plus an hour whenever the
                    // zone uses daylight time. Divided by 1000, it is subtracted from the date in
                    // seconds, so for UTC+8 without daylight time 1,700,000,000 becomes
                    // 1,699,971,200.
                    val tzOffset = TimeZone.getDefault().rawOffset +
                        if (TimeZone.getDefault().useDaylightTime()) 3_600_000L else 0L
                    val utc = raw - tzOffset / 1000
                    store.timestamp = utc.toString()

                    val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
                    val dayText = try {
                        dateFormat.format(utc * 1000)
                    } catch (ex: Exception) {
                        l6_2.c("${utc * 1000} date translate error ${ex.message}")
                        null
                    }
                    store.date = dayText

                    val dayRecord = HrImpl.getDataByDate(
                        store.mac, store.userId, store.date
                    )
                    // An unuploaded local row for the same device, user and day is kept, and this
                    // server day is dropped.
                    if (dayRecord != null && !dayRecord.isUpdate) {
                        l6_2.c("ServerDataTransform", "invokeLocalBoData \u672c\u5730\u5b58\u5728\u672a\u4e0a\u4f20\u7684\u6570\u636e")
                        continue
                    }
                } catch (ex: Throwable) {
                    // A failure in this block, such as an unparsable date, does not drop the day;
                    // the day is still saved, possibly without a timestamp or date.
                    l6_2.c("ServerDataTransform", "invokeLocalStepData error ${ex.message}")
                }

                val samples = ArrayList<HrData>()
                var hrSum = 0
                var hrValidCount = 0
                var maxHr = 0
                var minHr = Int.MAX_VALUE
                // Days without details are still saved, but with no statistics or items.
                if (!day.details.isNullOrEmpty()) {
                    for (item in day.details ?: emptyList<HrServerItemBean>()) {
                        val sample = HrData()
                        sample.hr = item.value

                        try {
                            val secAdj = TimeZone.getDefault().rawOffset +
                                if (TimeZone.getDefault().useDaylightTime()) 3_600_000L else 0L
                            // If this throws, currentTime keeps whatever value HrData starts with.
                            sample.currentTime = (item.timestamp.toLong() - secAdj / 1000)
                        } catch (ex: Throwable) {
                            l6_2.c("ServerDataTransform", "invokeLocalHrData ${ex.message}")
                        }
                        samples.add(sample)

                        // Zero readings are left out of the minimum and the average, and they
                        // cannot raise the maximum, which starts at 0.
                        if (sample.hr > 0) {
                            if (sample.hr < minHr) {
                                minHr = sample.hr
                            }
                            hrSum += sample.hr
                            hrValidCount++
                        }
                        if (sample.hr > maxHr) {
                            maxHr = sample.hr
                        }
                    }
                    if (hrValidCount > 0) {
                        // Integer division truncates, so readings of 60 and 61 average to 60.
                        store.avgHr = hrSum / hrValidCount
                    }
                    // Without any positive reading, the minimum is stored as 0.
                    store.minHr = if (minHr == Int.MAX_VALUE) 0 else minHr
                    store.maxHr = maxHr
                    store.items = j6_2.c(samples)
                }
                storeList.add(store)
            }
            HrImpl.saveDatas(storeList)
        }

        pl.d_2.b().e(EventBusBeans.SyncEvent(1))
    }

    override fun onFailure(code: Int, error: Throwable) {
        l6_2.c(
            "SyncServerService",
            "downloadHrs onServeError error ->${j6_2.c(error)}"
        )
    }
}
