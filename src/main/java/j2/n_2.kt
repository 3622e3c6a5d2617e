package j2

import java.time.Instant

/** One heart rate sample: beats per minute at a time. */
class n_2(val time: Instant, val beatsPerMinute: Long)
