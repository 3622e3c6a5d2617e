/*
 * Success and failure both end the loading state in the same way. They differ only in that onError
 * also passes the error code, with this class's name, to l6_2.c.
 */
package healthpresenter

import app.ble.BleResultCallback
import app.presenter2.BloodSugarStatisticsPresenter
import com.example.test.ui.XXBaseActivity
import com.google.android.gms.internal.mlkit_vision_common.l6_2

/** Hears the ring's answer to a health monitor setting and ends the screen's loading state. */
class BloodSugarCallback(@JvmField val presenter: BloodSugarStatisticsPresenter, @JvmField val kind: Int) : BleResultCallback {
    override fun onResult(result: Any?) {
        // The result's value is never read, so any answer, even null, just ends the loading state.
        if (!presenter.detached) {
            (presenter.view as XXBaseActivity<*, *>).hideLoading()
        }
    }

    override fun onError(errorCode: Int) {
        if (!presenter.detached) {
            (presenter.view as XXBaseActivity<*, *>).hideLoading()
            l6_2.c("BloodSugarCallback", "setHealthMonitor fail: $errorCode")
        }
    }
}
