/*
 * Handles the device's result for the raised-wrist bright-screen setting. A non-null
 * BrightScreenBean is wrapped with SyncEventHandler(2) into an observable and subscribed through
 * SqlExecutor, with SyncEventHandler(3) receiving the outcome. onCode only logs the failure code,
 * and onDone does nothing.
 */
package app.sync

import com.example.test.service.DeviceMonitorService

import com.example.blesdk.bean.function.BrightScreenBean
import com.google.android.gms.internal.mlkit_vision_common.f6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.belsara.xkllmagent.asr.SqlExecutor
import app.mvp.base.ObservableMapEmitter
import app.mvp.base.UnitFunctionAdapter
import app.rx.ConsumerAdapter
import okio.internal.a_2
import tokens.BrightScreenListener
import ej.l_2
import app.sync.SyncEventHandler

/**
 * Description:亮屏广播CallBack
 */
class BrightScreenCallback(private val mService: DeviceMonitorService) : BrightScreenListener {
    override fun onResult(result: Any?) {
        // A null result passes this cast and is skipped by the let below; any other type throws
        // ClassCastException.
        result as BrightScreenBean?

        result?.let {
            val observable = f6_2.a(l_2.create(ObservableMapEmitter(SyncEventHandler(2), it, 1)))
            SqlExecutor.subscribe(a_2(23), observable, ConsumerAdapter(UnitFunctionAdapter(SyncEventHandler(3), 2), 3))
        }
    }

    override fun onDone() {

    }

    override fun onCode(i: Int) {
        l6_2.c("DeviceMonitorService", "抬腕亮屏广播设置失败:" + i)
    }
}
