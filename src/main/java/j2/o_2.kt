package j2

import java.time.Instant
import java.time.ZoneOffset

/** Heart rate samples taken between startTime and endTime. */
class o_2(
    val startTime: Instant,
    val startZoneOffset: ZoneOffset?,
    val endTime: Instant,
    val endZoneOffset: ZoneOffset?,
    val samples: List<n_2>,
    metadata: k2.c_2,
) : e0_2(metadata)
