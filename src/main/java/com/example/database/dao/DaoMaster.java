/*
 * Defines schema version 12 of a greenDAO database with nineteen entity tables, and the entry
 * points for opening it. The static helpers create or drop every table in one fixed sequence. The
 * constructor registers each DAO class so that the base class builds a DaoConfig for it in
 * daoConfigMap, and sessions are then built from that map. OpenHelper creates all tables when
 * Android first creates the database file. DevOpenHelper answers any version change by dropping
 * and recreating every table, which discards all stored rows.
 */
package com.example.database.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 12): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the base master and to the open helpers. Android compares it with the version
     * stored in the database file, so raising it sends an existing database through onUpgrade,
     * which in DevOpenHelper wipes every table.
     */
    public static final int SCHEMA_VERSION = 12;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each call issues one CREATE TABLE for its entity. A new entity needs a line here, in
        // dropAllTables and in the constructor, or its table and DAO config will be missing.
        DataBloodOxygenDao.createTable(db, ifNotExists);
        DataBloodPressDao.createTable(db, ifNotExists);
        DataBloodSugarDao.createTable(db, ifNotExists);
        DataBodyTempDao.createTable(db, ifNotExists);
        DataBreatheDao.createTable(db, ifNotExists);
        DataHeartHrvDao.createTable(db, ifNotExists);
        DataHeartRateDao.createTable(db, ifNotExists);
        DataMuslimCountDao.createTable(db, ifNotExists);
        DataVibrationCountDao.createTable(db, ifNotExists);
        DataPressureDao.createTable(db, ifNotExists);
        DataQrCodeDao.createTable(db, ifNotExists);
        DataSettingDao.createTable(db, ifNotExists);
        DataSleepDao.createTable(db, ifNotExists);
        DataSportDao.createTable(db, ifNotExists);
        DataStepDao.createTable(db, ifNotExists);
        DevicesDao.createTable(db, ifNotExists);
        RawDataSleepDao.createTable(db, ifNotExists);
        RawDataStepDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true, as DevOpenHelper passes, a table that an older schema never had is
        // skipped instead of raising an error.
        DataBloodOxygenDao.dropTable(db, ifExists);
        DataBloodPressDao.dropTable(db, ifExists);
        DataBloodSugarDao.dropTable(db, ifExists);
        DataBodyTempDao.dropTable(db, ifExists);
        DataBreatheDao.dropTable(db, ifExists);
        DataHeartHrvDao.dropTable(db, ifExists);
        DataHeartRateDao.dropTable(db, ifExists);
        DataMuslimCountDao.dropTable(db, ifExists);
        DataVibrationCountDao.dropTable(db, ifExists);
        DataPressureDao.dropTable(db, ifExists);
        DataQrCodeDao.dropTable(db, ifExists);
        DataSettingDao.dropTable(db, ifExists);
        DataSleepDao.dropTable(db, ifExists);
        DataSportDao.dropTable(db, ifExists);
        DataStepDao.dropTable(db, ifExists);
        DevicesDao.dropTable(db, ifExists);
        RawDataSleepDao.dropTable(db, ifExists);
        RawDataStepDao.dropTable(db, ifExists);
        UserDao.dropTable(db, ifExists);
    }
    
    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the file and may run onCreate or onUpgrade before the
        // master is built, so the tables exist by the time the session is returned.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    
    public DaoMaster(SQLiteDatabase db) {
        // Wraps the Android handle so that both constructors share the Database-based path.
        this(new StandardDatabase(db));
    }
    
    public DaoMaster(Database db) {
        // Each registerDaoClass reads that DAO's table and property metadata into a DaoConfig
        // stored in daoConfigMap. DaoSession later looks up configs by these same classes, so a
        // DAO left out here makes session construction fail.
        super(db, SCHEMA_VERSION);
        registerDaoClass(DataBloodOxygenDao.class);
        registerDaoClass(DataBloodPressDao.class);
        registerDaoClass(DataBloodSugarDao.class);
        registerDaoClass(DataBodyTempDao.class);
        registerDaoClass(DataBreatheDao.class);
        registerDaoClass(DataHeartHrvDao.class);
        registerDaoClass(DataHeartRateDao.class);
        registerDaoClass(DataMuslimCountDao.class);
        registerDaoClass(DataVibrationCountDao.class);
        registerDaoClass(DataPressureDao.class);
        registerDaoClass(DataQrCodeDao.class);
        registerDaoClass(DataSettingDao.class);
        registerDaoClass(DataSleepDao.class);
        registerDaoClass(DataSportDao.class);
        registerDaoClass(DataStepDao.class);
        registerDaoClass(DevicesDao.class);
        registerDaoClass(RawDataSleepDao.class);
        registerDaoClass(RawDataStepDao.class);
        registerDaoClass(UserDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Session scope caches loaded entities by key, so repeated loads of one row within this
        // session return the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets callers pick, for example, IdentityScopeType.None to skip that caching.
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false, so a table that already exists would make the statement fail;
            // this is only correct because onCreate runs just after the file has been created.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Dropping before onCreate keeps createAllTables, which runs without IF NOT EXISTS,
            // from failing on the old tables; every stored row is lost whatever oldVersion was.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
