/*
 * Maps DataSetting objects to rows of the t_data_setting SQLite table through greenDAO's
 * AbstractDao, keyed by an auto-incremented Long _id. createTable and dropTable manage the schema,
 * which includes a unique index over user, device address and setting key. bindValues writes an
 * entity's fields into a statement, and readKey and both readEntity methods read them back from a
 * cursor. Column order is the contract they share: Properties ordinals, CREATE TABLE order,
 * 1-based bind positions and cursor offsets all line up. A column that is added or moved must
 * therefore change in every one of these places together.
 */
package com.example.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.example.database.table.DataSetting;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "t_data_setting".
*/
public class DataSettingDao extends AbstractDao<DataSetting, Long> {

    public static final String TABLENAME = "t_data_setting";

    /**
     * Properties of entity DataSetting.<br/>
     * Can be used for QueryBuilder and for referencing column names.
*/
    public static class Properties {
        /**
         * The ordinal is the column's cursor offset and one less than its bind position. The true
         * flag marks it as the primary key, stored in the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Mac = new Property(1, String.class, "mac", false, "mac");
        public final static Property UserId = new Property(2, String.class, "userId", false, "user_id");
        public final static Property DataKey = new Property(3, String.class, "dataKey", false, "data_key");
        public final static Property DataValue = new Property(4, String.class, "dataValue", false, "data_value");
    }


    public DataSettingDao(DaoConfig config) {
        super(config);
    }
    
    public DataSettingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes on both the table and the index. Passing true against an existing
        // database therefore skips both statements instead of failing on either.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The second statement adds a unique index on (user_id, mac, data_key), so inserting
        // another row with the same three values fails. SQLite treats NULLs as distinct in a
        // unique index, so rows where any of the three is null never clash.
        db.execSQL("CREATE TABLE " + constraint + "\"t_data_setting\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"mac\" TEXT," + // 1: mac
                "\"user_id\" TEXT," + // 2: userId
                "\"data_key\" TEXT," + // 3: dataKey
                "\"data_value\" TEXT);"); // 4: dataValue
        // 创建索引
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_t_data_setting_user_id_DESC_mac_DESC_data_key_DESC ON \"t_data_setting\""
                + " (\"user_id\" DESC,\"mac\" DESC,\"data_key\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops a table's indexes along with it, so the unique index needs no statement of
        // its own.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"t_data_setting\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, DataSetting entity) {
        // Clearing first resets every parameter to NULL. A field skipped below because it is null
        // is then stored as NULL, not as a value left from the statement's previous use.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // With a null id, _id stays unbound and SQLite's AUTOINCREMENT assigns the next key on
        // insert. updateKeyAfterInsert then copies that key back into the object.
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
 
        String dataKey = entity.getDataKey();
        if (dataKey != null) {
            stmt.bindString(4, dataKey);
        }
 
        String dataValue = entity.getDataValue();
        if (dataValue != null) {
            stmt.bindString(5, dataValue);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for Android's own statement type. The
     * two bodies must stay identical.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, DataSetting entity) {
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
 
        String dataKey = entity.getDataKey();
        if (dataKey != null) {
            stmt.bindString(4, dataKey);
        }
 
        String dataValue = entity.getDataValue();
        if (dataValue != null) {
            stmt.bindString(5, dataValue);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column. It is nonzero when the query
        // selects other columns ahead of these.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DataSetting readEntity(Cursor cursor, int offset) {
        // Every column here is nullable TEXT or the Long key, so each one is null-checked. A NULL
        // becomes a Java null rather than 0 or an empty string.
        DataSetting entity = new DataSetting( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mac
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // dataKey
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // dataValue
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DataSetting entity, int offset) {
        // Refreshes an existing object in place, reading the same column positions as the
        // constructor version above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMac(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDataKey(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDataValue(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    public final Long updateKeyAfterInsert(DataSetting entity, long rowId) {
        // rowId is the key SQLite produced for the insert. Storing it lets later updates and
        // deletes of the same object find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DataSetting entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DataSetting entity) {
        // Expects a non-null entity. A false result marks an object that has never been inserted.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true tells greenDAO it may set fields on these objects, such as the key
        // written by updateKeyAfterInsert.
        return true;
    }
    
}
