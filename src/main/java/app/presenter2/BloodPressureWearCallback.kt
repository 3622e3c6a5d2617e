package app.presenter2

import app.device.link.DeviceResultListener
import com.google.android.gms.internal.mlkit_vision_common.l6_2

/**
 * The blood pressure screen's device listener (FragmentProvider kind 0). The presenter removes it
 * again in detach; its answers only log the device's error codes.
 */
class BloodPressureWearCallback(@JvmField val presenter: BloodPressurePresenter) : DeviceResultListener {
    override fun onCode(code: Int) {
        l6_2.c("BloodPressurePresenter", "WearHandCallback errorCode $code")
    }

    override fun onDone() {
    }

    override fun onResult(result: Any?) {
    }
}
