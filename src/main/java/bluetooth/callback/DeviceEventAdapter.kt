/*
 * Routes Bluetooth callbacks into BleManager. Connect events are forwarded, and disconnect
 * statuses are remapped before the manager's state is updated. Received payloads go to the auth
 * manager until the device is authenticated. After that they are wrapped in a RecvRecord and
 * posted to the data processor's handler.
 */
package bluetooth.callback

import android.bluetooth.BluetoothDevice
import android.util.Log
import app.ble.callback.BleEventListener
import app.bluetooth.SppConnectionManager
import model.RecvRecord
import processor.ConvertRunnable
import util.BluetoothUtil
import util.HexEncoder
import logging.Logger2
import java.util.UUID

class DeviceEventAdapter(val manager: BleManager) : BleEventListener() {

    override fun onConnected(device: BluetoothDevice, type: Int, status: Int) {
        // Reports the device held by the manager's connection helper, not the device argument of
        // this callback.
        manager.notifyConnected(manager.connectionHelper.currentDevice(), type, status)
    }

    override fun onDisconnected(device: BluetoothDevice, type: Int, status: Int) {
        // Map the reported status to the manager's connection state
        val change = when(status) {
            // For example, status 1 becomes 3, status 2 becomes 1 and any other status becomes 0.
            1 -> 3
            2 -> 1
            else -> 0
        }
        Logger2.log(Log.DEBUG, manager.tag, "onConnection >>> device : ${BluetoothUtil.printDeviceInfo(manager.context, device)}, way = $type status ："+ status + ", change status : "+ change)
        manager.updateConnectionState(device, change)
    }

    override fun onDataReceived(device: BluetoothDevice?, type: Int, uuid: UUID?, data: ByteArray?) {
        // Any type other than 1 is handled. Type 1 is handled only when the UUID equals
        // SppConnectionManager.C_UUID; other type 1 data is only logged.
        if (type != 1 || SppConnectionManager.C_UUID == uuid) {
            device ?: return
            data ?: return

            Logger2.info(
                manager.tag,
                "onReceiveDeviceData",
                "device : ${BluetoothUtil.printDeviceInfo(manager.context, device)}, recv data : ${HexEncoder.toHex(data)}"
            )

            // Until the manager reports the device as authenticated, each payload feeds the
            // authentication exchange instead of the processor.
            if (!manager.isAuthenticated(device)) {
                Logger2.warn(manager.tag, "onReceiveDeviceData", "handleAuthData ")
                manager.authManager.handleAuthData(device, data)
            } else {
                val dataProcessor = manager.dataProcessor
                if (null != dataProcessor) {
                    val rr : RecvRecord = RecvRecord()
                    rr.type = 1
                    rr.device = device
                    rr.data = data
                    // Conversion runs later on the processor's handler, so this callback returns
                    // without waiting for it.
                    dataProcessor.handler.post(ConvertRunnable(dataProcessor, rr, 1))
                    Logger2.info(manager.tag, "onReceiveDeviceData", "addRecvData : $rr")
                } else {
                    Logger2.warn(manager.tag, "onReceiveDeviceData", "No data processor.")
                }
            }
        } else {
            Logger2.log(Log.VERBOSE, manager.tag, "onReceiveData >>> skip spec")
        }
    }
}
