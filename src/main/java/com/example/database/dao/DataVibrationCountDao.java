/*
 * Maps DataVibrationCount objects to rows of t_data_vibration_count through greenDAO's
 * AbstractDao, keyed by an auto-incremented Long _id. Apart from the key, the table has three
 * non-null integer columns. Unlike the other tables here, it has no unique index, so the schema
 * does not limit how many rows it may hold. bindValues and the readEntity methods follow the
 * four-column order declared in Properties and CREATE TABLE.
 */
package com.example.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.example.database.table.DataVibrationCount;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "t_data_vibration_count".
*/
public class DataVibrationCountDao extends AbstractDao<DataVibrationCount, Long> {

    public static final String TABLENAME = "t_data_vibration_count";

    /**
     * Properties of entity DataVibrationCount.<br/>
     * Can be used for QueryBuilder and for referencing column names.
*/
    public static class Properties {
        /**
         * The ordinal is the cursor offset, and the bind position is one higher.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The three settings are Java ints, so their columns are NOT NULL and need no null
         * handling.
         */
        public final static Property ScreenOnBright = new Property(1, int.class, "screenOnBright", false, "screen_on_bright");
        public final static Property ScreenOnDimming = new Property(2, int.class, "screenOnDimming", false, "screen_on_dimming");
        public final static Property ScreenOnThr = new Property(3, int.class, "screenOnThr", false, "screen_on_thr");
    }


    public DataVibrationCountDao(DaoConfig config) {
        super(config);
    }

    public DataVibrationCountDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true, the CREATE statement is skipped when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"t_data_vibration_count\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"screen_on_bright\" INTEGER NOT NULL ," + // 1: screenOnBright
                "\"screen_on_dimming\" INTEGER NOT NULL ," + // 2: screenOnDimming
                "\"screen_on_thr\" INTEGER NOT NULL );"); // 3: screenOnThr
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With true, a missing table is not treated as an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"t_data_vibration_count\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, DataVibrationCount entity) {
        // Clearing first leaves _id NULL when the id is null, so a stale key from the statement's
        // previous use is not reused.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves _id unbound, and AUTOINCREMENT assigns the next key on insert.
            stmt.bindLong(1, id);
        }
        // Each int is widened to long for binding. All three are always bound, matching their NOT
        // NULL columns.
        stmt.bindLong(2, entity.getScreenOnBright());
        stmt.bindLong(3, entity.getScreenOnDimming());
        stmt.bindLong(4, entity.getScreenOnThr());
    }

    /**
     * Same binding as the DatabaseStatement overload, for Android's SQLiteStatement. Both must
     * stay identical.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, DataVibrationCount entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getScreenOnBright());
        stmt.bindLong(3, entity.getScreenOnDimming());
        stmt.bindLong(4, entity.getScreenOnThr());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DataVibrationCount readEntity(Cursor cursor, int offset) {
        // Only the key can be NULL. The three int columns are read directly, and getInt returns
        // the values exactly as bindValues wrote them.
        DataVibrationCount entity = new DataVibrationCount( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // screenOnBright
            cursor.getInt(offset + 2), // screenOnDimming
            cursor.getInt(offset + 3) // screenOnThr
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DataVibrationCount entity, int offset) {
        // Refreshes an existing object in place, using the same offsets as the constructor version
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setScreenOnBright(cursor.getInt(offset + 1));
        entity.setScreenOnDimming(cursor.getInt(offset + 2));
        entity.setScreenOnThr(cursor.getInt(offset + 3));
     }

    @Override
    public final Long updateKeyAfterInsert(DataVibrationCount entity, long rowId) {
        // Stores the generated row id, so later updates and deletes of this object target its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DataVibrationCount entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DataVibrationCount entity) {
        // Expects a non-null entity. The result is false for an object not yet inserted.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets greenDAO set fields on these objects, such as the key after insert.
        return true;
    }

}
