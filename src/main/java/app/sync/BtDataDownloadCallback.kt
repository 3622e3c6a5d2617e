/*
 * Turns a server response of daily body-temperature records into DataBodyTemp rows, saves them
 * through BodyTempImpl and then hands SyncEvent(5) on. Each day's date and each sample's time are
 * shifted back by the local zone offset. Days whose local row is still unuploaded are skipped. The
 * samples yield the average, maximum and minimum temperature, and failures are only logged.
 */
package app.sync

import android.app.Activity
import com.example.database.db.BodyTempImpl
import com.example.database.table.DataBodyTemp
import com.example.network.base.HttpModel
import com.example.network.bean.BtServerDailyBean
import com.example.network.bean.BtServerItemBean
import com.example.test.ui.model.EventBusBeans
import com.example.test.ui.model.chart.chart.TempData
import com.example.test.utils.CameraCompatHelper
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import app.common.ResponseObserver
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import java.util.TimeZone

class BtDataDownloadCallback(
    @JvmField val owner: SyncServerService,
    activity: Activity?,
    helper: CameraCompatHelper
) : ResponseObserver(activity, helper) {

    override fun onSuccess(raw: Any?) {
        val response = raw as HttpModel<List<BtServerDailyBean>>?
        l6_2.c(
            "SyncServerService",
            "downloadBt onSuccess ->${j6_2.c(response)}"
        )

        // A null, unsuccessful or result-less response saves nothing, but it still reaches the
        // SyncEvent below.
        val dailyList = response?.takeIf { it.isSuccess == true }?.results
        if (dailyList != null) {
            val storeList = ArrayList<DataBodyTemp>()
            for (day in dailyList) {
                val store = DataBodyTemp()
                store.userId = day.memberId
                store.mac = day.deviceId
                store.isUpdate = true

                try {
                    val raw = day.date.toLong()
                    // The offset is in milliseconds: the raw zone offset plus one hour whenever
                    // the zone uses daylight time. For UTC+8 without daylight time, 28,800 s are
                    // subtracted, so 1,700,000,000 becomes 1,699,971,200.
                    val tzOffset = TimeZone.getDefault().rawOffset +
                        if (TimeZone.getDefault().useDaylightTime()) 3_600_000L else 0L
                    val utc = raw - tzOffset / 1000
                    store.timestamp = utc.toString()

                    val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
                    val dayText = try {
                        // This converts back to milliseconds, and the formatter renders the day as
                        // yyyyMMdd in the default zone.
                        dateFormat.format(utc * 1000)
                    } catch (ex: Exception) {
                        l6_2.c("${utc * 1000} date translate error ${ex.message}")
                        null
                    }
                    store.date = dayText

                    val dayRecord = BodyTempImpl.getDataByDate(
                        store.mac, store.userId, store.date
                    )
                    // An unuploaded local row for the same device, user and day wins, and this
                    // server day is dropped, so local data is not overwritten.
                    if (dayRecord != null && !dayRecord.isUpdate) {
                        l6_2.c("ServerDataTransform", "invokeLocalBtData \u672c\u5730\u5b58\u5728\u672a\u4e0a\u4f20\u7684\u6570\u636e")
                        continue
                    }
                } catch (ex: Throwable) {
                    // A failure anywhere in this block, such as a date that does not parse, does
                    // not drop the day; the day is still saved, possibly without a timestamp or
                    // date.
                    l6_2.c("ServerDataTransform", "invokeLocalBtData error ${ex.message}")
                }

                val samples = ArrayList<TempData>()
                var tempSum = 0f
                var tempValidCount = 0
                var maxTemp = 0f
                var minTemp = Float.MAX_VALUE
                for (item in day.details ?: emptyList<BtServerItemBean>()) {
                    val sample = TempData()
                    sample.setCurrentTime(item.timestamp.toLong())
                    // Values arrive in tenths of a degree, so 365 becomes 36.5.
                    sample.setTemp(item.value / 10f)
                    try {
                        val secAdj = TimeZone.getDefault().rawOffset +
                            if (TimeZone.getDefault().useDaylightTime()) 3_600_000L else 0L
                        // This replaces the unadjusted time set above; if the adjustment throws,
                        // the sample keeps the server time.
                        sample.setCurrentTime(item.timestamp.toLong() - secAdj / 1000)
                    } catch (ex: Throwable) {
                        l6_2.c("ServerDataTransform", "invokeLocalBoData ${ex.message}")
                    }
                    samples.add(sample)

                    // The maximum starts at 0, the minimum only takes readings above 1 and the
                    // average only takes readings above 0, so zero readings lower neither of them.
                    if (maxTemp < sample.getTemp()) {
                        maxTemp = sample.getTemp()
                    }
                    if (sample.getTemp() > 1f && sample.getTemp() < minTemp) {
                        minTemp = sample.getTemp()
                    }
                    if (sample.getTemp() > 0) {
                        tempSum += sample.getTemp()
                        tempValidCount++
                    }
                }
                if (tempValidCount > 0) {
                    store.avgTemp = tempSum / tempValidCount
                }
                store.maxTemp = maxTemp
                // With no reading above 1, empty details included, the minimum is stored as 0; the
                // average is set only when some reading was positive.
                store.minTemp = if (minTemp == Float.MAX_VALUE) 0f else minTemp
                store.items = j6_2.c(samples)
                storeList.add(store)
            }
            BodyTempImpl.saveDatas(storeList)
        }

        pl.d_2.b().e(EventBusBeans.SyncEvent(5))
    }

    override fun onFailure(code: Int, error: Throwable) {
        l6_2.c(
            "SyncServerService",
            "downloadBt onServeError error ->${j6_2.c(error)}"
        )
    }
}
