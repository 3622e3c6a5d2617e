/*
 * Opens the encrypted database file through SQLCipher, using the password's UTF-8 bytes as the key
 * and 12 as the schema version. On a new file, onCreate builds every greenDAO table. On a file
 * with a lower version, onUpgrade wraps the database and hands it to MySQLiteOpenHelper.onUpgrade,
 * which copies, recreates and restores the tables.
 */
package com.example.database.api;

import android.content.Context;

import com.example.database.dao.DaoMaster;

import java.nio.charset.StandardCharsets;

import net.zetetic.database.sqlcipher.SQLiteDatabase;
import net.zetetic.database.sqlcipher.SQLiteOpenHelper;

import org.greenrobot.greendao.database.Database;

public class SqlCipherHelper extends SQLiteOpenHelper {

    private final MySQLiteOpenHelper greenDaoHelper;

    public SqlCipherHelper(Context context, String name, String password) {
        super(context, name, password.getBytes(StandardCharsets.UTF_8), null, 12, 0, null, null, false);
        // Used here only for its onUpgrade migration logic; this class never calls its own
        // database-opening methods.
        greenDaoHelper = new MySQLiteOpenHelper(context, name, null);
    }

    public Database getEncryptedDatabase() {
        // getWritableDatabase runs onCreate or onUpgrade first when needed, so any migration
        // happens on the first call.
        return new SqlCipherDatabase(getWritableDatabase());
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        DaoMaster.createAllTables(new SqlCipherDatabase(db), false);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        SqlCipherDatabase database = new SqlCipherDatabase(db);
        greenDaoHelper.onUpgrade(database, oldVersion, newVersion);
    }

}
