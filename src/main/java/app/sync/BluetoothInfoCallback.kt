/*
 * Handles the reply to a classic Bluetooth info request. When the reply needs bonding, has a MAC
 * that is not in the adapter's bonded list, and the GATT link is connected, it posts a
 * DispatchTask to the service handler with a 200 ms delay and saves the info in a
 * UserSettingsStore, which is created if needed. The result path and the error path both then
 * remove this listener's entry from BleResultHelper's pending callbacks.
 */
package app.sync

import android.bluetooth.BluetoothAdapter
import com.example.blesdk.bean.function.BlueToothBean
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import app.ble2.BleResultHelper
import app.ble3.BleGattManager
import app.device.link.DeviceResultListener

class BluetoothInfoCallback(private val service: SyncService) : DeviceResultListener {

    override fun onResult(result: Any?) {
        val info = result as BlueToothBean?
        l6_2.c("SyncService", "获取经典蓝牙信息：${j6_2.c(info)}")
        // A null result returns here, before the pending-callback removal at the end of this
        // method, so its entry stays registered.
        if (info == null) return
        if (info.isNeedBound && info.mac != null) {
            val mac = info.mac
            // Is the device already in the system bonded list?
            val bonded = BluetoothAdapter.getDefaultAdapter().bondedDevices
            // Addresses are compared by exact string equality, so a MAC that differs only in
            // letter case counts as not bonded.
            val alreadyBonded = bonded.any { it.address == mac }
            if (!alreadyBonded && BleGattManager.getInstance().isConnected) {
                // Handled later on the service's handler
                service.handler.postDelayed(DispatchTask(info, 4), 200)
                if (UserSettingsStore.instance == null) {
                    synchronized(UserSettingsStore::class.java) {
                        UserSettingsStore.instance = UserSettingsStore()
                    }
                }
                // The info is saved only on the scheduling path, so already-bonded or disconnected
                // cases leave the store unchanged.
                UserSettingsStore.instance?.saveBlueToothInfo(info)
            } else {
                l6_2.c("SyncService", "经典蓝牙已绑定")
            }
        } else {
            l6_2.c("SyncService", "经典蓝牙信息错误")
        }
        val helper = BleResultHelper.getInstance()
        if (helper.hasCallbackOfType(this)) {
            val pending = helper.callbacks
            // The entry is found by identity with this instance; when there is none, the method
            // returns without changing the list.
            val entry = pending.firstOrNull { it != null && it.callback === this } ?: return
            pending.remove(entry)
        }
    }

    override fun onCode(code: Int) {
        l6_2.c("SyncService", "获取经典蓝牙信息失败$code")
        val helper = BleResultHelper.getInstance()
        if (helper.hasCallbackOfType(this)) {
            val pending = helper.callbacks
            val entry = pending.firstOrNull { it != null && it.callback === this } ?: return
            pending.remove(entry)
        }
    }

    override fun onDone() {}
}
