/*
 * One records row loaded by HealthConnectDatabase, passed back to its update methods.
 */
package com.example.test.healthconnect

data class Entry(
    val id: String,
    val owner: String,
    val version: Long,
    val payload: HealthConnectPayload,
    val mayExist: Boolean,
    val deleteAttempts: Int,
)
