/*
 * Runs a delete callback only for records that may have been written, and maps its result to an
 * Outcome.
 */
package com.example.test.healthconnect

import java.util.concurrent.CancellationException

object HealthConnectDeletion {
    suspend fun execute(
        mayExist: Boolean,
        delete: suspend () -> Unit,
    ): Outcome {
        if (!mayExist) return Outcome.NEVER_WRITTEN
        return try {
            delete()
            Outcome.DELETED
        } catch (err: CancellationException) {
            throw err
        } catch (err: SecurityException) {
            throw err
        } catch (err: Exception) {
            Outcome.RETRY
        }
    }

    enum class Outcome { NEVER_WRITTEN, DELETED, RETRY }
}
