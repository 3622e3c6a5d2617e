/*
 * Handles the breathing-data reply, the stage after body temperature in SyncDataService's chain.
 * It unregisters itself from BleResultHelper, sets progress to 80 and calls syncSport, delivering
 * any list through onSyncBreath. On an error code it reports ERROR_BREATHE, then either continues
 * to sport or, when the sync was cancelled, calls finish.
 */
package com.example.blesdk.service

import com.example.blesdk.bean.sync.BreatheSyncBean
import com.google.android.gms.internal.mlkit_common.u_2
import json.JsonUtils
import app.device.link.DeviceResultListener
import app.ble2.BleResultHelper

class BreathCallback(private val service: SyncDataService) : DeviceResultListener {

    override fun onCode(code: Int) {
        u_2.h0(u_2.e, service.TAG, "呼吸同步失败[${code}]")
        val resultHelper = BleResultHelper.getInstance()
        if (resultHelper.hasCallbackOfType(this)) {
            val holder = resultHelper.callbacks.firstOrNull { it != null && it.callback === this }
            if (holder != null) {
                resultHelper.callbacks.remove(holder)
            }
        }
        service.progress = 80
        service.dispatchError(SyncDataService.ERROR_BREATHE)
        // A cancelled run stops at this stage and goes straight to finish instead of requesting
        // sport data.
        if (!service.cancelled) {
            service.syncSport()
        } else{
            service.finish()
        }
    }

    override fun onDone() {
    }

    override fun onResult(data: Any?) {
        val list = data as List<BreatheSyncBean>?
        u_2.h0(u_2.e, service.TAG, "呼吸同步成功")

        service.progress = 80

        if (list != null) {
            u_2.h0(u_2.e, service.TAG, "呼吸数据[${JsonUtils.toJson(list)}]")
            for (callback in service.callbacks) {
                callback.onSyncBreath(list)
            }
        }

        // Same identity-based removal as in onCode; syncSport then registers sportCallback's own
        // holder.
        val resultHelper = BleResultHelper.getInstance()
        if (resultHelper.hasCallbackOfType(this)) {
            val holder = resultHelper.callbacks.firstOrNull { it != null && it.callback === this }
            if (holder != null) {
                resultHelper.callbacks.remove(holder)
            }
        }
        service.syncSport()
    }

}
