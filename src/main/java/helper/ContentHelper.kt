package helper

import com.google.android.gms.internal.mlkit_vision_common.f6_2
import extensions.toLogString
import reactive.Observable

/** The base presenter's stream helpers. */
object ContentHelper {
    /** Runs the source in the background and delivers on the main thread. */
    @JvmStatic
    fun <T> toMainThread(source: Observable<T>): Observable<T> = f6_2.a(source)

    @JvmStatic
    fun errorMessage(error: Throwable): String = error.toLogString()
}
