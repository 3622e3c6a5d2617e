package otacallback

import androidx.recyclerview.widget.x_2

/** Hears an OTA session's progress: the target's info once read, and each state change. */
interface OtaCallback {
    fun onSuccess(result: Any?)
    fun onStateChanged(newState: x_2)
}
