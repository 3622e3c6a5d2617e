package j2

import java.time.Instant
import java.time.ZoneOffset

/** Blood oxygen saturation measured at one time. */
class b0_2(
    val time: Instant,
    val zoneOffset: ZoneOffset?,
    val percentage: m2.a_2,
    metadata: k2.c_2,
) : e0_2(metadata)
