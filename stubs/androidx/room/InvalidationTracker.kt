// Stand-in for androidx.room:room-runtime (InvalidationTracker): the tables a generated database tracks.
package androidx.room

class InvalidationTracker(
    val database: RoomDatabase,
    val shadowTablesMap: Map<String, String>,
    val viewTables: Map<String, Set<String>>,
    vararg tableNames: String,
) {
    val tableNames: List<String> = tableNames.map { it.lowercase() }
}
