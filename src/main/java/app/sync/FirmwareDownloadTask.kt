/*
 * Starts a firmware download for a FirmwareTask only if FirmwareUpdater still accepts the task and
 * version, switching the state to DOWNLOADING first. The file goes under the cache folder, named
 * by version, as zip for the NORDIC chip vendor and bin for any other. The DownloadTask is stored
 * in downloadTask before it starts.
 */
package app.sync

import com.example.blesdk.blering.RingConnectGatt
import com.example.test.service.RingOtaService
import com.google.android.gms.internal.mlkit_vision_common.u_2
import download.DownloadTask
import function.ObjectProvider
import java.io.File

class FirmwareDownloadTask(
    val owner: FirmwareTask,
    val version: Int,
) : ObjectProvider {

    override operator fun invoke() {
        with(FirmwareUpdater) {
            // A stale or replaced task returns before any state change.
            if (!isTaskValid(owner, version)) return
            updateState(RingOtaService.State.DOWNLOADING)
            val suffix = if (RingConnectGatt.chipVendor.name == "NORDIC") "zip" else "bin"
            val outputFile = File(
                u_2.a().cacheDir,
                "ring-ota/firmware-${version}.$suffix",
            )
            outputFile.parentFile?.mkdirs()
            outputFile.delete()
            val request = DownloadTask(owner.downloadUrl).apply {
                setDestination(outputFile.absolutePath, false)
                resumable = true
                listener = DownloadListener(version, outputFile, owner)
            }
            downloadTask = request
            request.start()
        }
    }
}
