/*
 * Handles the device's reply to the start-sync request, which flags which kinds of health data are
 * waiting. The reply is stored as syncBean, progress goes to 10, and the first kind present is
 * synced in a fixed order: steps, sleep, heart rate, blood pressure, blood oxygen, body
 * temperature, breathing, sport. With none present, finishSync ends the sync. An error code
 * reports -1 and ends it too.
 */
package app.sync2

import app.ble2.BleResultHelper
import app.ble2.CommandHandler
import app.ble3.BleGattManager
import app.device.link.DeviceResultListener
import app.device.link.DeviceHandler
import com.example.blesdk.bean.sync.HealthSyncBean
import com.google.android.gms.internal.mlkit_vision_common.l6_2

class StartSyncCallback(
    private val service: SyncDataService
) : DeviceResultListener {
    override fun onCode(code: Int) {
        l6_2.b(
            l6_2.d, "SyncDataService", "开启同步失败["
                    + code + "]"
        )
        BleResultHelper.instance.removeCallback(this)
        service.apply {
            notifyProgress(-1)
            finishSync()
        }
    }

    override fun onResult(obj: Any?) {
        // A null reply starts no step and calls no finishSync; only the unregister at the end
        // runs.
        val rawData = obj as HealthSyncBean?
        if (rawData != null) {
            service.apply {
                l6_2.b(l6_2.d, "SyncDataService", "${rawData}]")
                syncBean = rawData
                progress = 10
                if (rawData.isHasStepData) {
                    if (syncBean != null) {
                        when {
                            syncBean?.isHasStepData == false -> {
                                l6_2.b(
                                    l6_2.d,
                                    "SyncDataService",
                                    "没有需要同步的步数数据..."
                                )
                                service.syncSleep()
                            }

                            else -> {
                                l6_2.b(l6_2.d, "SyncDataService", "开始同步步数数据")
                                // The step reply goes to a DeviceHandler wrapping the service's
                                // tertiaryHandler value, which is registered before the command is
                                // sent. progressLimit is raised to 20 for the step stage.
                                val callback =
                                    service.tertiaryHandler.value
                                BleResultHelper.instance
                                    .addCallback(DeviceHandler(callback))
                                progressLimit = 20
                                // command byte -95 starts the step data sync
                                if (!BleGattManager.getInstance().connected) {
                                    BleResultHelper.instance
                                        .notifyFlag7((-95).toByte())
                                } else {
                                    CommandHandler.getInstance()
                                        .sendCommand((-95).toByte(), byteArrayOf())
                                }
                            }
                        }
                    }
                } else if (rawData.isHasSleepData) {
                    service.syncSleep()
                } else if (rawData.isHasHrData) {
                    syncHeartRate()
                } else if (rawData.isHasBloodPressData) {
                    syncBloodPressure()
                } else if (rawData.isHasBloodOxyData) {
                    syncBloodOxygen()
                } else if (rawData.isHasBodyTempData) {
                    syncBodyTemp()
                } else if (rawData.isHasBreatheData) {
                    syncBreathe()
                } else if (rawData.isHasSportData) {
                    syncSport()
                } else {
                    finishSync()
                }
            }
        }

        // Removal happens after the next step has been started, whereas onCode removes this
        // callback first.
        BleResultHelper.instance.removeCallback(this@StartSyncCallback)
    }

    override fun onDone() {}


}
