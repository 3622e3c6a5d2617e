/*
 * Answers a device request for the app's time: on a result it passes the current local time to one
 * of two w6_2 calls, chosen by AppConfig.useRawData, and a failure code is only logged.
 */
package app.sync

import com.example.test.service.DeviceMonitorService

import app.config.AppConfig
import com.google.android.gms.internal.mlkit_vision_common.AppLogger
import com.google.android.gms.internal.mlkit_vision_common.w6_2
import app.device.link.DeviceResultListener
import java.util.Calendar

/**
 * 请求APP时间广播回调
 */
class AppTimeCallback(private val deviceMonitor: DeviceMonitorService) : DeviceResultListener {
    override fun onDone() {

    }

    override fun onCode(code: Int) {
        AppLogger.log("DeviceMonitorService","请求APP时间广播失败")
    }

    override fun onResult(t: Any?) {
        val isSeventeen = t as Int?
        AppLogger.log("DeviceMonitorService","收到请求APP时间广播")
        // The same Calendar instant goes to s or r, and only the flag decides which one gets it.
        if (AppConfig.useRawData) {
            w6_2.s(Calendar.getInstance().time)
        }else{
            w6_2.r(Calendar.getInstance().time)
        }
    }

}
