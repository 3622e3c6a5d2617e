/*
 * Receives the result of a workout detail sync. On a result or an error it first unregisters
 * itself from BleResultHelper, so later results do not reach it. A result's non-empty
 * SportSyncBean records go to the view's saveSportData, and the loading indicator is dismissed in
 * both cases.
 */
package app.sport3

import app.ble2.BleResultHelper
import app.ring.listener.Workout3Listener
import com.example.blesdk.bean.sync.SportSyncBean
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.sport.activity.SportNewDetailJLActivity
import com.google.android.gms.internal.mlkit_vision_common.l6_2

class SportDetailSyncCallback(val presenter: SportNewDetailPresenter) : Workout3Listener {
    override fun onResult(data: Any?) {

        BleResultHelper.getInstance().removeCallback(this)
        // A null or non-SportSyncBean result gives null records, which skips saving but still
        // dismisses loading.
        val records = (data as? SportSyncBean)?.resultItems
        if (!records.isNullOrEmpty()) {
            (presenter.baseView as SportNewDetailJLActivity).saveSportData(records.toMutableList())
        }
        (presenter.baseView as XXBaseActivity<*, *>).dismissLoading()
    }

    override fun onError(code: Int) {
        BleResultHelper.getInstance().removeCallback(this)
        l6_2.c("SportNewDetailJLPresenter", "运动同步失败[$code]")
        (presenter.baseView as XXBaseActivity<*, *>).dismissLoading()

    }

    fun onSyncCancelled() {

    }
}
