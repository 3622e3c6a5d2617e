/*
 * Maps DataSport objects to and from rows of the SQLite table t_data_sport through greenDAO's
 * AbstractDao, keyed by a Long row id. Properties gives each field an ordinal and a column name,
 * and createTable lays out the same 30 columns in the same order and adds a unique index over
 * user_id, timestamp and mac. The bindValues overloads write an entity into statement parameters 1
 * to 30, while readKey and both readEntity methods read cursor columns offset+0 to offset+29.
 * Because every method relies on position alone, the Properties ordinals, CREATE TABLE column
 * order, bind indexes and cursor indexes must change together. After an insert,
 * updateKeyAfterInsert copies the generated row id back into the entity so that later key lookups
 * find the row.
 */
package com.example.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.example.database.table.DataSport;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "t_data_sport".
*/
public class DataSportDao extends AbstractDao<DataSport, Long> {

    /**
     * The same table name is also written out literally in the createTable and dropTable SQL
     * strings, so renaming the table means changing all three places.
     */
    public static final String TABLENAME = "t_data_sport";

    /**
     * Properties of entity DataSport.<br/>
     * Can be used for QueryBuilder and for referencing column names.
*/
    public static class Properties {
        /**
         * The first argument is the column's position: the cursor reads it at offset plus that
         * number, and bindValues binds it at that number plus one. For example, Mac is ordinal 1,
         * cursor offset+1 and bind index 2. The true flag marks _id as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Mac = new Property(1, String.class, "mac", false, "mac");
        public final static Property UserId = new Property(2, String.class, "userId", false, "user_id");
        public final static Property Timestamp = new Property(3, String.class, "timestamp", false, "timestamp");
        public final static Property Date = new Property(4, String.class, "date", false, "date");
        /**
         * A primitive int property, so its column is NOT NULL and bindValues binds it without a
         * null check, unlike the String properties around it.
         */
        public final static Property SportType = new Property(5, int.class, "sportType", false, "sport_type");
        public final static Property TotalCalories = new Property(6, String.class, "totalCalories", false, "total_calories");
        public final static Property TotalTimes = new Property(7, String.class, "totalTimes", false, "total_times");
        public final static Property TotalSteps = new Property(8, String.class, "totalSteps", false, "total_steps");
        public final static Property TotalDistances = new Property(9, String.class, "totalDistances", false, "total_distances");
        public final static Property PaceMetrics = new Property(10, String.class, "paceMetrics", false, "pace_metrics");
        public final static Property PaceImperials = new Property(11, String.class, "paceImperials", false, "pace_imperials");
        public final static Property StepDetails = new Property(12, String.class, "stepDetails", false, "step_details");
        public final static Property HrData = new Property(13, String.class, "hrData", false, "hr_data");
        public final static Property LatLng = new Property(14, String.class, "latLng", false, "lat_lng");
        /**
         * Properties 15 to 24 are primitive longs, so each maps to an INTEGER NOT NULL column and
         * is always bound, even when its value is zero.
         */
        public final static Property AvgPace = new Property(15, long.class, "avgPace", false, "avg_pace");
        public final static Property MaxPace = new Property(16, long.class, "maxPace", false, "max_pace");
        public final static Property MinPace = new Property(17, long.class, "minPace", false, "min_pace");
        public final static Property AvgSteps = new Property(18, long.class, "avgSteps", false, "avg_steps");
        public final static Property MaxSteps = new Property(19, long.class, "maxSteps", false, "max_steps");
        public final static Property MinSteps = new Property(20, long.class, "minSteps", false, "min_steps");
        public final static Property AvgHr = new Property(21, long.class, "avgHr", false, "avg_hr");
        public final static Property MaxHr = new Property(22, long.class, "maxHr", false, "max_hr");
        public final static Property MinHr = new Property(23, long.class, "minHr", false, "min_hr");
        public final static Property Speed = new Property(24, long.class, "speed", false, "speed");
        /**
         * Booleans have no SQL type of their own, so they are stored in an INTEGER column as 1 or
         * 0.
         */
        public final static Property IsUpdate = new Property(25, boolean.class, "isUpdate", false, "is_update");
        /**
         * The column name from is an SQL keyword, so it only works because createTable wraps every
         * column name in double quotes; hand-written queries on this column need the same quoting.
         */
        public final static Property From = new Property(26, int.class, "from", false, "from");
        /**
         * This column name is camel case, unlike the snake_case names of most other columns, so
         * raw SQL must use viewType exactly as written here.
         */
        public final static Property ViewType = new Property(27, int.class, "viewType", false, "viewType");
        public final static Property NewSportHrs = new Property(28, String.class, "newSportHrs", false, "new_sport_hrs");
        /**
         * As with viewType, the column name isNew is camel case, and raw SQL must use it as
         * written.
         */
        public final static Property IsNew = new Property(29, boolean.class, "isNew", false, "isNew");
    }


