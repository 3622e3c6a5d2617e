/*
 * One sleep stage with epoch-millisecond bounds and a type code that the worker remaps.
 */
package com.example.test.healthconnect

data class HealthConnectStage(
    val start: Long,
    val end: Long,
    val type: Int
)
