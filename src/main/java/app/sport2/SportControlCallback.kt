/*
 * Handles replies to a sport control request. A result whose status is 4 makes the detail screen
 * stop the sport. A null status leaves the screen untouched. An error code is only passed to
 * l6_2.b together with its value.
 */
package app.sport2

import com.example.blesdk.bean.sync.NewSportBean
import com.example.test.ui.sport.activity.SportNewDetailJLActivity
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import tokens.NewSportListener

class SportControlCallback(val presenter: SportDetailPresenter2) : NewSportListener {
    override fun onDone() {}

    override fun onResult(data: Any) {
        // The cast throws ClassCastException if anything other than a NewSportBean is delivered.
        val resultBean = data as NewSportBean
        l6_2.b(l6_2.d,"sportGetControlCallback","运动结果同步")
        val status=resultBean.status
        if (status != null) {
            when (status.toByte()) {
                3.toByte() -> {
                    presenter.baseView
                }
                2.toByte() -> {
                    presenter.baseView
                }
                // baseView must be a SportNewDetailJLActivity at this point, or the cast throws.
                4.toByte() -> {
                    (presenter.baseView as SportNewDetailJLActivity).stopSport()
                }
                else -> Unit
            }
        }
    }

    override fun onCode(code: Int) {
        l6_2.b(l6_2.d,"sportCallback","运动同步失败[$code]")
    }
}
