package j2

import java.time.Instant
import java.time.ZoneOffset

/** Steps counted between startTime and endTime. */
class n0_2(
    val startTime: Instant,
    val startZoneOffset: ZoneOffset?,
    val endTime: Instant,
    val endZoneOffset: ZoneOffset?,
    val count: Long,
    metadata: k2.c_2,
) : e0_2(metadata)
