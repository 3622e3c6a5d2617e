/*
 * Turns downloaded daily sleep records from the server into DataSleep rows and saves them all at
 * once through SleepImpl. For each record the date, start and end times are shifted by h6_2.d() /
 * 1000, and a yyyyMMdd date is formatted from the result. Detail segments are summed per sleep
 * type and also stored as a list. Every call to onSuccess ends by posting SyncEvent(4) through
 * d_2, even when the response is unsuccessful. onFailure only logs the error.
 */
package app.sync

import android.app.Activity
import app.common.ResponseObserver
import com.example.database.db.SleepImpl
import com.example.database.table.DataSleep
import com.example.network.base.HttpModel
import com.example.network.bean.SleepServerDailyBean
import com.example.test.ui.model.EventBusBeans
import com.example.test.ui.model.chart.chart.SleepItemData
import com.example.test.utils.CameraCompatHelper
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.google.android.gms.internal.mlkit_vision_common.h6_2
import pl.d_2
import java.text.Format
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Description:睡眠从服务同步到APP回调
 */
class SleepDownloadCallback(private val syncManager: SyncServerService, mActivity: Activity?, cameraCompatHelper: CameraCompatHelper) : ResponseObserver(mActivity, cameraCompatHelper) {

    override fun onSuccess(`object`: Any?) {
        val httpModel = `object` as HttpModel<List<SleepServerDailyBean>>?
        l6_2.c("SyncServerService", "downloadSleeps onSuccess ->" + j6_2.c(httpModel))
        // An unsuccessful response or a null model skips the conversion and the save, but still
        // reaches the event post at the end.
        if (httpModel?.isSuccess == true) {
            httpModel.results?.let { results ->
                val dataSleepList = arrayListOf<DataSleep>()
                // map is used only for its side effects, and its result is discarded. A lambda
                // that returns early never reaches the add below.
                results.map { bean ->
                    //转换后的数据库实例数据
                    val local = DataSleep().apply {
                        userId = bean.memberId
                        mac = bean.deviceId
                        isUpdate = true
                        // This is set before the try block, so it survives a failure there. It is
                        // also the divisor for durationPercent below.
                        totalSleepTime = bean.totalTime.toLong()
                        try {
                            // The same h6_2.d() / 1000 shift is applied to date, startTime and
                            // endTime, so all three stay in one time base. A non-numeric date
                            // throws here, before asleepTime and wakeupTime are set.
                            timestamp = (bean.date.toLong() - h6_2.d() / 1000).toString()
                            val _time = timestamp.toLong() * 1000
                            val dateFormat: Format = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
                            date = try {
                                dateFormat.format(_time)
                            } catch (e: Exception) {
                                l6_2.c("$_time date translate error ${e.message}")
                                null
                            }
                            asleepTime = bean.startTime - h6_2.d() / 1000
                            wakeupTime = bean.endTime - h6_2.d() / 1000
                            // A local row for the same mac, user and date with isUpdate false
                            // makes return@map null skip this server record, so it is never added
                            // to dataSleepList. An uploaded one is replaced: the record takes its
                            // key, so the night counts once.
                            SleepImpl.getDataByDate(mac, userId, date)?.let {
                                if (!it.isUpdate) {
                                    l6_2.c("ServerDataTransform", "invokeLocalBoData 本地存在未上传的数据")
                                    return@map null
                                }
                                timestamp = it.timestamp
                            }
                        } catch (e: Throwable) {
                            // A failure is only logged. The record is still saved, possibly
                            // without a date, asleepTime or wakeupTime.
                            l6_2.c("ServerDataTransform", "invokeLocalStepData error ${e.message}")
                        }
                        //转换详情项

                        var deep = 0L
                        var light = 0L
                        var rapid = 0L
                        var awake = 0L
                        var detailList = arrayListOf<SleepItemData>()
                        if (bean.details?.isNotEmpty() == true) {
                            bean.details?.apply {
                                this.forEach { data ->
                                    val sleepItemData = SleepItemData().apply {
                                        sleepType = data.type
                                        duration = data.period
                                        if (totalSleepTime > 0) {
                                            // The period is multiplied by 60 and divided by
                                            // totalSleepTime. For example, a period of 30 with a
                                            // total of 3600 gives 0.5. When the total is 0 or
                                            // less, the value is left at its default.
                                            durationPercent = duration * 60.toDouble() / totalSleepTime
                                        }
                                    }
                                    detailList.add(sleepItemData)

                                    // Types 0 to 3 add to awake, light, deep and rapid. Any other
                                    // type is kept in detailList but counted in no total.
                                    when(data.type){
                                        0 -> {
                                            awake += data.period
                                        }
                                        1 -> {
                                            light += data.period

                                        }
                                        2 -> {
                                            deep += data.period
                                        }
                                        3 -> {
                                            rapid += data.period
                                        }
                                    }
                                }
                            }
                        }
                        // wakeupCount takes the summed type-0 period, truncated to Int.
                        wakeupCount = awake.toInt()
                        sleepLightTime = light
                        sleepDeepTime = deep
                        sleepRapidTime = rapid
                        items = j6_2.c(detailList)
                    }
                    dataSleepList.add(local)
                }
                // May save an empty list when every record was skipped or results was empty.
                SleepImpl.saveDatas(dataSleepList)
            }
        }
        d_2.b().e(EventBusBeans.SyncEvent(4))
    }

    override fun onFailure(code: Int, throwable: Throwable?) {
        l6_2.c("SyncServerService", "downloadSleeps onServeError error ->" + j6_2.c(throwable))
    }
}
