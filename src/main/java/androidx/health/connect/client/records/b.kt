package androidx.health.connect.client.records

import androidx.health.connect.client.units.d_2
import j2.e0_2
import java.time.Instant
import java.time.ZoneOffset

/** Distance covered between startTime and endTime. */
class b(
    val startTime: Instant,
    val startZoneOffset: ZoneOffset?,
    val endTime: Instant,
    val endZoneOffset: ZoneOffset?,
    val distance: d_2,
    metadata: k2.c_2,
) : e0_2(metadata)
