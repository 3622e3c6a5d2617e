/*
 * Receives the outcome of a sport data push. A result is wrapped in a SportDataPushEvent and
 * posted on the default EventBus. Success, error and done all hide the loading indicator on the
 * presenter's view, which must be an XXBaseActivity.
 */
package app.sport2

import com.example.blesdk.bean.sync.SportDataPushBean
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.model.EventBusBeans
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import org.greenrobot.eventbus.EventBus
import tokens.SportDataPushListener

class SportDataPushCallback(val presenter: SportDetailPresenter2) : SportDataPushListener{
    override fun onDone() {
        (presenter.baseView as XXBaseActivity<*, *>).hideLoading()
    }

    override fun onResult(data: Any) {
        val result1=data as SportDataPushBean
        l6_2.b(l6_2.d,"sportCallback","运动同步成功 $result1")
        val eventBean=EventBusBeans.SportDataPushEvent(result1)

        // Subscribers are handed the bean before the loading indicator is hidden below.
        EventBus.getDefault().post(eventBean)

        (presenter.baseView as XXBaseActivity<*, *>).hideLoading()
    }

    override fun onCode(code: Int) {
        l6_2.b(l6_2.d,"sportCallback","运动同步失败[$code]")
        (presenter.baseView as XXBaseActivity<*, *>).hideLoading()
    }
}
