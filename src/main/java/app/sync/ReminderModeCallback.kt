/*
 * Forwards each non-null ReminderModeBean into an SqlExecutor call built from SyncEventHandler
 * instances, in the same shape used for power broadcasts. Errors are only logged with their code,
 * and onFinish does nothing.
 */
package app.sync

import com.example.test.service.DeviceMonitorService

import com.example.blesdk.bean.function.ReminderModeBean
import com.google.android.gms.internal.mlkit_vision_common.f6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.belsara.xkllmagent.asr.SqlExecutor
import app.mvp.base.ObservableMapEmitter
import app.mvp.base.UnitFunctionAdapter
import app.ui.listener.MultiTypeListener
import app.listener.ReminderModeListener
import app.sync.SyncEventHandler

/**
 * The service is stored but is not read by these methods.
 */
class ReminderModeCallback(@JvmField val service: DeviceMonitorService) : ReminderModeListener {

    override fun onResult(data: Any?) {
        val mode = data as ReminderModeBean?
        if (mode == null) return
        // Built like the power source in PowerBroadcastListener, but with SyncEventHandler(23) in place
        // of SportActionHandler.
        val source = f6_2.a(
            ej.l_2.create(
                ObservableMapEmitter(
                    SyncEventHandler(23),
                    mode,
                    1
                )
            )
        )
        // Same executor and listener chain as the power handler, but with SyncEventHandler(24) instead
        // of 22.
        SqlExecutor.execute(
            okio.internal.a_2(23),
            source,
            MultiTypeListener(
                UnitFunctionAdapter(SyncEventHandler(24), 2),
                3
            )
        )
    }

    override fun onError(code: Int) {
        // This only logs; nothing is retried or signalled on failure.
        l6_2.c(
            "DeviceMonitorService",
            "\u5e7f\u64ad\u63d0\u9192\u6a21\u5f0f\u8bbe\u7f6e\u5931\u8d25:${code}"
        )
    }

    override fun onFinish() {
    }
}
