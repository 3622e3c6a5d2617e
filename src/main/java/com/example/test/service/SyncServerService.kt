/*
 * Syncs the logged-in user's health and sport records with the server, uploading local rows and
 * requesting roughly the last hundred days back. The upload runs as a chain. Each stage reads its
 * candidate rows, turns them into server beans, posts them as JSON, and then calls the next stage
 * whether the server succeeds or fails. The order is steps, sleep, heart rate, blood pressure,
 * blood oxygen, body temperature, breathing, sport, then finishUploadData. startDownload applies a
 * one-hour gate keyed per user and starts downloadData, which begins with steps. The shared
 * uploading and downloading flags keep runs from overlapping, platform 2 users are turned away,
 * and the isHealth and isSport privacy switches decide which stages run.
 */
package com.example.test.service

import android.support.v4.media.a_2
import com.example.network.base.BaseHttpCallback
import com.example.baselibrary.utils.TaskUtils
import com.example.blesdk.bean.sync.BreatheItemBean
import com.example.blesdk.bean.sync.ImperialPaceItemBean
import com.example.blesdk.bean.sync.MetricPaceItemBean
import com.example.blesdk.bean.sync.SportHrItemBean
import com.example.database.db.BloodOxygenImpl
import com.example.database.db.BloodPressImpl
import com.example.database.db.BodyTempImpl
import com.example.database.db.BreatheImpl
import com.example.database.db.HrImpl
import com.example.database.db.SleepImpl
import com.example.database.db.SportImpl
import com.example.database.db.StepsImpl
import com.example.network.base.HttpModel
import com.example.network.bean.BoServerDailyBean
import com.example.network.bean.BoServerItemBean
import com.example.network.bean.BpServerDailyBean
import com.example.network.bean.BpServerItemBean
import com.example.network.bean.BreatheServerDailyBean
import com.example.network.bean.BreatheServerItemBean
import com.example.network.bean.BtServerDailyBean
import com.example.network.bean.BtServerItemBean
import com.example.network.bean.HrServerDailyBean
import com.example.network.bean.HrServerItemBean
import com.example.network.bean.SleepServerDailyBean
import com.example.network.bean.SleepServerItemBean
import com.example.network.bean.SportHrServerItemBean
import com.example.network.bean.SportLatLngServerItemBean
import com.example.network.bean.SportPacesServerItemBean
import com.example.network.bean.SportServerDailyBean
import com.example.network.bean.SportStepFreServerItemBean
import com.example.network.bean.StepServerDailyBean
import com.example.network.bean.StepServerItemBean
import com.example.network.bean.SwitchBean
import com.example.test.XXApplication
import com.example.test.ui.model.chart.chart.BoData
import com.example.test.ui.model.chart.chart.BpData
import com.example.test.ui.model.chart.chart.HrData
import com.example.test.ui.model.chart.chart.SleepItemData
import com.example.test.ui.model.chart.chart.StepItemData
import com.example.test.ui.model.chart.chart.TempData
import app.sync.BoDataListType
import app.sync.BpDataListType
import app.presenter2.BreatheItemListType
import com.example.test.utils.DataCacheUtils
import app.sync.HrDataListType
import app.sport2.ImperialPaceListType
import app.sport2.SportItemListType
import app.sport2.MetricPaceListType
import com.example.test.utils.RequestLifecycle
import app.mapping.SleepItemListType
import app.sport2.HeartRateListType
import com.example.test.utils.LongListToken
import app.sync.StepItemListType
import app.sync.TempDataListType
import com.google.android.gms.internal.mlkit_common.u_2
import com.google.android.gms.internal.mlkit_vision_barcode.i3_2
import app.network.request.StepsUploadRequest
import json.JsonUtils
import kotlin.LazyThreadSafetyMode
import location.LatLngPoint
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import java.util.ArrayList
import java.util.Calendar
import java.util.TimeZone

/**
 * One shared instance holds the sync state. Every upload and download method reads and writes
 * these fields, and each download callback receives this instance as its first argument.
 */
class SyncServerService {
    val tag = "SyncServerService"
    /**
     * Overwritten with the freshly loaded privacy settings every time a switch lookup runs, even
     * when the load yields null. startDownload only overwrites it with a non-null result. The
     * lookups scan the fresh list, not this field.
     */
    var switches: List<SwitchBean>? = null

    /**
     * 是否正在上传数据
     */
    var uploading = false

    /**
     * 数据下载中
     */
    var downloading = false

    /**
     * 待同步
     */
    var pendingSync = false

    /**
     * 数据同步间隔时间
     */
    val syncIntervalMillis = (60 * 60 * 1000).toLong()  // 1h

    /**
     * The instance is built on first access with LazyThreadSafetyMode.NONE, so its initializer
     * runs without locking. Every caller going through instance shares the same flags.
     */
    companion object {
        /**
         * 获取单例
         */
        @JvmStatic
        val instance: SyncServerService by lazy(LazyThreadSafetyMode.NONE) {
            SyncServerService()
        }
    }

    /**
     * 下载数据
     *
     * @param startTimestamp 开始时间戳
     * @param endTimestamp   结束时间戳
     */
    fun downloadHeartRate(startTimestamp: Long, endTimestamp: Long) {
        // The range is sent as the decimal strings of the two second values. The same two values
        // are also handed to HeartRateDownloadCallback, together with this service, the current
        // activity and the request lifecycle.
        val event = JsonUtils.applySchedulers(
            StepsUploadRequest.api
                .downloadHrs(startTimestamp.toString(), endTimestamp.toString())
        )
        // currentActivity() is read at the moment of subscribing, so the callback gets whichever
        // activity is current when the request starts.
        event.subscribe(
            HeartRateDownloadCallback(
                this,
                startTimestamp,
                endTimestamp,
                XXApplication.ApplicationHolder.get().currentActivity(),
                RequestLifecycle.getInstance()
            )
        )
    }

    /**
     * 下载睡眠数据
     *
     * @param startTimestamp 开始时间戳
     * @param endTimestamp   结束时间戳
     */
    fun downloadSleep(startTimestamp: Long, endTimestamp: Long) {
        // Same request-and-callback shape as heart rate, using the sleep endpoint and
        // SleepDownloadCallback with the range.
        val event = JsonUtils.applySchedulers(
            StepsUploadRequest.api
                .downloadSleeps(startTimestamp.toString(), endTimestamp.toString())
        )
        event.subscribe(
            SleepDownloadCallback(
                this,
                startTimestamp,
                endTimestamp,
                XXApplication.ApplicationHolder.get().currentActivity(),
                RequestLifecycle.getInstance()
            )
        )
    }

