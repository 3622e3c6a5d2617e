/*
 * Hands the string it receives to the activity's QrCodeDetailPresenter.saveQrCode. Both branches
 * make the same call, so truth does not change the result. The presenter must be a
 * QrCodeDetailPresenter or the cast throws ClassCastException.
 */
package app.device.callback

import com.example.test.ui.device.activity.QrCodeDetailActivity
import app.device.presenter.QrCodeDetailPresenter

class QrCodeDetailAction(
    private val activity: QrCodeDetailActivity,
    private val truth: Int
) : (String) -> Unit {
    override fun invoke(p1: String) {
        when (truth) {
            0 -> {
                (activity.presenter as QrCodeDetailPresenter).saveQrCode(p1)
            }
            else -> {
                (activity.presenter as QrCodeDetailPresenter).saveQrCode(p1)
            }
        }
    }
}
