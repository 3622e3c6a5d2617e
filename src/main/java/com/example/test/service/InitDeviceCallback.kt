/*
 * Logs the result of a device setting command and, for command code -19 when u_2.r is true,
 * removes the entry holding this callback from BleResultHelper's callback list. Success and
 * failure run the same removal, so the entry is cleared whichever way the command ends.
 */
package com.example.test.service

import com.google.android.gms.internal.mlkit_common.u_2
import v4.DateFormatCallbackBase
import app.ble2.BleResultHelper

class InitDeviceCallback(private val service: SyncService) : DateFormatCallbackBase {

    override fun onSuccess(code: Int) {
        u_2.h0(u_2.c, service.tag, "设置 $code 成功")
        // The code is compared as a byte, so any Int whose low eight bits are 0xED matches: both
        // -19 and 237 pass this check.
        if (u_2.r && code.toByte() == (-19).toByte()) {
            // drop the pending request bound to this callback
            BleResultHelper.getInstance().takeIf {
                it.hasCallbackOfType(this@InitDeviceCallback)
            }?.let { manager ->
                manager.callbacks.find {
                    // The === identity check picks only the entry holding this exact instance, not
                    // one holding another InitDeviceCallback.
                    it != null && it.getCallback() === this@InitDeviceCallback
                }?.let {
                    manager.callbacks.remove(it)
                }
            }
        }
    }

    override fun onFail(code: Int, reason: Int) {
        u_2.h0(u_2.c, service.tag, "设置 $code 失败，原因:$reason")
        // Same byte comparison and removal as in onSuccess. The reason is only logged.
        if (u_2.r && code.toByte() == (-19).toByte()) {
            // drop the pending request bound to this callback
            BleResultHelper.getInstance().takeIf {
                it.hasCallbackOfType(this@InitDeviceCallback)
            }?.let { manager ->
                manager.callbacks.find {
                    it != null && it.getCallback() === this@InitDeviceCallback
                }?.let {
                    manager.callbacks.remove(it)
                }
            }
        }
    }


}
