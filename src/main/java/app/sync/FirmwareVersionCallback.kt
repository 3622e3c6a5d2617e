/*
 * Handles the reply to a firmware-version read during an update. Only a reply for the current
 * session that has not been answered yet is used. Such a reply runs and clears the pending cancel
 * action. It then schedules the power check (ConnectCheckTask mode 0) if the model and version
 * still match the task's device, and fails the update otherwise.
 */
package app.sync

import com.example.blesdk.bean.function.FirmVersionBean
import com.example.test.R
import kotlin.jvm.internal.Ref
import app.device.link.FirmwareResultListener
import function.ObjectProvider

class FirmwareVersionCallback(
    @JvmField val requestId: Int,
    @JvmField val done: Ref.BooleanRef,
    @JvmField val device: FirmwareTask,
    @JvmField val action: ObjectProvider
) : FirmwareResultListener {
    override fun onResult(data: Any?) {
        val result = data as FirmVersionBean?
        val latest = FirmwareUpdater.sessionId
        // Late replies from an older session are ignored, and so is a second reply.
        if (requestId != latest || done.element) {
            return
        }
        done.element = true

        val manager = FirmwareUpdater
        val targetAction = FirmwareUpdater.cancelAction
        // The action is cleared right after it runs, so it is not run again from
        // FirmwareUpdater.cancelAction.
        targetAction?.invoke()
        FirmwareUpdater.cancelAction = null

        val taskDevice = this.device
        if (FirmwareUpdater.isTaskValid(taskDevice, requestId)
            && result?.getDeviceClazz() == taskDevice.device.model
            && result?.getDeviceNo() == taskDevice.device.version
        ) {
            FirmwareUpdater.mainHandler.post(
                ConnectCheckTask(this.device, requestId, this.action, 0)
            )
        } else {
            manager.fail(R.string.ring_ota_model_mismatch, "\u5b89\u88c5\u524d\u8bbe\u5907\u578b\u53f7\u6216\u7248\u672c\u53d1\u751f\u53d8\u5316")
        }
    }

    override fun onError(i: Int) {
        val latest = FirmwareUpdater.sessionId
        // An error does not set done, so a later result for the same session can still be handled.
        if (requestId != latest || done.element) {
            return
        }
        FirmwareUpdater.fail(
            R.string.ring_ota_info_missing,
            "\u8bfb\u53d6\u56fa\u4ef6\u4fe1\u606f\u5931\u8d25: $i"
        )
    }

    override fun onFinish() {
    }
}
