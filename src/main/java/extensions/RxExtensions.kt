package extensions

import android.util.Log
import com.google.android.gms.internal.mlkit_vision_common.f6_2
import reactive.Observable

/** Runs the source in the background and delivers on the main thread. */
fun <T> Observable<T>.applyAsyncSchedulers(): Observable<T> = f6_2.a(this)

/** Runs the source in the background and delivers there too. */
fun <T> Observable<T>.applyIOSchedulers(): Observable<T> = f6_2.b(this)

/** The throwable with its stack trace, for logs. */
fun Throwable.toLogString(): String = Log.getStackTraceString(this)

/** Same as applyAsyncSchedulers, under the name the presenters use. */
fun <T> Observable<T>.applySchedulers(): Observable<T> = f6_2.a(this)
