/*
 * Checks payload times against a window from 2000-01-01 UTC up to a limit the caller supplies.
 */
package com.example.test.healthconnect

import java.time.Instant
import java.time.LocalDate

object PayloadValidator {
    val EARLIEST_DATE = LocalDate.of(2000, 1, 1)
    val EARLIEST_MILLIS = Instant.parse("2000-01-01T00:00:00Z").toEpochMilli()

    fun isValidPayload(p: HealthConnectPayload, maxMillis: Long): Boolean {
        // && binds tighter than ||, so only the zero-length test depends on kind: start == end is
        // rejected except for "oxygen".
        if (p.start < EARLIEST_MILLIS || p.start > maxMillis || p.end < p.start || p.end > maxMillis ||
            p.kind != "oxygen" && p.start == p.end
        ) return false
        // Each stage needs positive length inside the payload's span; an empty stage list passes.
        return p.stages.all { it.start >= p.start && it.end > it.start && it.end <= p.end }
    }

    /** A sample time in epoch seconds lies between 2000-01-01 UTC and maxMillis. */
    fun isInKnownTimestampRange(seconds: Long, maxMillis: Long): Boolean =
        seconds >= EARLIEST_MILLIS / 1000L && seconds <= maxMillis / 1000L

}
