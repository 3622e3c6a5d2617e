/*
 * Handles the body temperature reply in SyncDataService's chain, between blood oxygen and
 * breathing. It unregisters its holder from BleResultHelper, sets progress to 70, passes any list
 * to each listener's onSyncTemp and continues with syncBreath. An error code is reported as
 * ERROR_BODY_TEMP, and the run then finishes if it was cancelled.
 */
package com.example.blesdk.service

import com.example.blesdk.bean.sync.BodyTempSyncBean
import com.google.android.gms.internal.mlkit_common.u_2
import json.JsonUtils
import tokens.TemperatureListener
import app.ble2.BleResultHelper

class BodyTempCallback(private val service: SyncDataService) : TemperatureListener {

    override fun onCode(code: Int) {
        u_2.h0(u_2.e, service.TAG, "体温同步失败[${code}]")
        val resultHelper = BleResultHelper.getInstance()
        if (resultHelper.hasCallbackOfType(this)) {
            val holder = resultHelper.callbacks.firstOrNull { it != null && it.callback === this }
            if (holder != null) {
                resultHelper.callbacks.remove(holder)
            }
        }
        // Progress jumps straight to 70, the target syncBodyTemp set, whether or not the ticks had
        // already reached it.
        service.progress = 70
        service.dispatchError(SyncDataService.ERROR_BODY_TEMP)
        if (!service.cancelled) {
            service.syncBreath()
        } else{
            service.finish()
        }
    }

    override fun onDone() {
    }

    override fun onResult(data: Any?) {
        val list = data as List<BodyTempSyncBean>?
        
        u_2.h0(u_2.e, service.TAG, "体温同步成功")

        service.progress = 70

        if (list != null) {
            u_2.h0(u_2.e, service.TAG, "体温数据[${JsonUtils.toJson(list)}]")
            for (callback in service.callbacks) {
                callback.onSyncTemp(list)
            }
        }
        
        val resultHelper = BleResultHelper.getInstance()
        if (resultHelper.hasCallbackOfType(this)) {
            val holder = resultHelper.callbacks.firstOrNull { it != null && it.callback === this }
            if (holder != null) {
                resultHelper.callbacks.remove(holder)
            }
        }
        // syncBreath skips on to sport by itself when the device reports no breathing data.
        service.syncBreath()
    }

}
