/*
 * Maps User objects to rows of the t_user SQLite table through greenDAO's AbstractDao, keyed by
 * the user's String id rather than by a generated row id. Each row carries profile text, body
 * measurements, a set of numeric targets, four boolean flags and several int settings, 21 columns
 * in all. On insert the framework binds fields with bindValues; since the key is supplied by the
 * caller, updateKeyAfterInsert only returns it. On query readKey and readEntity rebuild users from
 * cursor columns starting at a given offset. The CREATE TABLE order, the bind indices and the
 * cursor offsets must stay aligned for every column.
 */
package com.example.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.example.database.table.User;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "t_user".
*/
public class UserDao extends AbstractDao<User, String> {

    /**
     * Must match the quoted table name that createTable and dropTable repeat as a literal.
     */
    public static final String TABLENAME = "t_user";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
*/
    public static class Properties {
        /**
         * The only primary-key property, a String held in user_id; ordinal 0 puts it at bind index
         * 1 and cursor column offset + 0.
         */
        public final static Property UserId = new Property(0, String.class, "userId", true, "user_id");
        public final static Property Account = new Property(1, String.class, "account", false, "account");
        public final static Property Name = new Property(2, String.class, "name", false, "name");
        public final static Property Avatar = new Property(3, String.class, "avatar", false, "avatar");
        /**
         * Primitive int and double properties map to NOT NULL columns, so readEntity reads them
         * without a null check.
         */
        public final static Property Sex = new Property(4, int.class, "sex", false, "sex");
        /**
         * birthday is nullable TEXT, written and read as a plain string with no date parsing.
         */
        public final static Property Birthday = new Property(5, String.class, "birthday", false, "birthday");
        /**
         * double properties are bound and read as doubles against REAL columns, so values
         * round-trip without the float narrowing other tables use.
         */
        public final static Property Height = new Property(6, double.class, "height", false, "height");
        public final static Property Weight = new Property(7, double.class, "weight", false, "weight");
        public final static Property DurationTarget = new Property(8, int.class, "durationTarget", false, "duration_target");
        public final static Property DistanceTarget = new Property(9, int.class, "distanceTarget", false, "distance_target");
        public final static Property WeightTarget = new Property(10, double.class, "weightTarget", false, "weight_target");
        public final static Property CaloriesTarget = new Property(11, int.class, "caloriesTarget", false, "calories_target");
        public final static Property StepsTarget = new Property(12, int.class, "stepsTarget", false, "steps_target");
        /**
         * The four boolean properties, ordinals 13 to 16, are stored in INTEGER columns as 1 or 0.
         */
        public final static Property IsUpdateUserInfo = new Property(13, boolean.class, "isUpdateUserInfo", false, "is_update_user_info");
        public final static Property IsUpdateSportInfo = new Property(14, boolean.class, "isUpdateSportInfo", false, "is_update_sport_info");
        public final static Property IsUpdateHealthInfo = new Property(15, boolean.class, "isUpdateHealthInfo", false, "is_update_health_info");
        public final static Property IsSyncWeightInfo = new Property(16, boolean.class, "isSyncWeightInfo", false, "is_sync_weight_info");
        /**
         * The last four properties are plain ints, bound with bindLong and read back with getInt.
         */
        public final static Property CustomerMaxHeartRate = new Property(17, int.class, "customerMaxHeartRate", false, "customer_max_heart_rate");
        public final static Property Platform = new Property(18, int.class, "platform", false, "platform");
        public final static Property MeterUnit = new Property(19, int.class, "meterUnit", false, "meter_unit");
        public final static Property TempUnit = new Property(20, int.class, "tempUnit", false, "temp_unit");
    }


