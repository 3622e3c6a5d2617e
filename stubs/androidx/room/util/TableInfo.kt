// Stand-in for androidx.room:room-runtime (TableInfo): a table's columns, foreign keys and indices, as an
// entity declares them or as PRAGMA reads them from the database, for schema checks.
package androidx.room.util

import androidx.sqlite.SQLiteConnection

class TableInfo(
    @JvmField val name: String,
    @JvmField val columns: Map<String, Column>,
    @JvmField val foreignKeys: Set<ForeignKey>,
    @JvmField val indices: Set<Index>? = null,
) {
    class Column(
        @JvmField val name: String,
        @JvmField val type: String,
        @JvmField val notNull: Boolean,
        @JvmField val primaryKeyPosition: Int,
        @JvmField val defaultValue: String?,
        @JvmField val createdFrom: Int,
    ) {
        /** SQLite's type affinity of the declared type. */
        val affinity: Int = type.uppercase().let {
            when {
                it.contains("INT") -> 3
                it.contains("CHAR") || it.contains("CLOB") || it.contains("TEXT") -> 2
                it.contains("BLOB") || it.isEmpty() -> 5
                it.contains("REAL") || it.contains("FLOA") || it.contains("DOUB") -> 4
                else -> 1
            }
        }

        override fun equals(other: Any?): Boolean {
            if (other !is Column) return false
            // Default values take no part in equality here; Room also compares them when an
            // entity-made column is checked against one read from the database.
            return name == other.name && notNull == other.notNull && affinity == other.affinity &&
                (primaryKeyPosition > 0) == (other.primaryKeyPosition > 0) &&
                (primaryKeyPosition == 0 || primaryKeyPosition == other.primaryKeyPosition)
        }

        override fun hashCode(): Int = (name.hashCode() * 31 + affinity) * 31 + (if (notNull) 1231 else 1237)

        override fun toString(): String =
            "Column{name='$name', type='$type', affinity='$affinity', notNull=$notNull, primaryKeyPosition=$primaryKeyPosition, defaultValue='${defaultValue ?: "undefined"}'}"
    }

    data class ForeignKey(
        @JvmField val referenceTable: String,
        @JvmField val onDelete: String,
        @JvmField val onUpdate: String,
        @JvmField val columnNames: List<String>,
        @JvmField val referenceColumnNames: List<String>,
    )

    data class Index(@JvmField val name: String, @JvmField val unique: Boolean, @JvmField val columns: List<String>)

    override fun equals(other: Any?): Boolean {
        if (other !is TableInfo) return false
        if (name != other.name || columns != other.columns || foreignKeys != other.foreignKeys) return false
        return indices == null || other.indices == null || indices == other.indices
    }

    override fun hashCode(): Int = (name.hashCode() * 31 + columns.hashCode()) * 31 + foreignKeys.hashCode()

    override fun toString(): String = "TableInfo{name='$name', columns=$columns, foreignKeys=$foreignKeys, indices=$indices}"

    companion object {
        const val CREATED_FROM_UNKNOWN = 0
        const val CREATED_FROM_ENTITY = 1
        const val CREATED_FROM_DATABASE = 2

        /** Reads the table's columns and foreign keys from the database. */
        @JvmStatic
        fun read(connection: SQLiteConnection, tableName: String): TableInfo {
            val columns = LinkedHashMap<String, Column>()
            connection.prepare("PRAGMA table_info(`$tableName`)").use {
                while (it.step()) {
                    val name = it.getText(1)
                    columns[name] = Column(
                        name,
                        if (it.isNull(2)) "" else it.getText(2),
                        it.getLong(3) != 0L,
                        it.getLong(5).toInt(),
                        if (it.isNull(4)) null else it.getText(4),
                        CREATED_FROM_DATABASE,
                    )
                }
            }
            val keys = LinkedHashMap<Long, MutableList<Array<String>>>()
            val meta = HashMap<Long, Array<String>>()
            connection.prepare("PRAGMA foreign_key_list(`$tableName`)").use {
                while (it.step()) {
                    val id = it.getLong(0)
                    keys.getOrPut(id) { ArrayList() }.add(arrayOf(it.getText(3), if (it.isNull(4)) "" else it.getText(4)))
                    meta[id] = arrayOf(it.getText(2), it.getText(6), it.getText(5))
                }
            }
            val foreignKeys = keys.map { (id, pairs) ->
                val m = meta.getValue(id)
                ForeignKey(m[0], m[1], m[2], pairs.map { it[0] }, pairs.map { it[1] })
            }.toSet()
            return TableInfo(tableName, columns, foreignKeys)
        }
    }
}
