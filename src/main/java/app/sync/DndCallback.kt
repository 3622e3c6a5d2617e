/*
 * Handles the device's reply to a do-not-disturb setting: a failure code is logged with its value,
 * and a non-null DNDModelBean result is passed through an Rx chain that maps it to true and then
 * discards that value.
 */
package app.sync

import com.example.test.service.DeviceMonitorService

import com.example.blesdk.bean.function.DNDModelBean
import com.google.android.gms.internal.mlkit_vision_common.RxConverter
import com.google.android.gms.internal.mlkit_vision_common.AppLogger
import app.mvp.base.ObservableMapEmitter
import app.mvp.base.UnitFunctionAdapter
import app.ui.listener.MultiTypeListener
import ej.Observable
import okio.internal.a_2 as LambdaDispatcher
import tokens.DndModelListener

/**
 * 勿扰提醒回调
 */
class DndCallback(private val deviceMonitor: DeviceMonitorService) : DndModelListener {

    override fun onDone() {

    }

    override fun onCode(code: Int) {
        AppLogger.log(
            "DeviceMonitorService",
            "勿扰提醒广播设置失败:${code}"
        )
    }

    override fun onResult(t: Any?) {
        // A null result skips the chain entirely, while a non-null result of another type makes
        // this cast throw.
        val dnd = t as DNDModelBean?
        dnd?.let {
            // Errors raised inside the chain go to the second listener rather than escaping
            // onResult.
            RxConverter.transform(
                Observable.create(
                    ObservableMapEmitter(
                        { _: DNDModelBean -> true }, it, 1)
                )
            )
                .subscribe(
                    MultiTypeListener(UnitFunctionAdapter({ _: Boolean -> }, 2), 3),
                    MultiTypeListener(LambdaDispatcher(23), 4)
                )
        }
    }
}
