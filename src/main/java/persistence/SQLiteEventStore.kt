package persistence

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import app.data.store.EventStoreConfig
import transport.TransportInfo

/** The events database: transport contexts, their queued events and each event's metadata. */
class SQLiteEventStore(private val database: SQLiteDatabase, @JvmField val config: EventStoreConfig) {

    fun getDatabase(): SQLiteDatabase = database

    /** Runs [function] on the database in one transaction and returns its result. */
    fun run(function: EventStoreFunction): Any? {
        database.beginTransaction()
        try {
            val result = function.apply(database)
            database.setTransactionSuccessful()
            return result
        } finally {
            database.endTransaction()
        }
    }

    companion object {
        /** The encoding events are stored in when they name none. */
        @JvmField
        val DEFAULT_ENCODING = app.transport.event.Encoding("proto")

        /** Runs [function] on the cursor and closes it, whatever the function does. */
        @JvmStatic
        fun tryWithCursor(cursor: Cursor, function: EventStoreFunction): Any? {
            return try {
                function.apply(cursor)
            } finally {
                cursor.close()
            }
        }

        /** The row id the context is stored under, or null when it has none yet. */
        @JvmStatic
        fun getTransportContextId(db: SQLiteDatabase, context: TransportInfo): Long? {
            val selection = StringBuilder("backend_name = ? and priority = ?")
            val args = arrayListOf(context.backendName, context.priority.toString())
            if (context.extras != null) {
                selection.append(" and extras = ?")
                args.add(Base64.encodeToString(context.extras, Base64.DEFAULT))
            } else {
                selection.append(" and extras is null")
            }
            val cursor = db.query("transport_contexts", arrayOf("_id"), selection.toString(), args.toTypedArray(), null, null, null)
            return tryWithCursor(cursor, EventStoreFunction { input ->
                val rows = input as Cursor
                if (rows.moveToNext()) rows.getLong(0) else null
            }) as Long?
        }
    }
}
