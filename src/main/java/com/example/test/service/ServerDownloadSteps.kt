package com.example.test.service

import android.app.Activity
import app.common.ResponseObserver
import com.example.database.db.StepsImpl
import com.example.database.table.DataStep
import com.example.network.base.BaseHttpCallback
import com.example.test.utils.CameraCompatHelper
import com.google.android.gms.internal.mlkit_common.u_2
import disposables.Disposable
import reactive.StreamObserver

/**
 * One step of the server download chain that SyncServerService runs over one time range: the
 * server's answer is saved by the handler that the app's download pass uses for that data type
 * (app.sync), then the next data type is asked for, whether this one succeeded or failed.
 */
open class ServerDownloadStep(
    private val handler: ResponseObserver,
    private val next: () -> Unit,
) : StreamObserver<Any?> {
    override fun onSubscribe(d: Disposable) = handler.onSubscribe(d)

    override fun onNext(t: Any?) = handler.onNext(t)

    override fun onError(e: Throwable) {
        handler.onError(e)
        next()
    }

    override fun onComplete() {
        handler.onComplete()
        next()
    }
}

private val downloader get() = app.sync.SyncServerService.instance

/** Steps, then sleep. */
class StepDownloadCallback(service: SyncServerService, start: Long, end: Long, activity: Activity?, helper: CameraCompatHelper) :
    ServerDownloadStep(app.sync.DownloadStepsCallback(downloader, activity, helper), { service.downloadSleep(start, end) })

/** Sleep, then heart rate. */
class SleepDownloadCallback(service: SyncServerService, start: Long, end: Long, activity: Activity?, helper: CameraCompatHelper) :
    ServerDownloadStep(app.sync.SleepDownloadCallback(downloader, activity, helper), { service.downloadHeartRate(start, end) })

/** Heart rate, then blood pressure. */
class HeartRateDownloadCallback(service: SyncServerService, start: Long, end: Long, activity: Activity?, helper: CameraCompatHelper) :
    ServerDownloadStep(app.sync.HrDownloadCallback(downloader, activity, helper), { service.downloadBloodPress(start, end) })

/** Blood pressure, then blood oxygen. */
class BloodPressDownloadCallback(service: SyncServerService, start: Long, end: Long, activity: Activity?, helper: CameraCompatHelper) :
    ServerDownloadStep(app.sync.BloodPressSyncCallback(downloader, activity, helper), { service.downloadBloodOxygen(start, end) })

/** Blood oxygen, then body temperature. */
class BloodOxygenDownloadCallback(service: SyncServerService, start: Long, end: Long, activity: Activity?, helper: CameraCompatHelper) :
    ServerDownloadStep(app.sync.BloodOxygenCallback(downloader, activity, helper), { service.downloadBodyTemp(start, end) })

/** Body temperature, then breathing. */
class BodyTempDownloadCallback(service: SyncServerService, start: Long, end: Long, activity: Activity?, helper: CameraCompatHelper) :
    ServerDownloadStep(app.sync.BtDataDownloadCallback(downloader, activity, helper), { service.downloadBreathe(start, end) })

/** Breathing, then sport. */
class BreatheDownloadCallback(service: SyncServerService, start: Long, end: Long, activity: Activity?, helper: CameraCompatHelper) :
    ServerDownloadStep(app.sync.BreatheSyncCallback(downloader, activity, helper), { service.downloadSport(start, end) })

/** Sport, the last step: the download ends and the sync time is stored. */
class SportDownloadCallback(service: SyncServerService, activity: Activity?, helper: CameraCompatHelper) :
    ServerDownloadStep(app.sync.SportDownloadCallback(downloader, activity, helper), {
        service.downloading = false
        service.finishUploadData()
    })

/** The answer to the step upload: uploaded days are marked as such, then sleep goes up. */
class StepUploadCallback(
    private val service: SyncServerService,
    private val data: List<DataStep>,
    activity: Activity?,
    helper: CameraCompatHelper,
) : BaseHttpCallback<Any?>(activity, helper) {
    override fun onSuccess(t: Any?) {
        u_2.h0(u_2.c, service.tag, "uploadSteps onSuccess ->$t")
        for (bean in data) {
            bean.setIsUpdate(true)
        }
        StepsImpl.saveSteps(data)
        service.uploadSleep()
    }

    override fun onServeError(code: Int, error: Throwable?) {
        u_2.h0(u_2.c, service.tag, "uploadSteps onServeError error ->$error")
        service.uploadSleep()
    }
}
