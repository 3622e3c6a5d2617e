/*
 * Handles the device's reply to the blood oxygen request that SyncDataService sends after blood
 * pressure and before body temperature. Either way it unregisters itself from BleResultHelper,
 * sets progress to 60 and moves on to body temperature. On failure it also reports
 * ERROR_BLOOD_OXYGEN, and it calls finish instead of continuing if the sync was cancelled.
 */
package com.example.blesdk.service

import com.example.blesdk.bean.sync.BloodOxySyncBean
import com.google.android.gms.internal.mlkit_common.u_2
import json.JsonUtils
import tokens.BloodOxygenDataCallback
import app.ble2.BleResultHelper

class BloodOxygenCallback(private val service: SyncDataService) : BloodOxygenDataCallback {

    override fun onCode(code: Int) {
        u_2.h0(u_2.e, service.TAG, "血氧同步失败[${code}]")
        val resultHelper = BleResultHelper.getInstance()
        if (resultHelper.hasCallbackOfType(this)) {
            // Matches by identity, so only the holder wrapping this instance is removed, and only
            // the first such holder.
            val holder = resultHelper.callbacks.firstOrNull { it != null && it.callback === this }
            if (holder != null) {
                resultHelper.callbacks.remove(holder)
            }
        }
        service.progress = 60
        service.dispatchError(SyncDataService.ERROR_BLOOD_OXYGEN)
        if (!service.cancelled) {
            service.syncBodyTemp()
        } else{
            service.finish()
        }
    }

    override fun onDone() {
    }

    override fun onResult(data: Any?) {
        // Unchecked cast; a null reply skips delivery to listeners but still advances to body
        // temperature.
        val list = data as List<BloodOxySyncBean>?

        u_2.h0(u_2.e, service.TAG, "血氧同步成功")

        service.progress = 60

        if (list != null) {
            u_2.h0(u_2.e, service.TAG, "血氧数据[${JsonUtils.toJson(list)}]")
            for (callback in service.callbacks) {
                callback.onSyncBo(list)
            }
        }

        val resultHelper = BleResultHelper.getInstance()
        if (resultHelper.hasCallbackOfType(this)) {
            val holder = resultHelper.callbacks.firstOrNull { it != null && it.callback === this }
            if (holder != null) {
                resultHelper.callbacks.remove(holder)
            }
        }
        service.syncBodyTemp()
    }

}
