// Stand-in for androidx.sqlite:sqlite (SQLiteConnection, SQLiteStatement, SQLite.execSQL), carried out by
// Android's own android.database.sqlite.
package androidx.sqlite

import android.database.Cursor
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteProgram

interface SQLiteConnection : AutoCloseable {
    fun prepare(sql: String): SQLiteStatement
    override fun close()
}

interface SQLiteStatement : AutoCloseable {
    fun bindBlob(index: Int, value: ByteArray)
    fun bindDouble(index: Int, value: Double)
    fun bindLong(index: Int, value: Long)
    fun bindText(index: Int, value: String)
    fun bindNull(index: Int)
    fun bindInt(index: Int, value: Int) = bindLong(index, value.toLong())
    fun bindBoolean(index: Int, value: Boolean) = bindLong(index, if (value) 1L else 0L)
    fun getBlob(index: Int): ByteArray
    fun getDouble(index: Int): Double
    fun getLong(index: Int): Long
    fun getText(index: Int): String
    fun getInt(index: Int): Int = getLong(index).toInt()
    fun getBoolean(index: Int): Boolean = getLong(index) != 0L
    fun isNull(index: Int): Boolean
    fun getColumnCount(): Int
    fun getColumnName(index: Int): String
    fun getColumnNames(): List<String> = List(getColumnCount()) { getColumnName(it) }
    fun step(): Boolean
    fun reset()
    fun clearBindings()
    override fun close()
}

object SQLite {
    /** Runs one statement that returns no rows. */
    @JvmStatic
    fun execSQL(connection: SQLiteConnection, sql: String) {
        connection.prepare(sql).use { it.step() }
    }
}

/** A connection over an open android SQLiteDatabase. */
class AndroidSQLiteConnection(val db: SQLiteDatabase) : SQLiteConnection {
    override fun prepare(sql: String): SQLiteStatement = AndroidSQLiteStatement(db, sql)
    override fun close() = db.close()
}

/** Binds values by type; a statement that yields rows is run as a query on the first step or column lookup. */
internal class AndroidSQLiteStatement(private val db: SQLiteDatabase, private val sql: String) : SQLiteStatement {
    private val args = HashMap<Int, Any?>()
    private var cursor: Cursor? = null
    private val returnsRows: Boolean = sql.trimStart().take(7).uppercase().let {
        it.startsWith("SELECT") || it.startsWith("PRAGMA") || it.startsWith("WITH") || it.startsWith("VALUES")
    }

    override fun bindBlob(index: Int, value: ByteArray) { args[index] = value }
    override fun bindDouble(index: Int, value: Double) { args[index] = value }
    override fun bindLong(index: Int, value: Long) { args[index] = value }
    override fun bindText(index: Int, value: String) { args[index] = value }
    override fun bindNull(index: Int) { args[index] = null }

    private fun rows(): Cursor {
        cursor?.let { return it }
        check(returnsRows) { "Statement returns no rows: $sql" }
        val bound = HashMap(args)
        return db.rawQueryWithFactory({ _, driver, editTable, query ->
            bindAll(query, bound)
            SQLiteCursor(driver, editTable, query)
        }, sql, null, "").also { cursor = it }
    }

    override fun getBlob(index: Int): ByteArray = rows().getBlob(index)
    override fun getDouble(index: Int): Double = rows().getDouble(index)
    override fun getLong(index: Int): Long = rows().getLong(index)
    override fun getText(index: Int): String = rows().getString(index)
    override fun isNull(index: Int): Boolean = rows().isNull(index)
    override fun getColumnCount(): Int = if (returnsRows) rows().columnCount else 0
    override fun getColumnName(index: Int): String = rows().getColumnName(index)

    override fun step(): Boolean {
        if (returnsRows) return rows().moveToNext()
        db.compileStatement(sql).use { statement ->
            bindAll(statement, args)
            statement.execute()
        }
        return false
    }

    override fun reset() {
        cursor?.close()
        cursor = null
    }

    override fun clearBindings() = args.clear()

    override fun close() = reset()

    companion object {
        fun bindAll(program: SQLiteProgram, values: Map<Int, Any?>) {
            for ((i, v) in values) {
                when (v) {
                    null -> program.bindNull(i)
                    is Long -> program.bindLong(i, v)
                    is Double -> program.bindDouble(i, v)
                    is ByteArray -> program.bindBlob(i, v)
                    else -> program.bindString(i, v.toString())
                }
            }
        }
    }
}
