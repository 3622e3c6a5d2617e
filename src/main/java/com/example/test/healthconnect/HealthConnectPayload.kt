/*
 * One measurement tagged by kind, with epoch-millisecond bounds and zone offsets in seconds; the
 * worker turns it into a record.
 */
package com.example.test.healthconnect

data class HealthConnectPayload(
    val kind: String,
    val slot: String,
    val start: Long,
    val end: Long,
    val startOffset: Int,
    val endOffset: Int,
    val value: Double = 0.0,
    val stages: List<HealthConnectStage> = emptyList(),
    val model: String = "RWFit"
)
