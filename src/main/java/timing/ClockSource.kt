package timing

import android.os.SystemClock

/** Monotonic time in milliseconds since boot; kind tells the call sites apart. */
class ClockSource(@JvmField val kind: Int) {
    fun getTime(): Long = SystemClock.elapsedRealtime()
}
