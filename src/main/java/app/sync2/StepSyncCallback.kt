/*
 * Handles the device's answers during the step stage, which SyncJLDataService runs before the
 * sleep stage. Each non-empty batch is answered with one command and then stored or passed on in
 * one of three ways chosen by isActivityStaticTran and AppConfig.mergeStepData. A second command
 * then asks for the next batch, while this callback stays registered. An empty or null batch
 * removes this callback's channel from BleResultHelper, flushes the merged records when merging is
 * on and starts the sleep sync, which a failure code also does after reporting progress.
 */
package app.sync2

import com.example.blesdk.bean.sync.JLStepSyncBean
import app.rx.ConsumerAdapter
import app.device.link.DeviceChannel
import app.device.link.DeviceResultListener
import com.google.android.gms.internal.mlkit_vision_common.f6_2
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.belsara.xkllmagent.asr.SqlExecutor
import app.ble2.BleResultHelper
import app.ble2.CommandHandler
import app.config.AppConfig
import app.ble3.BleGattManager
import app.mvp.base.ObservableMapEmitter
import app.mvp.base.UnitFunctionAdapter
import app.sync.HealthSyncHandler
import app.sync.SyncCallbackImpl
import java.util.LinkedList

class StepSyncCallback(private val owner: SyncJLDataService) : DeviceResultListener {

    override fun onCode(code: Int) {
        val service = owner
        val logArgs = arrayOf<Any?>("SyncJLDataService", "\u6b65\u6570\u540c\u6b65\u5931\u8d25[" + code + "]")
        l6_2.b(l6_2.d, logArgs)
        val queue = BleResultHelper.getInstance()
        // Drop the channel registered for this callback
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
        // Progress 20 marks the step stage, and notifyListenersProgress(0) is called only on this
        // failure path.
        service.syncProgress = 20
        service.notifyListenersProgress(0)
        service.startSleepSync()
    }

    override fun onDone() {
    }

    override fun onResult(result: Any?) {
        // A null list is logged with size null and then handled like an empty batch.
        val list = result as List<*>?
        val service = owner
        val builder = StringBuilder("\u6b65\u6570\u540c\u6b65\u6210\u529f size ")
        // found is declared up front and used only by the end-of-data branch.
        var found: DeviceChannel? = null
        val logArgs = arrayOf<Any?>("SyncJLDataService", builder.append(list?.size).toString())
        l6_2.b(l6_2.d, logArgs)
        service.syncProgress = 20
        // pendingRecords accumulates across batches and is read again when the device sends an
        // empty batch.
        val pendingSteps = service.pendingRecords
        if (list != null && list.isNotEmpty()) {
            val shared = SyncJLDataService.INSTANCE
            val recordArgs = arrayOf<Any?>("SyncJLDataService", "" + j6_2.c(list) + "]")
            l6_2.b(l6_2.d, recordArgs)
            if (!BleGattManager.getInstance().connected) {
                BleResultHelper.getInstance().sendCommand((-61).toByte())
            } else {
                CommandHandler.getInstance().sendCommand((-61).toByte(), byteArrayOf())
            }
            // With isActivityStaticTran set, merging holds batches until the end; otherwise each
            // batch is converted by buildStepSyncBeans and flushed to the listeners at once.
            if (service.isActivityStaticTran) {
                if (AppConfig.mergeStepData) {
                    // Collected here and handed to the listeners once the sync is complete
                    (pendingSteps as MutableList<Any?>).addAll(list)
                } else {
                    // The cast is unchecked, so element types are checked only where the elements
                    // are used.
                    val beans = service.buildStepSyncBeans(list as List<JLStepSyncBean>)
                    for (listener in service.listeners) {
                        (listener as SyncCallbackImpl).flushStepRecords(beans)
                    }
                }
            } else {
                // Without isActivityStaticTran, each listener gets its own subscription over the
                // raw batch, built from two HealthSyncHandler instances.
                for (listener in service.listeners) {
                    val handler = listener as SyncCallbackImpl
                    if (list != null) {
                        val mapper = HealthSyncHandler(8)
                        val onSaved = HealthSyncHandler(9)
                        val source = ej.l_2.create(ObservableMapEmitter(mapper, list, 1))
                        val scheduled = f6_2.a(source)
                        val adapter = UnitFunctionAdapter(onSaved, 2)
                        val consumer = ConsumerAdapter(adapter, 3)
                        SqlExecutor.subscribe(okio.internal.a_2(23), scheduled, consumer)
                    }
                }
            }
            // Request the next batch of step data
            if (!BleGattManager.getInstance().connected) {
                BleResultHelper.getInstance().sendCommand((-60).toByte())
                return
            }
            CommandHandler.getInstance().sendCommand((-60).toByte(), byteArrayOf())
            return
        }
        val queue = BleResultHelper.getInstance()
        if (queue.hasCallbackOfType(this)) {
            val channels: LinkedList<DeviceChannel> = queue.callbacks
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
        // This flush depends only on mergeStepData, so it also runs when isActivityStaticTran was
        // off and no batch took the merge path.
        if (AppConfig.mergeStepData) {
            val beans = service.buildStepSyncBeans(pendingSteps as List<JLStepSyncBean>)
            for (listener in service.listeners) {
                (listener as SyncCallbackImpl).flushStepRecords(beans)
            }
        }
        service.startSleepSync()
    }
}
