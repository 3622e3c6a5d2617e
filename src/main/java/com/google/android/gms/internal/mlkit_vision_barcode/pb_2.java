package com.google.android.gms.internal.mlkit_vision_barcode;

import android.database.Cursor;

import org.greenrobot.greendao.database.Database;

import java.lang.ref.WeakReference;

import migration.AppVersionInfo;

/**
 * Helpers of the schema migration in MySQLiteOpenHelper.
 */
public final class pb_2 {

    /** The listener that recreates all tables, held weakly while a migration runs. */
    public static WeakReference<AppVersionInfo> a;

    private pb_2() {
    }

    /** Whether the table exists, among the temporary tables when isTemp is set. */
    public static boolean a(Database db, boolean isTemp, String tableName) {
        String master = isTemp ? "sqlite_temp_master" : "sqlite_master";
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + master + " WHERE type = ? AND name = ?",
                new String[]{"table", tableName});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Calls the static method of that name (createTable or dropTable) with (db, flag) on each DAO
     * class.
     */
    public static void b(Database db, String methodName, boolean flag, Class<?>[] daoClasses) {
        for (Class<?> daoClass : daoClasses) {
            try {
                daoClass.getDeclaredMethod(methodName, Database.class, boolean.class).invoke(null, db, flag);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(daoClass.getName() + "." + methodName, e);
            }
        }
    }
}
