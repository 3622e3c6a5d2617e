package app.imagepick

import task.TaskQueue

/** One step of an image pick: it gets the previous step's result and delivers its own to the queue. */
interface Worker<I, O> {
    fun start(input: I, queue: TaskQueue<O>)
}