    /**
     * 下载血压数据
     *
     * @param startTimestamp 开始时间戳
     * @param endTimestamp   结束时间戳
     */
    fun downloadBloodPress(startTimestamp: Long, endTimestamp: Long) {
        // Blood pressure uses downloadBps and BloodPressDownloadCallback. The range reaches both
        // the server and the callback.
        val event = JsonUtils.applySchedulers(
            StepsUploadRequest.api
                .downloadBps(startTimestamp.toString(), endTimestamp.toString())
        )
        event.subscribe(
            BloodPressDownloadCallback(
                this,
                startTimestamp,
                endTimestamp,
                XXApplication.ApplicationHolder.get().currentActivity(),
                RequestLifecycle.getInstance()
            )
        )
    }

    /**
     * 下载血氧数据
     *
     * @param startTimestamp 开始时间戳
     * @param endTimestamp   结束时间戳
     */
    fun downloadBloodOxygen(startTimestamp: Long, endTimestamp: Long) {
        // Blood oxygen uses downloadBos and BloodOxygenDownloadCallback with the same range
        // arguments.
        val event = JsonUtils.applySchedulers(
            StepsUploadRequest.api
                .downloadBos(startTimestamp.toString(), endTimestamp.toString())
        )
        event.subscribe(
            BloodOxygenDownloadCallback(
                this,
                startTimestamp,
                endTimestamp,
                XXApplication.ApplicationHolder.get().currentActivity(),
                RequestLifecycle.getInstance()
            )
        )
    }

    /**
     * 下载呼吸数据
     *
     * @param startTimestamp 开始时间戳
     * @param endTimestamp   结束时间戳
     */
    fun downloadBreathe(startTimestamp: Long, endTimestamp: Long) {
        // Breathing uses downloadBreathes and BreatheDownloadCallback, again passing the range on
        // to the callback.
        val event = JsonUtils.applySchedulers(
            StepsUploadRequest.api
                .downloadBreathes(startTimestamp.toString(), endTimestamp.toString())
        )
        event.subscribe(
            BreatheDownloadCallback(
                this,
                startTimestamp,
                endTimestamp,
                XXApplication.ApplicationHolder.get().currentActivity(),
                RequestLifecycle.getInstance()
            )
        )
    }

    /**
     * 下载体温数据
     *
     * @param startTimestamp 开始时间戳
     * @param endTimestamp   结束时间戳
     */
    fun downloadBodyTemp(startTimestamp: Long, endTimestamp: Long) {
        // Body temperature uses downloadBts and BodyTempDownloadCallback with the range.
        val event = JsonUtils.applySchedulers(
            StepsUploadRequest.api
                .downloadBts(startTimestamp.toString(), endTimestamp.toString())
        )
        event.subscribe(
            BodyTempDownloadCallback(
                this,
                startTimestamp,
                endTimestamp,
                XXApplication.ApplicationHolder.get().currentActivity(),
                RequestLifecycle.getInstance()
            )
        )
    }

    /**
     * 下载运动数据
     *
     * @param startTimestamp 开始时间戳
     * @param endTimestamp   结束时间戳
     */
    fun downloadSport(startTimestamp: Long, endTimestamp: Long) {
        var aSwitch: SwitchBean? = null
        // The privacy settings are loaded again here and copied into switches. A null list is read
        // as empty, so with no settings the loop finds nothing and sport stays on.
        for (switchBean in DataCacheUtils.getInstance()?.getPrivacySettings().also {
                switches = it
            }.orEmpty()) {
            // Only the first entry named isSport counts, because the loop breaks on it. Any later
            // duplicates are ignored.
            if (switchBean.paraName == "isSport") {
                aSwitch = switchBean
                break
            }
        }
        // isSport is off only for the value "0". A missing switch or any other value keeps sport
        // on, which is looser than the isHealth test. When sport is off, the download ends here as
        // after the sport step: downloading is cleared and finishUploadData stores the sync time.
        if (aSwitch != null && aSwitch.paraValue == "0") {
            u_2.h0(
                u_2.c, tag,
                "运动数据开关已关闭..."
            )
            // 运动数据开关关闭后直接结束
            downloading = false
            finishUploadData()
            return
        }
        // With sport allowed, the server still gets the range, but SportDownloadCallback receives
        // no timestamps, only this service, the activity and the lifecycle.
        JsonUtils.applySchedulers(
            StepsUploadRequest.api
                .downloadSports(startTimestamp.toString(), endTimestamp.toString())
        )
            .subscribe(
                SportDownloadCallback(
                    this,
                    XXApplication.ApplicationHolder.get().currentActivity(), RequestLifecycle.getInstance()
                )
            )
    }

    // 完成数据上传
    fun finishUploadData() {
        // Reached from uploadSport at each of its endings and from downloadSport when sport is
        // off. The stored time therefore marks the last time either of those paths finished.
        u_2.h0(u_2.c, tag, "上传结束...")
        // uploading is cleared even when the call comes from the download path. downloading is
        // never touched here.
        uploading = false
        val loggedUser = DataCacheUtils.getInstance()?.loggedUser
        if (loggedUser != null) {
            val cache = DataCacheUtils.getInstance()
            // The key is the user id followed by data_sync_time, so user 42 gives
            // 42data_sync_time. startDownload reads that same key. With no logged user nothing is
            // stored, and a later non-forced startDownload finds no previous time.
            cache?.saveValue(
                System.currentTimeMillis(),
                loggedUser.userId.toString() + "data_sync_time"
            )
        }
    }

