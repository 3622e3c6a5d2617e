/*
 * Keeps a local SQLite store of health payloads queued for export and of per-source fingerprints,
 * tracking each record's state, version and delete retries. storePayloads upserts payloads as
 * pending rows and saves the source fingerprint. loadPendingRecords hands due pending rows out as
 * Entry objects, and callers report back through markMayExist, markDeleted, scheduleRetry or
 * updateState. markMayExist, scheduleRetry and updateState match on both id and version, so a
 * stale Entry cannot alter a newer version. Every method apart from onCreate and onUpgrade is
 * @Synchronized on the helper instance.
 */
package com.example.test.healthconnect

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.google.android.gms.internal.mlkit_vision_barcode.w1_2
import com.google.gson.Gson

/**
 * Schema version 2, so opening a version-1 file runs onUpgrade before any query.
 */
class HealthConnectDatabase(context: Context) : SQLiteOpenHelper(context, "health_connect_export.db", null, 2) {
    override fun onCreate(db: SQLiteDatabase) {
        // state is 0 while pending and 1 or 2 once updateState runs; loadPendingRecords skips a
        // row until retry_at (epoch millis) has passed.
        db.execSQL("CREATE TABLE records (id TEXT PRIMARY KEY, owner TEXT NOT NULL, version INTEGER NOT NULL, payload TEXT NOT NULL, state INTEGER NOT NULL DEFAULT 0, may_exist INTEGER NOT NULL DEFAULT 0, delete_attempts INTEGER NOT NULL DEFAULT 0, retry_at INTEGER NOT NULL DEFAULT 0, updated_at INTEGER NOT NULL DEFAULT 0)")
        // Serves the owner plus state filter used by loadPendingRecords and countRecords.
        db.execSQL("CREATE INDEX pending_owner ON records(owner,state)")
        db.execSQL("CREATE TABLE sources (id TEXT PRIMARY KEY, fingerprint TEXT NOT NULL, updated_at INTEGER NOT NULL DEFAULT 0)")
    }

    override fun onUpgrade(db: SQLiteDatabase, old: Int, new: Int) {
        if (old < 2) {
            // Rows written before version 2 get may_exist 1, so their Entry.mayExist reads true.
            db.execSQL("ALTER TABLE records ADD COLUMN may_exist INTEGER NOT NULL DEFAULT 1")
            db.execSQL("ALTER TABLE records ADD COLUMN delete_attempts INTEGER NOT NULL DEFAULT 0")
            db.execSQL("ALTER TABLE records ADD COLUMN retry_at INTEGER NOT NULL DEFAULT 0")
            db.execSQL("ALTER TABLE records ADD COLUMN updated_at INTEGER NOT NULL DEFAULT 0")
            db.execSQL("ALTER TABLE sources ADD COLUMN updated_at INTEGER NOT NULL DEFAULT 0")
            // Stamps existing rows with the upgrade time so pruneExpired measures their week from
            // now rather than from 0, which would make them expire at once.
            val now = System.currentTimeMillis()
            db.execSQL("UPDATE records SET updated_at=?", arrayOf(now))
            db.execSQL("UPDATE sources SET updated_at=?", arrayOf(now))
        }
    }

    private val gson = Gson()

    @Synchronized
    fun loadPendingRecords(owner: String): List<Entry> {
        val now = System.currentTimeMillis()
        // Returns only pending rows whose retry_at has passed, in id order; owner is not read back
        // but copied from the argument into each Entry.
        return readableDatabase.rawQuery(
            "SELECT id,version,payload,may_exist,delete_attempts FROM records WHERE owner=? AND state=$STATE_PENDING AND retry_at<=? ORDER BY id",
            arrayOf(owner, now.toString()),
        ).use {
            buildList {
                while (it.moveToNext()) {
                    val id = it.getString(0)
                    val version = it.getLong(1)
                    add(Entry(id, owner, version, gson.fromJson(it.getString(2), HealthConnectPayload::class.java), it.getInt(3) != 0, it.getInt(4)))
                }
            }
        }
    }

    @Synchronized
    fun countRecords(state: Int, owner: String): Int = readableDatabase.rawQuery("SELECT COUNT(*) FROM records WHERE owner=? AND state=?", arrayOf(owner, state.toString())).use { cursor -> cursor.moveToFirst(); cursor.getInt(0) }

    @Synchronized
    fun markMayExist(entry: Entry): Boolean {
        val values = ContentValues().apply { put("may_exist", 1) }
        // True only when exactly one pending row still has this id and version; a row replaced by
        // a newer version or moved out of state 0 gives false and is left untouched.
        return writableDatabase.update("records", values, "id=? AND version=? AND state=$STATE_PENDING", arrayOf(entry.id, entry.version.toString())) == 1
    }

