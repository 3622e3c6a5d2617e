/*
 * Reacts to an HRV result list from the device and logs its size first. A non-empty list is also
 * logged in full and acknowledged by a command. The command's route depends on whether
 * BleGattManager reports a connection. The list is then handed to an asynchronous pipeline
 * together with ActionDispatcher(25). A null or empty list instead unregisters the DeviceChannel
 * whose callback is this very object from BleResultHelper. onCode and onDone ignore their calls.
 */
package app.presenter2

import app.ble2.BleResultHelper
import app.ble2.CommandQueue
import app.ble3.BleGattManager
import app.device.link.DeviceChannel
import app.mvp.base.ObservableMapEmitter
import app.mvp.base.UnitFunctionAdapter
import app.device.link.DeviceResultListener
import app.ui.listener.MultiTypeListener
import com.google.android.gms.internal.mlkit_vision_common.f6_2
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.belsara.xkllmagent.asr.SqlExecutor
import ej.l_2
import okio.internal.a_2
import java.util.LinkedList

/**
 * Follows the same flow as the heart rate callback, but for HRV results, with its own command code
 * and HealthSyncHandler kind 1.
 */
class HrvCallback(val presenter: HeartRatePresenter) : DeviceResultListener {
    override fun onResult(result: Any?) {
        val list = result as List<*>?
        var task: DeviceChannel? = null
        l6_2.b(
            l6_2.d,
            arrayOf<Any?>("HeartRatePresenter hrvCallback", "HRV同步成功${list?.size}")
        )
        if (!list.isNullOrEmpty()) {
            l6_2.b(
                l6_2.d,
                arrayOf<Any?>("HeartRatePresenter hrvCallback", "HRV数据[${j6_2.c(list)}]")
            )
            if (!BleGattManager.getInstance().isConnected) {
                BleResultHelper.getInstance().sendCommand((-73).toByte())
            } else {
                CommandQueue.getInstance().sendCommand((-73).toByte(), byteArrayOf(5, 10, 48))
            }
            // The pipeline gets a new mutable copy rather than the caller's list, so later changes
            // to either list do not reach the other.
            val copy = list.toMutableList()
            val action = HealthSyncHandler(presenter, 1)
            val resultAction = ActionDispatcher(25)
            val observable = l_2.create(ObservableMapEmitter(action, copy, 1))
            val scheduled = f6_2.a(observable)
            val adapter = UnitFunctionAdapter(resultAction, 2)
            val listener = MultiTypeListener(adapter, 3)
            SqlExecutor.subscribe(a_2(23), scheduled, listener)
        } else {
            // Nothing to save: drop the pending task bound to this callback
            val helper = BleResultHelper.getInstance()
            if (helper.hasCallbackOfType(this)) {
                val tasks = helper.callbacks as LinkedList<DeviceChannel?>
                for (item in tasks) {
                    // The match is by identity, so a channel holding a different HrvCallback
                    // instance is left alone.
                    if (item != null && item.getCallback() === this) {
                        task = item
                        break
                    }
                }
                if (task == null) {
                    return
                }
                // Removal happens only after the loop has ended through break, so the list is
                // never changed while it is being iterated.
                tasks.remove(task)
            }
        }
    }

    override fun onCode(code: Int) {
    }

    override fun onDone() {
    }
}
