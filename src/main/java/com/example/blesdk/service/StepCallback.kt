/*
 * Handles the step-data reply, the first data stage, which StartSyncCallback requests itself. It
 * unregisters its holder from BleResultHelper, sets progress to 20, hands any list to onSyncStep
 * and continues with syncSleep. An error code is reported as ERROR_STEP; the chain then goes on to
 * sleep, or calls finish if the sync was cancelled.
 */
package com.example.blesdk.service

import com.example.blesdk.bean.sync.StepSyncBean
import com.google.android.gms.internal.mlkit_common.u_2
import json.JsonUtils
import app.device.link.DeviceResultListener
import app.ble2.BleResultHelper

class StepCallback(private val service: SyncDataService) : DeviceResultListener {

    override fun onCode(code: Int) {
        u_2.h0(u_2.e, service.TAG, "步数同步失败[${code}]")
        val resultHelper = BleResultHelper.getInstance()
        if (resultHelper.hasCallbackOfType(this)) {
            val holder = resultHelper.callbacks.firstOrNull { it != null && it.callback === this }
            if (holder != null) {
                resultHelper.callbacks.remove(holder)
            }
        }
        // 20 is the target StartSyncCallback set before sending the step request.
        service.progress = 20
        service.dispatchError(SyncDataService.ERROR_STEP)
        if (!service.cancelled) {
            service.syncSleep()
        }else{
            service.finish()
        }
    }

    override fun onDone() {
    }

    override fun onResult(data: Any?) {
        val list = data as List<StepSyncBean>?
        
        u_2.h0(u_2.e, service.TAG, "步数同步成功")
        service.progress = 20

        if (list != null){
            u_2.h0(u_2.e, service.TAG, "步数数据 [${JsonUtils.toJson(list)}]")
            for (callback in service.callbacks) {
                callback.onSyncStep(list)
            }
        }

        val resultHelper = BleResultHelper.getInstance()
        if (resultHelper.hasCallbackOfType(this)) {
            val holder = resultHelper.callbacks.firstOrNull { it != null && it.callback === this }
            if (holder != null) {
                resultHelper.callbacks.remove(holder)
            }
        }
        // syncSleep moves on to heart rate and beyond when there is no sleep data.
        service.syncSleep()
    }
    
}
