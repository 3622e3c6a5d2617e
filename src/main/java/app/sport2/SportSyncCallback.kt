/*
 * Receives one batch of sport sync results for SportRecordPresenter. On success, the bean's result
 * items go into an Observable built with ObservableMapEmitter and SportTaskFunction(20). That
 * Observable is subscribed with listeners wrapping SportTaskFunction(21) and a_2(23). On error,
 * only the code is passed to l6_2.b under the presenter's tag. On both success and error, the
 * callback removes its own registration from BleResultHelper.
 */
package app.sport2

import app.callback2.SportTaskFunction
import app.device.link.DeviceChannel
import app.ble2.BleResultHelper
import app.mvp.base.ObservableMapEmitter
import app.mvp.base.UnitFunctionAdapter
import app.ui.listener.MultiTypeListener
import com.example.blesdk.bean.sync.SportSyncBean
import com.google.android.gms.internal.mlkit_vision_common.f6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import okio.internal.a_2
import reactive.Observable
import tokens.SportSyncListener

class SportSyncCallback(val presenter: SportRecordPresenter):SportSyncListener {
    override fun onDone() {

    }

    override fun onResult(data: Any) {
        val bean=data as SportSyncBean
        l6_2.b(l6_2.d, presenter.tag,"运动同步成功")
        l6_2.b(l6_2.d, presenter.tag,"$bean]")
        val list=bean.getResultItems()
        f6_2.a(
            Observable.create(ObservableMapEmitter(SportTaskFunction(20), list, 1))
        ).subscribe(
                MultiTypeListener(UnitFunctionAdapter(SportTaskFunction(21), 2), 3),
                MultiTypeListener(a_2(23), 4)
            )
        // Unregistration runs after the Observable has been subscribed. It matches by identity and
        // removes only the first entry that wraps this instance.
        var callback2: DeviceChannel? = null
        if (BleResultHelper.getInstance().hasCallbackOfType(this@SportSyncCallback)) {
            val list2 = BleResultHelper.getInstance().callbacks
            for (callback1 in list2) {
                if (callback1 != null && callback1.getCallback() === this@SportSyncCallback) {
                    callback2 = callback1
                    break
                }
            }
            if (callback2 != null) {
                list2.remove(callback2)
            }
        }
    }

    /**
     * Performs the same identity-based removal as onResult, without processing any data.
     */
    override fun onCode(code: Int) {
        l6_2.b(l6_2.d, presenter.tag,"运动同步失败[$code]")
        var callback2: DeviceChannel? = null
        if (BleResultHelper.getInstance().hasCallbackOfType(this@SportSyncCallback)) {
            val list = BleResultHelper.getInstance().callbacks
            for (callback1 in list) {
                if (callback1 != null && callback1.getCallback() === this@SportSyncCallback) {
                    callback2 = callback1
                    break
                }
            }
            if (callback2 != null) {
                list.remove(callback2)
            }
        }
    }
}
