/*
 * Handles the heart rate reply in SyncDataService's chain, after sleep and before blood pressure.
 * It removes its own holder from BleResultHelper, sets progress to 40 and continues with
 * syncBloodPressure, passing any list to each listener's onSyncHr. An error code is reported as
 * ERROR_HEART_RATE, and a cancelled sync finishes there.
 */
package com.example.blesdk.service

import com.example.blesdk.bean.sync.HeartRateSyncBean
import com.google.android.gms.internal.mlkit_common.u_2
import tokens.HeartRateListener
import app.ble2.BleResultHelper

class HeartRateCallback(private val service: SyncDataService) : HeartRateListener {

    override fun onCode(code: Int) {
        u_2.h0(u_2.e, service.TAG, "心率同步失败[${code}]")
        val resultHelper = BleResultHelper.getInstance()
        if (resultHelper.hasCallbackOfType(this)) {
            val holder = resultHelper.callbacks.firstOrNull { it != null && it.callback === this }
            if (holder != null) {
                resultHelper.callbacks.remove(holder)
            }
        }
        service.progress = 40
        service.dispatchError(SyncDataService.ERROR_HEART_RATE)
        if (!service.cancelled) {
            // syncBloodPressure falls through to blood oxygen when the device reports no blood
            // pressure data.
            service.syncBloodPressure()
        }else{
            service.finish()
        }
    }

    override fun onDone() {
    }

    override fun onResult(data: Any?) {
        // The list reaches each listener's onSyncHr as received; a null reply delivers nothing but
        // still moves on.
        val list = data as List<HeartRateSyncBean>?

        service.progress = 40

        if (list != null) {
            for (callback in service.callbacks) {
                callback.onSyncHr(list)
            }
        }

        val resultHelper = BleResultHelper.getInstance()
        if (resultHelper.hasCallbackOfType(this)) {
            val holder = resultHelper.callbacks.firstOrNull { it != null && it.callback === this }
            if (holder != null) {
                resultHelper.callbacks.remove(holder)
            }
        }
        service.syncBloodPressure()
    }

}
