/*
 * Handles the result of the sedentary reminder setting. A non-null bean is sent through a reactive
 * chain subscribed via SqlExecutor, an error code is only logged, and completion does nothing.
 */
package app.sync

import com.example.test.service.DeviceMonitorService

import app.mvp.base.ObservableMapEmitter
import app.mvp.base.UnitFunctionAdapter
import com.example.blesdk.bean.function.SedentaryReminderBean
import com.google.android.gms.internal.mlkit_vision_common.f6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.belsara.xkllmagent.asr.SqlExecutor
import tokens.SettingCallback
import app.sync.SyncEventHandler

/**
 * 久坐提醒配置变更广播。
 */
class SedentaryReminderCallback(
    val monitor: DeviceMonitorService
) : SettingCallback {

    /**
     * A null result does nothing; only a non-null bean starts the chain built from
     * SyncEventHandler(25) and SyncEventHandler(26).
     */
    override fun onResult(raw: Any?) {
        val bean =
            raw as SedentaryReminderBean?
        if (bean != null) {
            val emitAction = SyncEventHandler(25)
            val resultAction = SyncEventHandler(26)
            // Each result builds a fresh chain: the bean is wrapped with the emitting handler as
            // the source and passed through f6_2.a. Results reach the second handler through
            // UnitFunctionAdapter and ConsumerAdapter.
            val source = ej.l_2.create(ObservableMapEmitter(emitAction, bean, 1))
            val scheduled = f6_2.a(source)
            val resultAdapter = UnitFunctionAdapter(resultAction, 2)
            val consumer = app.rx.ConsumerAdapter(resultAdapter, 3)
            SqlExecutor.subscribe(okio.internal.a_2(23), scheduled, consumer)
        }
    }

    override fun onCode(errorCode: Int) {
        // monitor is not touched on failure; the code is only logged under the
        // DeviceMonitorService tag.
        l6_2.c(
            "DeviceMonitorService",
            "广播久坐设置失败:$errorCode"
        )
    }

    override fun onDone() {
    }
}
