package j2

import java.time.Instant

/** One stage of a sleep session; stage is Health Connect's stage type (1 awake, 4 light, 5 deep, 6 REM, 0 unknown). */
class k0(val startTime: Instant, val endTime: Instant, val stage: Int)
