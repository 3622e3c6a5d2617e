/*
 * Takes one bright-screen LED reply from the BLE layer and then takes itself off BleResultHelper's
 * callback list. onResult, onDone and onCode each end with the same removal, so the callback stops
 * receiving after any outcome. Only onResult does more: it wraps a non-null BrightScreenLedBean
 * into an observable source and subscribes a listener built around a second TaskDispatcher.
 */
package app.sync

import android.util.Log
import com.example.blesdk.bean.function.BrightScreenLedBean
import com.google.android.gms.internal.mlkit_vision_common.f6_2
import com.belsara.xkllmagent.asr.SqlExecutor
import app.ble2.BleResultHelper
import app.mvp.base.ObservableMapEmitter
import app.mvp.base.UnitFunctionAdapter
import app.ui.listener.MultiTypeListener
import okio.internal.a_2
import ej.l_2
import tokens.BrightScreenLedCallback

internal class BrightLedLevelCallback(
    private val service: SyncService
) :
    BrightScreenLedCallback {
    override fun onResult(result: Any?) {
        // The cast is nullable, so a null result skips the pipeline but still reaches the removal
        // below. A non-null result of another type throws ClassCastException here, and the removal
        // is then never reached.
        val bean = result as BrightScreenLedBean?
        Log.e("SyncService", "BrightLedLevelCallback onResult");
        if (bean != null) {
            val initializers = TaskDispatcher(17)
            val dispatcher = TaskDispatcher(18)
            // The bean and its TaskDispatcher go into the emitter together, so work only starts
            // when SqlExecutor.subscribe attaches the listener below.
            val source = l_2.create(ObservableMapEmitter(initializers, bean, 1))
            val v1 = f6_2.a(source)

            val listener = MultiTypeListener(UnitFunctionAdapter(dispatcher, 2), 3)
            SqlExecutor.subscribe(a_2(23),v1,listener)
        }
        val manager = BleResultHelper.getInstance()
        // The entry is matched by identity (===), so only this instance is removed and other
        // callbacks of the same type stay registered. Removal is the last step, so the early
        // return when no entry matches skips nothing.
        if (manager.hasCallbackOfType(this)) {
            val references = manager.callbacks
            val channel = references.firstOrNull { it != null && it.callback === this } ?: return
            references.remove(channel)
        }
    }

    override fun onDone() {
        Log.e("SyncService", "BrightLedLevelCallback onSuccess");
        val manager = BleResultHelper.getInstance()
        if (manager.hasCallbackOfType(this)) {
            val references = manager.callbacks
            val channel = references.firstOrNull { it != null && it.callback === this } ?: return
            references.remove(channel)
        }
    }

    override fun onCode(code: Int) {
        Log.e("SyncService", "BrightLedLevelCallback onFail $code");
        val manager = BleResultHelper.getInstance()
        if (manager.hasCallbackOfType(this)) {
            val references = manager.callbacks
            val channel = references.firstOrNull { it != null && it.callback === this } ?: return
            references.remove(channel)
        }
    }
}
