/*
 * Reads and writes DataQrCode entities as rows of a six-column SQLite table for greenDAO's
 * AbstractDao. Every column, including qrCodeType, may be NULL. The table schema, Property
 * ordinals, bind indexes and cursor positions share one order that must be kept in step. The key
 * is generated by SQLite and written back after insert. A unique index on user_id, mac and
 * qr_code_type allows one stored row per combination.
 */
package com.example.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.example.database.table.DataQrCode;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "t_data_qr_code".
*/
public class DataQrCodeDao extends AbstractDao<DataQrCode, Long> {

    /**
     * createTable and dropTable use this name as literal text, not through the constant.
     */
    public static final String TABLENAME = "t_data_qr_code";

    /**
     * Properties of entity DataQrCode.<br/>
     * Can be used for QueryBuilder and for referencing column names.
*/
    public static class Properties {
        /**
         * Ordinals 0 to 5 are the column positions used by readEntity (offset plus ordinal) and
         * bindValues (ordinal plus one).
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Mac = new Property(1, String.class, "mac", false, "mac");
        public final static Property UserId = new Property(2, String.class, "userId", false, "user_id");
        /**
         * Declared as Integer rather than int, so a missing type is null; the column has no NOT
         * NULL either.
         */
        public final static Property QrCodeType = new Property(3, Integer.class, "qrCodeType", false, "qr_code_type");
        public final static Property QrCodeContent = new Property(4, String.class, "qrCodeContent", false, "qr_code_content");
        public final static Property QrCodeTitle = new Property(5, String.class, "qrCodeTitle", false, "qr_code_title");
    }


    public DataQrCodeDao(DaoConfig config) {
        super(config);
    }
    
    public DataQrCodeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Guards both the table and the index, so ifNotExists true makes a repeat call a no-op.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column besides the key has a constraint, because every field is an object type that
        // can be null. Under SQLite's rules, rows whose indexed columns hold NULL never collide in
        // the unique index.
        db.execSQL("CREATE TABLE " + constraint + "\"t_data_qr_code\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"mac\" TEXT," + // 1: mac
                "\"user_id\" TEXT," + // 2: userId
                "\"qr_code_type\" INTEGER," + // 3: qrCodeType
                "\"qr_code_content\" TEXT," + // 4: qrCodeContent
                "\"qr_code_title\" TEXT);"); // 5: qrCodeTitle
        // 创建索引
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_t_data_qr_code_user_id_DESC_mac_DESC_qr_code_type_DESC ON \"t_data_qr_code\""
                + " (\"user_id\" DESC,\"mac\" DESC,\"qr_code_type\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite discards the unique index together with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"t_data_qr_code\"";
        db.execSQL(sql);
    }

    /**
     * Every field here is nullable and skipped when null, so clearBindings on the reused statement
     * is what turns those skips into NULL. Without it, the previous entity's values would remain.
     * A null id lets SQLite assign the key.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, DataQrCode entity) {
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
 
        Integer qrCodeType = entity.getQrCodeType();
        if (qrCodeType != null) {
            // The Integer is unboxed and widened to long, since SQLite binds integers as 64-bit.
            stmt.bindLong(4, qrCodeType);
        }
 
        String qrCodeContent = entity.getQrCodeContent();
        if (qrCodeContent != null) {
            stmt.bindString(5, qrCodeContent);
        }
 
        String qrCodeTitle = entity.getQrCodeTitle();
        if (qrCodeTitle != null) {
            stmt.bindString(6, qrCodeTitle);
        }
    }

    /**
     * Same binding for a raw Android SQLiteStatement; both overloads must write identical rows.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, DataQrCode entity) {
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
 
        Integer qrCodeType = entity.getQrCodeType();
        if (qrCodeType != null) {
            stmt.bindLong(4, qrCodeType);
        }
 
        String qrCodeContent = entity.getQrCodeContent();
        if (qrCodeContent != null) {
            stmt.bindString(5, qrCodeContent);
        }
 
        String qrCodeTitle = entity.getQrCodeTitle();
        if (qrCodeTitle != null) {
            stmt.bindString(6, qrCodeTitle);
        }
    }

    /**
     * Reads the key from the first of this entity's columns, which start at offset in the cursor
     * row.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Reads six columns from offset: offset 0 reads columns 0 to 5, offset 6 reads 6 to 11. Each
     * column, including the integer type, goes through isNull, so missing values come back as null
     * and not 0.
     */
    @Override
    public DataQrCode readEntity(Cursor cursor, int offset) {
        DataQrCode entity = new DataQrCode( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mac
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // qrCodeType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // qrCodeContent
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // qrCodeTitle
        );
        return entity;
    }
     
    /**
     * Overwrites all six fields of an existing instance in the same order as the constructing
     * path.
     */
    @Override
    public void readEntity(Cursor cursor, DataQrCode entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMac(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setQrCodeType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setQrCodeContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setQrCodeTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /**
     * Puts the generated row id into the entity so hasKey becomes true.
     */
    @Override
    public final Long updateKeyAfterInsert(DataQrCode entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DataQrCode entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * The entity must not be null because getId is called on it directly.
     */
    @Override
    public boolean hasKey(DataQrCode entity) {
        return entity.getId() != null;
    }

    /**
     * True enables update and refresh of these rows through AbstractDao.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
