/*
 * Upgrades the greenDAO schema while keeping stored rows. Each listed table is copied into a
 * temporary _TEMP table, every table is dropped and recreated for the new schema, and rows are
 * copied back into the columns both versions share. The AppVersionInfo from getAppVersionInfo is
 * stored as a WeakReference in pb_2.a and read back later; if it is still reachable it drops and
 * recreates the tables through DaoMaster, otherwise pb_2.b is called with the DAO classes. Only
 * upgrades are handled, so a call with oldVersion >= newVersion does nothing.
 */
package com.example.database.api;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.example.database.dao.DaoMaster;
import com.example.database.dao.DataBloodOxygenDao;
import com.example.database.dao.DataBloodPressDao;
import com.example.database.dao.DataBodyTempDao;
import com.example.database.dao.DataBreatheDao;
import com.example.database.dao.DataHeartRateDao;
import com.example.database.dao.DataQrCodeDao;
import com.example.database.dao.DataSettingDao;
import com.example.database.dao.DataSleepDao;
import com.example.database.dao.DataSportDao;
import com.example.database.dao.DataStepDao;
import com.example.database.dao.DevicesDao;
import com.example.database.dao.UserDao;
import com.google.android.gms.internal.mlkit_vision_barcode.pb_2;

import migration.AppVersionInfo;
import migration.CmdDispatcher;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

public class MySQLiteOpenHelper extends DaoMaster.OpenHelper {
    public MySQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        if (oldVersion < newVersion) {
            AppVersionInfo appVersionInfo = getAppVersionInfo();

            // Only the tables of DAOs in this list are copied to and restored from _TEMP tables.
            Class[] daoClasses = new Class[]{
                    UserDao.class,DevicesDao.class,
                    DataStepDao.class, DataSleepDao.class,
                    DataHeartRateDao.class, DataBodyTempDao.class,
                    DataBloodPressDao.class, DataBloodOxygenDao.class,
                    DataSettingDao.class, DataSportDao.class,
                    DataQrCodeDao.class, DataBreatheDao.class
            };
            // The listener is held only weakly, which is why the recreate step below checks get()
            // for null and has a fallback.
            pb_2.a = new WeakReference<>(appVersionInfo);

            // Copy every existing table into a "_TEMP" table
            for (Class daoClass : daoClasses) {
                // The copy must come before the drop below. If a copy throws, it is logged and
                // rethrown, so the upgrade stops before any table is dropped.
                DaoConfig config = new DaoConfig(db, daoClass);
                String tableName = config.tablename;
                // Only tables for which this check returns true are copied; any others get no temp
                // table and nothing to restore.
                if (pb_2.a(db, false, tableName)) {
                    String tempTableName = null;
                    try {
                        tempTableName = config.tablename.concat("_TEMP");
                        // A leftover _TEMP table is dropped first so the CREATE ... AS SELECT
                        // cannot fail on an existing name. The copy is a TEMPORARY table, which
                        // SQLite keeps only on this connection, so every step must use the same
                        // db.
                        db.execSQL("DROP TABLE IF EXISTS " + tempTableName + ";");
                        db.execSQL("CREATE TEMPORARY TABLE " + tempTableName + " AS SELECT * FROM `" + tableName + "`;");
                        StringBuilder builder = new StringBuilder();
                        for (String column : config.allColumns) {
                            builder.append(column);
                            builder.append(",");
                        }
                        if (builder.length() > 0) {
                            builder.deleteCharAt(builder.length() - 1);
                        }
                    } catch (SQLException e) {
                        Log.e("MigrationHelper", "\u3010Failed to generate temp table\u3011" + tempTableName, e);
                        throw e;
                    }
                }
            }

            // Recreate all tables, through the listener if it is still reachable
            AppVersionInfo listener = null;
            Reference reference = pb_2.a;
            if (reference != null) {
                listener = (AppVersionInfo) reference.get();
            }
            // In this path drop runs with if-exists true and create with if-not-exists false, so
            // create relies on the drop having removed every table first.
            if (listener != null) {
                listener.onDropAllTables(db, true);
                listener.onCreateAllTables(db, false);
            } else {
                pb_2.b(db, "dropTable", true, daoClasses);
                pb_2.b(db, "createTable", false, daoClasses);
            }

            // Copy the saved rows back and drop the temp tables
            for (Class daoClass : daoClasses) {
                String tableName = new DaoConfig(db, daoClass).tablename;
                String tempTableName = tableName.concat("_TEMP");
                if (pb_2.a(db, true, tempTableName)) {
                    try {
                        // Column lists of the recreated table and its saved copy. A column counts
                        // as shared only when ArrayList.contains finds an equal CmdDispatcher.
                        ArrayList<CmdDispatcher> newTableInfos = CmdDispatcher.getTableInfo(db, tableName);
                        ArrayList<CmdDispatcher> tempTableInfos = CmdDispatcher.getTableInfo(db, tempTableName);
                        ArrayList<String> selectColumns = new ArrayList<>(newTableInfos.size());
                        ArrayList<String> intoColumns = new ArrayList<>(newTableInfos.size());
                        // Columns present in both versions are copied as they are; columns the new
                        // schema removed are left out.
                        for (CmdDispatcher info : tempTableInfos) {
                            if (newTableInfos.contains(info)) {
                                String column = "`" + info.name + "`";
                                intoColumns.add(column);
                                selectColumns.add(column);
                            }
                        }
                        // New NOT NULL columns get their default value, or an empty string
                        for (CmdDispatcher info : newTableInfos) {
                            // Example: old T has id and name, and new T adds age NOT NULL with
                            // default 0. The statement becomes REPLACE INTO `T`
                            // (`id`,`name`,`age`) SELECT `id`,`name`,'0' AS `age` FROM T_TEMP. The
                            // default is quoted, so it goes in as a text literal. New nullable
                            // columns are left out and take their column default or NULL.
                            if (info.notNull && !tempTableInfos.contains(info)) {
                                String column = "`" + info.name + "`";
                                intoColumns.add(column);
                                String value;
                                if (info.defaultValue != null) {
                                    value = "'" + info.defaultValue + "' AS ";
                                } else {
                                    value = "'' AS ";
                                }
                                selectColumns.add(value + column);
                            }
                        }
                        // If no column matches, no rows are copied back, but the temp table is
                        // still dropped.
                        if (intoColumns.size() != 0) {
                            db.execSQL("REPLACE INTO `" + tableName + "` (" + TextUtils.join(",", intoColumns)
                                    + ") SELECT " + TextUtils.join(",", selectColumns) + " FROM " + tempTableName + ";");
                        }
                        db.execSQL("DROP TABLE " + tempTableName);
                    } catch (SQLException e) {
                        // A restore failure is only logged. The loop goes on to the next table,
                        // and this table's _TEMP copy is not dropped.
                        Log.e("MigrationHelper", "\u3010Failed to restore data from temp table \u3011" + tempTableName, e);
                    }
                }
            }
        }
    }
    /**
     * Supplies callbacks that drop and create every table through DaoMaster, passing the if-exists
     * and if-not-exists flags straight through.
     */
    private AppVersionInfo getAppVersionInfo(){
        return new AppVersionInfo(){

            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                    DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                    DaoMaster.dropAllTables(db, ifExists);
            }
        };
    }
}
