/*
 * Maps Devices objects to rows of t_devices through greenDAO's AbstractDao, keyed by an
 * auto-incremented Long _id. Most columns are nullable text, but device class and status are
 * non-null integers that sit between them. A unique index over user and device address allows one
 * row per user and address pair. bindValues fills a statement from an entity, and the readEntity
 * methods fill an entity from a cursor. Both walk the eleven columns in the order Properties and
 * CREATE TABLE declare them, so these must change together.
 */
package com.example.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.example.database.table.Devices;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "t_devices".
*/
public class DevicesDao extends AbstractDao<Devices, Long> {

    public static final String TABLENAME = "t_devices";

    /**
     * Properties of entity Devices.<br/>
     * Can be used for QueryBuilder and for referencing column names.
*/
    public static class Properties {
        /**
         * The ordinal is the cursor offset, and the bind position is one higher, e.g. Status at 7
         * binds to 8.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "user_id");
        public final static Property MacAddress = new Property(2, String.class, "macAddress", false, "mac_address");
        public final static Property Name = new Property(3, String.class, "name", false, "name");
        /**
         * DeviceClass and Status are Java ints. Their columns are NOT NULL and are bound and read
         * without null checks, unlike the text columns around them.
         */
        public final static Property DeviceClass = new Property(4, int.class, "deviceClass", false, "device_class");
        public final static Property DeviceUuid = new Property(5, String.class, "deviceUuid", false, "device_uuid");
        public final static Property DeviceVer = new Property(6, String.class, "deviceVer", false, "device_ver");
        public final static Property Status = new Property(7, int.class, "status", false, "status");
        public final static Property CreateTime = new Property(8, String.class, "createTime", false, "create_time");
        public final static Property DeviceModel = new Property(9, String.class, "deviceModel", false, "device_model");
        public final static Property DeviceFlag = new Property(10, String.class, "deviceFlag", false, "device_flag");
    }


    public DevicesDao(DaoConfig config) {
        super(config);
    }
    
    public DevicesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The prefix applies to both the table and the index statements, so true makes the call
        // repeatable.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The second statement adds a unique index on (user_id, mac_address), so a second row for
        // the same user and address fails to insert. Rows where either value is NULL never
        // conflict, because SQLite treats NULLs in a unique index as distinct.
        db.execSQL("CREATE TABLE " + constraint + "\"t_devices\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"user_id\" TEXT," + // 1: userId
                "\"mac_address\" TEXT," + // 2: macAddress
                "\"name\" TEXT," + // 3: name
                "\"device_class\" INTEGER NOT NULL ," + // 4: deviceClass
                "\"device_uuid\" TEXT," + // 5: deviceUuid
                "\"device_ver\" TEXT," + // 6: deviceVer
                "\"status\" INTEGER NOT NULL ," + // 7: status
                "\"create_time\" TEXT," + // 8: createTime
                "\"device_model\" TEXT," + // 9: deviceModel
                "\"device_flag\" TEXT);"); // 10: deviceFlag
        // 创建索引
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_t_devices_user_id_DESC_mac_address_DESC ON \"t_devices\""
                + " (\"user_id\" DESC,\"mac_address\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // The unique index is dropped together with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"t_devices\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Devices entity) {
        // Clearing first makes every parameter NULL, so a null text field skipped below is stored
        // as NULL and never as a value from the previous row.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves _id unbound, and AUTOINCREMENT picks the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(3, macAddress);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        // The int deviceClass is always bound, widened to long, because its column is NOT NULL.
        stmt.bindLong(5, entity.getDeviceClass());
 
        String deviceUuid = entity.getDeviceUuid();
        if (deviceUuid != null) {
            stmt.bindString(6, deviceUuid);
        }
 
        String deviceVer = entity.getDeviceVer();
        if (deviceVer != null) {
            stmt.bindString(7, deviceVer);
        }
        // status is bound unconditionally at position 8, between the nullable version and
        // create-time strings.
        stmt.bindLong(8, entity.getStatus());
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(9, createTime);
        }
 
        String deviceModel = entity.getDeviceModel();
        if (deviceModel != null) {
            stmt.bindString(10, deviceModel);
        }
 
        String deviceFlag = entity.getDeviceFlag();
        if (deviceFlag != null) {
            stmt.bindString(11, deviceFlag);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for Android's SQLiteStatement. Both must
     * stay identical.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, Devices entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(3, macAddress);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        stmt.bindLong(5, entity.getDeviceClass());
 
        String deviceUuid = entity.getDeviceUuid();
        if (deviceUuid != null) {
            stmt.bindString(6, deviceUuid);
        }
 
        String deviceVer = entity.getDeviceVer();
        if (deviceVer != null) {
            stmt.bindString(7, deviceVer);
        }
        stmt.bindLong(8, entity.getStatus());
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(9, createTime);
        }
 
        String deviceModel = entity.getDeviceModel();
        if (deviceModel != null) {
            stmt.bindString(10, deviceModel);
        }
 
        String deviceFlag = entity.getDeviceFlag();
        if (deviceFlag != null) {
            stmt.bindString(11, deviceFlag);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column. It is nonzero when other
        // columns come first in the query.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Devices readEntity(Cursor cursor, int offset) {
        // Text columns and the key are null-checked, so a NULL becomes a Java null. Offsets 4 and
        // 7 are NOT NULL ints and are read directly.
        Devices entity = new Devices( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // macAddress
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.getInt(offset + 4), // deviceClass
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // deviceUuid
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // deviceVer
            cursor.getInt(offset + 7), // status
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // createTime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // deviceModel
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // deviceFlag
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Devices entity, int offset) {
        // Refreshes an existing object in place, using the same offsets as the constructor version
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMacAddress(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // deviceClass and status were written from ints, so getInt returns them unchanged.
        entity.setDeviceClass(cursor.getInt(offset + 4));
        entity.setDeviceUuid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDeviceVer(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStatus(cursor.getInt(offset + 7));
        entity.setCreateTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDeviceModel(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDeviceFlag(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    @Override
    public final Long updateKeyAfterInsert(Devices entity, long rowId) {
        // Writes the generated row id back into the object, so later updates and deletes of it
        // target the inserted row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Devices entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Devices entity) {
        // Expects a non-null entity. The result is false until the object has an id.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets greenDAO set fields on these objects, such as the key written back
        // after insert.
        return true;
    }
    
}
