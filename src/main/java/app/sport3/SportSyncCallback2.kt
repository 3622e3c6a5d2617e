/*
 * Handles the answer to a workout sync request. On an error it logs the failure, and on a
 * non-empty result it hands the records to SelectorFunction(0) for storage. In both cases it
 * unregisters itself from BleResultHelper and hides the activity's progress view.
 */
package app.sport3

import app.mvp.base.ObservableMapEmitter
import app.mvp.base.UnitFunctionAdapter
import app.ble2.BleResultHelper
import app.ui.listener.MultiTypeListener
import app.ring.listener.Workout3Listener
import com.example.blesdk.bean.sync.SportSyncBean
import com.example.blesdk.bean.sync.SportResultBean
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.sport.activity.SportNewRecordActivity
import com.google.android.gms.internal.mlkit_vision_common.f6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.belsara.xkllmagent.asr.SqlExecutor

/**
 * Holds the presenter so that both outcomes can reach its baseView and hide the loading view.
 */
class SportSyncCallback2(val view: SportRecordPresenter) : Workout3Listener {

    override fun onError(code: Int) {
        // Unregisters before logging and hiding progress, so the failed request leaves no listener
        // behind.
        BleResultHelper.getInstance().removeCallback(this)
        l6_2.c("SportNewRecordPresenter", "运动同步失败[" + code + "]")
        (view.baseView as XXBaseActivity<*, *>).hideProgress() //隐藏加载视图
    }

    fun onSyncEnd() {}

    override fun onResult(result: Any?) {
        // The BLE_KEY_WORKOUT3 answer is a SportSyncBean; its resultItems are the records.
        val data: List<SportResultBean>? = (result as SportSyncBean?)?.resultItems
        // The listener is removed before the result is checked, so it is unregistered even when no
        // records came back.
        BleResultHelper.getInstance().removeCallback(this)
        // A null or empty list skips storage completely, but the progress view is still hidden
        // below.
        if (data != null && data.isNotEmpty()) {
                // the view has to be the sport record activity here
                view.baseView as SportNewRecordActivity
                // The records are copied into a mutable list before they are passed on for
                // storage.
                val sportResults = data.toMutableList()
                // SelectorFunction(0) saves the results, and kind 1 then tells the screens.
                val observable = f6_2.a(
                    ej.l_2.create(ObservableMapEmitter(SelectorFunction(0), sportResults, 1))
                )
                // The storage observable runs through SqlExecutor, and the wrapped
                // SelectorFunction(1) is handed over as its listener.
                SqlExecutor.execute(
                    okio.internal.a_2(23),
                    observable,
                    MultiTypeListener(
                        UnitFunctionAdapter(
                            SelectorFunction(1),
                            2
                        ),
                        3
                    )
                )
        }
        (view.baseView as XXBaseActivity<*, *>).hideProgress() //隐藏加载视图
    }
}
