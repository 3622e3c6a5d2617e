/*
 * Maps DataSleep objects to rows of t_data_sleep through greenDAO's AbstractDao, keyed by an
 * auto-incremented Long _id. The schema holds nullable text columns for device address, user,
 * timestamp, date and items, plus non-null integer sleep figures and an update flag. A unique
 * index over user, timestamp and device address allows one row per combination of the three.
 * bindValues fills a statement from an entity, and the readEntity methods fill an entity from a
 * cursor. Both follow the same fourteen-column order that Properties and CREATE TABLE declare, so
 * the four must change together.
 */
package com.example.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.example.database.table.DataSleep;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "t_data_sleep".
*/
public class DataSleepDao extends AbstractDao<DataSleep, Long> {

    public static final String TABLENAME = "t_data_sleep";

    /**
     * Properties of entity DataSleep.<br/>
     * Can be used for QueryBuilder and for referencing column names.
*/
    public static class Properties {
        /**
         * Ordinals 0 to 13 are the cursor offsets. Each bind position is the ordinal plus one,
         * e.g. IsUpdate at 13 binds to 14.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Mac = new Property(1, String.class, "mac", false, "mac");
        public final static Property UserId = new Property(2, String.class, "userId", false, "user_id");
        public final static Property Timestamp = new Property(3, String.class, "timestamp", false, "timestamp");
        public final static Property Date = new Property(4, String.class, "date", false, "date");
        public final static Property Items = new Property(5, String.class, "items", false, "items");
        /**
         * From here on the Java types are primitives, which cannot be null. Their columns are
         * declared NOT NULL and are bound and read without a null check.
         */
        public final static Property TotalSleepTime = new Property(6, long.class, "totalSleepTime", false, "total_sleep_time");
        public final static Property SleepDeepTime = new Property(7, long.class, "sleepDeepTime", false, "sleep_deep_time");
        public final static Property SleepLightTime = new Property(8, long.class, "sleepLightTime", false, "sleep_light_time");
        public final static Property SleepRapidTime = new Property(9, long.class, "sleepRapidTime", false, "sleep_rapid_time");
        public final static Property WakeupCount = new Property(10, int.class, "wakeupCount", false, "wakeup_count");
        public final static Property AsleepTime = new Property(11, long.class, "asleepTime", false, "asleep_time");
        public final static Property WakeupTime = new Property(12, long.class, "wakeupTime", false, "wakeup_time");
        public final static Property IsUpdate = new Property(13, boolean.class, "isUpdate", false, "is_update");
    }


    public DataSleepDao(DaoConfig config) {
        super(config);
    }
    
