/*
 * Receives the record-file-list reply and moves both outcomes onto the activity's handler, passing
 * along the retry flag it shares with the timeout runnable.
 */
package app.ring.ui

import app.ble.BleResultCallback
import com.example.test.ui.testui.TRingRecordActivity
import kotlin.jvm.internal.Ref

class RecordResultCallback(
    val activity: TRingRecordActivity,
    val retry: Ref.BooleanRef,
) : BleResultCallback {

    override fun onError(total: Int) {
        val rec = this.activity
        // The error count is ignored; every error posts stop code 3.
        rec.handler.post(RecordStopRunnable(3, rec, retry))
    }

    override fun onResult(result: Any?) {
        val list = result as List<*>?
        val rec = this.activity
        rec.handler.post(androidx.camera.camera2.internal.compat.g_2(retry, 27, rec, list))
    }

    /**
     * onStarted2 takes no action.
     */
    override fun onStarted2() { }

}
