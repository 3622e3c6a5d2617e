/*
 * Moves locally stored health records to the server and pulls sport records back, through one
 * shared service object. startSync and startUpload each run a fixed list of per-type upload
 * methods inside an l_2.create chain, with runUploadStep wrapping each one. Each upload method
 * reads the logged-in user's unsent rows and turns them into server beans; most of them first drop
 * rows with no detail items and shift times by the device's zone offset. Each then sends the batch
 * in one request and hands the original rows to SyncUploadCallback with a number for that type.
 * The flags isUploading, isDownloading and isSyncing, with pendingTask, keep transfers from
 * overlapping, and finishUpload stores the time that startSync's one-hour limit reads back.
 */
package app.sync

import com.example.blesdk.bean.sync.BreatheItemBean
import com.example.blesdk.bean.sync.ImperialPaceItemBean
import com.example.blesdk.bean.sync.MetricPaceItemBean
import com.example.blesdk.bean.sync.SportHrItemBean
import com.example.database.db.BloodOxygenImpl
import com.example.database.db.BloodPressImpl
import com.example.database.db.BloodSugarImpl
import com.example.database.db.BodyTempImpl
import com.example.database.db.BreatheImpl
import com.example.database.db.HrImpl
import com.example.database.db.HrvImpl
import com.example.database.db.MuslimCountImpl
import com.example.database.db.PressureImpl
import com.example.database.db.SleepImpl
import com.example.database.db.SportImpl
import com.example.database.db.StepsImpl
import com.example.network.api.DataApi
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
import com.example.network.bean.HrvServerDailyBean
import com.example.network.bean.PressureServerDailyBean
import com.example.network.bean.RememberServerDailyBean
import com.example.network.bean.SleepServerDailyBean
import com.example.network.bean.SleepServerItemBean
import com.example.network.bean.SportHrServerItemBean
import com.example.network.bean.SportLatLngServerItemBean
import com.example.network.bean.SportPacesServerItemBean
import com.example.network.bean.SportServerDailyBean
import com.example.network.bean.SportStepFreServerItemBean
import com.example.network.bean.StepServerDailyBean
import com.example.network.bean.StepServerItemBean
import com.example.network.bean.SugarServerDailyBean
import com.example.network.bean.SwitchBean
import com.example.test.ui.model.chart.chart.BoData
import com.example.test.ui.model.chart.chart.BpData
import com.example.test.ui.model.chart.chart.HrData
import com.example.test.ui.model.chart.chart.MuslimItemData
import com.example.test.ui.model.chart.chart.PressureData
import com.example.test.ui.model.chart.chart.SleepItemData
import com.example.test.ui.model.chart.chart.StepItemData
import com.example.test.ui.model.chart.chart.SugarData
import com.example.test.ui.model.chart.chart.TempData
import com.example.test.utils.BoDataListToken
import com.example.test.utils.BpDataListToken
import com.example.test.utils.BreatheItemListToken
import com.example.test.utils.HrDataAltListToken
import com.example.test.utils.HrDataListToken
import com.example.test.utils.ImperialPaceItemListToken
import com.example.test.utils.ItemTypeListToken
import com.example.test.utils.LongListToken
import com.example.test.utils.MetricPaceItemListToken
import com.example.test.utils.MuslimItemDataListToken
import com.example.test.utils.PressureDataListToken
import com.example.test.utils.SleepItemDataListToken
import com.example.test.utils.SportHrItemListToken
import com.example.test.utils.StepItemDataListToken
import com.example.test.utils.SugarDataListToken
import com.example.test.utils.TempDataListToken
import com.example.test.utils.UserSettingsStore
import com.example.test.utils.CameraCompatHelper
import com.google.android.gms.internal.mlkit_vision_common.f6_2
import com.google.android.gms.internal.mlkit_vision_common.h6_2
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.google.android.gms.internal.mlkit_vision_common.u_2
import ej.l_2
import location.LatLngPoint
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import app.network.request.StepsUploadRequest
import java.util.TimeZone
import kotlin.LazyThreadSafetyMode

/**
 * Has no constructor arguments. Callers go through instance so they all share the same flags,
 * switchBeans and pendingTask, which is what lets the busy checks in startSync and startUpload see
 * work started by another caller.
 */
class SyncServerService {
    /**
     * True from the start of an upload chain until finishUpload, the end of the chain or its error
     * handler clears it. startSync and startUpload both refuse to start while it is set.
     */
    var isUploading = false
    /**
     * Cleared in downloadSports when the sport switch is off. startSync will not start while it is
     * true, and a sync asked for in the meantime is parked in pendingTask.
     */
    var isDownloading = false
    /**
     * Set only by startSync, for the span of its chain. startUpload also returns early while it is
     * true, so a manual upload does not overlap a sync.
     */
    var isSyncing = false
    /**
     * Privacy switches, read again from UserSettingsStore at the start of downloadSports and
     * uploadSport. Only the entry whose paraName is "isSport" is looked at, and a paraValue of "0"
     * turns sport transfer off. A null list or a missing entry leaves sport transfer on.
     */
    var switchBeans: List<SwitchBean>? = null

    companion object {
        private const val TAG = "SyncServerService"

        /**
         * LazyThreadSafetyMode.NONE does no locking, so the first read of instance has to happen
         * on a single thread. Two threads racing on that first read could each build their own
         * service with separate flags.
         */
        val lazyHolder = lazy(LazyThreadSafetyMode.NONE) { SyncServerService() }

        /**
         * Delegates to lazyHolder, so the service is built on the first read and the same object
         * is returned after that.
         */
        val instance: SyncServerService by lazyHolder
    }


