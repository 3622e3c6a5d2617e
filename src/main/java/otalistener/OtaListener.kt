package otalistener

import androidx.recyclerview.widget.x_2

/** Hears the answer to an OTA request: the device's reply, or the error that stopped it. */
interface OtaListener {
    fun onResult(code: Int, result: Any?)
    fun onError(error: x_2?)
}
