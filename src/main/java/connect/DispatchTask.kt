package connect

import androidx.concurrent.futures.b
import app.core.ServiceManager

/**
 * Work handed to a camera control's executor. Kind 24 applies the pending session config and
 * completes the future with the id of that update.
 */
class DispatchTask(
    private val kind: Int,
    private val target: Any,
    private val completer: b
) : Runnable {
    override fun run() {
        val manager = target as ServiceManager
        completer.a(manager.updateSessionConfig())
    }
}
