package clock

/** Wall-clock time in milliseconds since the epoch. */
class SystemTimeSource {
    fun getTime(): Long = System.currentTimeMillis()
}
