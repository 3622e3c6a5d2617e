package com.dh.keeplive.workmanager

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.dh.keeplive.receiver.StopReceiver
import com.google.android.gms.internal.mlkit_vision_barcode.ue_2
import app.keeplive2.KeepLiveManager
import function.ObjectProvider

class KeepLiveWorker(private val context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {
    private var stopped = false
    private var stopReceiver: StopReceiver? = null

    /**
     * Registers a stop callback so that a stop broadcast arriving before doWork makes it skip
     * starting the job service. doWork unregisters the receiver when it ends.
     */
    init {
        val mStopCallback = object : ObjectProvider {
            override fun invoke(): Any? {
                stopped = true
                return null
            }
        }
        val registeredContext = KeepLiveManager.registeredContext
        stopReceiver = StopReceiver(context).also { it.stopCallback = mStopCallback }
    }

    // androidx.work.Worker
    override fun doWork(): ListenableWorker.Result {
        val build = ue_2.a(this.context)
        KeepLiveManager.log("$this-doWork")
        // The job service starts only if the manager reports it is not stopped and not running,
        // and no stop callback has fired.
        if (!KeepLiveManager.isStopped(this.context) && !KeepLiveManager.isServiceRunning(this.context) && !this.stopped) {
            KeepLiveManager.startJobService(this.context, build)
        }
        // The run ends here, so its receiver is let go, unless a stop broadcast already unregistered it.
        stopReceiver?.let { if (!this.stopped) this.context.unregisterReceiver(it) }
        stopReceiver = null
        return ListenableWorker.Result.success()
    }
}
