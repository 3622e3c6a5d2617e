package rxtimed

/** A value with the time it was seen, in [unit]. */
data class TimedValue(val value: Any?, val time: Long, val unit: Any?)
