/*
 * Stores daily step records downloaded from the server in the local database. On a successful
 * response it converts each server record into a RawDataStep or a DataStep row, picked by
 * AppConfig.useRawData. Before that it shifts the server's second-based date by the device zone
 * offset and skips days whose local row is still waiting to be uploaded. Every row that is added
 * is marked as uploaded. A SyncEvent is posted after any onSuccess, even when the response is not
 * successful or has no results, while onFailure only logs.
 */
package app.sync

import android.app.Activity
import app.common.ResponseObserver
import app.config.AppConfig
import com.example.database.db.RawStepsImpl
import com.example.database.db.StepsImpl
import com.example.database.table.DataStep
import com.example.database.table.RawDataStep
import com.example.network.base.HttpModel
import com.example.network.bean.StepServerDailyBean
import com.example.test.ui.model.EventBusBeans
import com.example.test.ui.model.chart.chart.StepItemData
import com.example.test.utils.AppUtils
import com.example.test.utils.CameraCompatHelper
import com.google.android.gms.internal.mlkit_vision_common.AppLogger
import json.JsonUtils
import org.greenrobot.eventbus.EventBus
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import java.util.TimeZone

/**
 * 下载计步回调
 */
class DownloadStepsCallback(
    private val syncServer: SyncServerService,
    activity: Activity?,
    cameraHelper: CameraCompatHelper
) : ResponseObserver(activity, cameraHelper) {
    override fun onSuccess(t: Any?) {
        // A value that is not an HttpModel makes this cast throw, and a null response or isSuccess
        // false skips straight to the event.
        val response = t as HttpModel<*>?
        AppLogger.log("SyncServerService", "downloadSteps onSuccess ->")
        //成功
        if (response?.isSuccess == true) {
            if (AppConfig.useRawData) {
                // The result list is cast without checking element types, and a null list saves
                // nothing.
                val dataList = response.results as List<StepServerDailyBean>?
                if (dataList != null) {
                    val saveList: MutableList<RawDataStep> = ArrayList()
                    for (serverBean in dataList) {
                        val bean = RawDataStep().apply {
                            userId = serverBean.memberId
                            mac = serverBean.deviceId
                            //返回时间戳则是不带毫秒的
                            try {
                                // A date that is not a number throws here; the catch below logs
                                // it, and the row is still added with timestamp, date and hour
                                // left unset.
                                val longTime = serverBean.date.toLong()
                                // The offset is in milliseconds: the raw zone offset plus one hour
                                // whenever the zone has daylight-saving rules at all. Example for
                                // a UTC+8 zone without such rules: 28800000 ms divided by 1000
                                // gives 28800 s, so a server date of 1700000000 becomes
                                // 1699971200.
                                val timeZoneOffset =
                                    TimeZone.getDefault().rawOffset + if (TimeZone.getDefault()
                                            .useDaylightTime()
                                    ) 3600000L else 0L
                                //因为从服务器返回的是去除了时区和夏令时的时间戳 所以需要再次做处理
                                timestamp = longTime - timeZoneOffset / 1000
                                // timestamp is in seconds, so it is scaled to milliseconds before
                                // the day key and the hour are formatted.
                                date = AppUtils.formatDateWithPattern(
                                    timestamp * 1000,
                                    "yyyyMMdd"
                                )
                                hour = AppUtils.formatDateWithPattern(
                                    timestamp * 1000,
                                    "HH"
                                )
                                // Among the rows already stored for this device, user and day, any
                                // one not yet uploaded keeps the local copy and drops this server
                                // record.
                                val localData = RawStepsImpl.getStepByDate(
                                    mac,
                                    userId,
                                    date
                                ).firstOrNull { !it.isUpdate }
                                if (localData != null) {
                                    AppLogger.log(
                                        "ServerDataTransform",
                                        "invokeLocalBoData 本地存在未上传的数据"
                                    )
                                    continue
                                }
                            } catch (e: Throwable) {
                                AppLogger.log(
                                    "ServerDataTransform",
                                    "invokeLocalStepData error ${e.message}"
                                )
                            }
                            //手环本身是否上传成功的标记位
                            isUpdate = true
                            // Raw rows copy the server's day totals directly, unlike the legacy
                            // path, which rebuilds them from the details.
                            step = serverBean.step
                            calorie = serverBean.cal.toFloat()
                            distance = serverBean.distance.toFloat()
                        }
                        saveList.add(bean)
                    }
                    //保存已有
                    RawStepsImpl.saveSteps(saveList)
                }
            } else {
                // In the legacy path each day becomes one DataStep, with timestamp held as a
                // string of seconds.
                val dataList = response.results as List<StepServerDailyBean>?
                if (dataList != null) {
                    val saveList: MutableList<DataStep> = ArrayList()
                    for (serverBean in dataList) {
                        val bean = DataStep().apply {
                            userId = serverBean.memberId
                            mac = serverBean.deviceId
                            //返回时间戳则是不带毫秒的
                            try {
                                val longTime = serverBean.date.toLong()
                                val timeZoneOffset =
                                    TimeZone.getDefault().rawOffset + if (TimeZone.getDefault()
                                            .useDaylightTime()
                                    ) 3600000L else 0L
                                //因为从服务器返回的是去除了时区和夏令时的时间戳 所以需要再次做处理
                                timestamp = (longTime - timeZoneOffset / 1000).toString()
                                val timeMillis = timestamp.toLong() * 1000
                                // The formatter uses the device default zone, so the day key is
                                // the local calendar day of the shifted timestamp. A formatting
                                // error leaves date null rather than aborting the row.
                                val format = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
                                date = try {
                                    format.format(timeMillis)
                                } catch (e: Exception) {
                                    AppLogger.logMessage("$timeMillis date translate error ${e.message}")
                                    null
                                }
                                // Unlike the raw path, this lookup yields a single row or null for
                                // the device, user and day.
                                val localData = StepsImpl.getStepByDate(
                                    mac,
                                    userId,
                                    date
                                )
                                // Only a local row that exists and is not yet uploaded blocks the
                                // server record. An already uploaded row does not: the server
                                // record takes its key and replaces it, so the day counts once.
                                if (localData != null && !localData.isUpdate) {
                                    AppLogger.log(
                                        "ServerDataTransform",
                                        "invokeLocalBoData 本地存在未上传的数据"
                                    )
                                    continue
                                }
                                // The stored string is copied as it is rather than the recomputed
                                // one, so the saved row carries exactly the replaced row's
                                // timestamp.
                                localData?.let { timestamp = it.timestamp }
                            } catch (e: Throwable) {
                                AppLogger.log(
                                    "ServerDataTransform",
                                    "invokeLocalStepData error ${e.message}"
                                )
                            }
                            isUpdate = true
                            // Totals are rebuilt from the per-interval details, and the server's
                            // own day totals are not read; with no details every total stays 0.
                            val legacyItems = ArrayList<StepItemData>()
                            var calorieSum = 0f
                            var distanceSum = 0f
                            var stepsSum = 0
                            if (!serverBean.details.isNullOrEmpty()) {
                                serverBean.details?.forEach {
                                    val legacyStepItemData = StepItemData()
                                    legacyStepItemData.steps = it.step
                                    legacyStepItemData.time = it.index.toString()
                                    legacyStepItemData.distance = it.distance.toInt()
                                    legacyStepItemData.calorie = it.cal.toInt()
                                    legacyItems.add(legacyStepItemData)
                                    // The sums read back the converted item fields, so the day
                                    // totals always equal the totals of the stored items.
                                    calorieSum += legacyStepItemData.calorie
                                    distanceSum += legacyStepItemData.distance
                                    stepsSum += legacyStepItemData.steps
                                }
                            }
                            totalStep = stepsSum
                            calorie = calorieSum
                            distance = distanceSum
                            // The per-interval list is stored as JSON text in items.
                            items = JsonUtils.toJson(legacyItems)
                        }
                        saveList.add(bean)
                    }
                    //保存已有
                    StepsImpl.saveSteps(saveList)
                }
            }
        }
        //通知已同步结束
        EventBus.getDefault().post(EventBusBeans.SyncEvent(0))
    }

    /**
     * A transport or server error only logs, and no SyncEvent is posted on this path.
     */
    override fun onFailure(code: Int, t: Throwable) {
        AppLogger.log("SyncServerService", "downloadSteps onServeError error ->${JsonUtils.toJson(t)}")
    }
}
