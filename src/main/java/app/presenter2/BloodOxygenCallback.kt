/*
 * Handles a blood-oxygen sync result from the device. A non-empty list triggers an acknowledgement
 * command and then an asynchronous pipeline that runs SyncDataAction kind 3 over the list, which
 * turns each bean into a day row and saves it. A null or empty result instead removes the
 * DeviceChannel in BleResultHelper's callback list whose callback is this same instance. onCode
 * and onDone do nothing.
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

class BloodOxygenCallback(val presenter: HrWatcherPresenter) : DeviceResultListener {
    override fun onResult(result: Any?) {
        val syncBeans = result as List<*>?
        var task: DeviceChannel? = null
        Log.e("BloodOxygenPresenter boCallback", "onResult bo ${syncBeans?.size}")
        if (!syncBeans.isNullOrEmpty()) {
            // The same command byte goes out by one of two routes: through BleResultHelper when
            // the GATT manager reports no connection, otherwise through CommandQueue with an extra
            // three-byte payload.
            if (!BleGattManager.getInstance().isConnected) {
                BleResultHelper.getInstance().sendCommand((-71).toByte())
            } else {
                CommandQueue.getInstance().sendCommand((-71).toByte(), byteArrayOf(5, 9, 48))
            }
            // Kind 3 selects the else branch of SyncDataAction, which builds and persists the
            // rows.
            val action = SyncDataAction(presenter, 3)
            val resultAction = ActionDispatcher(2)
            val observable = l_2.create(ObservableMapEmitter(action, syncBeans, 1))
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
                    // The check uses identity, so only the channel registered with this exact
                    // object matches, not one holding another instance of the class.
                    if (item != null && item.getCallback() === this) {
                        task = item
                        break
                    }
                }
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
