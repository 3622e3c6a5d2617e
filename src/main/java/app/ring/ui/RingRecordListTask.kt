/*
 * Runs one of two follow-ups on TRingRecordListActivity. Kind 0 calls requestRecordFiles(false),
 * but only while tab 1 is selected. Any other kind clears the activity's isRequesting flag and, if
 * no record files arrived, shows the empty-ring message.
 */
package app.ring.ui

import com.example.test.R
import com.example.test.ui.testui.TRingRecordListActivity

class RingRecordListTask(
    val activity: TRingRecordListActivity,
    val kind: Int
): Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val activity = activity
                if (activity.tabIndex == 1) {
                    activity.requestRecordFiles(false)
                }
            }
            else -> {
                val activity = activity
                activity.isRequesting = false
                if (activity.recordFiles.isEmpty()) {
                    activity.showDisconnected(activity.getString(R.string.ring_record_empty_ring))
                }
            }
        }
    }
}
