/*
 * Defines and rebuilds the schema of a download database through SQLiteOpenHelper: onCreate makes
 * both tables for a new file, and onUpgrade throws them away and builds them again. Connection
 * rows point back to a download through id.
 */
package downloaddb

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * Opens the download database: the "filedownloader" table holds one row per download, the
 * "filedownloaderConnection" table one row per connection of a download split into ranges.
 */
class DownloadDbHelper(context: Context?, name: String?, factory: SQLiteDatabase.CursorFactory?, version: Int) :
    SQLiteOpenHelper(context, name, factory, version) {

    /**
     * IF NOT EXISTS keeps this harmless on a database that already holds the tables.
     */
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS filedownloader(_id INTEGER PRIMARY KEY, url VARCHAR, path VARCHAR, " +
                "status TINYINT(7), sofar INTEGER, total INTEGER, errMsg VARCHAR, etag VARCHAR, " +
                "pathAsDirectory TINYINT(1) DEFAULT 0, filename VARCHAR, connectionCount INTEGER DEFAULT 1)"
        )
        // The composite key allows several connection rows per download, one per connectionIndex;
        // inserting a second row with the same pair fails.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS filedownloaderConnection(id INTEGER, connectionIndex INTEGER, " +
                "startOffset INTEGER, currentOffset INTEGER, endOffset INTEGER, PRIMARY KEY (id, connectionIndex))"
        )
    }

    /**
     * SQLiteOpenHelper calls this only when the version grows, and there is no migration, so every
     * stored download and connection row is lost.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS filedownloader")
        db.execSQL("DROP TABLE IF EXISTS filedownloaderConnection")
        // Rebuilding through onCreate keeps the schema defined in one place.
        onCreate(db)
    }
}
