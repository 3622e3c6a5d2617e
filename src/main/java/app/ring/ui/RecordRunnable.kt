/*
 * Runs one step of the recording screen chosen by tag. Tag 0 asks the device for its record file
 * list under a 10-second timeout, and tags 1 and 2 close the activity. Any other tag starts from
 * filePath and then picks a source.
 */
package app.ring.ui

import app.ble.RingBleDataManager
import app.ble.SingleSlotCallback
import com.example.blesdk.blering.BleKey
import com.example.blesdk.blering.BleKeyFlag
import com.example.blesdk.blering.SendDataType
import com.example.test.ui.testui.TRingRecordActivity
import kotlin.jvm.internal.Ref

class RecordRunnable(
    val activity: TRingRecordActivity,
    val tag: Int,
) : Runnable {

    override fun run() {
        when (tag) {
            0 -> {
                val retry = Ref.BooleanRef()
                val retryCallback = RecordResultCallback(activity, retry)
                // The request is sent only if registerCallback accepts the callback for this key;
                // the timeout below is armed either way.
                if (SingleSlotCallback.registerCallback(BleKey.BLE_KEY_RECORD_FILE_LIST.code, retryCallback)) {
                    RingBleDataManager.send(BleKey.BLE_KEY_RECORD_FILE_LIST, BleKeyFlag.READ, ByteArray(0), SendDataType.GET_GET)
                }
                activity.timeoutRunnable = RecordStopRunnable(1, activity, retry)
                activity.handler.postDelayed(activity.timeoutRunnable!!, 10000L)
            }
            1 -> activity.finish()
            2 -> activity.finish()
            else -> { activity.suspendStart(activity.filePath); activity.selectOfficialSourceWithFallback() }
        }
    }
}
