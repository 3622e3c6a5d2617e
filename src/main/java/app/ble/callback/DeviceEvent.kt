/*
 * Delivers a device connection change to a listener: kind 0 calls onConnected, and any other kind
 * calls onDisconnected, each with the device, code and extra.
 */
package app.ble.callback

import android.bluetooth.BluetoothDevice

class DeviceEvent(
    val device: BluetoothDevice,
    val code: Int,
    val extra: Int,
    val kind: Int
) : ResultCallback {

    override fun accept2(o: Any?) {
        when(kind) {
            0 -> (o as BleEventListener).onConnected(device, code, extra)
            else -> (o as BleEventListener).onDisconnected(device, code, extra)
        }
    }
}
