package scheduling

import transport.TransportInfo

/** Schedules the upload of a transport context's stored events. */
interface UploadScheduler {
    fun schedule(context: TransportInfo, attemptNumber: Int, force: Boolean)
}
