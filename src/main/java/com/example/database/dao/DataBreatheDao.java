/*
 * Maps DataBreathe objects to rows of t_data_breathe through the hooks that greenDAO's AbstractDao
 * calls. The schema has eight columns and a unique index over user_id, timestamp and mac, created
 * by createTable and removed by dropTable. bindValues fills statement parameters from an entity,
 * and readKey and readEntity read rows back. updateKeyAfterInsert, getKey and hasKey deal with the
 * Long _id. Ordinals, column order, bind indexes (ordinal + 1) and cursor offsets (offset +
 * ordinal) must stay in step.
 */
package com.example.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.example.database.table.DataBreathe;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "t_data_breathe".
*/
public class DataBreatheDao extends AbstractDao<DataBreathe, Long> {

    /**
     * Repeated as a literal in createTable and dropTable, so all three must change together.
     */
    public static final String TABLENAME = "t_data_breathe";

    /**
     * Properties of entity DataBreathe.<br/>
     * Can be used for QueryBuilder and for referencing column names.
*/
    public static class Properties {
        /**
         * The primary-key property; ordinals run 0 to 7 in the same order as the table's columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Mac = new Property(1, String.class, "mac", false, "mac");
        public final static Property UserId = new Property(2, String.class, "userId", false, "user_id");
        public final static Property Timestamp = new Property(3, String.class, "timestamp", false, "timestamp");
        public final static Property Date = new Property(4, String.class, "date", false, "date");
        public final static Property Items = new Property(5, String.class, "items", false, "items");
        /**
         * Unlike the other numeric properties in this package, totalTime is a nullable Integer,
         * and its column has no NOT NULL.
         */
        public final static Property TotalTime = new Property(6, Integer.class, "totalTime", false, "total_time");
        /**
         * Ordinal 7 here, so it binds at index 8 and is read at offset + 7.
         */
        public final static Property IsUpdate = new Property(7, boolean.class, "isUpdate", false, "is_update");
    }


    public DataBreatheDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the DaoSession to the base class along with the config.
     */
    public DataBreatheDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The prefix guards both the table and the index. A repeat call with ifNotExists false
        // fails because the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // A second row with the same user_id, timestamp and mac violates the unique index and the
        // insert fails. SQLite treats NULLs as distinct, so a row with any of the three null never
        // conflicts.
        db.execSQL("CREATE TABLE " + constraint + "\"t_data_breathe\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"mac\" TEXT," + // 1: mac
                "\"user_id\" TEXT," + // 2: userId
                "\"timestamp\" TEXT," + // 3: timestamp
                "\"date\" TEXT," + // 4: date
                "\"items\" TEXT," + // 5: items
                "\"total_time\" INTEGER," + // 6: totalTime
                "\"is_update\" INTEGER NOT NULL );"); // 7: isUpdate
        // 创建索引
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_t_data_breathe_user_id_DESC_timestamp_DESC_mac_DESC ON \"t_data_breathe\""
                + " (\"user_id\" DESC,\"timestamp\" DESC,\"mac\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // The unique index is removed with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"t_data_breathe\"";
        db.execSQL(sql);
    }

    /**
     * Parameter n takes the property with ordinal n - 1; this table ends at parameter 8, two fewer
     * than the other tables in this package.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, DataBreathe entity) {
        // Clears values from a previous use of the statement, so every skipped null field binds as
        // NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // An unbound id inserts NULL into the AUTOINCREMENT key, and SQLite assigns a fresh id.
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
 
        String timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindString(4, timestamp);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(5, date);
        }
 
        String items = entity.getItems();
        if (items != null) {
            stmt.bindString(6, items);
        }
 
        Integer totalTime = entity.getTotalTime();
        // totalTime is bound only when present, so null stays NULL in the column. A value like 300
        // is widened to long 300.
        if (totalTime != null) {
            stmt.bindLong(7, totalTime);
        }
        // is_update is NOT NULL and always bound: 1 for true, 0 for false.
        stmt.bindLong(8, entity.getIsUpdate() ? 1L: 0L);
    }

    /**
     * Same body as the DatabaseStatement overload, for a plain Android SQLiteStatement; keep both
     * in sync.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, DataBreathe entity) {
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
 
        String timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindString(4, timestamp);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(5, date);
        }
 
        String items = entity.getItems();
        if (items != null) {
            stmt.bindString(6, items);
        }
 
        Integer totalTime = entity.getTotalTime();
        if (totalTime != null) {
            stmt.bindLong(7, totalTime);
        }
        stmt.bindLong(8, entity.getIsUpdate() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the _id at offset, giving null when the column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DataBreathe readEntity(Cursor cursor, int offset) {
        // Constructs an entity from the row starting at offset. totalTime uses isNull, so a NULL
        // column becomes null rather than 0. is_update, at offset + 7, is true for any nonzero
        // value.
        DataBreathe entity = new DataBreathe( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mac
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // timestamp
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // date
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // items
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // totalTime
            cursor.getShort(offset + 7) != 0 // isUpdate
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DataBreathe entity, int offset) {
        // Resets every field of an existing object with the same offsets and null rules as the
        // constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMac(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTimestamp(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setItems(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTotalTime(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setIsUpdate(cursor.getShort(offset + 7) != 0);
     }
    
    @Override
    public final Long updateKeyAfterInsert(DataBreathe entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DataBreathe entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DataBreathe entity) {
        // Requires a non-null entity; returns false while its id is still null.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // The three-argument readEntity and updateKeyAfterInsert modify the entity in place,
        // consistent with returning true.
        return true;
    }
    
}
