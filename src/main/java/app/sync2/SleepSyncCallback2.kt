/*
 * Handles the device's reply to a sleep-data sync for SyncDataService. On an error code or a
 * result it unregisters itself, sets progress to 30 and moves the chain on to syncHeartRate.
 */
package app.sync2

import app.ble2.BleResultHelper
import app.device.link.DeviceResultListener
import app.sync.HealthSyncHandler
import app.sync.SyncCallbackImpl
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.example.blesdk.bean.sync.SleepSyncBean

class SleepSyncCallback2(
    private val service: SyncDataService
) : DeviceResultListener {
    override fun onCode(code: Int) {
        l6_2.b(
            l6_2.d, "SyncDataService", "睡眠同步失败["
                    + code + "]"
        )
        BleResultHelper.getInstance().removeCallBack(this)
        service.apply {
            progress = 30
            // Step 1 is reported only when sleep sync fails. Heart rate is still synced, so one
            // failed type does not stop the chain.
            notifyProgress(1)
            syncHeartRate()
        }
    }

    override fun onResult(obj: Any?) {
        // The cast is unchecked: obj must be a list of SleepSyncBean or null. A null list saves
        // nothing, but syncHeartRate still runs.
        val list = obj as List<SleepSyncBean>?
        l6_2.b(
            l6_2.d,
            "SyncDataService",
            "睡眠同步成功"
        )
        service.apply {
            progress = 30
            if (list != null) {
                l6_2.b(
                    l6_2.d,
                    "SyncDataService",
                    j6_2.c(list) + "]"
                )
                listeners.forEach {
                    (it as SyncCallbackImpl).savePpgData(
                        HealthSyncHandler.HEALTH_SYNC_RESULT_SLEEP, list
                    )
                }
            }
        }
        BleResultHelper.getInstance().removeCallBack(this@SleepSyncCallback2)
        service.syncHeartRate()
    }

    override fun onDone() {}

}
