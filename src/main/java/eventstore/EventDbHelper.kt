/*
 * Creates the events table on first open. On any version upgrade it drops the table and recreates
 * it, so every stored event is lost. The code column may be null, and every other column is NOT
 * NULL.
 */
package eventstore

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** Opens the event store: one row per event waiting to be sent, stamped with its time. */
class EventDbHelper(context: Context, name: String, version: Int) : SQLiteOpenHelper(context, name, null, version) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL, " +
                "transport_name TEXT NOT NULL, timestamp_ms INTEGER NOT NULL, uptime_ms INTEGER NOT NULL, " +
                "payload BLOB NOT NULL, code INTEGER, num_attempts INTEGER NOT NULL)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Drops before recreating because onCreate's IF NOT EXISTS would otherwise keep the old
        // table layout.
        db.execSQL("DROP TABLE IF EXISTS events")
        onCreate(db)
    }
}