    /**
     * Fetches sport records between startDate and endDate, both sent as decimal strings, so
     * 1700000000000 is sent as "1700000000000". The response goes to SportDownloadCallback, which
     * is given this service, the current or top activity and CameraCompatHelper.instance.
     */
    fun downloadSports(startDate: Long, endDate: Long) {
        // Read again on every call, so a switch change made since the last transfer takes effect.
        switchBeans = UserSettingsStore.instance?.getPrivacySettings()
        val sportSwitch = switchBeans?.firstOrNull { it.paraName == "isSport" }
        // Only an explicit "0" blocks. Any other value, or no "isSport" entry at all, lets the
        // download go ahead.
        if (sportSwitch != null && sportSwitch.paraValue == "0") {
            l6_2.c(TAG, "运动数据开关已关闭...")
            // Stops before any request and ends the download as SportDownloadCallback does. The
            // upload flag and the sync time are left as they are.
            isDownloading = false
            // Running the parked task here lets a sync that was turned away while a download was
            // in progress start now.
            runPendingTask()
            return
        }
        val request = StepsUploadRequest
        // blockingSubscribe makes the caller wait until the request and its callback have
        // finished, so this method returns only after the download has been handled.
        f6_2.b((request.api as DataApi).downloadSports(startDate.toString(), endDate.toString()))
            .blockingSubscribe(SportDownloadCallback(this, u_2.a().currentOrTopActivity(), CameraCompatHelper.instance))
    }


    /**
     * Ends an upload: it clears isUploading and stores the current time under the logged-in user's
     * sync-time key, the same key startSync reads for its one-hour limit. uploadSport calls it
     * when the sport switch is off or no session is waiting.
     */
    fun finishUpload() {
        l6_2.c(TAG, "上传结束...")
        isUploading = false
        val store = UserSettingsStore.instance
        if (store != null) {
            val user = store.loggedUser
            if (user != null) {
                // The key is the user id with "data_sync_time" appended, so user 42 gives
                // "42data_sync_time". With no store or no logged-in user nothing is saved, and the
                // next unforced startSync is not held back by the one-hour limit.
                store.saveValue(System.currentTimeMillis(), "${user.userId}data_sync_time")
            }
        }
    }


    /**
     * Runs one upload method and catches anything it throws, passing the message to l6_2.c. A
     * failure in one data type, such as a !! on a null conversion result, therefore does not stop
     * the types queued after it.
     */
    private fun runUploadStep(step: () -> Unit) {
        runCatching(step).onFailure {
            l6_2.c(TAG, "上传数据出错... ${it.message}")
        }
    }


    /**
     * Uploads every data type in one chain. It does nothing if a sync ran within the last hour
     * (checked only when force is false), and it parks itself in pendingTask if a transfer is
     * already running. Guests and logged-out users get nothing done and nothing parked.
     */
    fun startSync(force: Boolean) {
        if (!force) {
            val store = UserSettingsStore.instance
            if (store != null) {
                val user = store.loggedUser
                // Zero means no sync has been recorded, which passes the one-hour check below for
                // any current clock value.
                var lastSyncTime = 0L
                if (user != null) {
                    // readValue is given the Long type and the per-user key that finishUpload
                    // writes. A null result keeps lastSyncTime at zero.
                    val savedTime = store.readValue(java.lang.Long.TYPE, "${user.userId}data_sync_time") as Long?
                    if (savedTime != null) {
                        lastSyncTime = savedTime
                    }
                }
                // 3600000 ms is one hour. With the last sync at 10:00:00 and the time now
                // 10:40:00, the difference is 2400000, below the limit, so the call returns. At
                // 11:00:01 the difference is 3601000 and the sync goes ahead. Without a store this
                // whole check is skipped.
                if (System.currentTimeMillis() - lastSyncTime < 3600000L) {
                    l6_2.c(TAG, "数据同步时间间隔小于一小时")
                    return
                }
            }
        }

        // Runs only when no upload, download or sync is running. A forced sync skips the interval
        // check but still has to pass this one.
        if (!isUploading && !isDownloading && !isSyncing) {
            val loggedUser = UserSettingsStore.instance?.loggedUser
            // platform 2 is a guest account
            if (loggedUser != null && loggedUser.platform != 2) {
                // Both flags are raised before the chain starts, so a startSync arriving meanwhile
                // is parked and a startUpload returns at once.
                isSyncing = true
                isUploading = true
                f6_2.b(l_2.create<Any> {
                    // The order is fixed: steps, heart rate, sleep, blood pressure, blood oxygen,
                    // blood sugar, breathe, body temperature, pressure, sport, then the muslim
                    // count.
                    runUploadStep { uploadSteps() }
                    runUploadStep { uploadHeartRate() }
                    runUploadStep { uploadSleep() }
                    runUploadStep { uploadBloodPressure() }
                    runUploadStep { uploadBloodOxygen() }
                    runUploadStep { uploadBloodSugar() }
                    runUploadStep { uploadBreathe() }
                    runUploadStep { uploadBodyTemp() }
                    runUploadStep { uploadPressure2() }
                    // uploadSport can call finishUpload here. That clears isUploading and stores
                    // the sync time while uploadMuslimCount has yet to run. isSyncing stays true,
                    // so startSync and startUpload still refuse to start.
                    runUploadStep { uploadSport() }
                    runUploadStep { uploadMuslimCount() }
                    // Reached whatever the steps did, because runUploadStep catches their
                    // exceptions. On the normal path, this is where both flags drop.
                    isUploading = false
                    isSyncing = false
                })
                    .subscribe({
                        isSyncing = false
                    }, {
                        // The chain failed outside runUploadStep and may not have reached the
                        // resets inside it. Both flags are reset here; otherwise every later
                        // startSync would be parked and every startUpload refused.
                        l6_2.c(TAG, "同步数据出错... ${it.message}")
                        isUploading = false
                        isSyncing = false
                    })
            }
            // A missing user or a guest also returns here without parking anything, so such a
            // start is simply dropped.
            return
        }
        l6_2.c(TAG, "正在上传或者下载数据...")
        // Kept until the running download ends; SportDownloadCallback then runs it.
        pendingTask = Runnable { startSync(force) }
    }

    /** The sync asked for while an upload or download was running, if any. */
    var pendingTask: Runnable? = null

    /**
     * Lets callers check whether a sync is parked without taking it.
     */
    val hasPendingTask: Boolean
        get() = pendingTask != null

