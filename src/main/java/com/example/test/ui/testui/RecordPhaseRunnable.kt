/*
 * Applies one outcome of a record start request to TRingRecordActivity, chosen by mode. Modes 0
 * and 1 set START_FAILED and show the failure toast. Any other mode moves the screen from STARTING
 * to RECORDING and starts the timer. Several runnables can share one done reference, so a late
 * timeout and a late device reply cannot both change the phase.
 */
package com.example.test.ui.testui

import android.os.SystemClock
import com.example.test.R
import kotlin.jvm.internal.Ref

/**
 * Applies the outcome of a record start request; [done] makes sure only the first outcome is handled.
 */
class RecordPhaseRunnable(
    private val mode: Int,
    private val activity: TRingRecordActivity,
    private val done: Ref.BooleanRef
) : Runnable {
    override fun run() {
        when (mode) {
            // Unlike mode 1, this branch fails without cancelling startTimeoutRunnable.
            0 -> {
                if (!done.element) {
                    done.element = true
                    activity.phase = TRingRecordActivity.Phase.START_FAILED
                    activity.updateUi()
                    activity.showToast(R.string.ring_record_start_failed)
                }
            }
            1 -> {
                if (!done.element) {
                    done.element = true
                    TRingRecordActivity.cancelTimeout(activity, activity.startTimeoutRunnable)
                    activity.phase = TRingRecordActivity.Phase.START_FAILED
                    activity.updateUi()
                    activity.showToast(R.string.ring_record_start_failed)
                }
            }
            2 -> {
                if (!done.element) {
                    done.element = true
                    TRingRecordActivity.cancelTimeout(activity, activity.startTimeoutRunnable)
                    // A reply that arrives after the screen has left STARTING still sets done and
                    // cancels the timeout, but changes nothing else.
                    if (activity.phase == TRingRecordActivity.Phase.STARTING) {
                        activity.recordStartTime = SystemClock.elapsedRealtime()
                        activity.isTimerRunning = true
                        activity.phase = TRingRecordActivity.Phase.RECORDING
                        activity.updateUi()
                        activity.startTimer()
                    }
                }
            }
            else -> {
                if (!done.element) {
                    done.element = true
                    TRingRecordActivity.cancelTimeout(activity, activity.startTimeoutRunnable)
                    if (activity.phase == TRingRecordActivity.Phase.STARTING) {
                        activity.recordStartTime = SystemClock.elapsedRealtime()
                        activity.isTimerRunning = true
                        activity.phase = TRingRecordActivity.Phase.RECORDING
                        activity.updateUi()
                        activity.startTimer()
                    }
                }
            }
        }
    }
}
