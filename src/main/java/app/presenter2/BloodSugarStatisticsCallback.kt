/*
 * Handles device results for blood-sugar sync. A non-empty list triggers a device command, or a
 * helper notice when BLE is disconnected, and is then passed to an Observable built around
 * BloodSugarSyncCallback kind 0. An empty or null result makes the listener remove its own
 * registration from BleResultHelper's callbacks. onCode and onDone ignore their input.
 */
package app.presenter2

import android.util.Log
import app.ble2.BleResultHelper
import app.ble2.CommandQueue
import app.ble3.BleGattManager
import app.device.link.DeviceResultListener
import app.device.link.DeviceChannel
import app.mvp.base.ObservableMapEmitter
import app.mvp.base.UnitFunctionAdapter
import app.rx.ConsumerAdapter
import com.example.blesdk.bean.sync.BloodSugarSyncBean
import com.google.android.gms.internal.mlkit_vision_common.f6_2
import com.belsara.xkllmagent.asr.SqlExecutor
import ej.Observable
import okio.internal.a_2

class BloodSugarStatisticsCallback(@JvmField val presenter: BloodSugarStatisticsPresenter) :
    DeviceResultListener {
    override fun onCode(i: Int) {
    }

    override fun onDone() {
    }

    override fun onResult(result: Any?) {
        val sugarSyncBeans = result as List<BloodSugarSyncBean>?
        Log.e("BloodSugarStatisticsPresenter bloodSugarCallback", "onResult" + sugarSyncBeans?.size)
        // Null and empty lists both fall through to the deregistration below, while the early
        // return keeps the listener registered as long as data keeps arriving.
        if (!sugarSyncBeans.isNullOrEmpty()) {
            // The same command byte goes to notifyFlag7 when no GATT connection exists; otherwise
            // it is queued with a three-byte payload.
            if (!BleGattManager.getInstance().isConnected) {
                BleResultHelper.getInstance()
                    .notifyFlag7((-111).toByte())
            } else {
                CommandQueue.getInstance().sendCommand(
                    (-111).toByte(), byteArrayOf(
                        0x05.toByte(),
                        0x10.toByte(),
                        0x30.toByte(),
                    )
                )
            }
            val syncSugarData = ArrayList(sugarSyncBeans)
            // convert and save the synced records through an observable stream
            val syncCallback = BloodSugarSyncCallback(presenter, 0)
            val errorHandler = ActionDispatcher(9)
            val observable = Observable.create(ObservableMapEmitter(syncCallback, syncSugarData, 1))
            val scheduled = f6_2.a(observable)
            val adapter = UnitFunctionAdapter(errorHandler, 2)
            val consumer = ConsumerAdapter(adapter, 3)
            SqlExecutor.subscribe(a_2(23), scheduled, consumer)
            return
        }
        val helper = BleResultHelper.getInstance()
        if (helper.hasCallbackOfType(this)) {
            val callbacks = helper.callbacks
            var callbackToRemove: DeviceChannel? = null
            // Channels are matched by identity on their callback, and only the first match is
            // removed; null entries are skipped.
            for (channel in callbacks) {
                if (channel != null && channel.callback === this) {
                    callbackToRemove = channel
                    break
                }
            }
            if (callbackToRemove == null) return
            callbacks.remove(callbackToRemove)
        }
    }
}
