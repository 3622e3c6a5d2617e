/*
 * Handles the reply to a dial-info request. A non-null DialInfoBean is shown on the DeviceFragment
 * behind the given DevicePresenter and fed into a subscribed Rx chain. Afterwards the presenter
 * removes its own entry from BleResultHelper's callback list. Error codes are only logged, and
 * onDone does nothing.
 */
package app.presenter2

import app.ble2.BleResultHelper
import app.device.link.DeviceResultListener
import app.device2.DeviceFragment
import app.mvp.base.ObservableMapEmitter
import app.mvp.base.UnitFunctionAdapter
import app.rx.ConsumerAdapter
import com.example.blesdk.bean.function.DialInfoBean
import com.google.android.gms.internal.mlkit_vision_common.f6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.belsara.xkllmagent.asr.SqlExecutor
import ej.l_2
import okio.internal.a_2

class DialInfoPresenter(devicePresenter: DevicePresenter) :
    DeviceResultListener {

    val view: DevicePresenter = devicePresenter

    override fun onDone() {
    }

    override fun onCode(i: Int) {
        l6_2.c("DevicePresenter", SqlExecutor.format(i, "dialInfoCallback errorCode "))
    }

    override fun onResult(value: Any?) {
        // A null result skips the screen update but still reaches the callback removal below.
        val bean = value as DialInfoBean?
        if (bean != null) {
            // The cast throws ClassCastException if the presenter's baseView is not a
            // DeviceFragment.
            val fragment = this.view.baseView as DeviceFragment
            fragment.updateDialInfo(bean)
            val source = ActionDispatcher(19)
            val target = ActionDispatcher(20)
            val observable = l_2.create(ObservableMapEmitter(source, bean, 1))
            val scheduled = f6_2.a(observable)
            val functionAdapter = UnitFunctionAdapter(target, 2)
            val consumer = ConsumerAdapter(functionAdapter, 3)
            SqlExecutor.subscribe(a_2(23), scheduled, consumer)
        }
        val helper = BleResultHelper.getInstance()
        // Removal matches by identity, and only the first entry whose callback is this object is
        // removed.
        if (helper.hasCallbackOfType(this)) {
            val list = helper.callbacks
            val entry = list.firstOrNull { it?.callback === this }
            entry?.let { v ->
                list.remove(v)
            }
        }
    }
}