    /**
     * Runs the parked sync, if there is one, directly on the calling thread. With nothing parked
     * it does nothing.
     */
    fun runPendingTask() {
        val task = pendingTask
        // Cleared before run, so a rerun of startSync that is turned away again can park itself
        // afresh. Clearing after run would throw that new task away.
        pendingTask = null
        task?.run()
    }


    /**
     * Uploads every data type without the one-hour limit and without touching isSyncing. It
     * returns at once while an upload or sync is running. Unlike startSync, it parks nothing and
     * does not look at isDownloading.
     */
    fun startUpload() {
        if (isUploading || isSyncing) {
            l6_2.c(TAG, "正在上传数据...")
            return
        }

        l6_2.c(TAG, "开始上传数据... ")
        // With no logged-in user nothing happens and isUploading is never raised.
        val loggedUser = UserSettingsStore.instance?.loggedUser
        if (loggedUser != null) {
            // platform 2 is a guest account
            if (loggedUser.platform == 2) {
                l6_2.c(TAG, "访客身份不上传数据...")
                return
            }
            // Set before the chain starts so that a second call returns early. finishUpload clears
            // it, and so does the end of the chain.
            isUploading = true

            // Same steps as startSync, except that uploadMuslimCount runs before uploadBreathe.
            f6_2.b(l_2.create<Any> {
                runUploadStep { uploadSteps() }
                runUploadStep { uploadHeartRate() }
                runUploadStep { uploadSleep() }
                runUploadStep { uploadBloodPressure() }
                runUploadStep { uploadBloodOxygen() }
                runUploadStep { uploadBloodSugar() }
                runUploadStep { uploadMuslimCount() }
                runUploadStep { uploadBreathe() }
                runUploadStep { uploadBodyTemp() }
                runUploadStep { uploadPressure2() }
                // uploadSport runs last here. When it calls finishUpload, isUploading is cleared
                // and the sync time stored after all other uploads have run.
                runUploadStep { uploadSport() }
                // Clears the flag even when uploadSport did not reach finishUpload. Unlike
                // finishUpload, it stores no sync time.
                isUploading = false
            })
                .subscribe({
                }, {
                    // Only isUploading is reset, because this path never sets isSyncing.
                    l6_2.c(TAG, "上传数据出错... ${it.message}")
                    isUploading = false
                })
        }
    }


    /**
     * Collects the user's unsent step days. Each day with detail items becomes a
     * StepServerDailyBean with its per-slot details, and the beans are sent through
     * StepsUploadRequest.uploadSteps2. SyncUploadCallback receives the full stepsList with 11,
     * including days left out for having no items.
     */
    fun uploadSteps() {
        l6_2.c(TAG, "查询待上传步数数据...${Thread.currentThread().name}")
        val loggedUser = UserSettingsStore.instance?.loggedUser
        // With no logged-in user the method does nothing, and no callback runs.
        if (loggedUser != null) {
            val stepsList = StepsImpl.getUploadSteps(loggedUser.userId)
            // An empty list returns before any request, so no callback runs for steps.
            if (stepsList.isEmpty()) {
                l6_2.c(TAG, "没有未上传的步数数据")
                return
            }
            l6_2.c(TAG, "uploadSteps 开始上传步数数据... " + u_2.a().currentOrTopActivity())
            // map yields null for days whose items string is null or empty, and filterNotNull
            // drops them, so those days are not sent.
            val serverStepList = stepsList.map { stepItem ->
                if (stepItem.items?.isNotEmpty() == true) {
                    val itemsServerBean = StepServerDailyBean().apply {
                        memberId = stepItem.userId
                        deviceId = stepItem.mac
                        cal = stepItem.calorie.toLong()
                        distance = stepItem.distance.toLong()
                        step = stepItem.totalStep
                        runCatching {
                            // The date is h6_2.a of the stored date plus h6_2.d() divided by 1000.
                            // If either call throws, the error is passed to l6_2.c and the bean is
                            // still sent, with its date not assigned.
                            date = (h6_2.a(stepItem.date) + h6_2.d() / 1000).toString()
                        }.onFailure {
                            l6_2.c("ServerDataTransform", "invokeUploadStepData error ${it.message}")
                        }
                    }

                    val detailList = ArrayList<StepServerItemBean>()
                    // If the items string does not convert to a list, the safe call skips the loop
                    // and the day is sent with an empty details list. There is no !! here, unlike
                    // the other upload methods.
                    j6_2.b<List<StepItemData>?>(stepItem.items, StepItemDataListToken().type)?.map { item ->
                        detailList.add(StepServerItemBean().apply {
                            index = item.time.toInt()
                            cal = item.calorie.toLong()
                            distance = item.distance.toLong()
                            step = item.steps
                        })
                    }
                    itemsServerBean.details = detailList
                    itemsServerBean
                } else {
                    null
                }
            }.filterNotNull()

            // uploadSteps2 takes the bean list directly, while the other types build their own
            // application/json RequestBody.
            StepsUploadRequest.uploadSteps2(serverStepList)
                .blockingSubscribe(SyncUploadCallback(this, stepsList, u_2.a().currentOrTopActivity(), CameraCompatHelper.instance, 11))
        }
    }


