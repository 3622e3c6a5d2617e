package jlble

import android.bluetooth.BluetoothDevice
import app.ble.callback.BleEventListener
import app.device.link.DeviceResultListener
import java.util.UUID

/** Hands the data the device sends back to [callback]; connection changes are not its concern. */
class BleDataCallbackWrapper(@JvmField val callback: DeviceResultListener) : BleEventListener() {
    override fun onConnected(device: BluetoothDevice, status: Int, reason: Int) {
    }

    override fun onDisconnected(device: BluetoothDevice, status: Int, reason: Int) {
    }

    override fun onDataReceived(device: BluetoothDevice, channel: Int, uuid: UUID, data: ByteArray) {
        callback.onResult(data)
    }

    override fun onError(errorCode: Int) {
        callback.onCode(errorCode)
    }
}
