package com.example.test.service

/** The lock that ending a call runs under, so that two hang-up requests run one at a time. */
object SyncLock {
    private val LOCK = Any()

    fun lock(): Any = LOCK
}
