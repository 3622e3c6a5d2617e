package app.ring.ui

import app.ble.BleResultCallback
import com.example.test.ui.testui.RecordPhaseRunnable
import com.example.test.ui.testui.TRingRecordActivity
import kotlin.jvm.internal.Ref

class RecordStateCallback(
    val type: Int,
    val activity: TRingRecordActivity,
    val retry: Ref.BooleanRef,
) : BleResultCallback {

    /**
     * type 0 maps onError, onResult and onStarted2 to RecordPhaseRunnable steps 1, 2 and 3. Any other type maps
     * them to RecordStopRunnable codes 5, 7 and 6. All are posted to the activity handler with the
     * shared retry flag.
     */
    override fun onError(state: Int) {
        when (this.type) {
            0 -> this.activity.handler.post(RecordPhaseRunnable(1, this.activity, this.retry))
            else -> this.activity.handler.post(RecordStopRunnable(5, this.activity, this.retry))
        }
    }

    override fun onResult(result: Any?) {
        // The cast throws if result is non-null and not an Int.
        result as Int?
        when (this.type) {
            0 -> this.activity.handler.post(RecordPhaseRunnable(2, this.activity, this.retry))
            else -> this.activity.handler.post(RecordStopRunnable(7, this.activity, this.retry))
        }
    }

    override fun onStarted2() {
        when (this.type) {
            0 -> this.activity.handler.post(RecordPhaseRunnable(3, this.activity, this.retry))
            else -> this.activity.handler.post(RecordStopRunnable(6, this.activity, this.retry))
        }
    }
}
