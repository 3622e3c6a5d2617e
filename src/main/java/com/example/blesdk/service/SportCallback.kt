/*
 * Handles the reply to the last stage of SyncDataService's chain, sport data, which arrives as one
 * SportSyncBean rather than a list. It unregisters itself, sets progress to 99 and calls finish on
 * both paths, after reporting ERROR_SPORT on failure. There is no next stage, so cancelled is not
 * consulted.
 */
package com.example.blesdk.service

import com.example.blesdk.bean.sync.SportSyncBean
import com.google.android.gms.internal.mlkit_common.u_2
import app.device.link.DeviceResultListener
import app.ble2.BleResultHelper

class SportCallback(private val service: SyncDataService) : DeviceResultListener {

    override fun onCode(code: Int) {
        u_2.h0(u_2.e, service.TAG, "运动同步失败[${code}]")
        val resultHelper = BleResultHelper.getInstance()
        if (resultHelper.hasCallbackOfType(this)) {
            val holder = resultHelper.callbacks.firstOrNull { it != null && it.callback === this }
            if (holder != null) {
                resultHelper.callbacks.remove(holder)
            }
        }
        // 99 rather than 100: reaching 100 is left to the ticks after finish sets target to 100,
        // or to finish's direct report when an error occurred.
        service.progress = 99
        service.dispatchError(SyncDataService.ERROR_SPORT)

        service.finish()
    }

    override fun onDone() {
    }

    override fun onResult(data: Any?) {
        val syncBean = data as SportSyncBean?

        u_2.h0(u_2.e, service.TAG, "运动同步成功")

        service.progress = 99

        if (syncBean != null) {
            u_2.h0(u_2.e, service.TAG, "运动数据[$syncBean]")
            for (callback in service.callbacks) {
                callback.onSyncSport(syncBean)
            }
        }

        val resultHelper = BleResultHelper.getInstance()
        if (resultHelper.hasCallbackOfType(this)) {
            val holder = resultHelper.callbacks.firstOrNull { it != null && it.callback === this }
            if (holder != null) {
                resultHelper.callbacks.remove(holder)
            }
        }
        service.finish()
    }

}
