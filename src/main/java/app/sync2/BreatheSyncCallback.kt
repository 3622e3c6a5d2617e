/*
 * Handles the device's reply to a breathing-data sync for SyncDataService. On an error code or a
 * result it unregisters itself from BleResultHelper, sets progress to 80 and hands the chain on to
 * syncSport.
 */
package app.sync2

import app.ble2.BleResultHelper
import app.device.link.DeviceResultListener
import app.sync.HealthSyncHandler
import app.sync.SyncCallbackImpl
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.example.blesdk.bean.sync.BreatheSyncBean

class BreatheSyncCallback(
    private val service: SyncDataService
) : DeviceResultListener {
    override fun onCode(code: Int) {
        l6_2.b(
            l6_2.d, "SyncDataService", "呼吸同步失败["
                    + code + "]"
        )
        BleResultHelper.getInstance().removeCallBack(this)
        service.apply {
            progress = 80
            // Step 6 is reported only on the failure path. The next data type still syncs, so one
            // failed type does not end the sync.
            notifyProgress(6)
            syncSport()
        }
    }

    override fun onResult(obj: Any?) {
        val list = obj as List<BreatheSyncBean>?
        l6_2.b(
            l6_2.d,
            "SyncDataService",
            "呼吸同步成功"
        )
        service.apply {
            progress = 80
            if (list != null) {
                l6_2.b(
                    l6_2.d,
                    "SyncDataService",
                    j6_2.c(list) + "]"
                )
                // Every listener must be a SyncCallbackImpl, or this cast throws
                // ClassCastException. A null list skips saving, but the chain still moves on.
                listeners.forEach {
                    (it as SyncCallbackImpl).savePpgData(
                        HealthSyncHandler.HEALTH_SYNC_RESULT_BREATHE, list
                    )
                }
            }
        }
        BleResultHelper.getInstance().removeCallBack(this@BreatheSyncCallback)
        service.syncSport()
    }

    override fun onDone() {}

}
