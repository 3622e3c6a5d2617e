/*
 * Writes Record rows into one of two Room tables, the statement picked by kind; bind fills the
 * key, then the value by its runtime type.
 */
package dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteStatement

/** Inserts [Record]s: kind 5 into Preference, replacing a stored key; any other kind into WorkTag. */
class InsertAdapter(private val database: RoomDatabase, @JvmField val kind: Int) : EntityInsertAdapter<Record>() {
    override fun createQuery(): String =
        if (kind == 5) "INSERT OR REPLACE INTO `Preference` (`key`,`long_value`) VALUES (?,?)"
        else "INSERT OR IGNORE INTO `WorkTag` (`tag`,`work_spec_id`) VALUES (?,?)"

    override fun bind(statement: SQLiteStatement, entity: Record) {
        statement.bindText(1, entity.first)
        // Only a Long binds as an integer: an Int 7 binds as the text "7", and null binds as SQL
        // NULL.
        when (val value = entity.second) {
            null -> statement.bindNull(2)
            is Long -> statement.bindLong(2, value)
            else -> statement.bindText(2, value.toString())
        }
    }

    fun insert(record: Record) = insert(database.connection(), record)
}