    // 开始抓取数据
    fun startDownload(mustDo: Boolean) {
        // mustDo true skips only the interval gate. The busy check and the platform 2 check below
        // still apply.
        if (!mustDo) {
            val loggedUser = DataCacheUtils.getInstance()?.loggedUser
            // A missing stored time leaves this at 0. The elapsed time since the epoch then far
            // exceeds one hour and the gate passes.
            var lastDataSyncTime: Long = 0
            if (loggedUser != null) {
                val cache = DataCacheUtils.getInstance()
                val time =
                    cache!!.getValue<Long>(
                        loggedUser.userId.toString() + "data_sync_time",
                        Long::class.java
                    )
                if (time != null) {
                    lastDataSyncTime = time
                }
            }
            // For a stored 10:00 and a current 10:40, the difference is 2,400,000 ms, below
            // 3,600,000, so it returns. At exactly 11:00 the difference equals the interval, the
            // test is false, and the method goes on.
            if (System.currentTimeMillis() - lastDataSyncTime < syncIntervalMillis) {
                u_2.h0(
                    u_2.c, tag, "数据同步时间间隔小于一小时"
                )
                return
            }
        }
        // A run of either kind blocks a new download started from here. The return happens before
        // pendingSync is touched.
        if (uploading || downloading) {
            u_2.h0(
                u_2.c, tag, "正在上传或者下载数据..."
            )
            return
        }
        pendingSync = true
        val loggedUser = DataCacheUtils.getInstance()?.loggedUser ?: return
        if (loggedUser.platform == 2) {
            //访客身份不作处理
            return
        }
        // The privacy settings are loaded by the first lambda. The second lambda receives that
        // result and does the rest of the work.
        TaskUtils.startIOTask({
            DataCacheUtils.getInstance()?.getPrivacySettings()
        }) { switchList ->
            if (switchList != null) {
                // A null result keeps whatever switches already held.
                switches = switchList
            }
            if (!downloading) {
                u_2.h0(u_2.c, tag, "开始下载数据...")

                // 下载结束时间
                val endCal = Calendar.getInstance()
                // The end of the range is tomorrow at 23:59:59.999 local time. Calendar is lenient
                // by default, so adding one to the day of month rolls over, for example 31 January
                // becomes 1 February.
                endCal[Calendar.DAY_OF_MONTH] = endCal[Calendar.DAY_OF_MONTH] + 1
                endCal[Calendar.HOUR_OF_DAY] = 23
                endCal[Calendar.MINUTE] = 59
                endCal[Calendar.SECOND] = 59
                endCal[Calendar.MILLISECOND] = 999
                // Epoch seconds plus the zone offset in seconds. For rawOffset 28,800,000 ms and
                // no daylight time, 28,800 is added, so the value is the local wall clock counted
                // as if it were UTC. useDaylightTime only says whether the zone has daylight time
                // at all, and if it does one hour is added whatever the date.
                val endTimestamp = (endCal.timeInMillis / 1000 +
                        (TimeZone.getDefault().rawOffset +
                                if (TimeZone.getDefault().useDaylightTime()
                                ) 3600000L else 0L) / 1000)

                // 下载开始时间
                endCal.add(Calendar.DATE, -100)
                endCal[Calendar.HOUR_OF_DAY] = 0
                endCal[Calendar.MINUTE] = 0
                endCal[Calendar.SECOND] = 0
                endCal[Calendar.MILLISECOND] = 0
                // The offset is recomputed the same way for the start, so both bounds carry the
                // same shift unless the default zone changes between the two reads.
                val startTimestamp = (endCal.timeInMillis / 1000 +
                        (TimeZone.getDefault().rawOffset +
                                if (TimeZone.getDefault().useDaylightTime()
                                ) 3600000L else 0L) / 1000)
                // The user is read again inside the callback. If there is no user, or the user is
                // platform 2, downloading stays false and no request starts.
                val user = DataCacheUtils.getInstance()?.loggedUser ?: return@startIOTask
                if (user.platform == 2) {
                    //访客身份不下载云端数据
                    return@startIOTask
                }
                // downloading is set before downloadData runs. In this class it is cleared only at
                // downloadSport's early exit.
                downloading = true
                // downloadData runs in its own IO task, and the empty second lambda discards its
                // result.
                TaskUtils.startIOTask({ downloadData(startTimestamp, endTimestamp) }) {}
            } else {
                u_2.h0(
                    u_2.c, tag, "正在下载数据..."
                )
            }
        }
    }

    // 开始下载
    private fun downloadData(startTimestamp: Long, endTimestamp: Long) {
        // The same first-match lookup as in downloadSport, but for the isHealth entry, and it also
        // refreshes switches.
        var aSwitch: SwitchBean? = null
        for (switchBean in DataCacheUtils.getInstance()?.getPrivacySettings().also {
                switches = it
            }.orEmpty()) {
            if (switchBean.paraName == "isHealth") {
                aSwitch = switchBean
                break
            }
        }
        // Health counts as off when the entry exists with any value other than "1", such as "0". A
        // missing entry keeps health on, and the step request below goes ahead.
        if (aSwitch != null && aSwitch.paraValue != "1") {
            // 健康数据关闭后直接下载运动数据
            downloadSport(startTimestamp, endTimestamp)
            return
        }
        // 步数
        val event = JsonUtils.applySchedulers(
            StepsUploadRequest.api
                .downloadSteps(startTimestamp.toString(), endTimestamp.toString())
        )
        // Only the step request starts here. The other typed download methods are public and take
        // the same pair of second values.
        event.subscribe(
            StepDownloadCallback(
                this,
                startTimestamp,
                endTimestamp,
                XXApplication.ApplicationHolder.get().currentActivity(),
                RequestLifecycle.getInstance()
            )
        )
    }

