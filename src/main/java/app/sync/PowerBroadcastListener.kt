/*
 * Handles power readings reported to DeviceMonitorService. Each non-null PowerBean is logged and
 * wrapped as the source of an ObservableMapEmitter around SportActionHandler(it, 16). That source
 * is passed to SqlExecutor.execute together with a MultiTypeListener chain that ends in
 * SyncEventHandler(22). Errors are only logged, and onFinish does nothing.
 */
package app.sync

import com.example.test.service.DeviceMonitorService

import com.example.blesdk.bean.function.PowerBean
import com.google.android.gms.internal.mlkit_vision_common.f6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.belsara.xkllmagent.asr.SqlExecutor
import app.callback2.SportActionHandler
import app.mvp.base.ObservableMapEmitter
import app.mvp.base.UnitFunctionAdapter
import app.ui.listener.MultiTypeListener
import app.listener.PowerListener
import app.sync.SyncEventHandler

class PowerBroadcastListener(@JvmField val service: DeviceMonitorService) : PowerListener {

    override fun onResult(result: Any?) {
        val bean = result as PowerBean?
        bean?.let {
            l6_2.c(
                "DeviceMonitorService",
                "\u6536\u5230\u5e7f\u64ad\u7535\u91cf:".plus(it)
            )
            val source = f6_2.a(
                ej.l_2.create(
                    ObservableMapEmitter(
                        SportActionHandler(
                            it,
                            16
                        ),
                        it,
                        1
                    )
                )
            )
            // ReminderModeCallback reuses this same executor call and listener shape, with
            // different handler ids.
            SqlExecutor.execute(
                okio.internal.a_2(23),
                source,
                MultiTypeListener(
                    UnitFunctionAdapter(
                        SyncEventHandler(22),
                        2
                    ),
                    3
                )
            )
        }
    }

    override fun onError(i: Int) {
        // Errors are logged with their code and start nothing else.
        l6_2.c(
            "DeviceMonitorService",
            "\u5e7f\u64ad\u7535\u91cf\u5931\u8d25:${i}"
        )
    }

    override fun onFinish() {
    }
}
