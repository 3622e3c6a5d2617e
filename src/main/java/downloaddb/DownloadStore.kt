/*
 * Declares how download records and their per-connection rows are read, written and removed, each
 * addressed by the download's integer id. It fixes no order of calls and says nothing about
 * threads.
 */
package downloaddb

import com.liulishuo.filedownloader.model.ConnectionModel
import com.liulishuo.filedownloader.model.FileDownloadModel

/** Where download records and their connection rows are kept, keyed by download id. */
interface DownloadStore {
    fun onIndexChanged(index: Int)

    /**
     * A null result means no record is stored for that id.
     */
    fun find(id: Int): FileDownloadModel?

    fun findConnections(id: Int): ArrayList<ConnectionModel>

    fun updateConnectionOffset(id: Int, connectionIndex: Int, offset: Long)

    fun insertConnection(connection: ConnectionModel)

    fun removeConnections(id: Int)

    fun update(model: FileDownloadModel?)

    fun remove(id: Int): Boolean

    fun clear()

    fun onPending(id: Int)

    /**
     * Here, as in updateRetry, id comes last, unlike the other updates, so check the order in
     * positional calls.
     */
    fun updateConnected(totalBytes: Long, eTag: String?, fileName: String?, id: Int)

    fun updateProgress(id: Int, sofar: Long)

    fun updateConnectionCount(id: Int, connectionCount: Int)

    fun updateError(id: Int, error: Exception, sofar: Long)

    fun updateRetry(error: Exception, id: Int)

    fun updatePaused(id: Int, sofar: Long)

    fun markCompleted(id: Int)

    fun updateEtagOverdue(id: Int, connectionCount: Int, soFarBytes: Long, totalBytes: Long, eTag: String?)
}
