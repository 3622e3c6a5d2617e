package okio.internal

import android.util.Log

/** A one-argument callback that takes a stream's value or error and returns nothing. */
interface LambdaDispatcher : (Any?) -> Unit

/** The error end of the sync callbacks' streams: the error is logged and the stream ends there. */
fun LambdaDispatcher(kind: Int): LambdaDispatcher = object : LambdaDispatcher {
    override fun invoke(p1: Any?) {
        if (p1 is Throwable) Log.e("LambdaDispatcher", "stream error (kind $kind)", p1)
    }
}
