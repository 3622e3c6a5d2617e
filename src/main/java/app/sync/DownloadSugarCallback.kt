/*
 * Stores daily blood-sugar records downloaded from the server as DataBloodSugar rows. Each server
 * record is marked as uploaded, its second-based dates are shifted by the device zone offset, and
 * a day whose local row is not yet uploaded is skipped. When a record has details, their readings
 * are copied into SugarData items and reduced to an average, a minimum and a maximum using
 * BigDecimal. A SyncEvent is posted after any onSuccess, while onFailure only logs.
 */
package app.sync

import android.app.Activity
import app.common.ResponseObserver
import com.example.database.db.BloodSugarImpl
import com.example.database.table.DataBloodSugar
import com.example.network.base.HttpModel
import com.example.network.bean.SugarServerDailyBean
import com.example.test.ui.model.EventBusBeans
import com.example.test.ui.model.chart.chart.SugarData
import com.example.test.utils.CameraCompatHelper
import com.google.android.gms.internal.mlkit_vision_common.AppLogger
import json.JsonUtils
import org.greenrobot.eventbus.EventBus
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import java.util.TimeZone

/**
 * 下载血糖回调
 */
class DownloadSugarCallback(
    private val syncServer: SyncServerService,
    activity: Activity?,
    cameraHelper: CameraCompatHelper
) : ResponseObserver(activity, cameraHelper) {
    override fun onSuccess(t: Any?) {
        val response = t as HttpModel<*>?
        AppLogger.log("SyncServerService", "downloadSugar onSuccess ->")
        //成功
        if (response?.isSuccess == true) {
            val dataList = response.results as List<SugarServerDailyBean>?
            if (dataList != null) {
                val saveList: MutableList<DataBloodSugar> = ArrayList()
                for (serverBean in dataList) {
                    val bean = DataBloodSugar().apply {
                        userId = serverBean.memberId
                        mac = serverBean.deviceId
                        // This is set before the lookup, so even a row built after a failed date
                        // parse is saved as uploaded.
                        isUpdate = true
                        //返回时间戳则是不带毫秒的
                        try {
                            // This is the same shift as the step download: for a UTC+8 zone
                            // without daylight-saving rules, 28800000 ms / 1000 = 28800 s is
                            // subtracted, so 1700000000 becomes 1699971200.
                            val longTime = serverBean.date.toLong()
                            val timeZoneOffset =
                                TimeZone.getDefault().rawOffset + if (TimeZone.getDefault()
                                        .useDaylightTime()
                                ) 3600000L else 0L
                            //因为从服务器返回的是去除了时区和夏令时的时间戳 所以需要再次做处理
                            timestamp = (longTime - timeZoneOffset / 1000).toString()
                            val timeMillis = timestamp.toLong() * 1000
                            val format = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
                            date = try {
                                format.format(timeMillis)
                            } catch (e: Exception) {
                                AppLogger.logMessage("$timeMillis date translate error ${e.message}")
                                null
                            }
                            // A stored row for this device, user and day that is not yet uploaded
                            // wins over the server copy; a row that is already uploaded does not
                            // stop the save.
                            val localData = BloodSugarImpl.getDataByDate(
                                mac,
                                userId,
                                date
                            )
                            if (localData != null && !localData.isUpdate) {
                                AppLogger.log(
                                    "ServerDataTransform",
                                    "invokeLocalBoData 本地存在未上传的数据"
                                )
                                continue
                            }
                        } catch (e: Throwable) {
                            // A non-numeric date lands here, and the row carries on with timestamp
                            // and date left unset.
                            AppLogger.log(
                                "ServerDataTransform",
                                "invokeLocalStepData error ${e.message}"
                            )
                        }
                        val legacyItems = ArrayList<SugarData>()
                        var sugarSum = BigDecimal.ZERO
                        var sugarCount = 0
                        // This sentinel sits above any expected reading; if it survives the loop,
                        // no positive reading was seen.
                        var minSugarDecimal = BigDecimal("1000000")
                        // The maximum starts at 0, so a day with only zero or negative readings
                        // reports a maximum of 0.
                        var maxSugarDecimal = BigDecimal.ZERO
                        if (!serverBean.details.isNullOrEmpty()) {
                            serverBean.details?.forEach {
                                val legacyHrData = SugarData()
                                legacyHrData.sugar = it.value
                                try {
                                    // Each reading's own timestamp gets the same offset shift. If
                                    // that fails, currentTime keeps its default and the item is
                                    // still kept.
                                    val longTime = it.timestamp.toLong()
                                    val timeZoneOffset =
                                        TimeZone.getDefault().rawOffset + if (TimeZone.getDefault()
                                                .useDaylightTime()
                                        ) 3600000L else 0L
                                    //因为从服务器返回的是去除了时区和夏令时的时间戳 所以需要再次做处理
                                    legacyHrData.currentTime =
                                        longTime - timeZoneOffset / 1000
                                } catch (e: Throwable) {
                                    AppLogger.log(
                                        "ServerDataTransform",
                                        "invokeLocalHrData ${e.message}"
                                    )
                                }
                                legacyItems.add(legacyHrData)
                                // Building the BigDecimal from the printed text keeps the value as
                                // written, for example 5.2, instead of a binary expansion.
                                BigDecimal(legacyHrData.sugar.toString()).let { decimal ->
                                    if (decimal > BigDecimal.ZERO) {
                                        if (decimal < minSugarDecimal) {
                                            minSugarDecimal = decimal
                                        }
                                        sugarSum += decimal
                                        sugarCount++
                                    }
                                    if (decimal > maxSugarDecimal) {
                                        maxSugarDecimal = decimal
                                    }
                                }
                            }
                            // With no positive reading, avgSugar is not assigned and keeps the
                            // row's default.
                            if (sugarCount > 0) {
                                // The average covers positive readings only and is rounded half up
                                // to two places: readings 5.2, 0 and 6.9 give 12.1 / 2 = 6.05,
                                // with a minimum of 5.2 and a maximum of 6.9.
                                avgSugar = sugarSum.divide(
                                    BigDecimal(sugarCount.toString()), 2, RoundingMode.HALF_UP
                                ).toFloat()
                            }
                            // compareTo ignores scale, unlike equals; an untouched sentinel is
                            // stored as a minimum of 0.
                            minSugar = if (minSugarDecimal.compareTo(BigDecimal("1000000")) == 0) {
                                0f
                            } else {
                                minSugarDecimal.toFloat()
                            }
                            maxSugar = maxSugarDecimal.toFloat()
                            // The summary fields and items are set only when details are present;
                            // otherwise they keep their defaults.
                            items = JsonUtils.toJson(legacyItems)
                        }
                    }
                    saveList.add(bean)
                }
                //保存已有
                BloodSugarImpl.saveDatas(saveList)
            }
        }
        //通知已同步结束
        EventBus.getDefault().post(EventBusBeans.SyncEvent(9))
    }

    /**
     * Errors only log, and no SyncEvent is posted here.
     */
    override fun onFailure(code: Int, t: Throwable) {
        AppLogger.log(
            "SyncServerService",
            "downloadSugar onServeError error ->${JsonUtils.toJson(t)}"
        )
    }
}