    @Synchronized
    fun markDeleted(entry: Entry) {
        // Clears may_exist by id alone, whatever the version, then sets state 1 for the matching
        // version only; the nested updateState call runs inside this same transaction and lock.
        val db = writableDatabase
        db.beginTransaction()
        try {
            val values = ContentValues().apply { put("may_exist", 0) }
            db.update("records", values, "id=?", arrayOf(entry.id))
            updateState(entry, false)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    @Synchronized
    fun scheduleRetry(entry: Entry) {
        // Attempts count up to 30, but only the first six double the delay.
        val attempts = (entry.deleteAttempts + 1).coerceAtMost(30)
        // Attempt 1 gives 15 min, 3 gives 60 min, 5 gives 240 min, and 6 or more gives 15 × 32 =
        // 480 min, cut to 360 min.
        val delay = (15 * 60_000L * (1L shl (attempts.coerceIn(1, 6) - 1))).coerceAtMost(6 * 60 * 60_000L)
        val values = ContentValues().apply { put("delete_attempts", attempts); put("retry_at", System.currentTimeMillis() + delay) }
        // A row already replaced by a newer version matches nothing and keeps its own retry
        // schedule.
        writableDatabase.update("records", values, "id=? AND version=?", arrayOf(entry.id, entry.version.toString()))
    }

    @Synchronized
    fun updateState(entry: Entry, deleted: Boolean) {
        // Either way the row leaves STATE_PENDING, and updated_at starts the week that
        // pruneExpired waits before clearing its payload.
        val values = ContentValues().apply { put("state", if (deleted) 2 else 1); put("updated_at", System.currentTimeMillis()) }
        writableDatabase.update("records", values, "id=? AND version=?", arrayOf(entry.id, entry.version.toString()))
    }

    @Synchronized
    fun hasSourceFingerprint(id: String, fingerprint: String): Boolean = readableDatabase.rawQuery("SELECT fingerprint FROM sources WHERE id=?", arrayOf(id)).use { it.moveToFirst() && it.getString(0) == fingerprint }

    @Synchronized
    fun hasPendingRecord(entry: Entry): Boolean = readableDatabase.rawQuery("SELECT 1 FROM records WHERE id=? AND version=? AND state=$STATE_PENDING", arrayOf(entry.id, entry.version.toString())).use { it.moveToFirst() }

    @Synchronized
    fun storePayloads(owner: String, namespace: String, payloads: List<HealthConnectPayload>, sourceId: String, fingerprint: String) {
        // A failing check throws IllegalStateException, and endTransaction without
        // setTransactionSuccessful rolls back every payload and the fingerprint.
        val db = writableDatabase
        db.beginTransaction()
        try {
            payloads.forEach { payload ->
                val key = payload.kind
                val slot = payload.slot
                // The id depends only on owner, namespace, kind and slot, so a new payload for the
                // same slot lands on the same row.
                var id = "rwfit-v1-${w1_2.a(owner, namespace, key, slot)}"
                val value = gson.toJson(payload)
                var version = 0L
                var mayExist = false
                var exists = false
                var found = false
                db.rawQuery("SELECT version,payload,may_exist FROM records WHERE id=?", arrayOf(id)).use { cursor ->
                    if (cursor.moveToFirst()) {
                        version = cursor.getLong(0)
                        // Compares the exact Gson strings; identical JSON means nothing needs
                        // writing.
                        exists = cursor.getString(1) == value
                        mayExist = cursor.getInt(2) != 0
                        found = true
                    }
                }
                // Fall back to a record stored under the older id scheme.
                if (!found) {
                    val oldId = "brfit-v1-${w1_2.a(owner, namespace, key, slot)}"
                    db.rawQuery("SELECT version,payload,may_exist FROM records WHERE id=?", arrayOf(oldId)).use { cursor ->
                        if (cursor.moveToFirst()) {
                            version = cursor.getLong(0)
                            exists = cursor.getString(1) == value
                            mayExist = mayExist || cursor.getInt(2) != 0
                            // Adopting oldId makes the replace below overwrite the old row instead
                            // of adding a second one.
                            id = oldId
                        }
                    }
                }
                // Unchanged payloads are skipped even when their row has already finished, so they
                // are not queued again; a payload emptied by pruneExpired never matches and is
                // queued again.
                if (!exists) {
                    check(
                        db.insertWithOnConflict(
                            "records",
                            null,
                            ContentValues().apply {
                                put("id", id)
                                put("owner", owner)
                                // Version always grows even if the clock went back: old 5_000 with
                                // now 4_000 gives 5_001, while an unseen id (version 0) simply
                                // gets now.
                                put("version", maxOf(version + 1, System.currentTimeMillis()))
                                put("payload", value)
                                put("state", STATE_PENDING)
                                // A replaced row keeps may_exist from the earlier row; a brand-new
                                // id starts at 0.
                                put("may_exist", if (mayExist) 1 else 0)
                                put("updated_at", System.currentTimeMillis())
                            },
                            SQLiteDatabase.CONFLICT_REPLACE,
                        ) != -1L,
                    )
                }
            }
            // Written in the same transaction, so the fingerprint is saved only when every payload
            // was.
            check(db.insertWithOnConflict("sources", null, ContentValues().apply { put("id", sourceId); put("fingerprint", fingerprint); put("updated_at", System.currentTimeMillis()) }, SQLiteDatabase.CONFLICT_REPLACE) != -1L)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    // Clears the payloads of finished records and drops sources not updated for a week.
    @Synchronized
    fun pruneExpired(now: Long = System.currentTimeMillis()) {
        // 7 × 24 × 3_600 × 1_000 ms.
        val cutoff = now - 604_800_000L
        val db = writableDatabase
        db.beginTransaction()
        try {
            val values = ContentValues().apply { put("payload", "") }
            // payload<>'' skips rows already cleared; pending rows keep their payload whatever
            // their age.
            db.update("records", values, "state IN (1,2) AND updated_at<? AND payload<>''", arrayOf(cutoff.toString()))
            db.delete("sources", "updated_at<?", arrayOf(cutoff.toString()))
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    companion object {
        /**
         * Only the pending state is named; updateState writes the literals 1 and 2.
         */
        const val STATE_PENDING = 0
    }

}
