/*
 * Handles the device's answer to the start-of-sync request that SyncDataService.startSync
 * registered it for. The HealthSyncBean reply says which data kinds the device holds; it is stored
 * as service.syncBean, which every later stage reads to decide whether to request or skip its
 * kind. Control goes to the first kind that has data, and each stage then chains to the next, so
 * this one reply drives the whole run. On an error code nothing is synced: ERROR_PROTOCOL is
 * reported and finish is called.
 */
package com.example.blesdk.service

import app.device.link.DeviceHandler
import com.example.blesdk.bean.sync.HealthSyncBean
import com.google.android.gms.internal.mlkit_common.u_2
import settings.AppSettings
import app.device.link.DeviceResultListener
import app.ble2.BleResultHelper
import app.ble2.CommandHandler

class StartSyncCallback(private val service: SyncDataService) : DeviceResultListener {

    override fun onCode(code: Int) {
        u_2.h0(u_2.e, service.TAG, "开启同步失败[${code}]")
        val resultHelper = BleResultHelper.getInstance()
        if (resultHelper.hasCallbackOfType(this)) {
            val holder = resultHelper.callbacks.firstOrNull { it != null && it.callback === this }
            if (holder != null) {
                resultHelper.callbacks.remove(holder)
            }
        }
        // dispatchError sets failed first, so finish stops the ticks and reports 100 and
        // onSyncFinish straight away.
        service.dispatchError(SyncDataService.ERROR_PROTOCOL)
        service.finish()
    }

    override fun onDone() {
    }

    override fun onResult(data: Any?) {
        val syncData = data as HealthSyncBean?

        if (syncData != null) {
            u_2.h0(u_2.e, service.TAG, "开启同步[${syncData}]")

            // Stored before any stage starts, because each syncX method does nothing while
            // syncBean is null.
            service.syncBean = syncData
            service.progress = 10

            // Picks the first kind with data in chain order; e.g. flags with no step or sleep data
            // but heart rate data go straight to syncHeartRate.
            when {
                syncData.isHasStepData -> {
                    service.syncBean?.let {
                        if (!it.isHasStepData) {
                            u_2.h0(u_2.e, service.TAG, "没有需要同步的步数数据...")
                            service.syncSleep()
                        } else {
                            u_2.h0(u_2.e, service.TAG, "开始同步步数数据")

                            // The service has no step method, so the step request is built here:
                            // register stepCallback, raise the target to 20 and send through the
                            // same two routes the other stages use.
                            val stepCallback = service.stepCallback
                            BleResultHelper.getInstance().apply {
                                addCallback(DeviceHandler(stepCallback))
                            }
                            service.target = 20
                            if (!AppSettings.getInstance().isConnected) {
                                BleResultHelper.getInstance().apply {
                                    sendCommand((-95).toByte())
                                }
                            } else {
                                CommandHandler.getInstance().apply {
                                    sendCommand((-95).toByte(), byteArrayOf())
                                }
                            }
                        }
                    }

                }
                syncData.isHasSleepData -> {
                    service.syncSleep()
                }
                syncData.isHasHrData -> {
                    service.syncHeartRate()
                }
                syncData.isHasBloodPressData -> {
                    service.syncBloodPressure()
                }
                syncData.isHasBloodOxyData -> {
                    service.syncBloodOxygen()
                }
                syncData.isHasBodyTempData -> {
                    service.syncBodyTemp()
                }
                syncData.isHasBreatheData -> {
                    service.syncBreath()
                }
                syncData.isHasSportData -> {
                    service.syncSport()
                }
                syncData.isHasEcgData -> {
                    // 心电数据不在此同步
                    service.finish()
                }
                else -> {
                    service.finish()
                }
            }
        }
        // Runs after the chosen stage has registered its own callback; removal by identity leaves
        // that holder in place. A null reply starts no stage and only reaches this removal.
        val resultHelper = BleResultHelper.getInstance()
        if (resultHelper.hasCallbackOfType(this)) {
            val holder = resultHelper.callbacks.firstOrNull { it != null && it.callback === this }
            if (holder != null) {
                resultHelper.callbacks.remove(holder)
            }
        }
    }
}
