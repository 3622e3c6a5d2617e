/*
 * Takes a list of device log entries from DeviceLogListener. A non-null list is passed to
 * LogWriter, created with the service and mode 0, then wrapped into an observable and subscribed
 * through SqlExecutor. SyncEventHandler(27) receives the outcome. onCode only logs the error code,
 * and onDone does nothing.
 */
package app.sync

import com.example.test.service.DeviceMonitorService

import com.google.android.gms.internal.mlkit_vision_common.f6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.belsara.xkllmagent.asr.SqlExecutor
import app.mvp.base.ObservableMapEmitter
import app.mvp.base.UnitFunctionAdapter
import app.rx.ConsumerAdapter
import okio.internal.a_2
import tokens.DeviceLogListener
import ej.l_2
import app.sync.SyncEventHandler

class LogSyncCallback(private val mService: DeviceMonitorService) : DeviceLogListener {
    override fun onResult(result: Any?) {
        // Any List passes this cast, and so does null, which the let below skips. A result that is
        // not a list throws.
        result as List<*>?

        result?.let {
            // Mode 0 for LogWriter and SyncEventHandler(27) are the only differences from
            // LogSyncResultCallback.
            val observable = f6_2.a(l_2.create(ObservableMapEmitter(LogWriter(mService, it, 0), it, 1)))
            SqlExecutor.subscribe(a_2(23), observable, ConsumerAdapter(UnitFunctionAdapter(SyncEventHandler(27), 2), 3))
        }
    }

    override fun onCode(i: Int) { l6_2.c("DeviceMonitorService", "日志同步错误：[$i]") }
    override fun onDone() {}
}
