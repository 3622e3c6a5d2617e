/*
 * Maps RawDataSleep objects to rows of the t_raw_data_sleep SQLite table through greenDAO's
 * AbstractDao, keyed by an auto-increment Long. createTable builds the table plus a unique index
 * over user, timestamp and device columns, and dropTable removes it. When writing, the framework
 * calls bindValues to copy entity fields into a prepared statement, then updateKeyAfterInsert to
 * store the generated row id on the entity. When reading, readKey and readEntity turn cursor
 * columns back into objects. Column order in the CREATE TABLE, the 1-based bind indices and the
 * cursor offsets must stay aligned.
 */
package com.example.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.example.database.table.RawDataSleep;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "t_raw_data_sleep".
*/
public class RawDataSleepDao extends AbstractDao<RawDataSleep, Long> {

    /**
     * Must match the quoted table name that createTable and dropTable repeat as a literal instead
     * of using this constant.
     */
    public static final String TABLENAME = "t_raw_data_sleep";

    /**
     * Properties of entity RawDataSleep.<br/>
     * Can be used for QueryBuilder and for referencing column names.
*/
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name;
         * the ordinal is the column's position in createTable, so Timestamp with ordinal 3 is
         * bound at statement index 4 and read at cursor offset + 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Mac = new Property(1, String.class, "mac", false, "mac");
        public final static Property UserId = new Property(2, String.class, "userId", false, "user_id");
        /**
         * Primitive long and int properties map to NOT NULL columns, which is why readEntity reads
         * them without a null check.
         */
        public final static Property Timestamp = new Property(3, long.class, "timestamp", false, "timestamp");
        public final static Property Date = new Property(4, String.class, "date", false, "date");
        public final static Property SleepModel = new Property(5, int.class, "sleepModel", false, "sleep_model");
        /**
         * Stored in an INTEGER column as 1 or 0.
         */
        public final static Property IsUpdate = new Property(6, boolean.class, "isUpdate", false, "is_update");
    }


    public RawDataSleepDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session form ties the DAO to a DaoSession; the single-argument form uses only the
     * config.
     */
    public RawDataSleepDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes on both the table and the index, so with ifNotExists true a
        // repeated call skips both statements instead of failing on either.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The unique index on user_id, timestamp and mac makes an insert repeating those three
        // values of an existing row fail with a constraint error; SQLite treats NULLs as distinct
        // in unique indexes, so rows with a null user_id or mac never collide.
        db.execSQL("CREATE TABLE " + constraint + "\"t_raw_data_sleep\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"mac\" TEXT," + // 1: mac
                "\"user_id\" TEXT," + // 2: userId
                "\"timestamp\" INTEGER NOT NULL ," + // 3: timestamp
                "\"date\" TEXT," + // 4: date
                "\"sleep_model\" INTEGER NOT NULL ," + // 5: sleepModel
                "\"is_update\" INTEGER NOT NULL );"); // 6: isUpdate
        // 创建索引
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_t_raw_data_sleep_user_id_DESC_timestamp_DESC_mac_DESC ON \"t_raw_data_sleep\""
                + " (\"user_id\" DESC,\"timestamp\" DESC,\"mac\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops a table's indexes with it, so the unique index needs no statement of its
        // own.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"t_raw_data_sleep\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, RawDataSleep entity) {
        // The statement can be reused, so clearing first resets every parameter to NULL; a null
        // field whose bind is skipped below then writes NULL instead of the previous entity's
        // value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so AUTOINCREMENT assigns a new _id, which
        // updateKeyAfterInsert later copies onto the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(2, mac);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
        stmt.bindLong(4, entity.getTimestamp());
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(5, date);
        }
        stmt.bindLong(6, entity.getSleepModel());
        // true is written as 1 and false as 0.
        stmt.bindLong(7, entity.getIsUpdate() ? 1L: 0L);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, RawDataSleep entity) {
        // Same bindings as the DatabaseStatement overload, for Android's own statement type; any
        // column change must be made in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(2, mac);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
        stmt.bindLong(4, entity.getTimestamp());
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(5, date);
        }
        stmt.bindLong(6, entity.getSleepModel());
        stmt.bindLong(7, entity.getIsUpdate() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets this row's columns start partway through a wider cursor; _id is the
        // first of them, and a NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public RawDataSleep readEntity(Cursor cursor, int offset) {
        // Example: at offset 2, id is read from column 2, timestamp from column 5 and is_update
        // from column 8, where any nonzero value becomes true.
        RawDataSleep entity = new RawDataSleep( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mac
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.getLong(offset + 3), // timestamp
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // date
            cursor.getInt(offset + 5), // sleepModel
            cursor.getShort(offset + 6) != 0 // isUpdate
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RawDataSleep entity, int offset) {
        // Refills an existing instance with the same column mapping as the constructing
        // readEntity, so both must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMac(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTimestamp(cursor.getLong(offset + 3));
        entity.setDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSleepModel(cursor.getInt(offset + 5));
        entity.setIsUpdate(cursor.getShort(offset + 6) != 0);
     }
    
    @Override
    public final Long updateKeyAfterInsert(RawDataSleep entity, long rowId) {
        // Copies the row id SQLite generated onto the entity so later updates and deletes can
        // address the row by key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(RawDataSleep entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RawDataSleep entity) {
        // Expects a non-null entity; true once an id has been assigned by insert or read from a
        // row.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Both the in-place readEntity and updateKeyAfterInsert call setters on the entity;
        // returning true reports to the base class that entities can be changed this way.
        return true;
    }
    
}
