package picker

import app.activity.ActivityLauncher
import app.imagepick.FunctionManager
import app.imagepick.Worker
import callback.ErrorCallback
import task.TaskQueue

/** What ImagePickClient.with gives: the builders queue their steps on it, and execute runs them. */
class ImagePickBuilder(launcher: ActivityLauncher) : FunctionManager(launcher) {

    /** Starts the first queued step; each later one starts when the one before delivers. */
    fun execute(callback: ErrorCallback) {
        synchronized(this) {
            val iterator = workers.iterator()
            if (iterator.hasNext()) {
                @Suppress("UNCHECKED_CAST")
                (iterator.next() as Worker<Any?, Any?>).start(null, TaskQueue(iterator, 3, this, callback))
            }
        }
    }

    companion object {
        @JvmStatic
        fun of(manager: FunctionManager): ImagePickBuilder = manager as ImagePickBuilder
    }
}
