/*
 * Answers a device request for the app time: each result is logged, and the current Calendar time
 * is passed to u_2.v0 when u_2.r is true, otherwise to u_2.u0; errors are only logged.
 */
package com.example.test.service

import com.google.android.gms.internal.mlkit_common.u_2
import request.TimeRequestListener
import java.util.Calendar

class TimeSetCallback(private val service: DeviceMonitorService) : TimeRequestListener {
    override fun onFinish() {
    }

    override fun onError(errorCode: Int) {
        u_2.h0(u_2.c, service.tag, "请求APP时间广播失败")
    }

    override fun onResult(result: Any?) {
        val errorCode: Int? = result as Int?
        u_2.h0(u_2.c, service.tag, "收到请求APP时间广播")
        if (u_2.r) {
            u_2.v0(Calendar.getInstance().time)
        } else {
            u_2.u0(Calendar.getInstance().time)
        }
    }
}
