/*
 * Stores the monitor interval reported in the broadcast in AppSettings, raising values below 18 to
 * 18; a null value is ignored.
 */
package com.example.test.service

import broadcast.IntervalListener
import com.google.android.gms.internal.mlkit_common.u_2
import settings.AppSettings

/**
 * 时间间隔回调
 */
class IntervalCallback(private val service: DeviceMonitorService) : IntervalListener {

    override fun onResult(data: Any?) {
        val result = data as Int?
        result?.let {
            // For example 10 is stored as 18, while 18 and 30 stay unchanged.
            u_2.h0(u_2.c, service.tag, "设置时间间隔成功:$result")
            // 间隔不小于 18
            AppSettings.getInstance().monitorInterval =result.takeIf { it >= 18 } ?: 18
        }
    }

    override fun onTimeout() {

    }

    override fun onFailed(code: Int) {
        u_2.h0(u_2.c, service.tag, "时间间隔广播失败：$code")
    }
}
