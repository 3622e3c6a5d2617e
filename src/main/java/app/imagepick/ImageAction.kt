package app.imagepick

import app.activity.ActivityLauncher
import com.google.android.gms.internal.mlkit_vision_barcode.m1_2
import task.TaskQueue

/** A pick step that starts an activity through the launcher with its builder's settings. */
abstract class ImageAction(@JvmField val launcher: ActivityLauncher, @JvmField val builder: Any) : Worker<Any?, Any?> {
    override fun start(input: Any?, queue: TaskQueue<Any?>) = onResult(input as m1_2?, queue)

    /** result is null for the first step of a pick. */
    abstract fun onResult(result: m1_2?, queue: TaskQueue<*>)
}