    // 开始上传血氧
    fun uploadBloodOxygen() {
        u_2.h0(
            u_2.c, tag,
            "查询待上传血氧数据..."
        )
        val user = DataCacheUtils.getInstance()?.loggedUser ?: return
        val userId = user.userId
        // The rows from getUploadBo are this stage's candidates. A null result and an empty list
        // both go straight on to body temperature.
        val data = BloodOxygenImpl.getUploadBo(userId)
        if (data == null || data.size == 0) {
            u_2.h0(
                u_2.c, tag,
                "没有未上传的血氧数据..."
            )
            uploadBodyTemp()
            return
        }
        u_2.h0(
            u_2.c, tag, "转化血氧成服务器数据..."
        )
        val list = ArrayList<BoServerDailyBean>()
        for (bean in data) {
            // Days whose items string is null or empty are left out of the request but stay in
            // data. A successful post therefore still marks them as updated.
            if (bean.items.isNullOrEmpty()) continue
            val serverBean = BoServerDailyBean()
            serverBean.setMemberId(bean.userId)
            serverBean.setDeviceId(bean.mac)
            // If the date conversion throws, the error is logged, setDate is never called for this
            // bean, and the bean is still added to the request.
            try {
                // The day timestamp gets the same zone shift as in startDownload. For example,
                // 1,700,000,000 in a UTC+8 zone without daylight time becomes "1700028800".
                serverBean.setDate(
                    (bean.timestamp.toLong() + (TimeZone.getDefault().rawOffset +
                            if (TimeZone.getDefault().useDaylightTime()) 3600000L else 0L) / 1000).toString()
                )
            } catch (throwable: Throwable) {
                u_2.h0(
                    u_2.c, "ServerDataTransform",
                    i3_2.q(throwable, StringBuilder("invokeUploadBoData error "))
                )
            }
            val items = bean.items
            if (items != null) {
                // items holds a JSON list of BoData. Each entry becomes one detail: shifted
                // currentTime as a string, and bo as the value.
                val dayBos: List<BoData> = JsonUtils.fromJson(items, BoDataListType().type)
                val details = ArrayList<BoServerItemBean>()
                for (item in dayBos) {
                    val serverItem = BoServerItemBean()
                    serverItem.setTimestamp(
                        ((TimeZone.getDefault().rawOffset +
                                if (TimeZone.getDefault().useDaylightTime()) 3600000L else 0L) / 1000
                                + item.currentTime).toString()
                    )
                    serverItem.setValue(item.bo)
                    details.add(serverItem)
                }
                serverBean.setDetails(details)
                list.add(serverBean)
            }
        }
        // If every day was skipped, the list is empty and an empty JSON array is still posted.
        val body = RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            JsonUtils.toJson(list)
        )
        JsonUtils.applySchedulers(
            StepsUploadRequest.api.uploadBos(body)
        )
            .subscribe(object : BaseHttpCallback<Any?>(
                XXApplication.ApplicationHolder.get().currentActivity(),
                RequestLifecycle.getInstance()
            ) {
                // On success every fetched row is flagged with setIsUpdate(true) and saved, then
                // the chain moves to body temperature.
                override fun onSuccess(o: Any?) {
                    val response = o as HttpModel<*>?
                    u_2.h0(
                        u_2.c, tag,
                        a_2.i(response, StringBuilder("uploadBos onSuccess ->"))
                    )
                    for (bean in data) {
                        bean.setIsUpdate(true)
                    }
                    BloodOxygenImpl.saveDatas(data)
                    uploadBodyTemp()
                }

                // A server error leaves the rows unflagged but still continues the chain, so one
                // failing type does not stop the types after it.
                override fun onServeError(code: Int, error: Throwable?) {
                    u_2.h0(
                        u_2.c, tag,
                        a_2.o(error, StringBuilder("uploadBos onServeError error ->"))
                    )
                    uploadBodyTemp()
                }
            })
    }

    // 开始上传血压
    fun uploadBloodPress() {
        u_2.h0(
            u_2.c, tag,
            "查询待上传血压数据..."
        )
        val user = DataCacheUtils.getInstance()?.loggedUser ?: return
        val userId = user.userId
        // Blood pressure sits between heart rate and blood oxygen. With no candidate rows it hands
        // straight over to uploadBloodOxygen.
        val data = BloodPressImpl.getUploadBps(userId)
        if (data == null || data.size == 0) {
            u_2.h0(
                u_2.c, tag,
                "没有未上传的血压数据..."
            )
            uploadBloodOxygen()
            return
        }
        u_2.h0(
            u_2.c, tag, "转化血压成服务器数据..."
        )
        val list = ArrayList<BpServerDailyBean>()
        for (bean in data) {
            // As with blood oxygen, empty days are dropped from the body but remain in data for
            // the flagging after success.
            if (bean.items.isNullOrEmpty()) continue
            val serverBean = BpServerDailyBean()
            serverBean.setMemberId(bean.userId)
            serverBean.setDeviceId(bean.mac)
            try {
                serverBean.setDate(
                    (bean.timestamp.toLong() + (TimeZone.getDefault().rawOffset +
                            if (TimeZone.getDefault().useDaylightTime()) 3600000L else 0L) / 1000).toString()
                )
            } catch (throwable: Throwable) {
                u_2.h0(
                    u_2.c, "ServerDataTransform",
                    i3_2.q(throwable, StringBuilder("invokeUploadBpData error "))
                )
            }
            val items = bean.items
            if (items != null) {
                // Each BpData entry yields one detail with the shifted currentTime as a string.
                val dayBps: List<BpData> = JsonUtils.fromJson(items, BpDataListType().type)
                val details = ArrayList<BpServerItemBean>()
                for (item in dayBps) {
                    val serverItem = BpServerItemBean()
                    serverItem.setTimestamp(
                        ((TimeZone.getDefault().rawOffset +
                                if (TimeZone.getDefault().useDaylightTime()) 3600000L else 0L) / 1000
                                + item.currentTime).toString()
                    )
                    // sp is sent as sbp and dp as dbp.
                    serverItem.setSbp(item.sp)
                    serverItem.setDbp(item.dp)
                    details.add(serverItem)
                }
                serverBean.setDetails(details)
                list.add(serverBean)
            }
        }
        val body = RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            JsonUtils.toJson(list)
        )
        JsonUtils.applySchedulers(
            StepsUploadRequest.api.uploadBps(body)
        )
            .subscribe(object : BaseHttpCallback<Any?>(
                XXApplication.ApplicationHolder.get().currentActivity(),
                RequestLifecycle.getInstance()
            ) {
                override fun onSuccess(o: Any?) {
                    val response = o as HttpModel<*>?
                    u_2.h0(
                        u_2.c, tag,
                        a_2.i(response, StringBuilder("uploadBps onSuccess ->"))
                    )
                    for (bean in data) {
                        bean.setIsUpdate(true)
                    }
                    // The saved rows are the same objects read at the start of this stage, now
                    // flagged, and blood oxygen follows.
                    BloodPressImpl.saveDatas(data)
                    uploadBloodOxygen()
                }

                // Errors do not flag the rows. The chain still continues with blood oxygen.
                override fun onServeError(code: Int, error: Throwable?) {
                    u_2.h0(
                        u_2.c, tag,
                        a_2.o(error, StringBuilder("uploadBps onServeError error ->"))
                    )
                    uploadBloodOxygen()
                }
            })
    }

    // 开始上传呼吸
    fun uploadBreathe() {
        u_2.h0(
            u_2.c, tag,
            "查询待上传呼吸数据..."
        )
        val user = DataCacheUtils.getInstance()?.loggedUser ?: return
        val userId = user.userId
        // Breathing is the last health stage. Sport comes next in every outcome of this method
        // except the missing-user return.
        val data = BreatheImpl.getUploadBreathes(userId)
        if (data == null || data.size == 0) {
            u_2.h0(
                u_2.c, tag,
                "没有未上传的呼吸数据..."
            )
            uploadSport()
            return
        }
        u_2.h0(
            u_2.c, tag, "转化呼吸成服务器数据..."
        )
        val list = ArrayList<BreatheServerDailyBean>()
        for (bean in data) {
            if (bean.items.isNullOrEmpty()) continue
            val serverBean = BreatheServerDailyBean()
            serverBean.setMemberId(bean.userId)
            serverBean.setDeviceId(bean.mac)
            try {
                serverBean.setDate(
                    (bean.timestamp.toLong() + (TimeZone.getDefault().rawOffset +
                            if (TimeZone.getDefault().useDaylightTime()) 3600000L else 0L) / 1000).toString()
                )
            } catch (throwable: Throwable) {
                u_2.h0(
                    u_2.c, "ServerDataTransform",
                    i3_2.q(throwable, StringBuilder("invokeUploadBreatheData error "))
                )
            }
            val items = bean.items
            if (items != null) {
                // The items string parses into BreatheItemBean entries.
                val dayBreathes: List<BreatheItemBean> = JsonUtils.fromJson(items, BreatheItemListType().type)
                val details = ArrayList<BreatheServerItemBean>()
                for (item in dayBreathes) {
                    val serverItem = BreatheServerItemBean()
                    // Unlike the other stages, this timestamp is set as a number, not a string:
                    // the offset in seconds plus timeMills.
                    serverItem.setTimestamp(
                        (TimeZone.getDefault().rawOffset +
                                if (TimeZone.getDefault().useDaylightTime()) 3600000L else 0L) / 1000
                                + item.timeMills
                    )
                    // timeLen becomes the detail value.
                    serverItem.setValue(item.timeLen)
                    details.add(serverItem)
                }
                serverBean.setDetails(details)
                list.add(serverBean)
            }
        }
        val body = RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            JsonUtils.toJson(list)
        )
        JsonUtils.applySchedulers(
            StepsUploadRequest.api.uploadBreathes(body)
        )
            .subscribe(object : BaseHttpCallback<Any?>(
                XXApplication.ApplicationHolder.get().currentActivity(),
                RequestLifecycle.getInstance()
            ) {
                override fun onSuccess(o: Any?) {
                    val response = o as HttpModel<*>?
                    u_2.h0(
                        u_2.c, tag,
                        a_2.i(response, StringBuilder("uploadBreathe onSuccess ->"))
                    )
                    for (bean in data) {
                        bean.setIsUpdate(true)
                    }
                    // The flagged breathing rows are saved before sport starts.
                    BreatheImpl.saveDatas(data)
                    uploadSport()
                }

                override fun onServeError(code: Int, error: Throwable?) {
                    u_2.h0(
                        u_2.c, tag,
                        a_2.o(error, StringBuilder("uploadBreathe onServeError error ->"))
                    )
                    uploadSport()
                }
            })
    }

    // 开始上传体温
    fun uploadBodyTemp() {
        u_2.h0(
            u_2.c, tag,
            "查询待上传体温数据..."
        )
        val user = DataCacheUtils.getInstance()?.loggedUser ?: return
        val userId = user.userId
        // Body temperature follows blood oxygen. With no candidate rows it hands straight to
        // uploadBreathe.
        val data = BodyTempImpl.getUploadBts(userId)
        if (data == null || data.size == 0) {
            u_2.h0(
                u_2.c, tag,
                "没有未上传的体温数据..."
            )
            uploadBreathe()
            return
        }
        u_2.h0(
            u_2.c, tag, "转化体温成服务器数据..."
        )
        val list = ArrayList<BtServerDailyBean>()
        for (bean in data) {
            if (bean.items.isNullOrEmpty()) continue
            val serverBean = BtServerDailyBean()
            serverBean.setMemberId(bean.userId)
            serverBean.setDeviceId(bean.mac)
            try {
                serverBean.setDate(
                    (bean.timestamp.toLong() + (TimeZone.getDefault().rawOffset +
                            if (TimeZone.getDefault().useDaylightTime()) 3600000L else 0L) / 1000).toString()
                )
            } catch (throwable: Throwable) {
                u_2.h0(
                    u_2.c, "ServerDataTransform",
                    i3_2.q(throwable, StringBuilder("invokeUploadBtData error "))
                )
            }
            val items = bean.items
            if (items != null) {
                // Each TempData entry yields one detail with the shifted currentTime as a string.
                val dayBts: List<TempData> = JsonUtils.fromJson(items, TempDataListType().b)
                val details = ArrayList<BtServerItemBean>()
                for (item in dayBts) {
                    val serverItem = BtServerItemBean()
                    serverItem.setTimestamp(
                        ((TimeZone.getDefault().rawOffset +
                                if (TimeZone.getDefault().useDaylightTime()) 3600000L else 0L) / 1000
                                + item.currentTime).toString()
                    )
                    // The temperature is sent in tenths, truncated toward zero. For example, 36.5
                    // gives 365 and 36.57 gives 365.
                    serverItem.setValue((item.temp * 10).toInt())
                    details.add(serverItem)
                }
                serverBean.setDetails(details)
                list.add(serverBean)
            }
        }
        val body = RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            JsonUtils.toJson(list)
        )
        JsonUtils.applySchedulers(
            StepsUploadRequest.api.uploadBts(body)
        )
            .subscribe(object : BaseHttpCallback<Any?>(
                XXApplication.ApplicationHolder.get().currentActivity(),
                RequestLifecycle.getInstance()
            ) {
                override fun onSuccess(o: Any?) {
                    val response = o as HttpModel<*>?
                    u_2.h0(
                        u_2.c, tag,
                        a_2.i(response, StringBuilder("uploadBt onSuccess ->"))
                    )
                    for (bean in data) {
                        bean.setIsUpdate(true)
                    }
                    // The flagged rows are saved, then breathing follows.
                    BodyTempImpl.saveDatas(data)
                    uploadBreathe()
                }

                override fun onServeError(code: Int, error: Throwable?) {
                    u_2.h0(
                        u_2.c, tag,
                        a_2.o(error, StringBuilder("uploadBt onServeError error ->"))
                    )
                    uploadBreathe()
                }
            })
    }

    // 开始上传
    fun uploadData() {
        // Only uploading is checked here. A download in progress does not block an upload.
        if (uploading) {
            u_2.h0(u_2.c, tag, "正在上传数据...")
            return
        }
        u_2.h0(u_2.c, tag, "开始上传数据...")
        val loggedUser = DataCacheUtils.getInstance()?.loggedUser ?: return
        if (loggedUser.platform == 2) {
            //访客身份不上传数据
            u_2.h0(u_2.c, tag, "访客身份不上传数据...")
            return
        }
        // uploading is set before the IO task starts. finishUploadData clears it at the end of the
        // chain, and the two early stops below clear it themselves.
        uploading = true
        // Everything from the switch lookup through the step request runs inside this IO task's
        // first lambda. The later stages are reached from the HTTP callbacks.
        TaskUtils.startIOTask({
            var aSwitch: SwitchBean? = null
            for (switchBean in DataCacheUtils.getInstance()?.getPrivacySettings().also {
                switches = it
            }.orEmpty()) {
                if (switchBean.paraName == "isHealth") {
                    aSwitch = switchBean
                    break
                }
            }
            // As in downloadData, health is off for any present value other than "1". Sleep, heart
            // rate and the other health stages are then skipped along with steps.
            if (aSwitch != null && aSwitch.paraValue != "1") {
                u_2.h0(
                    u_2.c, tag,
                    "健康数据已关闭..."
                )
                // 健康数据关闭后直接上传运动数据
                uploadSport()
                return@startIOTask
            }
            // When u_2.r is set, no stage runs. uploading is cleared in the else branch, and
            // finishUploadData is not called, so no sync time is stored.
            if (!u_2.r) {
                u_2.h0(
                    u_2.c,
                    tag, "查询待上传步数数据..." + Thread.currentThread().name
                )
                // With no logged user at this point, the flag is cleared and the task ends.
                val user = DataCacheUtils.getInstance()?.loggedUser ?: run { uploading = false; return@startIOTask }
                val userId = user.userId
                // When there are no step candidates, the chain goes on with sleep.
                val data = StepsImpl.getUploadSteps(userId)
                if (data.isEmpty()) {
                    u_2.h0(
                        u_2.c, tag,
                        "没有未上传的步数数据"
                    )
                    uploadSleep()
                    return@startIOTask
                }
                u_2.h0(
                    u_2.c, tag,
                    "开始上传步数数据..."
                )
                // Each day carries its own calorie, distance and step totals as well as the
                // per-item details.
                val list = ArrayList<StepServerDailyBean>()
                for (bean in data) {
                    if (bean.items.isNullOrEmpty()) continue
                    val serverBean = StepServerDailyBean()
                    serverBean.setMemberId(bean.userId)
                    serverBean.setDeviceId(bean.mac)
                    serverBean.setCal(bean.calorie.toLong())
                    serverBean.setDistance(bean.distance.toLong())
                    serverBean.setStep(bean.totalStep)
                    try {
                        serverBean.setDate(
                            (bean.timestamp.toLong() + (TimeZone.getDefault().rawOffset +
                                    if (TimeZone.getDefault()
                                            .useDaylightTime()
                                    ) 3600000L else 0L) / 1000).toString()
                        )
                    } catch (throwable: Throwable) {
                        u_2.h0(
                            u_2.c, "ServerDataTransform",
                            i3_2.q(throwable, StringBuilder("invokeUploadStepData error "))
                        )
                    }
                    val items = bean.items
                    if (items != null) {
                        val stepDetails: MutableList<StepServerItemBean> =
                            ArrayList<StepServerItemBean>()
                        // The parse result may be null. The day is then still sent, with an empty
                        // details list.
                        val beans: List<StepItemData>? =
                            JsonUtils.fromJson(items, StepItemListType().b)
                        if (beans != null) {
                            var serverItem: StepServerItemBean
                            for (item in beans) {
                                serverItem = StepServerItemBean()
                                // The item's time is sent as its index, converted with toInt.
                                serverItem.setIndex(item.time.toInt())
                                serverItem.setCal(item.calorie.toLong())
                                serverItem.setDistance(item.distance.toLong())
                                serverItem.setStep(item.steps)
                                stepDetails.add(serverItem)
                            }
                        }
                        serverBean.setDetails(stepDetails)
                        list.add(serverBean)
                    }
                }
                val body = RequestBody.create(
                    "application/json; charset=utf-8".toMediaTypeOrNull(),
                    JsonUtils.toJson(list)
                )
                // The step request is the one stage whose success and error handling live in a
                // named callback. StepUploadCallback receives this service and the fetched rows.
                JsonUtils.applySchedulers(
                    StepsUploadRequest.api.uploadSteps(body)
                )
                    .subscribe(
                        StepUploadCallback(
                            this, data,
                            XXApplication.ApplicationHolder.get().currentActivity(),
                            RequestLifecycle.getInstance()
                        )
                    )
            } else {
                uploading = false
            }
        }) { }
    }

    // 开始上传心率
    fun uploadHeartRate() {
        u_2.h0(
            u_2.c, tag,
            "查询待上传心率数据..." + Thread.currentThread().name
        )
        val user = DataCacheUtils.getInstance()?.loggedUser ?: return
        val userId = user.userId
        // Heart rate follows sleep. An empty result hands straight over to blood pressure.
        val data = HrImpl.getUploadHrs(userId)
        if (data.isEmpty()) {
            u_2.h0(
                u_2.c, tag,
                "没有未上传的心率数据..."
            )
            uploadBloodPress()
            return
        }
        u_2.h0(u_2.c, tag, "开始上传心率数据...")
        val list = ArrayList<HrServerDailyBean>()
        for (bean in data) {
            if (bean.items.isNullOrEmpty()) continue
            val serverBean = HrServerDailyBean()
            serverBean.setMemberId(bean.userId)
            serverBean.setDeviceId(bean.mac)
            try {
                serverBean.setDate(
                    (bean.timestamp.toLong() + (TimeZone.getDefault().rawOffset +
                            if (TimeZone.getDefault().useDaylightTime()) 3600000L else 0L) / 1000).toString()
                )
            } catch (throwable: Throwable) {
                u_2.h0(
                    u_2.c, "ServerDataTransform",
                    i3_2.q(throwable, StringBuilder("invokeUploadHrData error "))
                )
            }
            val items = bean.items
            if (items != null) {
                // Each HrData entry becomes one detail: shifted currentTime as a string, and hr as
                // the value.
                val dayHrs: List<HrData> = JsonUtils.fromJson(items, HrDataListType().type)
                val details = ArrayList<HrServerItemBean>()
                for (item in dayHrs) {
                    val serverItem = HrServerItemBean()
                    serverItem.setTimestamp(
                        ((TimeZone.getDefault().rawOffset +
                                if (TimeZone.getDefault().useDaylightTime()) 3600000L else 0L) / 1000
                                + item.currentTime).toString()
                    )
                    serverItem.setValue(item.hr)
                    details.add(serverItem)
                }
                serverBean.setDetails(details)
                list.add(serverBean)
            }
        }
        val body = RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            JsonUtils.toJson(list)
        )
        JsonUtils.applySchedulers(
            StepsUploadRequest.api.uploadHrs(body)
        )
            .subscribe(object : BaseHttpCallback<Any?>(
                XXApplication.ApplicationHolder.get().currentActivity(),
                RequestLifecycle.getInstance()
            ) {
                override fun onSuccess(o: Any?) {
                    val response = o as HttpModel<*>?
                    u_2.h0(
                        u_2.c, tag,
                        a_2.i(response, StringBuilder("uploadHrs onSuccess ->"))
                    )
                    // 上传成功后，标记为已上传
                    for (bean in data) {
                        bean.setIsUpdate(true)
                    }
                    // The rows are saved after flagging, and blood pressure follows.
                    HrImpl.saveDatas(data)
                    uploadBloodPress()
                }

                // A failed heart-rate post leaves the rows unflagged and moves on to blood
                // pressure.
                override fun onServeError(code: Int, error: Throwable?) {
                    u_2.h0(
                        u_2.c, tag,
                        a_2.o(error, StringBuilder("uploadHrs onServeError error ->"))
                    )
                    uploadBloodPress()
                }
            })
    }

    // 开始上传睡眠
    fun uploadSleep() {
        u_2.h0(
            u_2.c, tag,
            "查询待上传睡眠数据..." + Thread.currentThread().name
        )
        val user = DataCacheUtils.getInstance()?.loggedUser ?: return
        val userId = user.userId
        // Sleep is the first stage after steps. With no rows it goes straight to heart rate.
        val data = SleepImpl.getUploadSleeps(userId)
        if (data.isEmpty()) {
            u_2.h0(
                u_2.c, tag,
                "没有未上传的睡眠数据..."
            )
            uploadHeartRate()
            return
        }
        u_2.h0(
            u_2.c, tag, "转化睡眠成服务器数据..."
        )
        val list = ArrayList<SleepServerDailyBean>()
        for (bean in data) {
            if (bean.items.isNullOrEmpty()) continue
            val serverBean = SleepServerDailyBean()
            serverBean.setMemberId(bean.userId)
            serverBean.setDeviceId(bean.mac)
            // The night's total sleep time is sent as an Int.
            serverBean.setTotalTime(bean.totalSleepTime.toInt())
            try {
                val timestamp = bean.timestamp.toLong()
                // Here the offset comes from JsonUtils.getTimeZoneOffset and is divided by 1000,
                // so it is handled as milliseconds. The date, asleepTime and wakeupTime all get
                // the same shift. The start and end are set as numbers, the date as a string.
                val offset = JsonUtils.getTimeZoneOffset()
                serverBean.setDate((timestamp + offset / 1000).toString())
                // If a conversion fails partway, the fields set before it stay, the later ones are
                // left unset, and the bean is still sent.
                serverBean.setStartTime(bean.asleepTime + JsonUtils.getTimeZoneOffset() / 1000)
                serverBean.setEndTime(bean.wakeupTime + JsonUtils.getTimeZoneOffset() / 1000)
            } catch (throwable: Throwable) {
                u_2.h0(
                    u_2.c, "ServerDataTransform",
                    i3_2.q(throwable, StringBuilder("invokeUploadSleepData error "))
                )
            }
            val items = bean.items
            if (items != null) {
                // Each SleepItemData entry becomes one detail.
                val daySleeps: List<SleepItemData> = JsonUtils.fromJson(items, SleepItemListType().type)
                val details = ArrayList<SleepServerItemBean>()
                for (item in daySleeps) {
                    val serverItem = SleepServerItemBean()
                    // No per-item timestamp is sent, only duration as period and sleepType as
                    // type, in list order.
                    serverItem.setPeriod(item.duration)
                    serverItem.setType(item.sleepType)
                    details.add(serverItem)
                }
                serverBean.setDetails(details)
                list.add(serverBean)
            }
        }
        val body = RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            JsonUtils.toJson(list)
        )
        JsonUtils.applySchedulers(
            StepsUploadRequest.api.uploadSleeps(body)
        )
            .subscribe(object : BaseHttpCallback<Any?>(
                XXApplication.ApplicationHolder.get().currentActivity(),
                RequestLifecycle.getInstance()
            ) {
                override fun onSuccess(o: Any?) {
                    val response = o as HttpModel<*>?
                    u_2.h0(
                        u_2.c, tag,
                        a_2.i(response, StringBuilder("uploadSleeps onSuccess ->"))
                    )
                    for (bean in data) {
                        bean.setIsUpdate(true)
                    }
                    // The sleep rows are flagged and saved, then heart rate runs.
                    SleepImpl.saveDatas(data)
                    uploadHeartRate()
                }

                // Errors skip the flagging and still continue to heart rate.
                override fun onServeError(code: Int, error: Throwable?) {
                    u_2.h0(
                        u_2.c, tag,
                        a_2.o(error, StringBuilder("uploadSleeps onServeError error ->"))
                    )
                    uploadHeartRate()
                }
            })
    }

    // 开始上传运动
    fun uploadSport() {
        var aSwitch: SwitchBean? = null
        // uploadSport can be entered from breathing, from uploadData when health is off, or
        // directly. The isSport lookup is therefore repeated here.
        for (switchBean in DataCacheUtils.getInstance()?.getPrivacySettings().also {
            switches = it
        }.orEmpty()) {
            if (switchBean.paraName == "isSport") {
                aSwitch = switchBean
                break
            }
        }
        // Sport is skipped only when the value is "0". The chain then ends through
        // finishUploadData, which also clears uploading.
        if (aSwitch != null && aSwitch.paraValue == "0") {
            u_2.h0(
                u_2.c, tag,
                "运动数据开关已关闭..."
            )
            finishUploadData() // 完成数据上传
            return
        }
        u_2.h0(
            u_2.c, tag, "查询待上传运动数据..."
        )
        val user = DataCacheUtils.getInstance()?.loggedUser ?: return
        val userId = user.userId
        // An empty result ends the chain through finishUploadData.
        val data = SportImpl.getUploadSports(userId)
        if (data.isEmpty()) {
            u_2.h0(
                u_2.c, tag, "没有未上传的运动数据..."
            )
            finishUploadData()
            return
        }
        u_2.h0(
            u_2.c, tag, "开始上传运动数据..."
        )
        val list = ArrayList<SportServerDailyBean>()
        // Unlike the health stages, no row is skipped. Every row is converted and sent, even when
        // all of its detail strings are null.
        for (bean in data) {
            val serverBean = SportServerDailyBean()
            serverBean.setMemberId(bean.userId)
            serverBean.setDeviceId(bean.mac)
            serverBean.setFrom(bean.from)
            try {
                // The start timestamp gets the zone shift and is narrowed to Int. If this or a
                // later total conversion throws, the remaining totals stay unset and the bean is
                // still sent.
                serverBean.setTimestamp(
                    (bean.timestamp.toLong() + (TimeZone.getDefault().rawOffset +
                            if (TimeZone.getDefault().useDaylightTime()) 3600000L else 0L) / 1000).toInt()
                )
                serverBean.setTotalTime(bean.totalTimes.toInt())
                // Distance and calories go through toFloat and are then truncated, so 1234.7 is
                // sent as 1234.
                serverBean.setTotalDistance(bean.totalDistances.toFloat().toInt())
                serverBean.setTotalCal(bean.totalCalories.toFloat().toInt())
                serverBean.setTotalStep(bean.totalSteps.toInt())
            } catch (throwable: Throwable) {
                u_2.h0(
                    u_2.c, "ServerDataTransform",
                    i3_2.q(throwable, StringBuilder("invokeUploadSportData error "))
                )
            }
            serverBean.setType(bean.sportType)
            val hrData = bean.hrData
            // Each detail list is set only when its source string is non-null. A null parse result
            // still sets an empty list.
            if (hrData != null) {
                val hrItems: List<SportHrItemBean>? = JsonUtils.fromJson(hrData, HeartRateListType().type)
                val heartRates = ArrayList<SportHrServerItemBean>()
                if (hrItems != null) {
                    for (item in hrItems) {
                        val serverItem = SportHrServerItemBean()
                        // timeMills is sent as the index of each heart-rate point, after toInt.
                        serverItem.setIndex(item.timeMills.toInt())
                        serverItem.setValue(item.hr)
                        heartRates.add(serverItem)
                    }
                }
                serverBean.setHeartRates(heartRates)
            }
            val paceMetrics = bean.paceMetrics
            if (paceMetrics != null) {
                val paces: List<MetricPaceItemBean>? = JsonUtils.fromJson(paceMetrics, MetricPaceListType().type)
                val kmPaces = ArrayList<SportPacesServerItemBean>()
                if (paces != null) {
                    for (item in paces) {
                        val serverItem = SportPacesServerItemBean()
                        // Metric paces send isWhole as 1 when the entry's isKm is true, otherwise
                        // 0.
                        serverItem.setPace(item.pace.toInt())
                        serverItem.setIndex(item.paceIndex)
                        serverItem.setIsWhole(if (item.isKm) 1 else 0)
                        kmPaces.add(serverItem)
                    }
                }
                serverBean.setKmPaces(kmPaces)
            }
            val paceImperials = bean.paceImperials
            if (paceImperials != null) {
                val paces: List<ImperialPaceItemBean>? = JsonUtils.fromJson(paceImperials, ImperialPaceListType().type)
                val milePaces = ArrayList<SportPacesServerItemBean>()
                if (paces != null) {
                    for (item in paces) {
                        val serverItem = SportPacesServerItemBean()
                        // Imperial paces use isMi for the same flag and go into the mile list.
                        serverItem.setPace(item.pace.toInt())
                        serverItem.setIndex(item.paceIndex)
                        serverItem.setIsWhole(if (item.isMi) 1 else 0)
                        milePaces.add(serverItem)
                    }
                }
                serverBean.setMilePaces(milePaces)
            }
            val stepDetails = bean.stepDetails
            if (stepDetails != null) {
                // The step details are a JSON list of numbers. The index is each number's position
                // from 0, so [80, 95] gives index 0 with 80 and index 1 with 95.
                val frequencies: List<Long>? = JsonUtils.fromJson(stepDetails, LongListToken().b)
                val stepFrequencies = ArrayList<SportStepFreServerItemBean>()
                frequencies?.forEachIndexed { index, frequency ->
                    val serverItem = SportStepFreServerItemBean()
                    serverItem.setFrequency(frequency.toInt())
                    serverItem.setIndex(index)
                    stepFrequencies.add(serverItem)
                }
                serverBean.setStepFrequencies(stepFrequencies)
            }
            val latLng = bean.latLng
            if (latLng != null) {
                // Location points are parsed with SportItemListType into LatLngPoint entries.
                val points: List<LatLngPoint>? = JsonUtils.fromJson(latLng, SportItemListType().type)
                val locations = ArrayList<SportLatLngServerItemBean>()
                if (points != null) {
                    for (point in points) {
                        val serverItem = SportLatLngServerItemBean()
                        // Coordinates are sent as strings, using toString of latitude and
                        // longitude.
                        serverItem.setLat(point.latitude.toString())
                        serverItem.setLng(point.longitude.toString())
                        locations.add(serverItem)
                    }
                }
                serverBean.setLocations(locations)
            }
            list.add(serverBean)
        }
        val body = RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            JsonUtils.toJson(list)
        )
        JsonUtils.applySchedulers(
            StepsUploadRequest.api.uploadSports(body)
        )
            .subscribe(object : BaseHttpCallback<Any?>(
                XXApplication.ApplicationHolder.get().currentActivity(),
                RequestLifecycle.getInstance()
            ) {
                // On success the sport rows are flagged and saved, and the chain ends.
                override fun onSuccess(o: Any?) {
                    val response = o as HttpModel<*>?
                    u_2.h0(
                        u_2.c, tag,
                        a_2.i(response, StringBuilder("uploadSports onSuccess ->"))
                    )
                    for (bean in data) {
                        bean.setIsUpdate(true)
                    }
                    SportImpl.saveDatas(data)
                    finishUploadData() // 完成数据上传
                }

                // A server error also ends the chain and stores the sync time, with the sport rows
                // left unflagged.
                override fun onServeError(code: Int, error: Throwable?) {
                    u_2.h0(
                        u_2.c, tag,
                        a_2.o(error, StringBuilder("uploadSports onServeError error ->"))
                    )
                    finishUploadData() // 完成数据上传
                }
            })
    }
}