    /**
     * Builds the DAO from its DaoConfig only, with no session passed to AbstractDao.
     */
    public DataSportDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds the DAO and also hands the DaoSession to AbstractDao.
     */
    public DataSportDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes on both the CREATE TABLE and the CREATE UNIQUE INDEX statements.
        // With ifNotExists true, running this again on an existing database does nothing. With
        // false, the second run fails because the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite picks the id when a NULL is
        // inserted. The unique index that follows rejects a second row with the same user_id,
        // timestamp and mac, and the insert fails with a constraint error. SQLite treats NULLs as
        // distinct in unique indexes, so two rows with a null mac and the same user_id and
        // timestamp do not conflict.
        db.execSQL("CREATE TABLE " + constraint + "\"t_data_sport\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"mac\" TEXT," + // 1: mac
                "\"user_id\" TEXT," + // 2: userId
                "\"timestamp\" TEXT," + // 3: timestamp
                "\"date\" TEXT," + // 4: date
                "\"sport_type\" INTEGER NOT NULL ," + // 5: sportType
                "\"total_calories\" TEXT," + // 6: totalCalories
                "\"total_times\" TEXT," + // 7: totalTimes
                "\"total_steps\" TEXT," + // 8: totalSteps
                "\"total_distances\" TEXT," + // 9: totalDistances
                "\"pace_metrics\" TEXT," + // 10: paceMetrics
                "\"pace_imperials\" TEXT," + // 11: paceImperials
                "\"step_details\" TEXT," + // 12: stepDetails
                "\"hr_data\" TEXT," + // 13: hrData
                "\"lat_lng\" TEXT," + // 14: latLng
                "\"avg_pace\" INTEGER NOT NULL ," + // 15: avgPace
                "\"max_pace\" INTEGER NOT NULL ," + // 16: maxPace
                "\"min_pace\" INTEGER NOT NULL ," + // 17: minPace
                "\"avg_steps\" INTEGER NOT NULL ," + // 18: avgSteps
                "\"max_steps\" INTEGER NOT NULL ," + // 19: maxSteps
                "\"min_steps\" INTEGER NOT NULL ," + // 20: minSteps
                "\"avg_hr\" INTEGER NOT NULL ," + // 21: avgHr
                "\"max_hr\" INTEGER NOT NULL ," + // 22: maxHr
                "\"min_hr\" INTEGER NOT NULL ," + // 23: minHr
                "\"speed\" INTEGER NOT NULL ," + // 24: speed
                "\"is_update\" INTEGER NOT NULL ," + // 25: isUpdate
                "\"from\" INTEGER NOT NULL ," + // 26: from
                "\"viewType\" INTEGER NOT NULL ," + // 27: viewType
                "\"new_sport_hrs\" TEXT," + // 28: newSportHrs
                "\"isNew\" INTEGER NOT NULL );"); // 29: isNew
        // 创建索引
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_t_data_sport_user_id_DESC_timestamp_DESC_mac_DESC ON \"t_data_sport\""
                + " (\"user_id\" DESC,\"timestamp\" DESC,\"mac\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS stops the statement from failing when the table is absent. Dropping the table
        // also removes its unique index in SQLite.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"t_data_sport\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, DataSport entity) {
        // The statement is reused between entities, and null String fields are skipped rather than
        // bound. Without clearing, a value left from the previous entity would stay at that
        // position; after clearing, every skipped parameter is NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL, so on insert SQLite assigns the next AUTOINCREMENT
        // value, which updateKeyAfterInsert then writes back.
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
        // Parameter 6 is always bound because sportType is a primitive and its column is NOT NULL.
        stmt.bindLong(6, entity.getSportType());
 
        String totalCalories = entity.getTotalCalories();
        if (totalCalories != null) {
            stmt.bindString(7, totalCalories);
        }
 
