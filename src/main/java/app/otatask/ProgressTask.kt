package app.otatask

import app.ota.OtaTransfer

/**
 * Reports progress in percent to the upgrade's listener when run: kind 0 is the share of the image
 * sent, kind 1 the progress that the device reported.
 */
class ProgressTask(private val transfer: OtaTransfer, private val progress: Int, private val kind: Int) : Runnable {
    override fun run() {
        transfer.listener.report(kind, progress)
    }
}
