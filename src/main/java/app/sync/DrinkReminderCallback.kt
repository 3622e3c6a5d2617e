/*
 * Receives the device's answer to a drink-reminder setting. onDone does nothing. onCode logs the
 * failure status under the DeviceMonitorService tag, joined to the service by
 * SqlExecutor.joinCode. onResult builds a chain from a non-null DrinkReminderBean:
 * SyncEventHandler(8) is passed to l_2.create, the result is converted by f6_2.a, and
 * SyncEventHandler(9) is attached through adapters by SqlExecutor.subscribeWith.
 */
package app.sync

import com.example.test.service.DeviceMonitorService

import app.device.callback.DrinkReminderResultCallback
import app.mvp.base.ObservableMapEmitter
import app.mvp.base.UnitFunctionAdapter
import app.rx.ConsumerAdapter
import com.example.blesdk.bean.function.DrinkReminderBean
import com.google.android.gms.internal.mlkit_vision_common.f6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.belsara.xkllmagent.asr.SqlExecutor
import ej.l_2
import okio.internal.a_2
import app.sync.SyncEventHandler

class DrinkReminderCallback(
    val service: DeviceMonitorService,
) : DrinkReminderResultCallback {
    override fun onDone() {
    }

    override fun onCode(status: Int) {
        l6_2.c("DeviceMonitorService", SqlExecutor.joinCode(service, "广播喝水设置失败:", status))
    }

    override fun onResult(result: DrinkReminderBean?) {
        // A null result skips the whole chain, so nothing is subscribed and neither
        // SyncEventHandler is used.
        result?.let {
            val saveAction = SyncEventHandler(8)
            val resultAction = SyncEventHandler(9)
            val observable = l_2.create(ObservableMapEmitter(saveAction, it, 1))
            val converted = f6_2.a(observable)
            val consumer = UnitFunctionAdapter(resultAction, 2)
            val listener = ConsumerAdapter(consumer, 3)
            SqlExecutor.subscribeWith(a_2(23), converted, listener)
        }
    }
}
