package app.otatask

import app.transfer.TaskQueue

/** Reports event kind (4: ready to send the image) to the upgrade's listener when run. */
class QueueRunner(private val queue: TaskQueue, private val kind: Int) : Runnable {
    override fun run() {
        queue.report(kind, 0)
    }
}
