package presenter

import app.device.presenter.OtaPresenter
import com.example.blesdk.bean.function.PowerBean
import com.example.test.ui.device.activity.OtaActivity

/**
 * Hands the bound device's stored power info (kind 0) to the OTA screen, which checks it before
 * an install starts; null when none is stored.
 */
class OtaTaskCallback(val presenter: OtaPresenter, val kind: Int) : (Any?) -> Any? {
    override fun invoke(result: Any?): Any? {
        (presenter.view as OtaActivity).powerBean = result as PowerBean?
        return Unit
    }
}
