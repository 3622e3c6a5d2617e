/*
 * Handles results delivered to DeviceMonitorService as a ResultCallback. An error is logged with
 * its code under the service's tag, and completion does nothing. A non-null HrMonitorBean is
 * wrapped in an observable built with SyncEventHandler kind 20, then passed to SqlExecutor.execute
 * with a listener built on SyncEventHandler kind 21. A null result is ignored.
 */
package app.sync

import com.example.test.service.DeviceMonitorService

import app.callback.ResultCallback
import okio.internal.a_2 as LambdaDispatcher
import app.mvp.base.ObservableMapEmitter
import app.mvp.base.UnitFunctionAdapter
import ej.Observable
import com.google.android.gms.internal.mlkit_vision_common.RxConverter
import app.ui.listener.MultiTypeListener
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.example.blesdk.bean.function.HrMonitorBean
import com.belsara.xkllmagent.asr.SqlExecutor
import app.sync.SyncEventHandler

class HrMonitorCallback(
    val owner: DeviceMonitorService
) : ResultCallback {

    override fun onError(code: Int) {
        l6_2.c("DeviceMonitorService", SqlExecutor.buildMessage(owner, "心率监测广播设置失败:", code))
    }

    override fun onComplete() {
    }

    override fun onResult(result: Any?) {
        val bean = result as HrMonitorBean?
        if (bean != null) {
            val emitterPoster = SyncEventHandler(20)
            val resultPoster = SyncEventHandler(21)
            val observable = RxConverter.convert(
                Observable.create(
                    ObservableMapEmitter(emitterPoster, bean, 1),
                )
            )
            SqlExecutor.execute(
                LambdaDispatcher(23),
                observable,
                MultiTypeListener(
                    UnitFunctionAdapter(resultPoster, 2),
                    3
                ),
            )
        }
    }
}
