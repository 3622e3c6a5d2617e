package app.sync2

import app.device.link.DeviceResultListener
import com.google.android.gms.internal.mlkit_vision_common.l6_2

/**
 * A device listener that SyncJLDataService holds beside its step callbacks; it only logs the
 * device's error codes.
 */
class JlBaseSyncCallback(private val service: SyncJLDataService) : DeviceResultListener {
    override fun onCode(code: Int) {
        l6_2.b(l6_2.d, "SyncJLDataService", "同步失败[$code]")
    }

    override fun onDone() {
    }

    override fun onResult(result: Any?) {
    }
}
