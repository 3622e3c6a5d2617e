package blecommand

import app.ble.BleResultCallback
import app.ble.RingBleDataManager
import app.ble.SingleSlotCallback
import com.example.blesdk.bean.function.HealthMonitorBean
import com.example.blesdk.blering.BleKeyFlag
import com.example.blesdk.blering.SendDataType
import healthcommand.HealthMonitorCommand

/** Settings written to the ring, each answered through one callback per key. */
object BleCommands {
    /**
     * Writes the monitor setting. Nothing is sent while another request for the same key still
     * waits for its answer.
     */
    @JvmStatic
    fun setHealthMonitor(bean: HealthMonitorBean, command: HealthMonitorCommand, callback: BleResultCallback) {
        val key = command.type.key
        if (SingleSlotCallback.registerCallback(key.code, callback)) {
            RingBleDataManager.send(key, BleKeyFlag.UPDATE, command.payload(), SendDataType.SET_ACK)
        }
    }
}
