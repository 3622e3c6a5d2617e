/*
 * Receives the device's answer to a VaperPowerBean setting. onDone does nothing. onCode logs the
 * failure status under the DeviceMonitorService tag, joined to the service by
 * SqlExecutor.joinCode. onResult builds a chain from a non-null bean: SyncEventHandler(29) is
 * passed to l_2.create, the result is converted by f6_2.a, and TaskDispatcher(0) is attached
 * through UnitFunctionAdapter and ConsumerAdapter by SqlExecutor.subscribeWith.
 */
package app.sync

import com.example.test.service.DeviceMonitorService

import app.device.callback.VaperPowerResultCallback
import app.mvp.base.ObservableMapEmitter
import app.mvp.base.UnitFunctionAdapter
import app.rx.ConsumerAdapter
import com.example.blesdk.bean.function.VaperPowerBean
import com.google.android.gms.internal.mlkit_vision_common.f6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.belsara.xkllmagent.asr.SqlExecutor
import ej.l_2
import okio.internal.a_2
import app.sync.TaskDispatcher
import app.sync.SyncEventHandler

class VaperPowerCallback(
    val service: DeviceMonitorService,
) : VaperPowerResultCallback {
    override fun onDone() {
    }

    override fun onCode(status: Int) {
        l6_2.c("DeviceMonitorService", SqlExecutor.joinCode(service, "电子烟功率广播设置失败:", status))
    }

    override fun onResult(result: VaperPowerBean?) {
        // A null result returns without building or subscribing anything, so neither
        // SyncEventHandler(29) nor TaskDispatcher(0) is used.
        result?.let {
            val saveAction = SyncEventHandler(29)
            val powerAction = TaskDispatcher(0)
            val observable = l_2.create(ObservableMapEmitter(saveAction, it, 1))
            val converted = f6_2.a(observable)
            val consumer = UnitFunctionAdapter(powerAction, 2)
            val listener = ConsumerAdapter(consumer, 3)
            SqlExecutor.subscribeWith(a_2(23), converted, listener)
        }
    }
}
