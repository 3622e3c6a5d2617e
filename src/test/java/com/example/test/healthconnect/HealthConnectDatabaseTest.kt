package com.example.test.healthconnect

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The export queue: a written record is queued again only when its data changes, under the same
 * id with a higher version, and a copy loaded before the change can no longer be marked.
 */
@RunWith(RobolectricTestRunner::class)
class HealthConnectDatabaseTest {

    @Test
    fun writtenRecordIsQueuedAgainOnlyWhenItChanges() {
        val db = HealthConnectDatabase(RuntimeEnvironment.getApplication())
        val steps = HealthConnectPayload("steps", "20240101:8", 1704096000000, 1704099600000, 0, 0, 120.0)
        db.storePayloads("u1", "AA:BB", listOf(steps), "source", "f1")
        val written = db.loadPendingRecords("u1").single()
        assertTrue(db.markMayExist(written))
        db.updateState(written, false)

        db.storePayloads("u1", "AA:BB", listOf(steps), "source", "f1")
        assertTrue(db.loadPendingRecords("u1").isEmpty())

        db.storePayloads("u1", "AA:BB", listOf(steps.copy(value = 150.0)), "source", "f2")
        val changed = db.loadPendingRecords("u1").single()
        assertEquals(written.id, changed.id)
        assertTrue(changed.version > written.version)
        assertTrue(changed.mayExist)
        assertTrue(db.hasSourceFingerprint("source", "f2"))
        assertFalse(db.markMayExist(written))
    }
}
