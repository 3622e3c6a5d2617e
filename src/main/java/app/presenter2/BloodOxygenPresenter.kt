/*
 * Handles blood-oxygen results from the device on behalf of a wrapped BloodPressurePresenter, and
 * reads its detach state, view and loaded flag from that presenter. A non-empty result list first
 * sends command byte 191, or hands that byte to the result helper when the GATT link is down. The
 * list is then run through a mapper into an observable that a subscriber consumes. A null or empty
 * result removes this listener's channel from the helper's callback list.
 */
package app.presenter2

import android.util.Log
import app.device.link.DeviceResultListener
import app.device.link.DeviceChannel
import com.google.android.gms.internal.mlkit_vision_common.f6_2
import com.belsara.xkllmagent.asr.SqlExecutor
import app.ble2.BleResultHelper
import app.ble2.CommandQueue
import ej.l_2
import app.ble3.BleGattManager
import app.mvp.base.ObservableMapEmitter
import app.mvp.base.UnitFunctionAdapter
import okio.internal.a_2
import app.ui.listener.MultiTypeListener

class BloodOxygenPresenter(@JvmField val presenter: BloodPressurePresenter) : DeviceResultListener {

    /** The health monitor state and view are the wrapped presenter's. */
    val isDetached: Boolean get() = presenter.isDetached
    val view get() = presenter.view
    var healthMonitorLoaded: Boolean
        get() = presenter.loaded
        set(value) { presenter.loaded = value }

    override fun onCode(code: Int) {}

    override fun onDone() {}

    override fun onResult(data: Any?) {
        val list = data as List<*>?
        Log.e("BloodOxygenPresenter boCallback", "onResult bo " + list?.size)
        if (!list.isNullOrEmpty()) {
            if (!BleGattManager.getInstance().isConnected) {
                // When the link is down, the helper is notified with the same byte instead of
                // queuing a command. When it is up, the byte is sent with an empty payload.
                BleResultHelper.getInstance().notifyFlag7(191.toByte())
            } else {
                CommandQueue.getInstance().sendCommand(191.toByte(), byteArrayOf())
            }
            if (list != null) {
                val mapper = BloodPressureCallback(presenter, 3)
                val action = ActionDispatcher(6)
                val observable = f6_2.a(l_2.create(ObservableMapEmitter(mapper, list, 1)))
                val subscriber = MultiTypeListener(UnitFunctionAdapter(action, 2), 3)
                // The list reaches the view only through this subscription; the mapper and the
                // subscriber each take their behaviour from the integer kind they are given.
                SqlExecutor.subscribe(a_2(23), observable, subscriber)
            }
        } else {
            // Nothing to sync: unregister this callback
            val helper = BleResultHelper.getInstance()
            if (helper.hasCallbackOfType(this)) {
                var channel: DeviceChannel? = null
                val callbacks = helper.callbacks
                // Matching uses identity (===), so only the channel that wraps this exact listener
                // is removed. If nothing matches, the method returns without touching the list.
                for (item in callbacks) {
                    val ch = item as DeviceChannel?
                    if (ch != null && ch.callback === this) {
                        channel = ch
                        break
                    }
                }
                if (channel == null) return
                callbacks.remove(channel)
            }
        }
    }
}
