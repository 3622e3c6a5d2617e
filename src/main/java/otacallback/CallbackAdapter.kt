package otacallback

import androidx.recyclerview.widget.x_2
import otacode.CommandCode
import otalistener.OtaListener
import transfer.FileTransferListener

/** Passes the device's answer to an OTA command on to [listener], tagged with the command's code. */
class CallbackAdapter(
    @JvmField val kind: Int,
    @JvmField val listener: OtaListener?,
    @JvmField val code: CommandCode
) : FileTransferListener {
    override fun onSuccess(result: Any?) {
        listener?.onResult(code.value, result)
    }

    override fun onError(error: x_2?) {
        listener?.onError(error)
    }
}
