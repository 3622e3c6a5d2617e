/*
 * Runs one of two jobs on the activity's thread, chosen by kind, and casts first, second and third
 * to the types that job expects, so callers must pass them in that shape. Kind 27 picks the newest
 * record file from a list, starts its download and arms a three-minute timeout. Any other kind
 * applies one transfer update to a row of the record list and redraws the list.
 */
package androidx.camera.camera2.internal.compat

import android.os.SystemClock
import app.ble.cmd.CommandHelper
import app.ring.ui.RecordCallback
import app.ring.ui.RingRecordItem
import com.example.blesdk.bean.function.RecordFileItemBean
import com.example.blesdk.bean.function.RecordFileTransferBean
import com.example.test.R
import com.example.test.ui.testui.TRingRecordActivity
import com.example.test.ui.testui.TRingRecordListActivity
import com.example.test.utils.RecordFileUtils
import com.google.common.util.concurrent.e_2
import kotlin.jvm.internal.Ref

/**
 * A runnable posted to an activity's handler; kind chooses the job: 27 takes the ring's record
 * file list on TRingRecordActivity, 28 takes download progress of one row on
 * TRingRecordListActivity.
 */
class g_2(val first: Any?, val kind: Int, val second: Any?, val third: Any?) : Runnable {
    override fun run() {
        when (kind) {
            27 -> {
                val retry = first as Ref.BooleanRef
                val activity = second as TRingRecordActivity
                // The flag is shared with the 10 s list timeout: whichever runs first acts.
                if (retry.element) return
                // The flag is set before any other work, so a later run that sees it returns at
                // once.
                retry.element = true
                TRingRecordActivity.cancelTimeout(activity, activity.timeoutRunnable)
                // Entries of other types are dropped. Among equal timestamps the first wins, so 5,
                // 9, 9 picks the first 9, and a null or empty list gives null.
                val newest = (third as List<*>?)?.filterIsInstance<RecordFileItemBean>()?.maxByOrNull { it.timestamp }
                if (newest == null) {
                    activity.onRecordStop()
                    return
                }
                activity.downloadFileId = newest.fileId
                // The same holder goes to both the callback and the timeout, so both read one
                // timestamp.
                val lastUpdate = Ref.LongRef()
                lastUpdate.element = SystemClock.elapsedRealtime()
                CommandHelper.requestRecordFile(newest.fileId, RecordCallback(activity, lastUpdate, 0))
                val timeout = e_2(8, lastUpdate, activity)
                activity.downloadTimeoutRunnable = timeout
                // 180000 ms is three minutes.
                activity.handler.postDelayed(timeout, 180000L)
            }
            else -> {
                val bean = first as RecordFileTransferBean
                val item = second as RingRecordItem
                val activity = third as TRingRecordListActivity
                // Progress of another file is ignored.
                if (bean.fileId > 0L && bean.fileId != item.id) return
                if (bean.isComplete) {
                    RecordFileUtils.saveRecordFile(activity, bean)
                    activity.downloadProgress.remove(item.id)
                    activity.showToast(R.string.ring_record_downloaded)
                } else {
                    // The value is clamped, so 1.3 is stored as 1.0 and -0.2 as 0.0.
                    activity.downloadProgress[item.id] = bean.progress.coerceIn(0f, 1f)
                }
                activity.showRingRecords()
            }
        }
    }
}
