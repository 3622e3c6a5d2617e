/*
 * Turns a record status reply into screen state once, guarded by the shared done flag, and cancels
 * the status timeout. A missing or non-recording status is handed to handleNotRecording. A
 * recording status clears isBusy and, unless the screen is already RECORDING, seeds
 * recordedDuration and starts the timer.
 */
package com.example.test.ui.testui

import android.os.SystemClock
import com.example.blesdk.bean.function.RecordStatusBean
import kotlin.jvm.internal.Ref

class RecordStatusRunnable(
    private val done: Ref.BooleanRef,
    private val activity: TRingRecordActivity,
    private val status: RecordStatusBean?,
    private val startTime: Long
) : Runnable {
    override fun run() {
        if (!done.element) {
            done.element = true
            TRingRecordActivity.cancelTimeout(activity, activity.statusTimeoutRunnable)
            val status = this.status
            if (status == null || !status.isRecording) {
                activity.handleNotRecording()
                return
            }
            activity.isBusy = false
            activity.isDeviceRecording = true
            val currentPhase = activity.phase
            val recording = TRingRecordActivity.Phase.RECORDING
            if (currentPhase != recording) {
                // Device duration plus half the query round trip as an estimate of the transfer delay
                val elapsed = SystemClock.elapsedRealtime() - startTime
                val deviceDuration = status.duration * 1000L
                // Example: the query was sent 400 ms ago and duration is 5, giving 5000 + 200 =
                // 5200 ms.
                activity.recordedDuration = elapsed / 2 + deviceDuration
                activity.recordStartTime = SystemClock.elapsedRealtime()
                activity.isTimerRunning = true
                activity.phase = recording
                activity.updateUi()
                activity.startTimer()
            }
        }
    }
}
