/*
 * Checks the battery reading taken before a firmware update and either fails the update or moves
 * on to ConnectCheckTask. A result counts only while requestId equals FirmwareUpdater.sessionId
 * and done is unset. The first accepted result sets done, then runs and clears cancelAction before
 * checking the task.
 */
package app.sync

import app.callback.PowerSettingListener
import function.ObjectProvider
import com.example.blesdk.bean.function.PowerBean
import com.example.test.R
import com.example.test.utils.UserSettingsStore
import kotlin.jvm.internal.Ref

/**
 * 读取电量后校验 >=30%，再进入升级。
 */
class OtaPowerCallback(
    val requestId: Int,
    val done: Ref.BooleanRef,
    val device: FirmwareTask,
    val onFinish: ObjectProvider
) : PowerSettingListener {
    override fun onResult(o: Any?) {
        val bean = o as PowerBean?
        if (requestId != FirmwareUpdater.sessionId || done.element) return
        done.element = true
        FirmwareUpdater.cancelAction?.invoke()
        FirmwareUpdater.cancelAction = null
        if (!FirmwareUpdater.isTaskValid(device, requestId)) {
            FirmwareUpdater.fail(
                R.string.str_device_disconnected,
                "检查电量时设备已断开"
            )
            return
        }
        // A null bean fails like a low one: 30 proceeds and 29 fails. On success the reading is
        // saved and ConnectCheckTask is posted on mainHandler with 1.
        if (bean == null || bean.power < 30) {
            FirmwareUpdater.fail(
                R.string.str_ota_battery_limit30,
                "升级电量不足或为空"
            )
        } else {
            UserSettingsStore.getInstance()?.saveDevicePowerInfo(bean)
            FirmwareUpdater.mainHandler.post(ConnectCheckTask(device, requestId, onFinish, 1))
        }
    }

    override fun onErrorC(i: Int) {
        // Errors neither set done nor clear cancelAction, so a later onResult for the same session
        // can still be accepted.
        if (requestId != FirmwareUpdater.sessionId || done.element) return
        FirmwareUpdater.fail(
            R.string.ring_ota_info_missing,
            "读取电量失败: $i"
        )
    }

    override fun onFinished() {
    }
}
