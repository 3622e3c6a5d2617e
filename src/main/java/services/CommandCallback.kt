package services

import androidx.recyclerview.widget.x_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import transfer.FileTransferListener

/** Logs the device's answer to a command sent without a caller waiting for it. */
class CommandCallback : FileTransferListener {
    override fun onSuccess(result: Any?) {
        l6_2.c("CommandCallback", "command answered: $result")
    }

    override fun onError(error: x_2?) {
        l6_2.c("CommandCallback", "command failed: $error")
    }
}
