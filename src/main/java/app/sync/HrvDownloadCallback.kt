/*
 * Handles the server response for downloaded HRV days and stores them locally. On a successful
 * body, each daily bean becomes a DataHeartHrv: its server timestamp is shifted by the local zone
 * offset and a yyyyMMdd date is derived. Days whose local row is not yet uploaded are skipped, and
 * detail readings yield average, minimum and maximum heart rate plus the items list. All kept rows
 * go to one HrvImpl.saveDatas call, and SyncEvent(13) is posted whether or not the body succeeded.
 * onFailure only logs.
 */
package app.sync

import android.app.Activity
import app.common.ResponseObserver
import com.example.database.db.HrvImpl
import com.example.database.table.DataHeartHrv
import com.example.network.base.HttpModel
import com.example.network.bean.HrvServerDailyBean
import com.example.test.ui.model.EventBusBeans
import com.example.test.ui.model.chart.chart.HrData
import com.example.test.utils.CameraCompatHelper
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import java.text.Format
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * HRV 下载与解析提交。
 */
class HrvDownloadCallback(
    val presenter: SyncServerService,
    activity: Activity?,
    userHelper: CameraCompatHelper?
) : ResponseObserver(activity, userHelper) {

    override fun onSuccess(data: Any?) {
        @Suppress("UNCHECKED_CAST")
        val model = data as HttpModel<List<HrvServerDailyBean>?>?
        l6_2.c("SyncServerService", "downloadHrv onSuccess ->")
        // A null model, or isSuccess being false or null, posts the same SyncEvent(13) as a
        // finished save, so listeners see the step end either way.
        if (model == null || model.isSuccess != true) {
            pl.d_2.b().e(EventBusBeans.SyncEvent(13))
            return
        }

        val list: List<HrvServerDailyBean>? = model.results
        // Null results skip saving but still reach the event below; an empty list calls saveDatas
        // with an empty list.
        if (list != null) {
            val resultList: MutableList<DataHeartHrv> = ArrayList<DataHeartHrv>()
            for (customBean in list) {
                val hrv = DataHeartHrv()
                hrv.userId = customBean.memberId
                hrv.mac = customBean.deviceId
                hrv.isUpdate = true
                try {
                    // Server seconds minus (raw offset in ms plus 3600000 when the zone uses
                    // daylight time) / 1000. In a UTC+8 zone without daylight time, 1700000000
                    // becomes 1700000000 − 28800 = 1699971200. useDaylightTime tells whether the
                    // zone has daylight time at all, so the extra hour applies to every value
                    // there.
                    val timestamp = (customBean.date.toLong()-(((TimeZone.getDefault().getRawOffset().toLong() + (if (TimeZone.getDefault()
                                    .useDaylightTime()
                            )
                            3600000
                        else
                            0).toLong()) / 1000)))
                    hrv.timestamp = timestamp.toString()
                    // The stored timestamp stays in seconds; it becomes milliseconds only for
                    // formatting, which uses the default time zone.
                    val millis = timestamp * 1000
                    val format: Format = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
                    hrv.date = try {
                        format.format(millis)
                    } catch (e: Exception) {
                        l6_2.c("$millis date translate error ${e.message}")
                        null
                    }

                    val existingData = HrvImpl
                        .getDataByDate(hrv.mac, hrv.userId, hrv.date)
                    // A local row for the same mac, user and date whose isUpdate is false is kept:
                    // continue drops this bean, so it is neither merged nor saved.
                    if (existingData != null && !existingData.isUpdate) {
                        l6_2.c(
                            "ServerDataTransform",
                            "invokeLocalBoData 本地存在未上传的数据"
                        )
                        continue
                    }
                } catch (th: Throwable) {
                    l6_2.c(
                        "ServerDataTransform",
                        "invokeLocalStepData error " + th.message
                    )
                }

                val hrDataList: List<HrData?> = ArrayList<HrData?>()
                var totalHr = 0
                var groupSize = 0
                var minHr = Int.MAX_VALUE
                var maxHr = 0
                // Null or empty details leave avgHr, minHr, maxHr and items as DataHeartHrv starts
                // them.
                if (customBean.details != null && !customBean.details.isEmpty()) {
                    if (customBean.details != null) {
                        for (hrvItem in customBean.details) {
                            val chartItem = HrData()
                            chartItem.hr = hrvItem.value
                            try {
                                // Each reading gets the same offset shift. If the timestamp fails
                                // to parse, currentTime stays unset and the reading is still
                                // added.
                                var timestamp = hrvItem.timestamp.toLong()
                                timestamp -=
                                    (TimeZone.getDefault().getRawOffset().toLong()
                                            + (if (TimeZone.getDefault().useDaylightTime()) 3600000 else 0)) / 1000
                                chartItem.currentTime = timestamp
                            } catch (th: Throwable) {
                                l6_2.c(
                                    "ServerDataTransform",
                                    "invokeLocalHrData " + th.message
                                )
                            }
                            (hrDataList as MutableList<HrData?>).add(chartItem)

                            // Average and minimum count only readings above 0, while the maximum
                            // sees every reading. For 0, 60 and 81, the average is (60 + 81) / 2 =
                            // 70 after integer division, the minimum 60 and the maximum 81.
                            if (chartItem.hr > 0) {
                                if (chartItem.hr < minHr) {
                                    minHr = chartItem.hr
                                }
                                totalHr += chartItem.hr
                                groupSize++
                            }
                            if (chartItem.hr > maxHr) {
                                maxHr = chartItem.hr
                            }
                        }
                    }

                    // With no reading above 0, avgHr is not assigned and minHr falls back from
                    // Int.MAX_VALUE to 0.
                    if (groupSize > 0) {
                        hrv.avgHr = totalHr / groupSize
                    }
                    if (minHr == Int.MAX_VALUE) minHr = 0
                    hrv.minHr = minHr
                    hrv.maxHr = maxHr
                    // items is built from the full list, including zero readings.
                    hrv.items = j6_2.c(hrDataList)
                }

                resultList.add(hrv)
            }
            HrvImpl.saveDatas(resultList)
        }
        pl.d_2.b().e(EventBusBeans.SyncEvent(13))
    }

    /**
     * Unlike the failed-body path in onSuccess, this path posts no SyncEvent(13).
     */
    override fun onFailure(code: Int, throwable: Throwable?) {
        l6_2.c(
            "SyncServerService",
            "downloadHrv onServeError error ->" + j6_2.c(throwable)
        )
    }
}
