package com.example.blesdk.service

import com.example.blesdk.bean.sync.BloodOxyBean
import com.google.android.gms.internal.mlkit_common.u_2
import json.JsonUtils
import listener.BloodOxygenListener
import manager.RequestManager

/**
 * A result always moves on to body temperature; an error does so only when not cancelled.
 */
class BloodOxygenCallback(private val service: SyncDataService) : BloodOxygenListener {

    override fun onError(code: Int) {
        u_2.h0(u_2.e, service.TAG, "血氧同步失败[${code}]")
        val requestManager = RequestManager.getInstance()
        if (requestManager.containsCallback(this)) {
            // Drops the wrapper holding this instance, matched by identity, so the reused callback
            // is not registered twice next time.
            val holder = requestManager.callbackList.firstOrNull { it != null && it.callback === this }
            if (holder != null) {
                requestManager.callbackList.remove(holder)
            }
        }
        // Progress is set to this step's target even on failure.
        service.progress = 60
        service.dispatchError(SyncDataService.ERROR_BLOOD_OXYGEN)
        if (!service.cancelled) {
            service.syncBodyTemp()
        } else{
            service.finish()
        }
    }

    override fun onResult(data: Any?) {
        // Unchecked cast: null passes, a non-list throws, element types are not checked.
        val list = data as List<BloodOxyBean>?

        u_2.h0(u_2.e, service.TAG, "血氧同步成功")

        service.progress = 60

        if (list != null) {
            u_2.h0(u_2.e, service.TAG, "血氧数据[${JsonUtils.toJson(list)}]")
            for (callback in service.callbacks) {
                callback.onBloodOxygen(list)
            }
        }

        val requestManager = RequestManager.getInstance()
        if (requestManager.containsCallback(this)) {
            val holder = requestManager.callbackList.firstOrNull { it != null && it.callback === this }
            if (holder != null) {
                requestManager.callbackList.remove(holder)
            }
        }
        service.syncBodyTemp()
    }

}
