/*
 * Handles pushed workout data. A successful SportDataPushBean is wrapped in
 * EventBusBeans.SportDataPushEvent and passed on, and the view's loading indicator is dismissed on
 * success, error and cancellation alike.
 */
package app.sport3

import app.ring.listener.AppWorkoutDataListener
import com.example.blesdk.bean.sync.SportDataPushBean
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.model.EventBusBeans
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import pl.d_2

class SportSyncCallback(val presenter: SportNewDetailPresenter) : AppWorkoutDataListener {
    override fun onResult(result: Any?) {
        // The cast is unchecked, so a null or differently typed result throws before loading is
        // dismissed.
        val data = result as SportDataPushBean
        l6_2.c("sportCallback", "运动同步成功 $data")
        d_2.b().e(EventBusBeans.SportDataPushEvent(data))
        (presenter.baseView as XXBaseActivity<*, *>).dismissLoading()
    }

    override fun onError(code: Int) {
        l6_2.c("sportCallback", "运动同步失败[$code]")
        (presenter.baseView as XXBaseActivity<*, *>).dismissLoading()
    }

    fun onSyncCancelled() {
        (presenter.baseView as XXBaseActivity<*, *>).dismissLoading()
    }
}
