/*
 * Takes a list result and wraps it in an observable built with ObservableMapEmitter around
 * SyncEventHandler(0). That observable goes through f6_2.a and is subscribed with SqlExecutor, so
 * results reach SyncEventHandler(1) through the wrapped listener. Failure codes are only logged,
 * and completion does nothing.
 */
package app.sync

import com.example.test.service.DeviceMonitorService

import app.mvp.base.ObservableMapEmitter
import app.mvp.base.UnitFunctionAdapter
import app.ui.listener.MultiTypeListener
import com.google.android.gms.internal.mlkit_vision_common.f6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.belsara.xkllmagent.asr.SqlExecutor
import ej.Observable
import okio.internal.a_2
import tokens.ResultCallback
import app.sync.SyncEventHandler

class DeviceMonitorCallback(private val owner: DeviceMonitorService) : ResultCallback {
    override fun onResult(o: Any?) {
        // A null result passes the nullable cast and skips the whole block, while a value that is
        // not a list throws ClassCastException here.
        val list = o as List<*>?
        list?.let { items ->
            val source = SyncEventHandler(0)
            val onNext = SyncEventHandler(1)
            // The list goes through SyncEventHandler(0) inside an observable; results are handed to
            // SyncEventHandler(1).
            val observable = Observable.create(ObservableMapEmitter(source, items, 1))
            val scheduled = f6_2.a(observable)
            SqlExecutor.subscribe(
                a_2(23),
                scheduled,
                MultiTypeListener(UnitFunctionAdapter(onNext, 2), 3)
            )
        }
    }

    override fun onCode(code: Int) {
        l6_2.c("DeviceMonitorService", "闹钟广播设置失败:$code")
    }

    override fun onDone() {
    }
}
