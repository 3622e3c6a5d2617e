/*
 * A WorkManager job that writes the signed-in owner's pending entries to Health Connect. doWork
 * blocks on doWorkBody, which checks the owner, the sync switch and SDK availability, and reads
 * the granted permissions once. It then walks the pending entries while holding the companion
 * mutex. Valid entries go through toRecord and insertRecords. Invalid ones go to
 * HealthConnectDeletion. A kind missing from recordTypes has no permission key, so it is never
 * written.
 */
package com.example.test.healthconnect

import android.content.Context
import androidx.health.connect.client.HealthConnectClient
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.android.gms.internal.mlkit_vision_barcode.hc_2
import com.google.android.gms.internal.mlkit_vision_barcode.rd_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import j2.b0_2
import j2.e0_2
import j2.k0
import j2.n0_2
import j2.n_2
import j2.o_2
import java.time.Instant
import java.time.ZoneOffset
import java.util.concurrent.CancellationException
import kotlin.reflect.KClass
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.withLock

class HealthConnectWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    /**
     * runBlocking holds the WorkManager thread until the body finishes, including the mutex wait;
     * the worker passes itself so that its member extension toRecord can be called.
     */
    override fun doWork(): Result = runBlocking { applicationContext.doWorkBody(this@HealthConnectWorker) }

    /**
     * Epoch millis become Instants and offsets in seconds become ZoneOffsets, so 3600 gives
     * +01:00; the kind string then picks the record constructor.
     */
    fun Entry.toRecord(): e0_2 {
        val start = Instant.ofEpochMilli(payload.start)
        val end = Instant.ofEpochMilli(payload.end)
        val startOffset = ZoneOffset.ofTotalSeconds(payload.startOffset)
        val endOffset = ZoneOffset.ofTotalSeconds(payload.endOffset)
        val metadata = k2.c_2(
            id,
            version,
            k2.b(
                if (payload.model.equals("ring", true)) "RWFit" else payload.model
            )
        )
        // Steps truncates value to Long, so 12.9 becomes 12; oxygen keeps only start and
        // startOffset; any other kind throws IllegalStateException, which doWorkBody's catch turns
        // into a retry.
        return when (payload.kind) {
            "steps" -> n0_2(start, startOffset, end, endOffset, payload.value.toLong(), metadata)
            "distance" -> androidx.health.connect.client.records.b(
                start,
                startOffset,
                end,
                endOffset,
                androidx.health.connect.client.units.d_2.a(payload.value),
                metadata
            )
            "calories" -> androidx.health.connect.client.records.a_2(
                start,
                startOffset,
                end,
                endOffset,
                androidx.health.connect.client.units.b.a(payload.value),
                metadata
            )
            "heart" -> o_2(
                start,
                startOffset,
                end,
                endOffset,
                rd_2.b(
                    n_2(start, payload.value.toLong())
                ),
                metadata
            )
            "oxygen" -> b0_2(start, startOffset, m2.a_2(payload.value), metadata)
            "sleep" -> androidx.health.connect.client.records.c_2(
                start,
                startOffset,
                end,
                endOffset,
                metadata,
                payload.stages.map {
                    k0(
                        Instant.ofEpochMilli(it.start),
                        Instant.ofEpochMilli(it.end),
                        when (it.type) {
                            // Codes 0 to 3 map to 1, 4, 5 and 6; any other code, such as 7, maps
                            // to 0.
                            0 -> 1
                            1 -> 4
                            2 -> 5
                            3 -> 6
                            else -> 0
                        }
                    )
                }
            )
            else -> error("Unsupported record")
        }
    }

    companion object {
        /**
         * Held through the companion, so two runs in one process never walk the pending list at
         * once.
         */
        val mutex = kotlinx.coroutines.sync.a_2()

        /**
         * PERMISSIONS is built from these keys, so a kind missing here gets no permission entry.
         */
        val recordTypes = linkedMapOf<String, KClass<out e0_2>>(
            "steps" to n0_2::class,
            "distance" to androidx.health.connect.client.records.b::class,
            "calories" to androidx.health.connect.client.records.a_2::class,
            "heart" to o_2::class,
            "oxygen" to b0_2::class,
            "sleep" to androidx.health.connect.client.records.c_2::class,
        )

        /** The write permission of each record kind, in the order of recordTypes. */
        val PERMISSIONS = recordTypes.mapValues { hc_2.a(it.value) }
    }
}

/**
 * Writes the signed-in owner's pending records to Health Connect under the worker's mutex. A kind
 * whose write permission is not granted stays pending. A payload that no longer passes the
 * validator is deleted from Health Connect instead; a failed delete is retried later.
 */
internal suspend fun Context.doWorkBody(worker: HealthConnectWorker): ListenableWorker.Result {
    val owner = HealthConnectSync.currentUserId() ?: return ListenableWorker.Result.success()
    if (!HealthConnectSync.isEnabledFor(owner) || HealthConnectSync.sdkStatus() != HealthConnectClient.SDK_AVAILABLE) {
        return ListenableWorker.Result.success()
    }
    val client = HealthConnectClient.getOrCreate(this)
    // Read once, before the lock, so a grant made during the loop takes effect only on a later
    // run.
    val granted = client.permissionController.getGrantedPermissions()
    return HealthConnectWorker.mutex.withLock {
        val store = HealthConnectSync.store
        var retry = false
        for (entry in store.loadPendingRecords(owner)) {
            // An entry without a granted permission is skipped and stays pending; the skip does
            // not set retry.
            if (HealthConnectWorker.PERMISSIONS[entry.payload.kind] !in granted) continue
            try {
                if (PayloadValidator.isValidPayload(entry.payload, System.currentTimeMillis())) {
                    // Marked first, so a write that fails halfway is deleted if it is dropped later.
                    if (!store.markMayExist(entry)) continue
                    // with(worker) is needed because toRecord is a member extension; an
                    // unsupported kind throws here, after markMayExist has run.
                    client.insertRecords(listOf(with(worker) { entry.toRecord() }))
                    store.updateState(entry, false)
                } else {
                    // getValue cannot miss here, because kinds absent from recordTypes were
                    // already skipped by the permission check.
                    val type = HealthConnectWorker.recordTypes.getValue(entry.payload.kind)
                    when (HealthConnectDeletion.execute(entry.mayExist) { fetchRecordType(z1.b(client), type, entry) }) {
                        // Only RETRY reschedules the entry and sets retry; every other outcome
                        // marks the entry deleted.
                        HealthConnectDeletion.Outcome.RETRY -> {
                            store.scheduleRetry(entry)
                            retry = true
                        }
                        else -> store.markDeleted(entry)
                    }
                }
            } catch (e: CancellationException) {
                // Rethrown so that a stopped worker is not caught below and logged as a write
                // failure.
                throw e
            } catch (e: Exception) {
                l6_2.c("HealthConnect", "write_failed ${e.javaClass.simpleName} kind=${entry.payload.kind}")
                retry = true
            }
        }
        HealthConnectSync.recordSyncTime(owner)
        store.pruneExpired()
        // One failed entry out of three makes the whole run return retry, even though the other
        // two were written.
        if (retry) ListenableWorker.Result.retry() else ListenableWorker.Result.success()
    }
}
