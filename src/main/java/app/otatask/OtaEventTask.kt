package app.otatask

import app.ota.OtaTransfer
import com.bluetrum.fota.manager.OtaError

/**
 * Acts on one event of an OTA transfer when run. Kind 1 is the device's answer to the start
 * request: accepted starts sending, refused fails the transfer. Kind 2 is the response timeout.
 * Kinds 3 and 4 tell that pause and resume support is known, which may make the transfer ready.
 */
class OtaEventTask(private val transfer: OtaTransfer, private val flag: Boolean, private val kind: Int) : Runnable {
    constructor(transfer: OtaTransfer, kind: Int) : this(transfer, false, kind)

    override fun run() {
        when (kind) {
            1 -> {
                transfer.cancelTimeout()
                if (flag) {
                    transfer.transferring = true
                    transfer.sendDataChunk()
                } else {
                    transfer.fail(OtaError.REFUSED_BY_DEVICE)
                }
            }
            2 -> transfer.fail(OtaError.TIMEOUT_RECEIVE_RESPONSE)
            else -> {
                transfer.cancelTimeout()
                transfer.notifyReady()
            }
        }
    }
}
