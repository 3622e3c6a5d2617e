/*
 * Handles the sleep reply, the stage after steps in SyncDataService's chain. It unregisters its
 * holder from BleResultHelper, sets progress to 30, passes any list to onSyncSleep and continues
 * with syncHeartRate. On an error code it reports ERROR_SLEEP and then continues, or calls finish
 * if the sync was cancelled.
 */
package com.example.blesdk.service

import com.example.blesdk.bean.sync.SleepSyncBean
import com.google.android.gms.internal.mlkit_common.u_2
import json.JsonUtils
import app.device.link.DeviceResultListener
import app.ble2.BleResultHelper

class SleepCallback(private val service: SyncDataService) : DeviceResultListener {

    override fun onCode(code: Int) {
        u_2.h0(u_2.e, service.TAG, "睡眠同步失败[${code}]")
        val resultHelper = BleResultHelper.getInstance()
        if (resultHelper.hasCallbackOfType(this)) {
            val holder = resultHelper.callbacks.firstOrNull { it != null && it.callback === this }
            if (holder != null) {
                resultHelper.callbacks.remove(holder)
            }
        }
        // 30 is the target syncSleep set; the step stage before this one stops at 20.
        service.progress = 30
        service.dispatchError(SyncDataService.ERROR_SLEEP)
        if (!service.cancelled) {
            service.syncHeartRate()
        }else{
            service.finish()
        }
    }

    override fun onDone() {
    }

    override fun onResult(data: Any?) {
        val list = data as List<SleepSyncBean>?

        u_2.h0(u_2.e, service.TAG, "睡眠同步成功")

        service.progress = 30

        if (list != null) {
            u_2.h0(u_2.e, service.TAG, "睡眠数据[${JsonUtils.toJson(list)}]")
            for (callback in service.callbacks) {
                callback.onSyncSleep(list)
            }
        }

        val resultHelper = BleResultHelper.getInstance()
        if (resultHelper.hasCallbackOfType(this)) {
            val holder = resultHelper.callbacks.firstOrNull { it != null && it.callback === this }
            if (holder != null) {
                resultHelper.callbacks.remove(holder)
            }
        }
        // If heart rate data is absent, syncHeartRate passes straight on to syncBloodPressure.
        service.syncHeartRate()
    }

}
