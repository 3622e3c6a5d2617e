/*
 * Routes the outcome of a BLE record file request back to the activity that made it. Each callback
 * only casts its arguments and posts a follow-up runnable to the activity's handler, where the
 * real work happens.
 */
package app.ring.ui

import androidx.camera.camera2.internal.compat.g_2
import app.ble.BleResultCallback
import com.example.blesdk.bean.function.RecordFileTransferBean
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.testui.FileDownloadRunnable
import com.example.test.ui.testui.TRingRecordActivity
import com.example.test.ui.testui.TRingRecordListActivity
import kotlin.jvm.internal.Ref

/**
 * The mode decides which casts are applied. Mode 0 needs a TRingRecordActivity with a Ref.LongRef
 * payload. Any other mode needs a TRingRecordListActivity with a RingRecordItem
 * payload. A mismatch throws ClassCastException.
 */
class RecordCallback(private val activity: XXBaseActivity<*, *>, private val payload: Any?, private val mode: Int) : BleResultCallback {
    /**
     * Nothing is done when the transfer starts.
     */
    override fun onStarted2() {
    }

    override fun onResult(result: Any?) {
        when (mode) {
            0 -> {
                // A null result, or one that is not a RecordFileTransferBean, throws here before
                // anything is posted.
                result as RecordFileTransferBean
                val recordActivity = this.activity as TRingRecordActivity
                recordActivity.handler.post(FileDownloadRunnable(result, recordActivity, this.payload as Ref.LongRef))
            }
            else -> {
                result as RecordFileTransferBean
                val recordListActivity = this.activity as TRingRecordListActivity
                recordListActivity.handler.post(g_2(result, 28, this.payload as RingRecordItem, recordListActivity))
            }
        }
    }

    override fun onError(errorCode: Int) {
        when (mode) {
            0 -> {
                val recordActivity = this.activity as TRingRecordActivity
                // Errors post a different follow-up than success does: RecordRunnable with 3 here,
                // and RecordRemoveTask with 2 for the list.
                recordActivity.handler.post(RecordRunnable(recordActivity, 3))
            }
            else -> {
                val recordListActivity = this.activity as TRingRecordListActivity
                // The list item given at construction is passed on, so the follow-up acts on that
                // entry.
                recordListActivity.handler.post(RecordRemoveTask(recordListActivity, this.payload as RingRecordItem, 2))
            }
        }
    }
}
