package app.sync2

import app.ble2.BleResultHelper
import app.ble2.CommandQueue
import app.ble3.BleGattManager
import app.device.link.DeviceResultListener
import app.sync.SyncCallbackImpl
import com.google.android.gms.internal.mlkit_vision_common.l6_2

/**
 * The HRV step of the JL sync (asked for with 0xB8). Each page of records is acknowledged (0xB7),
 * saved through the listeners and asked for again; an empty page or a failure removes this
 * callback and moves the sync on to blood sugar.
 */
class BloodPressureDataCallback(private val service: SyncJLDataService) : DeviceResultListener {
    override fun onResult(result: Any?) {
        val list = result as List<*>?
        l6_2.b(l6_2.d, "SyncJLDataService", "HRV同步成功 ${list?.size}")
        if (list.isNullOrEmpty()) {
            next()
            return
        }
        send(0xB7)
        for (listener in service.listeners) {
            (listener as SyncCallbackImpl).flushGpsRecords(list.toMutableList())
        }
        send(0xB8)
    }

    override fun onCode(code: Int) {
        l6_2.b(l6_2.d, "SyncJLDataService", "HRV同步失败[$code]")
        next()
    }

    override fun onDone() {
    }

    private fun send(cmd: Int) {
        if (!BleGattManager.getInstance().connected) {
            BleResultHelper.getInstance().notifyFlag7(cmd.toByte())
        } else {
            CommandQueue.getInstance().sendCommand(cmd.toByte(), byteArrayOf())
        }
    }

    private fun next() {
        val helper = BleResultHelper.getInstance()
        helper.callbacks.firstOrNull { it?.callback === this }?.let { helper.callbacks.remove(it) }
        service.syncProgress = 80
        service.startGlucoseSync()
    }
}