    public UserDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session form ties the DAO to a DaoSession; the single-argument form uses only the
     * config.
     */
    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, a repeated call leaves an existing table untouched instead of
        // failing; no index is created besides the primary key.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // user_id is TEXT PRIMARY KEY NOT NULL, so each user id can appear in only one row and an
        // insert with a null user id is refused by the NOT NULL constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"t_user\" (" + //
                "\"user_id\" TEXT PRIMARY KEY NOT NULL ," + // 0: userId
                "\"account\" TEXT," + // 1: account
                "\"name\" TEXT," + // 2: name
                "\"avatar\" TEXT," + // 3: avatar
                "\"sex\" INTEGER NOT NULL ," + // 4: sex
                "\"birthday\" TEXT," + // 5: birthday
                "\"height\" REAL NOT NULL ," + // 6: height
                "\"weight\" REAL NOT NULL ," + // 7: weight
                "\"duration_target\" INTEGER NOT NULL ," + // 8: durationTarget
                "\"distance_target\" INTEGER NOT NULL ," + // 9: distanceTarget
                "\"weight_target\" REAL NOT NULL ," + // 10: weightTarget
                "\"calories_target\" INTEGER NOT NULL ," + // 11: caloriesTarget
                "\"steps_target\" INTEGER NOT NULL ," + // 12: stepsTarget
                "\"is_update_user_info\" INTEGER NOT NULL ," + // 13: isUpdateUserInfo
                "\"is_update_sport_info\" INTEGER NOT NULL ," + // 14: isUpdateSportInfo
                "\"is_update_health_info\" INTEGER NOT NULL ," + // 15: isUpdateHealthInfo
                "\"is_sync_weight_info\" INTEGER NOT NULL ," + // 16: isSyncWeightInfo
                "\"customer_max_heart_rate\" INTEGER NOT NULL ," + // 17: customerMaxHeartRate
                "\"platform\" INTEGER NOT NULL ," + // 18: platform
                "\"meter_unit\" INTEGER NOT NULL ," + // 19: meterUnit
                "\"temp_unit\" INTEGER NOT NULL );"); // 20: tempUnit
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Removes the table with all its rows; with ifExists false, dropping a missing table
        // raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"t_user\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, User entity) {
        // Clearing resets all 21 parameters to NULL, so a null String field whose bind is skipped
        // below writes NULL instead of a value left from an earlier use of the statement.
        stmt.clearBindings();
 
        String userId = entity.getUserId();
        // Unlike the generated keys of the other tables, this key must be set before insert; left
        // null, parameter 1 stays NULL and the NOT NULL primary key rejects the row.
        if (userId != null) {
            stmt.bindString(1, userId);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(4, avatar);
        }
        // Each bind index is the property ordinal plus one: sex, ordinal 4, goes to parameter 5.
        stmt.bindLong(5, entity.getSex());
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(6, birthday);
        }
        // Doubles are bound at full precision into the REAL height, weight and weight_target
        // columns.
        stmt.bindDouble(7, entity.getHeight());
        stmt.bindDouble(8, entity.getWeight());
        stmt.bindLong(9, entity.getDurationTarget());
        stmt.bindLong(10, entity.getDistanceTarget());
        stmt.bindDouble(11, entity.getWeightTarget());
        stmt.bindLong(12, entity.getCaloriesTarget());
        stmt.bindLong(13, entity.getStepsTarget());
        // Flags are written as 1 for true and 0 for false, at parameters 14 through 17.
        stmt.bindLong(14, entity.getIsUpdateUserInfo() ? 1L: 0L);
        stmt.bindLong(15, entity.getIsUpdateSportInfo() ? 1L: 0L);
        stmt.bindLong(16, entity.getIsUpdateHealthInfo() ? 1L: 0L);
        stmt.bindLong(17, entity.getIsSyncWeightInfo() ? 1L: 0L);
        // The last four parameters, 18 to 21, take ints widened to long by bindLong.
        stmt.bindLong(18, entity.getCustomerMaxHeartRate());
        stmt.bindLong(19, entity.getPlatform());
        stmt.bindLong(20, entity.getMeterUnit());
        stmt.bindLong(21, entity.getTempUnit());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, User entity) {
        // Mirrors the DatabaseStatement overload for Android's own statement type; the two must
        // bind the same 21 columns in the same order.
        stmt.clearBindings();
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(4, avatar);
        }
        stmt.bindLong(5, entity.getSex());
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(6, birthday);
        }
        stmt.bindDouble(7, entity.getHeight());
        stmt.bindDouble(8, entity.getWeight());
        stmt.bindLong(9, entity.getDurationTarget());
        stmt.bindLong(10, entity.getDistanceTarget());
        stmt.bindDouble(11, entity.getWeightTarget());
        stmt.bindLong(12, entity.getCaloriesTarget());
        stmt.bindLong(13, entity.getStepsTarget());
        stmt.bindLong(14, entity.getIsUpdateUserInfo() ? 1L: 0L);
        stmt.bindLong(15, entity.getIsUpdateSportInfo() ? 1L: 0L);
        stmt.bindLong(16, entity.getIsUpdateHealthInfo() ? 1L: 0L);
        stmt.bindLong(17, entity.getIsSyncWeightInfo() ? 1L: 0L);
        stmt.bindLong(18, entity.getCustomerMaxHeartRate());
        stmt.bindLong(19, entity.getPlatform());
        stmt.bindLong(20, entity.getMeterUnit());
        stmt.bindLong(21, entity.getTempUnit());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the String in the first column at the given offset; a NULL there gives a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public User readEntity(Cursor cursor, int offset) {
        // Example: at offset 0, the four flags come from columns 13 to 16, where any nonzero value
        // becomes true, and tempUnit from column 20; at offset 5 every column shifts by 5, so
        // tempUnit is read from column 25.
        User entity = new User( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // account
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // avatar
            cursor.getInt(offset + 4), // sex
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // birthday
            cursor.getDouble(offset + 6), // height
            cursor.getDouble(offset + 7), // weight
            cursor.getInt(offset + 8), // durationTarget
            cursor.getInt(offset + 9), // distanceTarget
            cursor.getDouble(offset + 10), // weightTarget
            cursor.getInt(offset + 11), // caloriesTarget
            cursor.getInt(offset + 12), // stepsTarget
            cursor.getShort(offset + 13) != 0, // isUpdateUserInfo
            cursor.getShort(offset + 14) != 0, // isUpdateSportInfo
            cursor.getShort(offset + 15) != 0, // isUpdateHealthInfo
            cursor.getShort(offset + 16) != 0, // isSyncWeightInfo
            cursor.getInt(offset + 17), // customerMaxHeartRate
            cursor.getInt(offset + 18), // platform
            cursor.getInt(offset + 19), // meterUnit
            cursor.getInt(offset + 20) // tempUnit
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Refills an existing User with the same mapping as the constructing readEntity, including
        // the primary key, so both must change together.
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAccount(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAvatar(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSex(cursor.getInt(offset + 4));
        entity.setBirthday(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHeight(cursor.getDouble(offset + 6));
        entity.setWeight(cursor.getDouble(offset + 7));
        entity.setDurationTarget(cursor.getInt(offset + 8));
        entity.setDistanceTarget(cursor.getInt(offset + 9));
        entity.setWeightTarget(cursor.getDouble(offset + 10));
        entity.setCaloriesTarget(cursor.getInt(offset + 11));
        entity.setStepsTarget(cursor.getInt(offset + 12));
        // getShort(...) != 0 turns the stored 1 or 0 back into a boolean; any nonzero value reads
        // as true.
        entity.setIsUpdateUserInfo(cursor.getShort(offset + 13) != 0);
        entity.setIsUpdateSportInfo(cursor.getShort(offset + 14) != 0);
        entity.setIsUpdateHealthInfo(cursor.getShort(offset + 15) != 0);
        entity.setIsSyncWeightInfo(cursor.getShort(offset + 16) != 0);
        entity.setCustomerMaxHeartRate(cursor.getInt(offset + 17));
        entity.setPlatform(cursor.getInt(offset + 18));
        entity.setMeterUnit(cursor.getInt(offset + 19));
        entity.setTempUnit(cursor.getInt(offset + 20));
     }
    
    @Override
    public final String updateKeyAfterInsert(User entity, long rowId) {
        // The primary key is user_id, not SQLite's rowid, so the rowId argument is ignored and the
        // caller-supplied user id is returned as the key.
        return entity.getUserId();
    }
    
    @Override
    public String getKey(User entity) {
        // Null-tolerant: a null entity gives a null key.
        if(entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(User entity) {
        // Expects a non-null entity; true when a user id has been set, which for this table must
        // be before insert.
        return entity.getUserId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // The in-place readEntity changes users through setters; returning true reports to the
        // base class that entities can be modified this way.
        return true;
    }
    
}
