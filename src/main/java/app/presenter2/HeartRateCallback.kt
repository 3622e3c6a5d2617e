/*
 * Handles a heart-rate sync result. For a non-empty list it sends an acknowledgement command,
 * through BleResultHelper when the GATT manager is not connected and otherwise through
 * CommandQueue with a payload. It then starts a pipeline that runs HealthSyncHandler kind 2 over
 * the list, with ActionDispatcher(26). For a null or empty list it removes the first DeviceChannel
 * whose callback is this exact instance from BleResultHelper's callback list. onCode and onDone
 * are empty.
 */
package app.presenter2

import android.util.Log
import app.ble2.BleResultHelper
import app.ble2.CommandQueue
import app.ble3.BleGattManager
import app.device.link.DeviceChannel
import app.mvp.base.ObservableMapEmitter
import app.mvp.base.UnitFunctionAdapter
import app.device.link.DeviceResultListener
import app.ui.listener.MultiTypeListener
import com.google.android.gms.internal.mlkit_vision_common.f6_2
import com.belsara.xkllmagent.asr.SqlExecutor
import ej.l_2
import okio.internal.a_2
import java.util.LinkedList

class HeartRateCallback(val presenter: HeartRatePresenter) : DeviceResultListener {
    override fun onResult(result: Any?) {
        val list = result as List<*>?
        var task: DeviceChannel? = null
        Log.e("HeartRatePresenter hrCallback", "onResult hr ${list?.size}")
        if (!list.isNullOrEmpty()) {
            if (!BleGattManager.getInstance().isConnected) {
                BleResultHelper.getInstance().sendCommand((-63).toByte())
            } else {
                CommandQueue.getInstance().sendCommand((-63).toByte(), byteArrayOf(5, 3, 48))
            }
            val action = HealthSyncHandler(presenter, 2)
            val resultAction = ActionDispatcher(26)
            val observable = l_2.create(ObservableMapEmitter(action, list, 1))
            val scheduled = f6_2.a(observable)
            val adapter = UnitFunctionAdapter(resultAction, 2)
            val listener = MultiTypeListener(adapter, 3)
            SqlExecutor.subscribe(a_2(23), scheduled, listener)
        } else {
            // Nothing to save: drop the pending task bound to this callback
            val helper = BleResultHelper.getInstance()
            if (helper.hasCallbackOfType(this)) {
                // The callback list is cast to LinkedList and edited in place, so the removal
                // changes the helper's own list.
                val tasks = helper.callbacks as LinkedList<DeviceChannel?>
                for (item in tasks) {
                    if (item != null && item.getCallback() === this) {
                        task = item
                        break
                    }
                }
                // When no channel is bound to this instance, there is nothing to remove.
                if (task == null) {
                    return
                }
                tasks.remove(task)
            }
        }
    }

    override fun onCode(code: Int) {

    }

    override fun onDone() {
    }
}
