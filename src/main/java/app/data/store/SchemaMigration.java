/*
 * Single-method contract for applying one schema change to an open SQLite database.
 */
package app.data.store;

import android.database.sqlite.SQLiteDatabase;

public interface SchemaMigration {
    void migrate(SQLiteDatabase sQLiteDatabase);
}
