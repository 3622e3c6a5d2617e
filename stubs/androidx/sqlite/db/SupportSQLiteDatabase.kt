// Stand-in for androidx.sqlite:sqlite (SupportSQLiteDatabase): the database a Migration works on, here an
// android SQLiteDatabase.
package androidx.sqlite.db

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

interface SupportSQLiteDatabase {
    fun execSQL(sql: String)
    fun execSQL(sql: String, bindArgs: Array<out Any?>)
    fun query(query: String): Cursor
    fun query(query: String, bindArgs: Array<out Any?>): Cursor
    fun beginTransaction()
    fun setTransactionSuccessful()
    fun endTransaction()
    fun inTransaction(): Boolean
    val version: Int
}

class FrameworkSQLiteDatabase(val delegate: SQLiteDatabase) : SupportSQLiteDatabase {
    override fun execSQL(sql: String) = delegate.execSQL(sql)
    override fun execSQL(sql: String, bindArgs: Array<out Any?>) = delegate.execSQL(sql, bindArgs)
    override fun query(query: String): Cursor = delegate.rawQuery(query, null)
    override fun query(query: String, bindArgs: Array<out Any?>): Cursor {
        // Values of types other than those mapped here, and other than Long, Double, ByteArray and
        // null, are bound as their toString text; the library's SimpleSQLiteQuery throws
        // IllegalArgumentException for them.
        val bound = bindArgs.withIndex().associate { (i, v) ->
            i + 1 to when (v) {
                is Int, is Short, is Byte -> (v as Number).toLong()
                is Float -> v.toDouble()
                is Boolean -> if (v) 1L else 0L
                else -> v
            }
        }
        return delegate.rawQueryWithFactory({ _, driver, editTable, q ->
            androidx.sqlite.AndroidSQLiteStatement.bindAll(q, bound)
            android.database.sqlite.SQLiteCursor(driver, editTable, q)
        }, query, null, "")
    }
    override fun beginTransaction() = delegate.beginTransaction()
    override fun setTransactionSuccessful() = delegate.setTransactionSuccessful()
    override fun endTransaction() = delegate.endTransaction()
    override fun inTransaction(): Boolean = delegate.inTransaction()
    override val version: Int get() = delegate.version
}
