package app.util.slots

import com.google.android.gms.internal.mlkit_vision_barcode.od
import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit

/**
 * Length of a time interval, stored as a raw value whose lowest bit selects the unit
 * (0 = nanoseconds, 1 = milliseconds) and whose remaining bits hold the amount.
 */
public inline class Duration internal constructor(private val rawValue: Long) : Comparable<Duration> {

    public fun toLong(unit: DurationUnit): Long {
        // The infinities are checked before decoding, so they map to the Long extremes rather than
        // being converted.
        if (this == INFINITE) {
            return Long.MAX_VALUE
        }
        if (this == NEG_INFINITE) {
            return Long.MIN_VALUE
        }
        // An arithmetic shift keeps the sign of negative amounts.
        val value = rawValue shr 1
        val sourceUnit = if ((rawValue.toInt() and 1) == 0) DurationUnit.NANOSECONDS else DurationUnit.MILLISECONDS
        // TimeUnit.convert saturates to Long.MAX_VALUE or Long.MIN_VALUE on overflow.
        return unit.toTimeUnit().convert(value, sourceUnit.toTimeUnit())
    }

    override fun compareTo(other: Duration): Int {
        // Milliseconds decide first because nanosecond values can saturate for large
        // millisecond-unit amounts.
        val millis = toLong(DurationUnit.MILLISECONDS).compareTo(other.toLong(DurationUnit.MILLISECONDS))
        return if (millis != 0) millis else toLong(DurationUnit.NANOSECONDS).compareTo(other.toLong(DurationUnit.NANOSECONDS))
    }

    public companion object {
        public val INFINITE: Duration = od.a(4611686018427387903L)
        public val NEG_INFINITE: Duration = od.a(-4611686018427387903L)
    }
}
