/*
 * Receives the device's blood pressure reply for SyncDataService, which registered this callback
 * before sending its request. It removes its own holder from BleResultHelper, sets progress to 50
 * and hands control to syncBloodOxygen. On an error code it first reports ERROR_BLOOD_PRESSURE,
 * and a cancelled sync finishes rather than continuing.
 */
package com.example.blesdk.service

import com.example.blesdk.bean.sync.BloodPressSyncBean
import com.google.android.gms.internal.mlkit_common.u_2
import json.JsonUtils
import tokens.BloodPressureListener
import app.ble2.BleResultHelper

class BloodPressureCallback(private val service: SyncDataService) : BloodPressureListener {

    override fun onCode(code: Int) {
        u_2.h0(u_2.e, service.TAG, "血压同步失败[${code}]")
        val resultHelper = BleResultHelper.getInstance()
        if (resultHelper.hasCallbackOfType(this)) {
            val holder = resultHelper.callbacks.firstOrNull { it != null && it.callback === this }
            if (holder != null) {
                resultHelper.callbacks.remove(holder)
            }
        }
        service.progress = 50
        service.dispatchError(SyncDataService.ERROR_BLOOD_PRESSURE)
        // dispatchError has already set the service's failed flag, so even when the chain
        // continues, finish will later report 100 at once instead of ticking up to it.
        if (!service.cancelled) {
            service.syncBloodOxygen()
        } else{
            service.finish()
        }
    }


    override fun onDone() {
    }

    override fun onResult(data: Any?) {
        val list = data as List<BloodPressSyncBean>?

        u_2.h0(u_2.e, service.TAG, "血压同步成功")

        service.progress = 50

        // Every registered SyncListener gets the same list.
        if (list != null) {
            u_2.h0(u_2.e, service.TAG, "血压数据[${JsonUtils.toJson(list)}]")
            for (callback in service.callbacks) {
                callback.onSyncBp(list)
            }
        }


        val resultHelper = BleResultHelper.getInstance()
        if (resultHelper.hasCallbackOfType(this)) {
            val holder = resultHelper.callbacks.firstOrNull { it != null && it.callback === this }
            if (holder != null) {
                resultHelper.callbacks.remove(holder)
            }
        }
        service.syncBloodOxygen()
    }
    
}
