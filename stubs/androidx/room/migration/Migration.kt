// Stand-in for androidx.room:room-runtime (Migration, AutoMigrationSpec): schema steps between versions.
package androidx.room.migration

import androidx.sqlite.AndroidSQLiteConnection
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.db.FrameworkSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

abstract class Migration(@JvmField val startVersion: Int, @JvmField val endVersion: Int) {
    open fun migrate(db: SupportSQLiteDatabase) {
        throw NotImplementedError("Migration $startVersion->$endVersion needs migrate(SupportSQLiteDatabase) or migrate(SQLiteConnection)")
    }

    open fun migrate(connection: SQLiteConnection) {
        if (connection is AndroidSQLiteConnection) migrate(FrameworkSQLiteDatabase(connection.db))
        else throw NotImplementedError("Migration $startVersion->$endVersion needs migrate(SQLiteConnection)")
    }
}

interface AutoMigrationSpec {
    fun onPostMigrate(db: SupportSQLiteDatabase) {}
}
