/*
 * Turns a successful server response of daily pressure records into local DataPressure rows. Each
 * day's timestamp is shifted by the local zone offset, and its points are converted and summarized
 * into average, minimum and maximum. Days whose local rows still wait for upload are left out. The
 * rows are saved in one batch, SyncEvent(6) is posted after any onSuccess, and onFailure only
 * logs.
 */
package app.sync

import android.app.Activity
import app.common.ResponseObserver
import com.example.database.db.PressureImpl
import com.example.database.table.DataPressure
import com.example.network.base.HttpModel
import com.example.network.bean.PressureServerDailyBean
import com.example.test.ui.model.EventBusBeans
import com.example.test.ui.model.chart.chart.PressureData
import com.example.test.utils.CameraCompatHelper
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import org.greenrobot.eventbus.EventBus
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class PressureSyncCallback(private val owner: SyncServerService,
                           context: Activity?,
                           helper: CameraCompatHelper?) :
    ResponseObserver(context, helper) {
    override fun onSuccess(obj: Any?) {
        val httpPressures = obj as HttpModel<List<PressureServerDailyBean>>?
        l6_2.c("SyncServerService", "downloadPressure onSuccess ->")
        // A failed or empty response saves nothing but still reaches the event post below.
        if (httpPressures != null && httpPressures.isSuccess == true) {
            if (httpPressures.results != null) {
                val localPressures: MutableList<DataPressure> = ArrayList()
                for (serverDailyPre in httpPressures.results!!) {
                    val pressure = DataPressure()
                    pressure.userId = serverDailyPre.memberId
                    pressure.mac = serverDailyPre.deviceId
                    // Marked as uploaded, the same flag the check below reads on existing local
                    // rows.
                    pressure.isUpdate = true
                    try {
                        val serverDate: Long = serverDailyPre.date.toLong()
                        // The server date is in seconds, so the local offset in ms, plus an hour
                        // when the zone uses daylight time, is divided down to seconds; UTC+8
                        // without daylight time subtracts 28800. useDaylightTime reports whether
                        // the zone has daylight rules at all, not whether this date falls in them.
                        val server: Long = serverDate - (TimeZone.getDefault()
                            .rawOffset + if (TimeZone.getDefault()
                                    .useDaylightTime()
                            ) 3600000 else 0) / 1000
                        pressure.timestamp = server.toString()
                        // Converted back to milliseconds so SimpleDateFormat can turn it into
                        // yyyyMMdd.
                        val serverDate2: Long = server * 1000
                        val localDate: String? = try {
                            SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(serverDate2)
                        } catch (e: Exception) {
                            l6_2.c("$serverDate2 date translate error ${e.message}")
                            null
                        }
                        pressure.date = localDate
                        val localDataByDate: DataPressure? =
                            PressureImpl.getDataByDate(
                                pressure.mac, pressure.userId, pressure.date
                            )
                        // A day is skipped when the local pressure row for that date is not yet
                        // uploaded.
                        if (localDataByDate != null && !localDataByDate.isUpdate
                        ) {
                            l6_2.c(
                                "ServerDataTransform",
                                "invokeLocalBoData 本地存在未上传的数据"
                            )
                            continue
                        }
                    } catch (e: Throwable) {
                        l6_2.c(
                            "ServerDataTransform",
                            "invokeLocalStepData error " + e.message
                        )
                    }
                    val datas: MutableList<PressureData?> =
                        ArrayList<PressureData?>()
                    // With no details, the average, minimum, maximum and items are not set here,
                    // but the row is still saved.
                    if (serverDailyPre.details != null && !serverDailyPre.details
                            .isEmpty()
                    ) {
                        var totalPressure = 0
                        var count = 0
                        // Only positive values count toward the average and minimum, while every
                        // value is checked for the maximum; 0, 40 and 60 give count 2, total 100,
                        // average 50, minimum 40 and maximum 60.
                        var min = Int.MAX_VALUE
                        var max = 0
                        if (serverDailyPre.details != null) {
                            for (bean in serverDailyPre.details!!) {
                                val data =
                                    PressureData()
                                data.pressure = (bean.value)
                                try {
                                    // Each point is shifted the same way; a parse failure leaves
                                    // currentTime at its default, yet the point is still added.
                                    data.currentTime =
                                        bean.timestamp.toLong() - (TimeZone.getDefault()
                                            .rawOffset + (if (TimeZone.getDefault()
                                                .useDaylightTime()
                                        ) 3600000 else 0)) / 1000
                                } catch (e: Throwable) {
                                    l6_2.c(
                                        "ServerDataTransform",
                                        "invokeLocalHrData " + e.message
                                    )
                                }
                                datas.add(data)
                                if (data.pressure > 0) {
                                    if (data.pressure < min) {
                                        min = data.pressure
                                    }
                                    totalPressure += data.pressure
                                    count++
                                }
                                if (data.pressure > max) {
                                    max = data.pressure
                                }
                            }
                        }
                        if (count > 0) {
                            // Integer division truncates, so 41 and 42 average to 41.
                            pressure.avgPressure = totalPressure / (count)
                        }
                        // When no value was positive, the minimum is stored as 0.
                        pressure.minPressure = (if (min == Int.MAX_VALUE) 0 else min)
                        pressure.maxPressure = (max)
                        pressure.items = (j6_2.c(datas))
                    }
                    localPressures.add(pressure)
                }
                // The whole list is saved once, after the loop.
                PressureImpl.saveDatas(localPressures)
            }
        }
        val digestBean = EventBusBeans.SyncEvent(6)
        EventBus.getDefault().post(digestBean)
    }

    /**
     * No SyncEvent is posted on failure.
     */
    override fun onFailure(code: Int, throwable: Throwable?) {
        l6_2.c(
            "SyncServerService",
            "downloadPressure onServeError error ->" + j6_2.c(
                throwable
            )
        )
    }
}
