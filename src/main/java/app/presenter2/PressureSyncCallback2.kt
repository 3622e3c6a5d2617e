/*
 * Handles the pressure data list from a sync. A non-empty list triggers command 0xB5, or
 * notifyFlag7 when GATT is disconnected, and is then pushed through an observable built from
 * ObservableMapEmitter with a PressureSyncCallback mapper. That observable is scheduled by f6_2.a
 * and subscribed with a consumer chain ending in ChartDataFunction. A null or empty list instead
 * removes this listener's own registration from BleResultHelper.
 */
package app.presenter2

import app.ble2.BleResultHelper
import app.ble2.CommandQueue
import app.ble3.BleGattManager
import app.mvp.base.ObservableMapEmitter
import app.mvp.base.UnitFunctionAdapter
import app.ui.listener.MultiTypeListener
import com.google.android.gms.internal.mlkit_vision_common.f6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.belsara.xkllmagent.asr.SqlExecutor
import okio.internal.a_2
import reminder.ChartDataFunction
import tokens.ListResultCallback

class PressureSyncCallback2(private val presenter: HealthStatisticsPresenter) :
    ListResultCallback {

    override fun onResult(data: Any?) {
        val hourly = data as List<*>?
        l6_2.b(l6_2.d, "BSStatisticsPresenter", "压力同步成功")
        // Null and empty lists both skip sending and saving and fall through to the removal below.
        if (!hourly.isNullOrEmpty()) {
            if (!BleGattManager.getInstance().isConnected) {
                BleResultHelper.getInstance().notifyFlag7(0xB5.toByte())
            } else {
                CommandQueue.getInstance()
                    .sendCommand(0xB5.toByte(), byteArrayOf(0x05, 0x0D, 0x30))
            }
            // A copy of the list goes to the emitter, so later changes to the received list do not
            // reach it.
            val samples = hourly.toMutableList()
            val mapper = PressureSyncCallback(presenter, 1)
            val onSaved = ChartDataFunction(24)
            val source = ej.l_2.create(ObservableMapEmitter(mapper, samples, 1))
            val scheduled = f6_2.a(source)
            val adapter = UnitFunctionAdapter(onSaved, 2)
            val consumer = MultiTypeListener(adapter, 3)
            SqlExecutor.subscribe(a_2(23), scheduled, consumer)
            // Returning here keeps the listener registered while data is still arriving; only an
            // empty result removes it.
            return
        }
        // nothing to save: drop this listener from the registered callbacks
        val channels = BleResultHelper.getInstance()
        if (channels.hasCallbackOfType(this)) {
            val callbacks = channels.callbacks
            // Matches the wrapper whose getCallback() is this very instance, by identity. Only the
            // first match is removed, and nothing happens if none is found.
            callbacks.find { it != null && it.getCallback() === this }?.let {
                callbacks.remove(it)
            }
        }
    }

    override fun onCode(code: Int) {
    }

    override fun onDone() {
    }
}
