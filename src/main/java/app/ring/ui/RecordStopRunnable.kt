/*
 * Runs one closing action of the record activity, chosen by mode. A shared BooleanRef makes sure
 * only the first run among runnables sharing it acts. Mode 0 calls onRecordComplete, 1 and 3 call
 * onRecordStop, and 2 and 4 call just(). Mode 5, 6 and any other mode call
 * TRingRecordActivity.instance with the current recordState before onRecordComplete.
 */
package app.ring.ui

import com.example.test.ui.testui.TRingRecordActivity
import kotlin.jvm.internal.Ref

class RecordStopRunnable(
    val mode: Int,
    val activity: TRingRecordActivity,
    val finished: Ref.BooleanRef
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                // The flag is set before the call, so a later run of any runnable holding the same
                // ref does nothing, even if the called method posts another.
                if (!finished.element) {
                    finished.element = true
                    activity.onRecordComplete()
                }
            }

            1 -> {
                if (!finished.element) {
                    finished.element = true
                    activity.onRecordStop()
                }
            }

            2 -> {
                if (!finished.element) {
                    finished.element = true
                    activity.just()
                }
            }

            3 -> {
                if (!finished.element) {
                    finished.element = true
                    activity.onRecordStop()
                }
            }

            4 -> {
                if (!finished.element) {
                    finished.element = true
                    activity.just()
                }
            }

            5 -> {
                if (!finished.element) {
                    finished.element = true
                    // instance receives the activity and its recordState and must run before
                    // onRecordComplete. The same pair repeats for mode 6 and the else branch.
                    TRingRecordActivity.instance(activity, activity.recordState)
                    activity.onRecordComplete()
                }
            }

            6 -> {
                if (!finished.element) {
                    finished.element = true
                    TRingRecordActivity.instance(activity, activity.recordState)
                    activity.onRecordComplete()
                }
            }

            else -> {
                if (!finished.element) {
                    finished.element = true
                    TRingRecordActivity.instance(activity, activity.recordState)
                    activity.onRecordComplete()
                }
            }
        }
    }
}