        String totalTimes = entity.getTotalTimes();
        if (totalTimes != null) {
            stmt.bindString(8, totalTimes);
        }
 
        String totalSteps = entity.getTotalSteps();
        if (totalSteps != null) {
            stmt.bindString(9, totalSteps);
        }
 
        String totalDistances = entity.getTotalDistances();
        if (totalDistances != null) {
            stmt.bindString(10, totalDistances);
        }
 
        String paceMetrics = entity.getPaceMetrics();
        if (paceMetrics != null) {
            stmt.bindString(11, paceMetrics);
        }
 
        String paceImperials = entity.getPaceImperials();
        if (paceImperials != null) {
            stmt.bindString(12, paceImperials);
        }
 
        String stepDetails = entity.getStepDetails();
        if (stepDetails != null) {
            stmt.bindString(13, stepDetails);
        }
 
        String hrData = entity.getHrData();
        if (hrData != null) {
            stmt.bindString(14, hrData);
        }
 
        String latLng = entity.getLatLng();
        if (latLng != null) {
            stmt.bindString(15, latLng);
        }
        // Parameters 16 to 25 carry the ten long statistics in Properties order, each bind index
        // being its ordinal plus one.
        stmt.bindLong(16, entity.getAvgPace());
        stmt.bindLong(17, entity.getMaxPace());
        stmt.bindLong(18, entity.getMinPace());
        stmt.bindLong(19, entity.getAvgSteps());
        stmt.bindLong(20, entity.getMaxSteps());
        stmt.bindLong(21, entity.getMinSteps());
        stmt.bindLong(22, entity.getAvgHr());
        stmt.bindLong(23, entity.getMaxHr());
        stmt.bindLong(24, entity.getMinHr());
        stmt.bindLong(25, entity.getSpeed());
        // true is bound as 1 and false as 0, which is the form readEntity decodes with getShort !=
        // 0.
        stmt.bindLong(26, entity.getIsUpdate() ? 1L: 0L);
        stmt.bindLong(27, entity.getFrom());
        stmt.bindLong(28, entity.getViewType());
 
