/*
 * Takes heart-rate results from a device request and, when a list arrives, wraps it in an
 * ObservableMapEmitter with SyncEventHandler(18) as mapper. It then subscribes the result through
 * SqlExecutor, with SyncEventHandler(19) as the handler. A failure code is only passed to l6_2.b.
 */
package app.sync

import com.example.test.service.DeviceMonitorService

import app.device.link.DeviceResultListener
import app.mvp.base.ObservableMapEmitter
import app.mvp.base.UnitFunctionAdapter
import app.ui.listener.MultiTypeListener
import com.google.android.gms.internal.mlkit_vision_common.f6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.belsara.xkllmagent.asr.SqlExecutor
import ej.l_2
import okio.internal.a_2
import app.sync.SyncEventHandler

class HeartRateSyncCallback(private val monitorService: DeviceMonitorService) :
        DeviceResultListener {

    override fun onDone() {}

    override fun onResult(it: Any?) {
        // 有数据才上传
        val list = it as List<*>?
        if (list != null) {
            val mapper = SyncEventHandler(18)
            val resultHandler = SyncEventHandler(19)
            val observable = l_2.create(ObservableMapEmitter(mapper, list, 1))
            val scheduled = f6_2.a(observable)
            val listener = MultiTypeListener(UnitFunctionAdapter(resultHandler, 2), 3)
            SqlExecutor.subscribe(
                a_2(23),
                scheduled,
                listener
            )
        }
    }

    override fun onCode(result: Int) {
        l6_2.b(
            l6_2.d,
            "DeviceMonitorService",
            "心率同步失败[$result]"
        )
    }
}
