/*
 * Handles the device switch-status query. On failure it logs the reason and, when u_2.r is true,
 * removes this callback's entry from BleResultHelper. On a non-null result it logs the bean, does
 * the same removal and hands the bean to TaskUtils.startAsyncTask with SaveMessageSetting as the
 * work and IgnoreLong for its Long result. A timeout does nothing. A null result is logged as
 * success but is neither removed nor saved.
 */
package com.example.test.service

import com.example.baselibrary.utils.TaskUtils
import com.example.blesdk.bean.function.SwitchStatusBean
import com.google.android.gms.internal.mlkit_common.u_2
import u4.SwitchStatusListener
import app.ble2.BleResultHelper

class SwitchStatusCallback(private val service: SyncService) : SwitchStatusListener {

    override fun onTimeout() {
    }

    override fun onFail(code: Int) {
        u_2.h0(u_2.c, service.tag, "获取设备开关信息失败，原因:$code")
        if (u_2.r) {
            // drop the pending request bound to this callback
            BleResultHelper.getInstance().takeIf {
                it.hasCallbackOfType(this@SwitchStatusCallback)
            }?.let { manager ->
                manager.callbacks.find {
                    // The === identity check removes only the entry holding this exact instance,
                    // even when other SwitchStatusCallback objects are registered.
                    it != null && it.getCallback() === this@SwitchStatusCallback
                }?.let {
                    manager.callbacks.remove(it)
                }
            }
        }
    }

    override fun onResult(swtConfigBean: Any?) {
        // The result arrives untyped. A non-null value of another type throws ClassCastException
        // here, and null skips both the removal and the save.
        val swtConfigBean = swtConfigBean as SwitchStatusBean?
        u_2.h0(u_2.c, service.tag, "获取设备开关信息成功")
        swtConfigBean?.let {
            u_2.h0(u_2.c, service.tag, it.toString())
            if (u_2.r) {
                // drop the pending request bound to this callback
                BleResultHelper.getInstance().takeIf { manager ->
                    manager.hasCallbackOfType(this@SwitchStatusCallback)
                }?.let { manager ->
                    manager.callbacks.find { holder ->
                        holder != null && holder.getCallback() === this@SwitchStatusCallback
                    }?.let { holder ->
                        manager.callbacks.remove(holder)
                    }
                }
            }
            // Saving runs whatever u_2.r is. Only the removal above depends on it.
            TaskUtils.startAsyncTask(it, SaveMessageSetting, IgnoreLong)
        }
    }


}