        String newSportHrs = entity.getNewSportHrs();
        if (newSportHrs != null) {
            stmt.bindString(29, newSportHrs);
        }
        // Parameter 30 is the last one and matches the 30th column, isNew. A new column would need
        // a new index here, in the other overload, and in both readEntity methods.
        stmt.bindLong(30, entity.getIsNew() ? 1L: 0L);
    }

    /**
     * Same mapping as the DatabaseStatement overload, but for Android's SQLiteStatement. The two
     * bodies must stay identical, or rows would differ depending on which statement type greenDAO
     * uses.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, DataSport entity) {
        // Cleared for the same reason as in the other overload: skipped null fields must not keep
        // a previous entity's value.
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
        stmt.bindLong(6, entity.getSportType());
 
        String totalCalories = entity.getTotalCalories();
        if (totalCalories != null) {
            stmt.bindString(7, totalCalories);
        }
 
        String totalTimes = entity.getTotalTimes();
        if (totalTimes != null) {
            stmt.bindString(8, totalTimes);
        }
 
        String totalSteps = entity.getTotalSteps();
        if (totalSteps != null) {
            stmt.bindString(9, totalSteps);
        }
 
        String totalDistances = entity.getTotalDistances();
        if (totalDistances != null) {
            stmt.bindString(10, totalDistances);
        }
 
        String paceMetrics = entity.getPaceMetrics();
        if (paceMetrics != null) {
            stmt.bindString(11, paceMetrics);
        }
 
        String paceImperials = entity.getPaceImperials();
        if (paceImperials != null) {
            stmt.bindString(12, paceImperials);
        }
 
        String stepDetails = entity.getStepDetails();
        if (stepDetails != null) {
            stmt.bindString(13, stepDetails);
        }
 
        String hrData = entity.getHrData();
        if (hrData != null) {
            stmt.bindString(14, hrData);
        }
 
        String latLng = entity.getLatLng();
        if (latLng != null) {
            stmt.bindString(15, latLng);
        }
        stmt.bindLong(16, entity.getAvgPace());
        stmt.bindLong(17, entity.getMaxPace());
        stmt.bindLong(18, entity.getMinPace());
        stmt.bindLong(19, entity.getAvgSteps());
        stmt.bindLong(20, entity.getMaxSteps());
        stmt.bindLong(21, entity.getMinSteps());
        stmt.bindLong(22, entity.getAvgHr());
        stmt.bindLong(23, entity.getMaxHr());
        stmt.bindLong(24, entity.getMinHr());
        stmt.bindLong(25, entity.getSpeed());
        stmt.bindLong(26, entity.getIsUpdate() ? 1L: 0L);
        stmt.bindLong(27, entity.getFrom());
        stmt.bindLong(28, entity.getViewType());
 
        String newSportHrs = entity.getNewSportHrs();
        if (newSportHrs != null) {
            stmt.bindString(29, newSportHrs);
        }
        stmt.bindLong(30, entity.getIsNew() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor row, so the key is at
        // offset+0. A NULL _id gives a null key instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DataSport readEntity(Cursor cursor, int offset) {
        // The arguments are passed by position, so their order must follow both the cursor column
        // order and the constructor's parameter order. Nullable columns go through isNull so that
        // NULL becomes null rather than 0 or an empty value, while primitive columns are read
        // directly.
        DataSport entity = new DataSport( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mac
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // timestamp
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // date
            cursor.getInt(offset + 5), // sportType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // totalCalories
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // totalTimes
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // totalSteps
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // totalDistances
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // paceMetrics
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // paceImperials
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // stepDetails
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // hrData
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // latLng
            cursor.getLong(offset + 15), // avgPace
            cursor.getLong(offset + 16), // maxPace
            cursor.getLong(offset + 17), // minPace
            cursor.getLong(offset + 18), // avgSteps
            cursor.getLong(offset + 19), // maxSteps
            cursor.getLong(offset + 20), // minSteps
            cursor.getLong(offset + 21), // avgHr
            cursor.getLong(offset + 22), // maxHr
            cursor.getLong(offset + 23), // minHr
            cursor.getLong(offset + 24), // speed
            cursor.getShort(offset + 25) != 0, // isUpdate
            cursor.getInt(offset + 26), // from
            cursor.getInt(offset + 27), // viewType
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // newSportHrs
            cursor.getShort(offset + 29) != 0 // isNew
        );
        // Returns a new instance each call, unlike the overload below, which fills an existing
        // one.
        return entity;
    }
     
    /**
     * Overwrites every field of an existing instance from the same columns as the constructor
     * path, so an object already held by the caller can be loaded from a row without creating a
     * new one.
     */
    @Override
    public void readEntity(Cursor cursor, DataSport entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMac(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTimestamp(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSportType(cursor.getInt(offset + 5));
        entity.setTotalCalories(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTotalTimes(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTotalSteps(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTotalDistances(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPaceMetrics(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPaceImperials(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setStepDetails(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setHrData(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setLatLng(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setAvgPace(cursor.getLong(offset + 15));
        entity.setMaxPace(cursor.getLong(offset + 16));
        entity.setMinPace(cursor.getLong(offset + 17));
        entity.setAvgSteps(cursor.getLong(offset + 18));
        entity.setMaxSteps(cursor.getLong(offset + 19));
        entity.setMinSteps(cursor.getLong(offset + 20));
        entity.setAvgHr(cursor.getLong(offset + 21));
        entity.setMaxHr(cursor.getLong(offset + 22));
        entity.setMinHr(cursor.getLong(offset + 23));
        entity.setSpeed(cursor.getLong(offset + 24));
        // Any nonzero stored value reads back as true, and 0 reads as false.
        entity.setIsUpdate(cursor.getShort(offset + 25) != 0);
        entity.setFrom(cursor.getInt(offset + 26));
        entity.setViewType(cursor.getInt(offset + 27));
        entity.setNewSportHrs(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setIsNew(cursor.getShort(offset + 29) != 0);
     }
    
    @Override
    public final Long updateKeyAfterInsert(DataSport entity, long rowId) {
        // For a table whose key is INTEGER PRIMARY KEY, SQLite's rowid is the _id value, so the
        // entity now carries its real key. Without this, an entity inserted with a null id would
        // still have no key afterward.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DataSport entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DataSport entity) {
        // An entity has a key only once its id is set, for example after updateKeyAfterInsert has
        // run on its first insert.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that rows of this entity may be updated in place, not
        // only inserted and deleted.
        return true;
    }
    
}
