/*
 * Runs one step of a firmware update, but only while the task is still valid for its request id.
 * Mode 0 asks the ring for its power level and races the reply against an 8-second timeout, with
 * the two sharing one flag. Any other mode just runs the end action.
 */
package app.sync

import com.example.blesdk.blering.BleKey
import com.example.blesdk.blering.BleKeyFlag
import com.example.blesdk.blering.SendDataType
import app.ble2.BleResultHelper
import app.ble.RingBleDataManager
import app.ble.CommandHandler
import kotlin.jvm.internal.Ref
import function.ObjectProvider

class ConnectCheckTask(
    @JvmField val device: FirmwareTask,
    @JvmField val code: Int,
    @JvmField val action: ObjectProvider,
    @JvmField val mode: Int
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                val endAction = action
                val requestId = code
                val task = device
                if (FirmwareUpdater.isTaskValid(task, requestId)) {
                    // This flag is shared by the power callback, the timeout runnable and the
                    // cancel action stored on FirmwareUpdater.
                    val answered = Ref.BooleanRef()
                    val powerCallback = OtaPowerCallback(
                        requestId,
                        answered,
                        task,
                        endAction
                    )
                    val timeout = TimeoutRunnable(requestId, answered, 0)
                    FirmwareUpdater.cancelAction = DeferredAction(answered, 0, timeout, powerCallback)
                    // the timeout runnable fires after 8 s unless cancelled
                    FirmwareUpdater.mainHandler.postDelayed(timeout, 8000L)
                    // The reply handler is registered before the request is sent, so an early
                    // reply still finds it.
                    BleResultHelper.getInstance().addCallback(CommandHandler(powerCallback))
                    var dataManager = RingBleDataManager
                    val keyPower = BleKey.BLE_KEY_POWER
                    val flagRead = BleKeyFlag.READ
                    val emptyBytes = ByteArray(0)
                    // This is a power read with an empty payload that asks for an acknowledgement.
                    dataManager.send(keyPower, flagRead, emptyBytes, SendDataType.GET_ACK)
                }
            }
            else -> {
                val endAction = action
                val requestId = code
                val task = device
                if (FirmwareUpdater.isTaskValid(task, requestId)) {
                    // A stale request id skips the action silently.
                    endAction.invoke()
                }
            }
        }
    }

}
