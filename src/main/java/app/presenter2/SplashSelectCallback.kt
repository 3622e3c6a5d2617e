/*
 * Runs one of two splash-screen actions, chosen by kind. Kind 0 returns the app version info for
 * the SplashSelectActivity view. Any other kind opens TRingDeviceScanActivity with update_type set
 * to 2, then finishes the splash activity.
 */
package app.presenter2

import android.content.Intent
import com.example.test.ui.main.activity.SplashSelectActivity
import com.example.test.ui.testui.TRingDeviceScanActivity
import com.example.test.utils.AppUtils
import app.sync.DeviceConnectService
import screen.SplashSelectPresenter

class SplashSelectCallback(@JvmField val target: SplashSelectPresenter, @JvmField val kind: Int) : (Any?) -> Any {

    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                val activity = target.view as SplashSelectActivity
                return AppUtils.getAppVersionInfo(activity)
            }
            else -> {
                val activity = target.view as SplashSelectActivity
                DeviceConnectService.getInstance()
                val intent = Intent(activity, TRingDeviceScanActivity::class.java)
                intent.putExtra("update_type", 2)
                activity.startActivity(intent)
                // The splash activity is finished right after the scan screen starts, so it does
                // not stay beneath that screen.
                activity.finish()
                return Unit
            }
        }
    }
}
