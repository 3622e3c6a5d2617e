/*
 * Handles the device's answers during the sleep stage of the sync run by SyncJLDataService. Each
 * non-empty batch is buffered in the service's sleepRecords and answered with two device commands,
 * the second of which asks for the next batch, while this callback stays registered in
 * BleResultHelper. An empty or null batch ends the stage: the callback removes its own channel
 * from the queue, hands the buffered records to each listener for storage and moves the service on
 * to the heart rate sync. A failure code also removes the channel and moves on, after reporting
 * progress.
 */
package app.sync2

import app.callback2.SportActionHandler
import com.example.blesdk.bean.sync.JLSleepSyncBean
import app.rx.ConsumerAdapter
import app.device.link.DeviceChannel
import app.device.link.DeviceResultListener
import com.google.android.gms.internal.mlkit_vision_common.f6_2
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.belsara.xkllmagent.asr.SqlExecutor
import app.ble2.BleResultHelper
import app.ble2.CommandHandler
import app.ble3.BleGattManager
import app.mvp.base.ObservableMapEmitter
import app.mvp.base.UnitFunctionAdapter
import app.sync.HealthSyncHandler
import app.sync.SyncCallbackImpl
import java.util.LinkedList

class SleepSyncCallback(private val owner: SyncJLDataService) : DeviceResultListener {

    override fun onCode(code: Int) {
        val service = owner
        val logArgs = arrayOf<Any?>("SyncJLDataService", "\u7761\u7720\u540c\u6b65\u5931\u8d25[" + code + "]")
        l6_2.b(l6_2.d, logArgs)
        val queue = BleResultHelper.getInstance()
        // Drop the channel registered for this callback
        if (queue.hasCallbackOfType(this)) {
            val channels: LinkedList<DeviceChannel> = queue.callbacks
            var found: DeviceChannel? = null
            for (channel in channels) {
                // Matched by identity, so only the first channel holding this exact instance is
                // removed.
                if (channel != null && channel.callback === this) {
                    found = channel
                    break
                }
            }
            if (found != null) {
                channels.remove(found)
            }
        }
        // Progress is fixed at 30 for the sleep stage whether it failed or finished.
        service.syncProgress = 30
        service.notifyListenersProgress(1)
        service.startHeartRateSync()
    }

    override fun onDone() {
    }

    override fun onResult(result: Any?) {
        // A null list is treated like an empty one and ends the stage.
        val list = result as List<*>?
        val service = owner
        val logArgs = arrayOf<Any?>("SyncJLDataService", "\u7761\u7720\u540c\u6b65\u6210\u529f")
        l6_2.b(l6_2.d, logArgs)
        service.syncProgress = 30
        if (list != null && list.isNotEmpty()) {
            val shared = SyncJLDataService.INSTANCE
            val recordArgs = arrayOf<Any?>("SyncJLDataService", "" + j6_2.c(list) + "]")
            l6_2.b(l6_2.d, recordArgs)
            // Each command goes through BleResultHelper when BleGattManager reports no connection
            // and through CommandHandler otherwise.
            if (!BleGattManager.getInstance().connected) {
                BleResultHelper.getInstance().sendCommand((-67).toByte())
            } else {
                CommandHandler.getInstance().sendCommand((-67).toByte(), byteArrayOf())
            }
            // Only JLSleepSyncBean elements are kept; any other element is dropped silently.
            service.sleepRecords.addAll(list.filterIsInstance<JLSleepSyncBean>())
            // Request the next batch of sleep data
            if (!BleGattManager.getInstance().connected) {
                BleResultHelper.getInstance().sendCommand((-66).toByte())
                return
            }
            CommandHandler.getInstance().sendCommand((-66).toByte(), byteArrayOf())
            return
        }
        val shared = SyncJLDataService.INSTANCE
        val recordArgs = arrayOf<Any?>("SyncJLDataService", "" + j6_2.c(service.sleepRecords) + "]")
        l6_2.b(l6_2.d, recordArgs)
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
        // Each listener gets its own subscription over the whole buffered list, built from
        // SportActionHandler and HealthSyncHandler; nothing is handed over when no batch arrived.
        if (service.sleepRecords.size > 0) {
            for (listener in service.listeners) {
                val records = service.sleepRecords
                // Every listener must be a SyncCallbackImpl, or the cast throws.
                val handler = listener as SyncCallbackImpl
                if (records != null) {
                    val action = SportActionHandler(handler.syncService, 17)
                    val onSaved = HealthSyncHandler(18)
                    val source = ej.l_2.create(ObservableMapEmitter(action, records, 1))
                    val scheduled = f6_2.a(source)
                    val adapter = UnitFunctionAdapter(onSaved, 2)
                    val consumer = ConsumerAdapter(adapter, 3)
                    SqlExecutor.subscribe(okio.internal.a_2(23), scheduled, consumer)
                }
            }
        }
        service.startHeartRateSync()
    }
}
