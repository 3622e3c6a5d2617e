package com.example.blesdk.service

import com.example.blesdk.bean.sync.BodyTempBean
import com.google.android.gms.internal.mlkit_common.u_2
import json.JsonUtils
import listener.BodyTempListener
import manager.RequestManager

/**
 * A result moves on to breath; an error does so unless cancelled, otherwise finish() ends at once.
 */
class BodyTempCallback(private val service: SyncDataService) : BodyTempListener {

    override fun onError(code: Int) {
        u_2.h0(u_2.e, service.TAG, "体温同步失败[${code}]")
        val requestManager = RequestManager.getInstance()
        if (requestManager.containsCallback(this)) {
            // Drops the wrapper around this instance, matched by identity, so the same callback is
            // not registered twice.
            val holder = requestManager.callbackList.firstOrNull { it != null && it.callback === this }
            if (holder != null) {
                requestManager.callbackList.remove(holder)
            }
        }
        // 70 is this step's target; set on failure as well.
        service.progress = 70
        service.dispatchError(SyncDataService.ERROR_BODY_TEMP)
        if (!service.cancelled) {
            service.syncBreath()
        } else{
            service.finish()
        }
    }

    override fun onResult(data: Any?) {
        // Unchecked cast: null is allowed, element types are not checked.
        val list = data as List<BodyTempBean>?
        
        u_2.h0(u_2.e, service.TAG, "体温同步成功")

        service.progress = 70

        if (list != null) {
            u_2.h0(u_2.e, service.TAG, "体温数据[${JsonUtils.toJson(list)}]")
            for (callback in service.callbacks) {
                callback.onBodyTemp(list)
            }
        }
        
        val requestManager = RequestManager.getInstance()
        if (requestManager.containsCallback(this)) {
            val holder = requestManager.callbackList.firstOrNull { it != null && it.callback === this }
            if (holder != null) {
                requestManager.callbackList.remove(holder)
            }
        }
        service.syncBreath()
    }

}
