/*
 * Takes one video HID reply from the BLE layer, feeds a non-null VideoHidBean into an observable
 * pipeline, and then removes itself from BleResultHelper's callback list. onResult, onDone and
 * onCode each end with the same identity-based removal, so the callback handles one outcome and is
 * then unregistered.
 */
package app.sync

import android.util.Log
import com.example.blesdk.bean.function.VideoHidBean
import com.google.android.gms.internal.mlkit_vision_common.f6_2
import com.belsara.xkllmagent.asr.SqlExecutor
import app.ble2.BleResultHelper
import app.mvp.base.ObservableMapEmitter
import app.mvp.base.UnitFunctionAdapter
import app.ui.listener.MultiTypeListener
import okio.internal.a_2
import ej.l_2
import tokens.VideoHidCallback

class VideoHidCallback2( private val service: SyncService) :
    VideoHidCallback {
    override fun onResult(result: Any?) {
        // The cast is nullable, so a null result skips the pipeline but still removes the
        // callback. A result of another type throws ClassCastException before the removal.
        val bean = result as VideoHidBean?
        Log.e("SyncService", "VideoHidCallback onResult")
        if (bean != null) {
            // The bean source uses TaskDispatcher(19), while the listener gets TaskDispatcher(18),
            // the same value used for the listener on the LED reply.
            val initializers = TaskDispatcher(19)
            val dispatcher = TaskDispatcher(18)
            val source = l_2.create(ObservableMapEmitter(initializers, bean, 1))
            val v1 = f6_2.a(source)
            val listener = MultiTypeListener(UnitFunctionAdapter(dispatcher, 2), 3)
            SqlExecutor.subscribe(a_2(23),v1,listener)
        }
        val manager =  BleResultHelper.getInstance()
        // Removal matches this exact instance (===), so other callbacks of the same type stay
        // registered. The early return only skips the end of the method.
        if (manager.hasCallbackOfType(this)) {
            val references = manager.callbacks
            val channel = references.firstOrNull { it != null && it.callback === this } ?: return
            references.remove(channel)
        }
    }

    override fun onDone() {
        val manager =  BleResultHelper.getInstance()
        if (manager.hasCallbackOfType(this)) {
            val references = manager.callbacks
            val channel = references.firstOrNull { it != null && it.callback === this } ?: return
            references.remove(channel)
        }
    }

    override fun onCode(code: Int) {
        val manager = BleResultHelper.getInstance()
        if (manager.hasCallbackOfType(this)) {
            val references = manager.callbacks
            val channel = references.firstOrNull { it != null && it.callback === this } ?: return
            references.remove(channel)
        }
    }
}
