package config

import android.hardware.camera2.CaptureRequest
import androidx.camera.core.impl.Config
import androidx.camera.core.impl.w0_2

/** Collects the options of a capture request, each with the priority it was set with. */
class CaptureRequestBuilder {
    @JvmField
    val options: w0_2 = w0_2.b()

    fun <T> setCaptureRequestOption(key: CaptureRequest.Key<T>, value: T, priority: Config.OptionPriority) {
        options.l(key, priority, value)
    }
}
