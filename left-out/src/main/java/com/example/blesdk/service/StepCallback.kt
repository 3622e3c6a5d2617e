package com.example.blesdk.service

import com.example.blesdk.bean.sync.StepBean
import com.google.android.gms.internal.mlkit_common.u_2
import json.JsonUtils
import listener.StepListener
import manager.RequestManager

/**
 * First step of the chain, started by StartSyncCallback. A result moves on to sleep; an error does
 * so unless cancelled.
 */
class StepCallback(private val service: SyncDataService) : StepListener {

    override fun onError(code: Int) {
        u_2.h0(u_2.e, service.TAG, "步数同步失败[${code}]")
        val requestManager = RequestManager.getInstance()
        if (requestManager.containsCallback(this)) {
            // Identity lookup of this instance's wrapper; removing it stops the reused callback
            // from stacking up in callbackList.
            val holder = requestManager.callbackList.firstOrNull { it != null && it.callback === this }
            if (holder != null) {
                requestManager.callbackList.remove(holder)
            }
        }
        // Target 20 applied even on failure, so progress moves on from the baseline of 10.
        service.progress = 20
        service.dispatchError(SyncDataService.ERROR_STEP)
        if (!service.cancelled) {
            service.syncSleep()
        }else{
            service.finish()
        }
    }

    override fun onResult(data: Any?) {
        val list = data as List<StepBean>?
        
        u_2.h0(u_2.e, service.TAG, "步数同步成功")
        service.progress = 20

        if (list != null){
            u_2.h0(u_2.e, service.TAG, "步数数据 [${JsonUtils.toJson(list)}]")
            for (callback in service.callbacks) {
                callback.onStep(list)
            }
        }

        val requestManager = RequestManager.getInstance()
        if (requestManager.containsCallback(this)) {
            val holder = requestManager.callbackList.firstOrNull { it != null && it.callback === this }
            if (holder != null) {
                requestManager.callbackList.remove(holder)
            }
        }
        service.syncSleep()
    }
    
}
