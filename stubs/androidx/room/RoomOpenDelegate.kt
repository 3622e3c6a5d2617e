// Stand-in for androidx.room:room-runtime (RoomOpenDelegate): what a generated database does on create,
// open and migration.
package androidx.room

import androidx.sqlite.SQLiteConnection

abstract class RoomOpenDelegate(
    @JvmField val version: Int,
    @JvmField val identityHash: String,
    @JvmField val legacyIdentityHash: String,
) {
    abstract fun onCreate(connection: SQLiteConnection)
    abstract fun onPreMigrate(connection: SQLiteConnection)
    abstract fun onValidateSchema(connection: SQLiteConnection): ValidationResult
    abstract fun onPostMigrate(connection: SQLiteConnection)
    abstract fun onOpen(connection: SQLiteConnection)
    abstract fun createAllTables(connection: SQLiteConnection)
    abstract fun dropAllTables(connection: SQLiteConnection)

    class ValidationResult(@JvmField val isValid: Boolean, @JvmField val expectedFoundMsg: String?)
}