    /**
     * Sends the user's unsent heart-rate days, each with its per-reading details, in one request
     * to DataApi.uploadHrs, then hands the original rows to SyncUploadCallback with 4. Rows with
     * no items are left out of the request but stay in the list given to the callback.
     */
    fun uploadHeartRate() {
        l6_2.c(TAG, "查询待上传心率数据...${Thread.currentThread().name}")

        UserSettingsStore.instance?.loggedUser?.let { user ->
            HrImpl.getUploadHrs(user.userId).let { uploadList ->
                if (uploadList.isEmpty()) {
                    l6_2.c(TAG, "没有未上传的心率数据...")
                } else {
                    l6_2.c(TAG, "开始上传心率数据...")
                    uploadList.map { item ->
                        if (item.items?.isNotEmpty() == true) {
                            HrServerDailyBean().also { headItem ->
                                headItem.memberId = item.userId
                                headItem.deviceId = item.mac
                                runCatching {
                                    // The day date is the stored timestamp plus the zone offset in
                                    // seconds. The offset is rawOffset in milliseconds, plus
                                    // 3600000 when TimeZone.useDaylightTime is true, divided by
                                    // 1000. For example, timestamp 1700000000 in a UTC+8 zone
                                    // without daylight saving gives 1700000000 + 28800 =
                                    // 1700028800. If toLong fails, the error is caught and date is
                                    // left unassigned.
                                    headItem.date = (item.timestamp.toLong() + (TimeZone.getDefault().rawOffset + if (TimeZone.getDefault().useDaylightTime()) 3600000L else 0L) / 1000).toString()
                                }.onFailure {
                                    l6_2.c("ServerDataTransform", "invokeUploadHrData error ${it.message}")
                                }
                                val detailList = ArrayList<HrServerItemBean>()
                                // A null conversion result throws on !!, and the exception leaves
                                // this method. runUploadStep catches it, so nothing is sent for
                                // heart rate that round and no callback runs.
                                j6_2.b<List<HrData>?>(item.items, HrDataListToken().type)!!.forEach { ownItem ->
                                    detailList.add(HrServerItemBean().also {
                                        // The same offset as the day date is added to each
                                        // reading's currentTime, so a reading at 1700003600 in
                                        // UTC+8 becomes "1700032400".
                                        it.timestamp = ((TimeZone.getDefault().rawOffset + if (TimeZone.getDefault().useDaylightTime()) 3600000L else 0L) / 1000 + ownItem.currentTime).toString()
                                        it.value = ownItem.hr
                                    })
                                }
                                headItem.details = detailList
                            }
                        } else {
                            null
                        }
                    }.mapNotNull {
                        // mapNotNull with an identity lambda drops the rows whose items were
                        // empty. The list is sent even if that leaves it empty.
                        it
                    }.let { serverList ->
                        val request = StepsUploadRequest
                        // The body text is j6_2.c of the bean list, labelled application/json;
                        // charset=utf-8.
                        val body = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), j6_2.c(serverList))
                        f6_2.b((request.api as DataApi).uploadHrs(body))
                            .blockingSubscribe(SyncUploadCallback(this, uploadList, u_2.a().currentOrTopActivity(), CameraCompatHelper.instance, 4))
                    }
                }
            }
        }
    }

    /**
     * Follows uploadHeartRate for heart-rate variability rows from HrvImpl. It uses the same date
     * and offset rules, converts details with HrDataAltListToken, posts to DataApi.uploadHrv and
     * passes 5 to SyncUploadCallback. A null detail conversion throws on !! here too.
     */
    fun uploadHeartHrv() {
        l6_2.c(TAG, "查询待上传心率变异性数据...${Thread.currentThread().name}")

        UserSettingsStore.instance?.loggedUser?.let { user ->
            HrvImpl.getUploadHrs(user.userId).let { uploadList ->
                if (uploadList.isEmpty()) {
                    l6_2.c(TAG, "没有未上传的心率变异性数据...")
                } else {
                    l6_2.c(TAG, "开始上传心率变异性数据...")
                    uploadList.map { item ->
                        if (item.items?.isNotEmpty() == true) {
                            HrvServerDailyBean().also { headItem ->
                                headItem.memberId = item.userId
                                headItem.deviceId = item.mac
                                runCatching {
                                    headItem.date = (item.timestamp.toLong() + (TimeZone.getDefault().rawOffset + if (TimeZone.getDefault().useDaylightTime()) 3600000L else 0L) / 1000).toString()
                                }.onFailure {
                                    l6_2.c("ServerDataTransform", "invokeUploadHrData error ${it.message}")
                                }
                                val detailList = ArrayList<HrvServerDailyBean.ItemBean>()
                                j6_2.b<List<HrData>?>(item.items, HrDataAltListToken().type)!!.forEach { ownItem ->
                                    detailList.add(HrvServerDailyBean.ItemBean().also {
                                        it.timestamp = ((TimeZone.getDefault().rawOffset + if (TimeZone.getDefault().useDaylightTime()) 3600000L else 0L) / 1000 + ownItem.currentTime).toString()
                                        it.value = ownItem.hr
                                    })
                                }
                                headItem.details = detailList
                            }
                        } else {
                            null
                        }
                    }.mapNotNull {
                        it
                    }.let { serverList ->
                        val request = StepsUploadRequest
                        val body = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), j6_2.c(serverList))
                        f6_2.b((request.api as DataApi).uploadHrv(body))
                            .blockingSubscribe(SyncUploadCallback(this, uploadList, u_2.a().currentOrTopActivity(), CameraCompatHelper.instance, 5))
                    }
                }
            }
        }
    }


    /**
     * Sends unsent sleep nights. Each night with items becomes a SleepServerDailyBean with total
     * time, date, start and end times and one detail per sleep segment. The batch goes to
     * DataApi.uploadSleeps, and the original rows go to SyncUploadCallback with 9.
     */
    fun uploadSleep() {
        l6_2.c(TAG, "查询待上传睡眠数据...${Thread.currentThread().name}")
        UserSettingsStore.instance?.loggedUser?.let { user ->
            SleepImpl.getUploadSleeps(user.userId).let { uploadList ->
                if (uploadList.isEmpty()) {
                    l6_2.c(TAG, "没有未上传的睡眠数据...")
                    // Because let is inline, this return leaves uploadSleep itself, and no request
                    // or callback follows.
                    return
                }
                l6_2.c(TAG, "转化睡眠成服务器数据...")
                val serverSleepList = uploadList.map { item ->
                    if (item.items?.isNotEmpty() == true) {
                        val itemBean = SleepServerDailyBean().apply {
                            memberId = item.userId
                            deviceId = item.mac
                            totalTime = item.totalSleepTime.toInt()
                            runCatching {
                                date = (h6_2.a(item.date) + h6_2.d() / 1000).toString()
                                // asleepTime and wakeupTime get the same h6_2.d() / 1000 shift as
                                // the date. All three assignments share one runCatching, so a
                                // failure on the date leaves startTime and endTime unassigned as
                                // well.
                                startTime = item.asleepTime + h6_2.d() / 1000
                                endTime = item.wakeupTime + h6_2.d() / 1000
                            }.onFailure {
                                l6_2.c("ServerDataTransform", "invokeUploadSleepData error ${it.message}")
                            }
                        }

                        val detailList = ArrayList<SleepServerItemBean>()
                        // Each segment gives its duration as period and its sleepType as type, in
                        // list order. A null conversion throws on !!, and runUploadStep then ends
                        // the sleep step without a request.
                        j6_2.b<List<SleepItemData>?>(item.items, SleepItemDataListToken().type)!!.forEach { data ->
                            detailList.add(SleepServerItemBean().apply {
                                period = data.duration
                                type = data.sleepType
                            })
                        }
                        itemBean.details = detailList
                        itemBean
                    } else {
                        null
                    }
                }.mapNotNull {
                    it
                }

                val request = StepsUploadRequest
                val body = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), j6_2.c(serverSleepList))
                f6_2.b((request.api as DataApi).uploadSleeps(body))
                    .blockingSubscribe(SyncUploadCallback(this, uploadList, u_2.a().currentOrTopActivity(), CameraCompatHelper.instance, 9))
            }
        }
    }


    /**
     * Sends unsent blood-pressure days to DataApi.uploadBps, with one detail per reading that
     * carries sp as sbp and dp as dbp. The callback receives the original rows with 1.
     */
    fun uploadBloodPressure() {
        l6_2.c(TAG, "查询待上传血压数据...")
        UserSettingsStore.instance?.loggedUser?.let { user ->
            BloodPressImpl.getUploadBps(user.userId).let { uploadList ->
                if (uploadList.isNullOrEmpty()) {
                    l6_2.c(TAG, "没有未上传的血压数据...")
                    return
                }
                l6_2.c(TAG, "转化血压成服务器数据...")
                val serverBpList = uploadList.map { item ->
                    if (item.items?.isNotEmpty() == true) {
                        val itemBean = BpServerDailyBean().apply {
                            memberId = item.userId
                            deviceId = item.mac
                            runCatching {
                                date = (item.timestamp.toLong() + (TimeZone.getDefault().rawOffset + if (TimeZone.getDefault().useDaylightTime()) 3600000L else 0L) / 1000).toString()
                            }.onFailure {
                                l6_2.c("ServerDataTransform", "invokeUploadBpData error ${it.message}")
                            }
                        }

                        val detailList = ArrayList<BpServerItemBean>()
                        // Each reading's timestamp is its currentTime plus the same offset seconds
                        // used for the day date, sent as a string.
                        j6_2.b<List<BpData>?>(item.items, BpDataListToken().type)!!.forEach { data ->
                            detailList.add(BpServerItemBean().apply {
                                timestamp = ((TimeZone.getDefault().rawOffset + if (TimeZone.getDefault().useDaylightTime()) 3600000L else 0L) / 1000 + data.currentTime).toString()
                                sbp = data.sp
                                dbp = data.dp
                            })
                        }
                        itemBean.details = detailList
                        itemBean
                    } else {
                        null
                    }
                }.mapNotNull {
                    it
                }

                val request = StepsUploadRequest
                val body = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), j6_2.c(serverBpList))
                f6_2.b((request.api as DataApi).uploadBps(body))
                    .blockingSubscribe(SyncUploadCallback(this, uploadList, u_2.a().currentOrTopActivity(), CameraCompatHelper.instance, 1))
            }
        }
    }


    /**
     * The blood-oxygen counterpart of uploadBloodPressure: one value per reading, taken from bo,
     * posted to DataApi.uploadBos, with 0 passed to the callback. A null or empty list returns
     * before any request.
     */
    fun uploadBloodOxygen() {
        l6_2.c(TAG, "查询待上传血氧数据...")
        UserSettingsStore.instance?.loggedUser?.let { user ->
            BloodOxygenImpl.getUploadBo(user.userId).let { uploadList ->
                if (uploadList.isNullOrEmpty()) {
                    l6_2.c(TAG, "没有未上传的血氧数据...")
                    return
                }
                l6_2.c(TAG, "转化血氧成服务器数据...")
                val serverBoList = uploadList.map { item ->
                    if (item.items?.isNotEmpty() == true) {
                        val itemBean = BoServerDailyBean().apply {
                            memberId = item.userId
                            deviceId = item.mac
                            runCatching {
                                date = (item.timestamp.toLong() + (TimeZone.getDefault().rawOffset + if (TimeZone.getDefault().useDaylightTime()) 3600000L else 0L) / 1000).toString()
                            }.onFailure {
                                l6_2.c("ServerDataTransform", "invokeUploadBoData error ${it.message}")
                            }
                        }

                        val detailList = ArrayList<BoServerItemBean>()
                        j6_2.b<List<BoData>?>(item.items, BoDataListToken().type)!!.forEach { data ->
                            detailList.add(BoServerItemBean().apply {
                                timestamp = ((TimeZone.getDefault().rawOffset + if (TimeZone.getDefault().useDaylightTime()) 3600000L else 0L) / 1000 + data.currentTime).toString()
                                // Each detail's timestamp follows the same offset rule as in
                                // uploadBloodPressure.
                                value = data.bo
                            })
                        }
                        itemBean.details = detailList
                        itemBean
                    } else {
                        null
                    }
                }.mapNotNull {
                    it
                }

                val request = StepsUploadRequest
                val body = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), j6_2.c(serverBoList))
                f6_2.b((request.api as DataApi).uploadBos(body))
                    .blockingSubscribe(SyncUploadCallback(this, uploadList, u_2.a().currentOrTopActivity(), CameraCompatHelper.instance, 0))
            }
        }
    }


    /**
     * Sends unsent blood-sugar days to DataApi.uploadSugar, with one value per reading taken from
     * sugar; the callback receives 12. A null result from getUploadSugars skips the whole method
     * through the safe call, and an empty list returns early.
     */
    fun uploadBloodSugar() {
        l6_2.c(TAG, "查询待上传血糖数据...${Thread.currentThread().name}")
        UserSettingsStore.instance?.loggedUser?.let { user ->
            BloodSugarImpl.getUploadSugars(user.userId)?.let { uploadList ->
                if (uploadList.isEmpty()) {
                    l6_2.c(TAG, "没有未上传的血糖数据...")
                    return
                }
                l6_2.c(TAG, "开始上传血糖数据...")
                // Rows with empty items map to null and are dropped, but the callback still
                // receives the whole uploadList.
                uploadList.map { item ->
                    if (item.items?.isNotEmpty() == true) {
                        SugarServerDailyBean().also { headItem ->
                            headItem.memberId = item.userId
                            headItem.deviceId = item.mac
                            runCatching {
                                headItem.date = (item.timestamp.toLong() + (TimeZone.getDefault().rawOffset + if (TimeZone.getDefault().useDaylightTime()) 3600000L else 0L) / 1000).toString()
                            }.onFailure {
                                l6_2.c("ServerDataTransform", "invokeUploadPressureData error ${it.message}")
                            }
                            val detailList = ArrayList<SugarServerDailyBean.ItemBean>()
                            // A null conversion throws on !!, and runUploadStep catches it before
                            // any blood-sugar request is made.
                            j6_2.b<List<SugarData>?>(item.items, SugarDataListToken().type)!!.forEach { ownItem ->
                                detailList.add(SugarServerDailyBean.ItemBean().also {
                                    it.timestamp = ((TimeZone.getDefault().rawOffset + if (TimeZone.getDefault().useDaylightTime()) 3600000L else 0L) / 1000 + ownItem.currentTime).toString()
                                    it.value = ownItem.sugar
                                })
                            }
                            headItem.details = detailList
                        }
                    } else {
                        null
                    }
                }.mapNotNull {
                    it
                }.let { serverList ->
                    val request = StepsUploadRequest
                    val body = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), j6_2.c(serverList))
                    f6_2.b((request.api as DataApi).uploadSugar(body))
                        .blockingSubscribe(SyncUploadCallback(this, uploadList, u_2.a().currentOrTopActivity(), CameraCompatHelper.instance, 12))
                }
            }
        }
    }


    /**
     * Sends unsent breathing records to DataApi.uploadBreathes, and the callback receives 2.
     * Unlike the other readings, each detail timestamp is assigned as a number, not as a string.
     */
    fun uploadBreathe() {
        l6_2.c(TAG, "查询待上传呼吸数据...")
        UserSettingsStore.instance?.loggedUser?.let { user ->
            BreatheImpl.getUploadBreathes(user.userId).let { uploadList ->
                if (uploadList.isNullOrEmpty()) {
                    l6_2.c(TAG, "没有未上传的呼吸数据...")
                    return
                }
                l6_2.c(TAG, "转化呼吸成服务器数据...")
                val serverBreatheList = uploadList.map { item ->
                    if (item.items?.isNotEmpty() == true) {
                        val itemBean = BreatheServerDailyBean().apply {
                            memberId = item.userId
                            deviceId = item.mac
                            runCatching {
                                date = (item.timestamp.toLong() + (TimeZone.getDefault().rawOffset + if (TimeZone.getDefault().useDaylightTime()) 3600000L else 0L) / 1000).toString()
                            }.onFailure {
                                l6_2.c("ServerDataTransform", "invokeUploadBreatheData error ${it.message}")
                            }
                        }

                        val detailList = ArrayList<BreatheServerItemBean>()
                        j6_2.b<List<BreatheItemBean>?>(item.items, BreatheItemListToken().type)!!.let { detailData ->
                            detailData.forEach { breatheItem ->
                                detailList.add(BreatheServerItemBean().apply {
                                    // The detail timestamp is the offset seconds plus timeMills,
                                    // and value is timeLen. For example, timeMills 1700000000 in
                                    // UTC+8 without daylight saving gives 1700028800.
                                    timestamp = (TimeZone.getDefault().rawOffset + if (TimeZone.getDefault().useDaylightTime()) 3600000L else 0L) / 1000 + breatheItem.timeMills
                                    value = breatheItem.timeLen
                                })
                            }
                        }
                        itemBean.details = detailList
                        itemBean
                    } else {
                        null
                    }
                }.mapNotNull {
                    it
                }

                val request = StepsUploadRequest
                val body = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), j6_2.c(serverBreatheList))
                f6_2.b((request.api as DataApi).uploadBreathes(body))
                    .blockingSubscribe(SyncUploadCallback(this, uploadList, u_2.a().currentOrTopActivity(), CameraCompatHelper.instance, 2))
            }
        }
    }


    /**
     * Sends unsent body-temperature days to DataApi.uploadBts, with one detail per reading; the
     * callback receives 3.
     */
    fun uploadBodyTemp() {
        l6_2.c(TAG, "查询待上传体温数据...")
        UserSettingsStore.instance?.loggedUser?.let { user ->
            BodyTempImpl.getUploadBts(user.userId).let { uploadList ->
                if (uploadList.isNullOrEmpty()) {
                    l6_2.c(TAG, "没有未上传的体温数据...")
                    return
                }
                l6_2.c(TAG, "转化体温成服务器数据...")
                val serverBtList = uploadList.map { item ->
                    if (item.items?.isNotEmpty() == true) {
                        val itemBean = BtServerDailyBean().apply {
                            memberId = item.userId
                            deviceId = item.mac
                            runCatching {
                                date = (item.timestamp.toLong() + (TimeZone.getDefault().rawOffset + if (TimeZone.getDefault().useDaylightTime()) 3600000L else 0L) / 1000).toString()
                            }.onFailure {
                                l6_2.c("ServerDataTransform", "invokeUploadBtData error ${it.message}")
                            }
                        }

                        val detailList = ArrayList<BtServerItemBean>()
                        j6_2.b<List<TempData>?>(item.items, TempDataListToken().type)!!.forEach { data ->
                            detailList.add(BtServerItemBean().apply {
                                timestamp = ((TimeZone.getDefault().rawOffset + if (TimeZone.getDefault().useDaylightTime()) 3600000L else 0L) / 1000 + data.currentTime).toString()
                                // temp is multiplied by 10 and cut to an Int, so 36.5 becomes 365
                                // and 36.55 also becomes 365.
                                value = (data.temp * 10).toInt()
                            })
                        }
                        itemBean.details = detailList
                        itemBean
                    } else {
                        null
                    }
                }.mapNotNull {
                    it
                }

                val request = StepsUploadRequest
                val body = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), j6_2.c(serverBtList))
                f6_2.b((request.api as DataApi).uploadBts(body))
                    .blockingSubscribe(SyncUploadCallback(this, uploadList, u_2.a().currentOrTopActivity(), CameraCompatHelper.instance, 3))
            }
        }
    }

    /**
     * Sends unsent pressure days to DataApi.uploadPressure, with one value per reading taken from
     * pressure; the callback receives 7. A null list from getUploadPressure skips the method
     * through the safe call, and an empty one only reaches l6_2.c.
     */
    fun uploadPressure2() {
        l6_2.c(TAG, "查询待上传压力数据...${Thread.currentThread().name}")
        UserSettingsStore.instance?.loggedUser?.let { user ->
            PressureImpl.getUploadPressure(user.userId)?.let { uploadList ->
                if (uploadList.isEmpty()) {
                    l6_2.c(TAG, "没有未上传的压力数据...")
                } else {
                    l6_2.c(TAG, "开始上传压力数据...")
                    // Rows without items are dropped from the request, but the callback receives
                    // every row in uploadList.
                    uploadList.map { item ->
                        if (item.items?.isNotEmpty() == true) {
                            PressureServerDailyBean().also { headItem ->
                                headItem.memberId = item.userId
                                headItem.deviceId = item.mac
                                runCatching {
                                    headItem.date = (item.timestamp.toLong() + (TimeZone.getDefault().rawOffset + if (TimeZone.getDefault().useDaylightTime()) 3600000L else 0L) / 1000).toString()
                                }.onFailure {
                                    l6_2.c("ServerDataTransform", "invokeUploadPressureData error ${it.message}")
                                }

                                val detailList = ArrayList<PressureServerDailyBean.ItemBean>()
                                j6_2.b<List<PressureData>?>(item.items, PressureDataListToken().type)!!.forEach { ownItem ->
                                    detailList.add(PressureServerDailyBean.ItemBean().also {
                                        it.timestamp = ((TimeZone.getDefault().rawOffset + if (TimeZone.getDefault().useDaylightTime()) 3600000L else 0L) / 1000 + ownItem.currentTime).toString()
                                        it.value = ownItem.pressure
                                    })
                                }
                                headItem.details = detailList
                            }
                        } else {
                            null
                        }
                    }.mapNotNull {
                        it
                    }.let { serverList ->
                        val request = StepsUploadRequest
                        val body = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), j6_2.c(serverList))
                        f6_2.b((request.api as DataApi).uploadPressure(body))
                            .blockingSubscribe(SyncUploadCallback(this, uploadList, u_2.a().currentOrTopActivity(), CameraCompatHelper.instance, 7))
                    }
                }
            }
        }
    }

    /**
     * Sends unsent count records from MuslimCountImpl to DataApi.uploadRemember, and the callback
     * receives 8. Details are keyed by hourIndex, not by a timestamp, so only the day date gets
     * the zone offset.
     */
    fun uploadMuslimCount() {
        l6_2.c(TAG, "查询待上传赞念数据...${Thread.currentThread().name}")
        UserSettingsStore.instance?.loggedUser?.let { user ->
            MuslimCountImpl.getUploadMuslimCount(user.userId)?.let { uploadList ->
                if (uploadList.isEmpty()) {
                    l6_2.c(TAG, "没有未上传的压力数据...")
                } else {
                    l6_2.c(TAG, "开始上传压力数据...")
                    uploadList.map { item ->
                        if (item.items?.isNotEmpty() == true) {
                            RememberServerDailyBean().also { headItem ->
                                headItem.memberId = item.userId
                                headItem.deviceId = item.mac
                                runCatching {
                                    headItem.date = (item.timestamp.toLong() + (TimeZone.getDefault().rawOffset + if (TimeZone.getDefault().useDaylightTime()) 3600000L else 0L) / 1000).toString()
                                }.onFailure {
                                    l6_2.c("ServerDataTransform", "invokeUploadRememberData error ${it.message}")
                                }

                                val detailList = ArrayList<RememberServerDailyBean.ItemBean>()
                                // A null conversion throws on !!, and runUploadStep catches it, so
                                // nothing from this type is sent that round.
                                j6_2.b<List<MuslimItemData>?>(item.items, MuslimItemDataListToken().type)!!.forEach { ownItem ->
                                    detailList.add(RememberServerDailyBean.ItemBean().also {
                                        it.hourIndex = ownItem.hourIndex
                                        it.value = ownItem.count
                                    })
                                }
                                headItem.details = detailList
                            }
                        } else {
                            null
                        }
                    }.mapNotNull {
                        it
                    }.let { serverList ->
                        val request = StepsUploadRequest
                        val body = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), j6_2.c(serverList))
                        f6_2.b((request.api as DataApi).uploadRemember(body))
                            .blockingSubscribe(SyncUploadCallback(this, uploadList, u_2.a().currentOrTopActivity(), CameraCompatHelper.instance, 8))
                    }
                }
            }
        }
    }


    /**
     * Sends unsent sport sessions to DataApi.uploadSports with their summary numbers and any
     * heart-rate, pace, step-frequency and location series. Of the upload methods, it is the only
     * one that calls finishUpload, doing so when the sport switch is off or no session is waiting.
     * Every session is sent, because this method has no empty-items filter.
     */
    fun uploadSport() {
        switchBeans = UserSettingsStore.instance?.getPrivacySettings()
        // The privacy list is read again here, as in downloadSports. Only "isSport" with the value
        // "0" stops the upload.
        switchBeans?.firstOrNull { it.paraName == "isSport" }?.let {
            if (it.paraValue == "0") {
                l6_2.c(TAG, "运动数据开关已关闭...")
                // finishUpload stores the sync time even though sport data was skipped, so the
                // limit in startSync counts the run as done.
                finishUpload()
                return
            }
        }
        l6_2.c(TAG, "查询待上传运动数据...")
        UserSettingsStore.instance?.loggedUser?.let { user ->
            SportImpl.getUploadSports(user.userId).let { uploadList ->
                if (uploadList.isEmpty()) {
                    l6_2.c(TAG, "没有未上传的运动数据...")
                    // Nothing to send still counts as a finished upload, so the sync time is
                    // stored.
                    finishUpload()
                    return
                }
                l6_2.c(TAG, "开始上传运动数据...")
                // Inside each also block, it is the new SportServerDailyBean. The let lambdas
                // below name their input data so that it still points to the bean there, while the
                // inner map lambdas rebind it to the converted item.
                uploadList.map { item ->
                    SportServerDailyBean().also {
                        it.memberId = item.userId
                        it.deviceId = item.mac
                        it.from = item.from
                        it.viewType = item.viewType
                        it.newSportHrs = item.newSportHrs
                        it.avgPace = item.avgPace
                        it.minPace = item.minPace
                        it.maxPace = item.maxPace
                        it.avgSteps = item.avgSteps
                        it.minSteps = item.minSteps
                        it.maxSteps = item.maxSteps
                        it.avgHr = item.avgHr
                        it.minHr = item.minHr
                        it.maxHr = item.maxHr

                        runCatching {
                            // One runCatching covers the timestamp and all four totals, so if the
                            // timestamp fails, the totals after it stay unassigned. totalDistances
                            // and totalCalories go through toFloat and then toInt, so 1234.7
                            // becomes 1234.
                            it.timestamp = (item.timestamp.toLong() + (TimeZone.getDefault().rawOffset + if (TimeZone.getDefault().useDaylightTime()) 3600000L else 0L) / 1000).toInt()
                            it.totalTime = item.totalTimes.toInt()
                            it.totalDistance = item.totalDistances.toFloat().toInt()
                            it.totalCal = item.totalCalories.toFloat().toInt()
                            it.totalStep = item.totalSteps.toInt()
                        }.onFailure {
                            l6_2.c("ServerDataTransform", "invokeUploadSportData error ${it.message}")
                        }
                        // type is assigned outside the runCatching, so it is set even when the
                        // conversions above fail.
                        it.type = item.sportType

                        // A null hrData leaves heartRates unassigned. A series that does not
                        // convert gives an empty list instead.
                        item.hrData?.let { data ->
                            val serverHrList = ArrayList<SportHrServerItemBean>()
                            val hrItemsList = j6_2.b<List<SportHrItemBean>?>(data, SportHrItemListToken().type)
                            // map is used only for the side effect of add, so the list it returns
                            // is unused.
                            hrItemsList?.map {
                                serverHrList.add(SportHrServerItemBean().apply {
                                    // timeMills is sent as the index, cut to an Int.
                                    index = it.timeMills.toInt()
                                    value = it.hr
                                })
                            }
                            it.heartRates = serverHrList
                        }
                        item.paceMetrics?.let { data ->
                            val serverKmPaceList = ArrayList<SportPacesServerItemBean>()
                            val kmItemsList = j6_2.b<List<MetricPaceItemBean>?>(data, MetricPaceItemListToken().type)
                            kmItemsList?.map {
                                serverKmPaceList.add(SportPacesServerItemBean().apply {
                                    pace = it.pace.toInt()
                                    index = it.paceIndex
                                    // isWhole is 1 when isKm is true and 0 otherwise. The mile
                                    // list below does the same with isMi.
                                    isWhole = if (it.isKm) 1 else 0
                                })
                            }
                            it.kmPaces = serverKmPaceList
                        }

                        item.paceImperials?.let { data ->
                            val serverMilePaceList = ArrayList<SportPacesServerItemBean>()
                            val mileItemsList = j6_2.b<List<ImperialPaceItemBean>?>(data, ImperialPaceItemListToken().type)
                            mileItemsList?.map {
                                serverMilePaceList.add(SportPacesServerItemBean().apply {
                                    pace = it.pace.toInt()
                                    index = it.paceIndex
                                    isWhole = if (it.isMi) 1 else 0
                                })
                            }
                            it.milePaces = serverMilePaceList
                        }

                        item.stepDetails?.let { data ->
                            val serverStepFreList = ArrayList<SportStepFreServerItemBean>()
                            val stepFreItemsList = j6_2.b<List<Long>?>(data, LongListToken().type)
                            // Indexes are positions in the stored list, starting at 0, so values
                            // 150 and 162 become index 0 and index 1.
                            stepFreItemsList?.forEachIndexed { index, fre ->
                                serverStepFreList.add(SportStepFreServerItemBean().apply {
                                    frequency = fre.toInt()
                                    // this.index names the bean's field, because the lambda
                                    // parameter is also called index.
                                    this.index = index
                                })
                            }
                            it.stepFrequencies = serverStepFreList
                        }

                        // A null location series leaves locations unassigned. A series that does
                        // not convert gives an empty list.
                        item.latLng?.let { data ->
                            val serverLatLngList = ArrayList<SportLatLngServerItemBean>()
                            j6_2.b<List<LatLngPoint>?>(data, ItemTypeListToken().type)?.map {
                                serverLatLngList.add(SportLatLngServerItemBean().apply {
                                    // Latitude and longitude are sent as their toString text.
                                    lat = it.latitude.toString()
                                    lng = it.longitude.toString()
                                })
                            }
                            it.locations = serverLatLngList
                        }

                    }
                }.let { serverList ->
                    val request = StepsUploadRequest
                    // All sessions go out in one body. The callback gets the original rows
                    // together with 10.
                    val body = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), j6_2.c(serverList))
                    f6_2.b((request.api as DataApi).uploadSports(body))
                        .blockingSubscribe(SyncUploadCallback(this, uploadList, u_2.a().currentOrTopActivity(), CameraCompatHelper.instance, 10))
                }
            }
        }
    }
}
