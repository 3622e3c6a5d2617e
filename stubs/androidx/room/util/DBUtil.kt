// Stand-in for androidx.room:room-runtime (androidx.room.util helpers that generated DAOs call).
package androidx.room.util

import androidx.room.RoomDatabase
import androidx.sqlite.SQLite
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

/** Runs the block on the database's connection, inside a transaction when asked to. */
fun <R> performBlocking(db: RoomDatabase, isReadOnly: Boolean, inTransaction: Boolean, block: (SQLiteConnection) -> R): R {
    db.assertNotMainThread()
    if (!inTransaction) return block(db.connection())
    db.beginTransaction()
    try {
        val result = block(db.connection())
        db.setTransactionSuccessful()
        return result
    } finally {
        db.endTransaction()
    }
}

/** The index of the named column in the statement's result, or an IllegalArgumentException. */
fun getColumnIndexOrThrow(stmt: SQLiteStatement, name: String): Int {
    val index = getColumnIndex(stmt, name)
    if (index >= 0) return index
    val available = stmt.getColumnNames().joinToString()
    throw IllegalArgumentException("Column '$name' does not exist. Available columns: [$available]")
}

fun getColumnIndex(stmt: SQLiteStatement, name: String): Int {
    val count = stmt.getColumnCount()
    for (i in 0 until count) if (stmt.getColumnName(i) == name) return i
    for (i in 0 until count) if (stmt.getColumnName(i) == "`$name`") return i
    return -1
}

/** Drops the triggers Room adds to keep FTS tables in step with their content tables. */
fun dropFtsSyncTriggers(connection: SQLiteConnection) {
    val triggers = ArrayList<String>()
    connection.prepare("SELECT name FROM sqlite_master WHERE type = 'trigger'").use {
        while (it.step()) triggers.add(it.getText(0))
    }
    for (trigger in triggers) {
        if (trigger.startsWith("room_fts_content_sync_")) SQLite.execSQL(connection, "DROP TRIGGER IF EXISTS $trigger")
    }
}
