package androidx.health.connect.client.records

import j2.e0_2
import j2.k0
import java.time.Instant
import java.time.ZoneOffset

/** A night's sleep session with its stages. */
class c_2(
    val startTime: Instant,
    val startZoneOffset: ZoneOffset?,
    val endTime: Instant,
    val endZoneOffset: ZoneOffset?,
    metadata: k2.c_2,
    val stages: List<k0>,
) : e0_2(metadata)
