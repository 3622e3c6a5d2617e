/*
 * A foreground job service that keeps LocalService going. A start command shows the notification,
 * schedules a periodic job under JOB_ID and starts LocalService. Each later run of the job starts
 * LocalService again, but only when isServiceRunning reports false.
 */
package com.dh.keeplive.service

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Intent
import app.keeplive2.KeepLiveManager
import com.dh.keeplive.entity.KeepLiveConfig
import com.google.android.gms.internal.mlkit_vision_barcode.ue_2

/**
 * Started by KeepLiveManager.startJobService: shows the keep-alive notification, schedules a
 * periodic job (its id kept by ue_2, so that stop can cancel it) and starts LocalService. Each run
 * of the job starts LocalService again.
 */
class KeepLiveJobService : JobService() {

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent, as after a sticky restart, or a missing extra falls back to ue_2.a(this).
        val config = intent?.getParcelableExtra("keepLiveConfig", KeepLiveConfig::class.java) ?: ue_2.a(this)
        startForeground(NOTIFICATION_ID, config.notificationConfig.build(this))
        scheduleJob()
        KeepLiveManager.startLocalService(this, config)
        return START_STICKY
    }

    private fun scheduleJob() {
        // Without a JobScheduler nothing is scheduled, and the start command carries on.
        val scheduler = getSystemService(JOB_SCHEDULER_SERVICE) as? JobScheduler ?: return
        // Scheduling again under the same JOB_ID replaces the pending job; the job is not
        // persisted, so a reboot drops it.
        val info = JobInfo.Builder(JOB_ID, ComponentName(this, KeepLiveJobService::class.java))
            .setPeriodic(JOB_INTERVAL_MS)
            .setPersisted(false)
            .build()
        // ue_2.d is called only when scheduling succeeded.
        if (scheduler.schedule(info) == JobScheduler.RESULT_SUCCESS) {
            ue_2.d(this, JOB_ID)
        }
    }

    override fun onStartJob(params: JobParameters?): Boolean {
        KeepLiveManager.log("$this-onStartJob")
        if (!KeepLiveManager.isServiceRunning(this)) {
            KeepLiveManager.startLocalService(this, ue_2.a(this))
        }
        // Returning false means the work is done inside this call, so jobFinished is never needed.
        return false
    }

    override fun onStopJob(params: JobParameters?): Boolean = false

    companion object {
        const val JOB_ID = 0x4b4c
        const val NOTIFICATION_ID = 0x4b4c
        /**
         * 15 x 60 x 1000 = 900000 ms, which is fifteen minutes.
         */
        private const val JOB_INTERVAL_MS = 15 * 60 * 1000L
    }
}
