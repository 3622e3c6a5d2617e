/*
 * Reacts to a HID broadcast by asking SyncService either to set up device info or to send an
 * unbind control; timeouts and failures do nothing further here.
 */
package com.example.test.service

import com.google.android.gms.internal.mlkit_common.u_2
import hid.HidListener

/**
 * HID回调
 */
class HidCallback(private val service: DeviceMonitorService) : HidListener {

    override fun onResult(data: Any?) {
        val result = data as Int?
        u_2.h0(u_2.c, service.tag, "HID 广播" + result)

        u_2.h0(u_2.c, "++++++",
            "data is null ?"
                    + (result == null).toString() + " " + result
        )
        // Only exactly 1 leads to initDeviceInfo; 0, any other number or null all take the unbind
        // path.
        if (result != null && result == 1) {
            SyncService.getInstance().initDeviceInfo()
        } else {
            u_2.h0(u_2.c, "++++++",
                "进入解绑"
            )
            SyncService.getInstance().sendUnbindControl()
        }
    }

    override fun onTimeout() {

    }

    override fun onFailed(code: Int) {

    }
}
