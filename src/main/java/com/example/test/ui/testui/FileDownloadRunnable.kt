/*
 * Handles one file-transfer progress report for the record screen, writing straight into
 * TRingRecordActivity's fields. Reports for a different file id are dropped. A completed report
 * stores the file, clears the busy flags, marks the phase DOWNLOADED and schedules a follow-up
 * RecordRunnable. A partial report updates the progress bar and stamps the shared lastUpdateTime.
 */
package com.example.test.ui.testui

import android.os.SystemClock
import app.ring.ui.RecordRunnable
import com.example.blesdk.bean.function.RecordFileTransferBean
import com.example.test.R
import com.example.test.utils.RecordFileUtils
import com.google.android.gms.internal.mlkit_vision_barcode.pc_2
import kotlin.jvm.internal.Ref
import toast.ToastUtils

class FileDownloadRunnable(
    private val transferBean: RecordFileTransferBean?,
    private val activity: TRingRecordActivity,
    private val lastUpdateTime: Ref.LongRef
) : Runnable {

    override fun run() {
        val bean = transferBean
        // A null bean does nothing and leaves lastUpdateTime unchanged.
        if (bean != null) {
            val fileId = bean.fileId
            // Only progress for the requested file (or without a file id) is handled
            if (fileId <= 0L || bean.fileId == activity.downloadFileId) {
                if (bean.isComplete) {
                    TRingRecordActivity.cancelTimeout(activity, activity.downloadTimeoutRunnable)
                    RecordFileUtils.saveRecordFile(activity, bean)
                    activity.isDownloading = false
                    activity.isBusy = false
                    activity.downloadProgress = 1.0f
                    activity.phase = TRingRecordActivity.Phase.DOWNLOADED
                    activity.updateUi()
                    val message = activity.getString(R.string.ring_record_downloaded)
                    ToastUtils.showText(message)
                    // Posted on the activity's handler to run 600 ms later; this path returns
                    // without touching lastUpdateTime, so only partial reports refresh that
                    // timestamp.
                    activity.handler.postDelayed(RecordRunnable(activity, 1), 600L)
                    return
                }
                activity.downloadProgress = pc_2.a(bean.progress, 1.0f)
                activity.updateProgress()
                lastUpdateTime.element = SystemClock.elapsedRealtime()
            }
        }
    }
}
