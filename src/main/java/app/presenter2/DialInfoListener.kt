/*
 * Handles a dial info result for the device screen. A non-null DialInfoBean is shown on the
 * DeviceFragment and fed into a stream that is scheduled and subscribed with result handlers.
 * After that, the listener removes itself from BleResultHelper's callbacks, whether or not a
 * result arrived.
 */
package app.presenter2

import app.ble2.BleResultHelper
import app.device2.DeviceFragment
import app.mvp.base.ObservableMapEmitter
import app.mvp.base.UnitFunctionAdapter
import app.ui.listener.MultiTypeListener
import com.example.blesdk.bean.function.DialInfoBean
import com.google.android.gms.internal.mlkit_vision_common.f6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.belsara.xkllmagent.asr.SqlExecutor
import ej.RxStream
import okio.internal.a_2
import tokens.BleResultCallback

class DialInfoListener(private val presenter: DevicePresenter) : BleResultCallback {
    override fun onResult(result: Any?) {
        (result as DialInfoBean?)?.let { dialInfo ->
            (presenter.view as DeviceFragment).updateDialInfo(dialInfo)
            val emitTask = ActionDispatcher(21)
            val resultTask = ActionDispatcher(22)
            val source = RxStream.create(ObservableMapEmitter(emitTask, dialInfo, 1))
            val scheduled = f6_2.a(source)
            SqlExecutor.subscribe(a_2(23), scheduled, MultiTypeListener(UnitFunctionAdapter(resultTask, 2), 3))
        }

        // 处理完成后从回调列表中移除自身
        val manager = BleResultHelper.getInstance()
        // Entries are matched by identity with this listener, and only the first match is removed.
        // onCode does not unregister, so after an error code the listener stays in the list.
        if (manager.hasCallbackOfType(this)) {
            manager.callbacks.find {
                val callback = it
                callback != null && callback.callback === this
            }?.let {
                manager.callbacks.remove(it)
            }
        }
    }

    override fun onCode(errorCode: Int) {
        l6_2.c("DevicePresenter", "dialInfoCallback errorCode $errorCode")
    }

    override fun onDone() {
    }
}
