/*
 * Receives the device's switch-status result from a BLE command and takes itself off the shared
 * BleResultHelper callback list once it has an answer. An error code only logs and removes the
 * callback. A non-null SwitchStatusBean is passed through rxRun's runIO and runMain blocks to
 * TaskDispatcher(23).invoke.
 */
package app.sync

import tokens.BleResultCallback
import app.config.AppConfig
import app.tokens.CommandD7Callback
import app.ble2.BleResultHelper
import com.example.blesdk.bean.function.SwitchStatusBean
import com.google.android.gms.internal.mlkit_vision_common.l6_2

class DeviceSwitchCallback(
    private val syncService: SyncService
) : BleResultCallback, CommandD7Callback {
    override fun onDone() {
    }

    override fun onCode(errorCode: Int) {
        l6_2.c("SyncService", "获取设备开关信息失败，原因:$errorCode")
        removeCallback()
    }

    override fun onResult(data: Any?) {
        val switchStatusBean: SwitchStatusBean? = data as SwitchStatusBean?
        l6_2.c("SyncService", "获取设备开关信息成功")
        switchStatusBean?.also { bean ->
            l6_2.c("SyncService", bean.toString())
            // Removal happens only here for results, so a null result leaves this callback
            // registered.
            removeCallback()
            rxRun<SwitchStatusBean> {
                runIO {
                    return@runIO bean
                }
                runMain {
                    TaskDispatcher(23).invoke(it)
                }
            }
        }
    }

    // 从回调队列中移除自身
    private fun removeCallback() {
        if (AppConfig.featureEnabled) {
            val helper = BleResultHelper.getInstance()
            if (helper.containsCallback(this)) {
                val callbacks = helper.callbacks
                // Matches by identity, so only the task wrapping this instance is removed; nothing
                // is removed when featureEnabled is false.
                val task = callbacks.firstOrNull { it != null && it.callback === this }
                if (task != null) {
                    callbacks.remove(task)
                }
            }
        }
    }
}
