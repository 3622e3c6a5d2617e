/*
 * Stores each non-null MTU value reported by the device in the app settings and logs it; errors
 * are only logged.
 */
package com.example.test.service

import callback.OnMtuListener
import com.google.android.gms.internal.mlkit_common.LoggerUtils
import settings.AppSettings

class MtuCallback(private val service: DeviceMonitorService) : OnMtuListener {

    override fun onError(i: Int) {
        LoggerUtils.log(LoggerUtils.DEV, service.tag, "MTU广播失败：$i")
    }

    override fun onComplete() {

    }

    override fun onResult(t: Int?) {
        // A null result is ignored, so the stored MTU stays unchanged.
        t?.let {
            LoggerUtils.log(LoggerUtils.DEV, service.tag, "设置MTU成功:$it")
            AppSettings.getInstance().mtu = it
        }
    }
}
