/*
 * Handles battery-level broadcasts from the device. A non-null PowerBean is handed to an async
 * task whose first step saves it in the data cache, creating the cache singleton if needed. The
 * second step receives the value the first step returns and posts it on the default EventBus as a
 * DevicePowerEvent. Errors are only logged.
 */
package com.example.test.service

import callback.OnPowerListener
import com.example.baselibrary.utils.TaskUtils
import com.example.blesdk.bean.function.PowerBean
import com.example.test.ui.model.EventBusBeans
import com.example.test.utils.DataCacheUtils
import com.google.android.gms.internal.mlkit_common.LoggerUtils
import org.greenrobot.eventbus.EventBus

/**
 * 电量变化监听
 */
class PowerCallback(private val service: DeviceMonitorService) : OnPowerListener {

    override fun onError(i: Int) {
        LoggerUtils.log(LoggerUtils.DEV, service.tag, "广播电量失败:$i")
    }

    override fun onComplete() {

    }

    override fun onResult(t: PowerBean?) {
        t?.let {
            LoggerUtils.log(LoggerUtils.DEV, service.tag, "收到广播电量:$it")
            TaskUtils.startAsyncTask(it, { power: PowerBean ->
                if (DataCacheUtils.instance == null) {
                    synchronized(DataCacheUtils::class.java) {
                        DataCacheUtils.instance = DataCacheUtils()
                    }
                }
                // Saves the captured bean, which is the same object as power, so the posted event
                // carries exactly what was stored.
                DataCacheUtils.instance?.saveDevicePower(it)
                power
            }, { power: PowerBean ->
                val event = EventBusBeans.DevicePowerEvent(power)
                EventBus.getDefault().post(event)
            })
        }
    }
}