    public DataSleepDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The prefix applies to both CREATE statements, so the call with true can be repeated
        // against an existing database.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The second statement creates a unique index on (user_id, timestamp, mac). An insert
        // repeating all three values fails. Rows with a NULL in any of them never conflict,
        // because SQLite treats NULLs as distinct in unique indexes.
        db.execSQL("CREATE TABLE " + constraint + "\"t_data_sleep\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"mac\" TEXT," + // 1: mac
                "\"user_id\" TEXT," + // 2: userId
                "\"timestamp\" TEXT," + // 3: timestamp
                "\"date\" TEXT," + // 4: date
                "\"items\" TEXT," + // 5: items
                "\"total_sleep_time\" INTEGER NOT NULL ," + // 6: totalSleepTime
                "\"sleep_deep_time\" INTEGER NOT NULL ," + // 7: sleepDeepTime
                "\"sleep_light_time\" INTEGER NOT NULL ," + // 8: sleepLightTime
                "\"sleep_rapid_time\" INTEGER NOT NULL ," + // 9: sleepRapidTime
                "\"wakeup_count\" INTEGER NOT NULL ," + // 10: wakeupCount
                "\"asleep_time\" INTEGER NOT NULL ," + // 11: asleepTime
                "\"wakeup_time\" INTEGER NOT NULL ," + // 12: wakeupTime
                "\"is_update\" INTEGER NOT NULL );"); // 13: isUpdate
        // 创建索引
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_t_data_sleep_user_id_DESC_timestamp_DESC_mac_DESC ON \"t_data_sleep\""
                + " (\"user_id\" DESC,\"timestamp\" DESC,\"mac\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // The unique index is dropped together with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"t_data_sleep\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, DataSleep entity) {
        // Clearing first leaves every parameter NULL, so a null text field skipped below is
        // written as NULL rather than a stale value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves _id unbound, so AUTOINCREMENT picks the key on insert.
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
        // Primitive fields are always bound. wakeupCount is an int and is widened to long here.
        stmt.bindLong(7, entity.getTotalSleepTime());
        stmt.bindLong(8, entity.getSleepDeepTime());
        stmt.bindLong(9, entity.getSleepLightTime());
        stmt.bindLong(10, entity.getSleepRapidTime());
        stmt.bindLong(11, entity.getWakeupCount());
        stmt.bindLong(12, entity.getAsleepTime());
        stmt.bindLong(13, entity.getWakeupTime());
        // The flag is stored as an integer: true becomes 1 and false becomes 0.
        stmt.bindLong(14, entity.getIsUpdate() ? 1L: 0L);
    }

    /**
     * Same binding as the DatabaseStatement overload, for Android's SQLiteStatement. Both must
     * stay identical.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, DataSleep entity) {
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
        stmt.bindLong(7, entity.getTotalSleepTime());
        stmt.bindLong(8, entity.getSleepDeepTime());
        stmt.bindLong(9, entity.getSleepLightTime());
        stmt.bindLong(10, entity.getSleepRapidTime());
        stmt.bindLong(11, entity.getWakeupCount());
        stmt.bindLong(12, entity.getAsleepTime());
        stmt.bindLong(13, entity.getWakeupTime());
        stmt.bindLong(14, entity.getIsUpdate() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index where this entity's columns start. It is nonzero when the
        // query puts other columns first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DataSleep readEntity(Cursor cursor, int offset) {
        // Only the key and the six text columns can be NULL and are null-checked. The rest are NOT
        // NULL and are read directly.
        DataSleep entity = new DataSleep( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mac
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // timestamp
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // date
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // items
            cursor.getLong(offset + 6), // totalSleepTime
            cursor.getLong(offset + 7), // sleepDeepTime
            cursor.getLong(offset + 8), // sleepLightTime
            cursor.getLong(offset + 9), // sleepRapidTime
            cursor.getInt(offset + 10), // wakeupCount
            cursor.getLong(offset + 11), // asleepTime
            cursor.getLong(offset + 12), // wakeupTime
            cursor.getShort(offset + 13) != 0 // isUpdate
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DataSleep entity, int offset) {
        // Refreshes an existing object in place using the same offsets and conversions as the
        // constructor version above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMac(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTimestamp(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setItems(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTotalSleepTime(cursor.getLong(offset + 6));
        entity.setSleepDeepTime(cursor.getLong(offset + 7));
        entity.setSleepLightTime(cursor.getLong(offset + 8));
        entity.setSleepRapidTime(cursor.getLong(offset + 9));
        // wakeupCount was written from an int, so reading it back with getInt loses nothing.
        entity.setWakeupCount(cursor.getInt(offset + 10));
        entity.setAsleepTime(cursor.getLong(offset + 11));
        entity.setWakeupTime(cursor.getLong(offset + 12));
        // The stored 1 or 0 is read back as a boolean through a nonzero test.
        entity.setIsUpdate(cursor.getShort(offset + 13) != 0);
     }
    
    @Override
    public final Long updateKeyAfterInsert(DataSleep entity, long rowId) {
        // Writes the SQLite row id back into the object, so that later updates and deletes of it
        // target the new row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DataSleep entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DataSleep entity) {
        // Expects a non-null entity. The result is false until the object has been inserted or
        // given an id.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets greenDAO set fields on these objects, such as the key written back
        // after insert.
        return true;
    }
    
}
