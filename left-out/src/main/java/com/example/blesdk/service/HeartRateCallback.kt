package com.example.blesdk.service

import com.example.blesdk.bean.sync.HeartRateBean
import com.google.android.gms.internal.mlkit_common.u_2
import listener.HeartRateListener
import manager.RequestManager

/**
 * A result moves on to blood pressure; an error does so unless cancelled. Unlike the other steps,
 * a result is not logged.
 */
class HeartRateCallback(private val service: SyncDataService) : HeartRateListener {

    override fun onError(code: Int) {
        u_2.h0(u_2.e, service.TAG, "心率同步失败[${code}]")
        val requestManager = RequestManager.getInstance()
        if (requestManager.containsCallback(this)) {
            // Same identity-based removal as the other step callbacks; it keeps the reused
            // instance from being registered twice.
            val holder = requestManager.callbackList.firstOrNull { it != null && it.callback === this }
            if (holder != null) {
                requestManager.callbackList.remove(holder)
            }
        }
        // Progress is pinned at 40 whether the step worked or not.
        service.progress = 40
        service.dispatchError(SyncDataService.ERROR_HEART_RATE)
        if (!service.cancelled) {
            service.syncBloodPressure()
        }else{
            service.finish()
        }
    }

    override fun onResult(data: Any?) {
        val list = data as List<HeartRateBean>?

        service.progress = 40

        if (list != null) {
            for (callback in service.callbacks) {
                callback.onHeartRate(list)
            }
        }

        val requestManager = RequestManager.getInstance()
        if (requestManager.containsCallback(this)) {
            val holder = requestManager.callbackList.firstOrNull { it != null && it.callback === this }
            if (holder != null) {
                requestManager.callbackList.remove(holder)
            }
        }
        service.syncBloodPressure()
    }

}
