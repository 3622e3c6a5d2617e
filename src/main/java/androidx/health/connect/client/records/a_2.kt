package androidx.health.connect.client.records

import j2.e0_2
import java.time.Instant
import java.time.ZoneOffset

/** Calories burned between startTime and endTime. */
class a_2(
    val startTime: Instant,
    val startZoneOffset: ZoneOffset?,
    val endTime: Instant,
    val endZoneOffset: ZoneOffset?,
    val energy: androidx.health.connect.client.units.b,
    metadata: k2.c_2,
) : e0_2(metadata)
