/*
 * Takes the ring's answer to a temperature history request for a TempStatisticsPresenter. A
 * non-empty list first sends command byte 187 through CommandQueue, or hands that byte to
 * notifyFlag7 when the GATT link is down. It then passes the readings into a stream built from
 * TempSyncFunction kind 1 and SyncMapperFunction kind 10. A null or empty list instead unregisters
 * this listener from BleResultHelper, so later answers no longer reach it.
 */
package app.presenter2

import android.util.Log
import app.device.link.DeviceResultListener
import app.device.link.DeviceChannel
import com.google.android.gms.internal.mlkit_vision_common.f6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.belsara.xkllmagent.asr.SqlExecutor
import app.ble2.BleResultHelper
import app.ble2.CommandQueue
import ej.l_2
import app.ble3.BleGattManager
import app.mvp.base.ObservableMapEmitter
import app.mvp.base.UnitFunctionAdapter
import okio.internal.a_2
import app.ui.listener.MultiTypeListener

class TempStatisticsPresenter2(@JvmField val tempView: TempStatisticsPresenter) : DeviceResultListener {

    override fun onCode(code: Int) {
        l6_2.c("TempStatisticsPresenter", "SyncTempCallback errorCode $code")
    }

    override fun onDone() {}

    override fun onResult(data: Any?) {
        // A null result counts as empty and takes the unregister branch below.
        val list = data as List<*>?
        Log.d("TempStatisticsPresenter", "tempCallback onResult size = " + list?.size)
        if (!list.isNullOrEmpty()) {
            if (!BleGattManager.getInstance().isConnected) {
                BleResultHelper.getInstance().notifyFlag7(187.toByte())
            } else {
                CommandQueue.getInstance().sendCommand(187.toByte(), byteArrayOf())
            }
            val function = TempSyncFunction(tempView, 1)
            val function2 = SyncMapperFunction(10)
            val observable = f6_2.a(l_2.create(ObservableMapEmitter(function, list, 1)))
            val subscriber = MultiTypeListener(UnitFunctionAdapter(function2, 2), 3)
            SqlExecutor.subscribe(a_2(23), observable, subscriber)
        } else {
            // Nothing to sync: unregister this callback
            val helper = BleResultHelper.getInstance()
            // Channels are matched by identity with this listener, and only the first match is
            // removed; without a match nothing changes.
            if (helper.hasCallbackOfType(this)) {
                var channel: DeviceChannel? = null
                val iterator = helper.callbacks.iterator()
                while (true) {
                    if (!iterator.hasNext()) break
                    val ch = iterator.next() as DeviceChannel?
                    if (ch == null) continue
                    if (ch.callback === this) {
                        channel = ch
                        break
                    }
                }
                if (channel == null) return
                helper.callbacks.remove(channel)
            }
        }
    }
}
