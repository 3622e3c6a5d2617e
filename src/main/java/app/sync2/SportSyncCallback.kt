/*
 * Handles the device's answers during the sport stage, the stage after which SyncJLDataService
 * finishes the sync. Each SportSyncBean with result items is answered with a device command,
 * passed to every listener and followed by startSportSync to fetch more, keeping this callback
 * registered. A bean with no items, or a failure code, removes this callback's channel from
 * BleResultHelper and calls finishSync; only the failure path also reports progress to listeners.
 */
package app.sync2

import app.device.link.DeviceChannel
import com.example.blesdk.bean.sync.SportSyncBean
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import app.ble2.BleResultHelper
import app.ble2.CommandHandler
import app.ble3.BleGattManager
import app.device.link.DeviceResultListener
import app.sync.SyncCallbackImpl
import java.util.LinkedList

class SportSyncCallback(private val owner: SyncJLDataService) : DeviceResultListener {

    override fun onCode(code: Int) {
        val service = owner
        val logArgs = arrayOf<Any?>("SyncJLDataService", "\u8fd0\u52a8\u540c\u6b65\u5931\u8d25[" + code + "]")
        l6_2.b(l6_2.d, logArgs)
        val queue = BleResultHelper.getInstance()
        // Drop the channel registered for this callback
        if (queue.hasCallbackOfType(this)) {
            val channels: LinkedList<DeviceChannel> = queue.callbacks
            var found: DeviceChannel? = null
            for (channel in channels) {
                // Matched by identity, so only this instance's channel is removed.
                if (channel != null && channel.callback === this) {
                    found = channel
                    break
                }
            }
            if (found != null) {
                channels.remove(found)
            }
        }
        // Progress is set to 99 before finishing, on failure as well as on success.
        service.syncProgress = 99
        service.notifyListenersProgress(8)
        service.finishSync()
    }

    override fun onDone() {
    }

    override fun onResult(result: Any?) {
        // The cast is to a non-null type, so a null or non-SportSyncBean result throws instead of
        // ending the stage.
        val bean = result as SportSyncBean
        val service = owner
        val logArgs = arrayOf<Any?>("SyncJLDataService", "\u8fd0\u52a8\u540c\u6b65\u6210\u529f")
        l6_2.b(l6_2.d, logArgs)
        service.syncProgress = 99
        if (bean.resultItems.size > 0) {
            // Sent via BleResultHelper without a GATT connection and via CommandHandler with one,
            // as in the other stages.
            if (!BleGattManager.getInstance().connected) {
                BleResultHelper.getInstance().sendCommand((-84).toByte())
            } else {
                CommandHandler.getInstance().sendCommand((-84).toByte(), byteArrayOf())
            }
            val shared = SyncJLDataService.INSTANCE
            val beanArgs = arrayOf<Any?>("SyncJLDataService", "" + bean + "]")
            l6_2.b(l6_2.d, beanArgs)
            for (listener in service.listeners) {
                (listener as SyncCallbackImpl).handleSyncResult(bean)
            }
            // Another round is requested instead of finishing, so the stage loops until the device
            // returns a bean with no items.
            service.startSportSync()
            return
        }
        val queue = BleResultHelper.getInstance()
        if (queue.hasCallbackOfType(this)) {
            val channels: LinkedList<DeviceChannel> = queue.callbacks
            var found: DeviceChannel? = null
            for (channel in channels) {
                if (channel != null && channel.callback === this) {
                    found = channel
                    break
                }
            }
            if (found != null) {
                channels.remove(found)
            }
        }
        service.finishSync()
    }
}
