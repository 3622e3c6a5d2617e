/*
 * Receives sync results for SportRecordPresenter2 and pairs them into complete records. A result
 * without new-sport heart-rate data is held as the presenter's currentResult. A result that has
 * this data is merged into the held record, which is then appended to results. Each result
 * triggers another startSync. onCode unregisters this callback, saves the collected results
 * through an Observable pipeline and hides the activity's loading view.
 */
package app.sport2

import android.util.Log
import app.callback2.SportTaskFunction
import app.device.link.DeviceChannel
import app.ble2.BleResultHelper as BleResultHelper2
import app.ble2.CommandQueue
import app.ble3.BleGattManager
import app.mvp.base.ObservableMapEmitter
import app.mvp.base.UnitFunctionAdapter
import app.ui.listener.MultiTypeListener
import com.example.blesdk.bean.sync.SportResultBean
import com.example.test.ui.XXBaseActivity
import com.google.android.gms.internal.mlkit_vision_common.f6_2
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.belsara.xkllmagent.asr.SqlExecutor
import okio.internal.a_2
import reactive.Observable
import tokens.BleDataCallback

class SportSyncCallback2(val presenter: SportRecordPresenter2) : BleDataCallback {
    override fun onResult(data: Any) {
        val bean = data as SportResultBean
        // Locks on this callback, so the shared presenter fields are updated by one result at a
        // time through this method.
        synchronized(this@SportSyncCallback2) {
            l6_2.b(
                l6_2.d,
                "SportNewRecordPresenter sport3ResultCallback", "运动同步成功"
            )

            // Each result is answered with command byte 114 and a three-byte payload, or with
            // notifyFlag7(114) when disconnected.
            if (!BleGattManager.getInstance().isConnected) {
                BleResultHelper2.getInstance().notifyFlag7(114.toByte())
            } else {
                CommandQueue.getInstance().sendCommand(114.toByte(), byteArrayOf(0x05, 0x1c, 0x30))
            }
            l6_2.b(
                l6_2.d,
                "SportNewRecordPresenter sport3ResultCallback", "运动数据[$bean]"
            )
            // Example: record A arrives, so hasPending becomes true and currentResult becomes A. A
            // heart-rate result then copies its heart rates into A and appends A. A second
            // heart-rate result right after finds hasPending false, so it is only logged and then
            // dropped.
            if (bean.isNewSportHrsData()) {
                presenter.currentResult.setNewSportHrsData(true)
                presenter.currentResult.setNewSportHrs(bean.getNewSportHrs())
                if (presenter.hasPending) {
                    presenter.hasPending = false
                    presenter.results.add(presenter.currentResult)
                } else {
                    l6_2.b(
                        l6_2.d,
                        "SportNewRecordPresenter sport3ResultCallback",
                        "获取运动数据出现异常，运动数据[$bean]"
                    )
                }
                // Reset whether or not a record was appended, so the next record does not merge
                // into a stale bean.
                presenter.currentResult = SportResultBean()
            } else {
                presenter.hasPending = true
                presenter.currentResult = bean
            }
            // Requests the next record, so every result, in either branch, starts another sync
            // round.
            presenter.startSync()
        }
    }

    override fun onCode(code: Int) {
        l6_2.b(
            l6_2.d,
            "SportNewRecordPresenter sport3ResultCallback",
            "运动列表运动同步失败[$code]"
        )

        val bleResultHelper = BleResultHelper2.getInstance()
        // Unregisters by identity and removes at most one matching DeviceChannel.
        if (bleResultHelper.hasCallbackOfType(this)) {
            val callbacks = bleResultHelper.callbacks
            var targetCallback: DeviceChannel? = null
            for (callback in callbacks) {
                if (callback != null && callback.getCallback() === this) {
                    targetCallback = callback
                    break
                }
            }
            if (targetCallback != null) {
                callbacks.remove(targetCallback)
            }
        }

        // Save whatever was collected before the failure
        Log.e("sport3ResultCallbackSaveData", "saveData " + j6_2.c(presenter.results))
        val results = presenter.results
        if (results != null) {
            val saveTask = SportTaskFunction(16)
            val saveDoneTask = SportTaskFunction(17)
            // The save is built from the presenter's results list and subscribed with a consumer
            // wrapping the second task function before the loading view is hidden.
            val observable = Observable.create(ObservableMapEmitter(saveTask, results, 1))
            val scheduled = f6_2.a(observable)
            val resultAdapter = UnitFunctionAdapter(saveDoneTask, 2)
            val consumer = MultiTypeListener(resultAdapter, 3)
            SqlExecutor.subscribe(a_2(23), scheduled, consumer)
        }
        (presenter.view as XXBaseActivity<*, *>).hideLoading()
    }

    /**
     * Does nothing, so no step of the sync loop reacts to this call.
     */
    override fun onDone() {

    }
}
