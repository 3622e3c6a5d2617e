package migration;

import org.greenrobot.greendao.database.Database;

/**
 * Recreates the schema during a migration (see MySQLiteOpenHelper): drops and creates all tables.
 */
public interface AppVersionInfo {

    void onCreateAllTables(Database db, boolean ifNotExists);

    void onDropAllTables(Database db, boolean ifExists);
}
