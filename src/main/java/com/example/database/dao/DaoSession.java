/*
 * Holds one DAO instance for each of the nineteen entity types, all bound to a single database
 * connection and a single identity-scope policy. The constructor copies each DaoConfig from the
 * master's map, gives the copy its own identity scope, builds the DAO on it, and registers the DAO
 * under its entity class. That registration lets the base session route generic calls such as
 * insert or load by the entity's class. Because the configs are copies, each session has its own
 * cache of loaded entities, and clear empties only this session's caches. The getters hand out the
 * same DAO objects for the whole life of the session.
 */
package com.example.database.dao;

import com.example.database.table.DataBloodOxygen;
import com.example.database.table.DataBloodPress;
import com.example.database.table.DataBloodSugar;
import com.example.database.table.DataBodyTemp;
import com.example.database.table.DataBreathe;
import com.example.database.table.DataHeartHrv;
import com.example.database.table.DataHeartRate;
import com.example.database.table.DataMuslimCount;
import com.example.database.table.DataVibrationCount;
import com.example.database.table.DataPressure;
import com.example.database.table.DataQrCode;
import com.example.database.table.DataSetting;
import com.example.database.table.DataSleep;
import com.example.database.table.DataSport;
import com.example.database.table.DataStep;
import com.example.database.table.Devices;
import com.example.database.table.RawDataSleep;
import com.example.database.table.RawDataStep;
import com.example.database.table.User;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * @see AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master's configs; each one holds the identity scope that the
     * matching DAO reads and writes and that clear() empties.
     */
    private final DaoConfig dataBloodOxygenDaoConfig;
    private final DaoConfig dataBloodPressDaoConfig;
    private final DaoConfig dataBloodSugarDaoConfig;
    private final DaoConfig dataBodyTempDaoConfig;
    private final DaoConfig dataBreatheDaoConfig;
    private final DaoConfig dataHeartHrvDaoConfig;
    private final DaoConfig dataHeartRateDaoConfig;
    private final DaoConfig dataMuslimCountDaoConfig;
    private final DaoConfig dataVibrationCountDaoConfig;
    private final DaoConfig dataPressureDaoConfig;
    private final DaoConfig dataQrCodeDaoConfig;
    private final DaoConfig dataSettingDaoConfig;
    private final DaoConfig dataSleepDaoConfig;
    private final DaoConfig dataSportDaoConfig;
    private final DaoConfig dataStepDaoConfig;
    private final DaoConfig devicesDaoConfig;
    private final DaoConfig rawDataSleepDaoConfig;
    private final DaoConfig rawDataStepDaoConfig;
    private final DaoConfig userDaoConfig;

    /**
     * Created once in the constructor and returned unchanged by the getters; each one works on the
     * config field of the same entity.
     */
    private final DataBloodOxygenDao dataBloodOxygenDao;
    private final DataBloodPressDao dataBloodPressDao;
    private final DataBloodSugarDao dataBloodSugarDao;
    private final DataBodyTempDao dataBodyTempDao;
    private final DataBreatheDao dataBreatheDao;
    private final DataHeartHrvDao dataHeartHrvDao;
    private final DataHeartRateDao dataHeartRateDao;
    private final DataMuslimCountDao dataMuslimCountDao;
    private final DataVibrationCountDao dataVibrationCountDao;
    private final DataPressureDao dataPressureDao;
    private final DataQrCodeDao dataQrCodeDao;
    private final DataSettingDao dataSettingDao;
    private final DataSleepDao dataSleepDao;
    private final DataSportDao dataSportDao;
    private final DataStepDao dataStepDao;
    private final DevicesDao devicesDao;
    private final RawDataSleepDao rawDataSleepDao;
    private final RawDataStepDao rawDataStepDao;
    private final UserDao userDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base session keeps this connection for its transaction helpers such as runInTx.
        super(db);

        // Cloning is needed because the master's map is shared by every session it creates;
        // initializing the scope on the original would make all those sessions share one cache. If
        // the master never registered the DAO class, get returns null and clone throws
        // NullPointerException.
        dataBloodOxygenDaoConfig = daoConfigMap.get(DataBloodOxygenDao.class).clone();
        // Must run after the clone and before the DAO is constructed below, since the DAO takes
        // its identity scope from this config.
        dataBloodOxygenDaoConfig.initIdentityScope(type);

        dataBloodPressDaoConfig = daoConfigMap.get(DataBloodPressDao.class).clone();
        dataBloodPressDaoConfig.initIdentityScope(type);

        dataBloodSugarDaoConfig = daoConfigMap.get(DataBloodSugarDao.class).clone();
        dataBloodSugarDaoConfig.initIdentityScope(type);

        dataBodyTempDaoConfig = daoConfigMap.get(DataBodyTempDao.class).clone();
        dataBodyTempDaoConfig.initIdentityScope(type);

        dataBreatheDaoConfig = daoConfigMap.get(DataBreatheDao.class).clone();
        dataBreatheDaoConfig.initIdentityScope(type);

        dataHeartHrvDaoConfig = daoConfigMap.get(DataHeartHrvDao.class).clone();
        dataHeartHrvDaoConfig.initIdentityScope(type);

        dataHeartRateDaoConfig = daoConfigMap.get(DataHeartRateDao.class).clone();
        dataHeartRateDaoConfig.initIdentityScope(type);

        // These two configs are cloned as a pair and then initialized as a pair. The result is the
        // same as handling each in turn, because neither step reads the other config.
        dataMuslimCountDaoConfig = daoConfigMap.get(DataMuslimCountDao.class).clone();
        dataVibrationCountDaoConfig = daoConfigMap.get(DataVibrationCountDao.class).clone();
        dataMuslimCountDaoConfig.initIdentityScope(type);
        dataVibrationCountDaoConfig.initIdentityScope(type);

        dataPressureDaoConfig = daoConfigMap.get(DataPressureDao.class).clone();
        dataPressureDaoConfig.initIdentityScope(type);

        dataQrCodeDaoConfig = daoConfigMap.get(DataQrCodeDao.class).clone();
        dataQrCodeDaoConfig.initIdentityScope(type);

        dataSettingDaoConfig = daoConfigMap.get(DataSettingDao.class).clone();
        dataSettingDaoConfig.initIdentityScope(type);

        dataSleepDaoConfig = daoConfigMap.get(DataSleepDao.class).clone();
        dataSleepDaoConfig.initIdentityScope(type);

        dataSportDaoConfig = daoConfigMap.get(DataSportDao.class).clone();
        dataSportDaoConfig.initIdentityScope(type);

        dataStepDaoConfig = daoConfigMap.get(DataStepDao.class).clone();
        dataStepDaoConfig.initIdentityScope(type);

        devicesDaoConfig = daoConfigMap.get(DevicesDao.class).clone();
        devicesDaoConfig.initIdentityScope(type);

        rawDataSleepDaoConfig = daoConfigMap.get(RawDataSleepDao.class).clone();
        rawDataSleepDaoConfig.initIdentityScope(type);

        rawDataStepDaoConfig = daoConfigMap.get(RawDataStepDao.class).clone();
        rawDataStepDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config is ready; each one receives its own config and a
        // reference back to this session.
        dataBloodOxygenDao = new DataBloodOxygenDao(dataBloodOxygenDaoConfig, this);
        dataBloodPressDao = new DataBloodPressDao(dataBloodPressDaoConfig, this);
        dataBloodSugarDao = new DataBloodSugarDao(dataBloodSugarDaoConfig, this);
        dataBodyTempDao = new DataBodyTempDao(dataBodyTempDaoConfig, this);
        dataBreatheDao = new DataBreatheDao(dataBreatheDaoConfig, this);
        dataHeartHrvDao = new DataHeartHrvDao(dataHeartHrvDaoConfig, this);
        dataHeartRateDao = new DataHeartRateDao(dataHeartRateDaoConfig, this);
        dataMuslimCountDao = new DataMuslimCountDao(dataMuslimCountDaoConfig, this);
        dataVibrationCountDao = new DataVibrationCountDao(dataVibrationCountDaoConfig, this);
        dataPressureDao = new DataPressureDao(dataPressureDaoConfig, this);
        dataQrCodeDao = new DataQrCodeDao(dataQrCodeDaoConfig, this);
        dataSettingDao = new DataSettingDao(dataSettingDaoConfig, this);
        dataSleepDao = new DataSleepDao(dataSleepDaoConfig, this);
        dataSportDao = new DataSportDao(dataSportDaoConfig, this);
        dataStepDao = new DataStepDao(dataStepDaoConfig, this);
        devicesDao = new DevicesDao(devicesDaoConfig, this);
        rawDataSleepDao = new RawDataSleepDao(rawDataSleepDaoConfig, this);
        rawDataStepDao = new RawDataStepDao(rawDataStepDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);

        // The map is keyed by entity class rather than DAO class, so base methods like
        // insert(entity) find the DAO from the entity's class. Leaving a line out makes such calls
        // fail for that entity.
        registerDao(DataBloodOxygen.class, dataBloodOxygenDao);
        registerDao(DataBloodPress.class, dataBloodPressDao);
        registerDao(DataBloodSugar.class, dataBloodSugarDao);
        registerDao(DataBodyTemp.class, dataBodyTempDao);
        registerDao(DataBreathe.class, dataBreatheDao);
        registerDao(DataHeartHrv.class, dataHeartHrvDao);
        registerDao(DataHeartRate.class, dataHeartRateDao);
        registerDao(DataMuslimCount.class, dataMuslimCountDao);
        registerDao(DataVibrationCount.class, dataVibrationCountDao);
        registerDao(DataPressure.class, dataPressureDao);
        registerDao(DataQrCode.class, dataQrCodeDao);
        registerDao(DataSetting.class, dataSettingDao);
        registerDao(DataSleep.class, dataSleepDao);
        registerDao(DataSport.class, dataSportDao);
        registerDao(DataStep.class, dataStepDao);
        registerDao(Devices.class, devicesDao);
        registerDao(RawDataSleep.class, rawDataSleepDao);
        registerDao(RawDataStep.class, rawDataStepDao);
        registerDao(User.class, userDao);
    }
    
    public void clear() {
        // Empties the cached entities of every DAO in this session so that later loads read fresh
        // rows from the database; stored rows are not touched. Objects handed out before the call
        // stay in memory, so after a reload two different objects can stand for the same row.
        dataBloodOxygenDaoConfig.clearIdentityScope();
        dataBloodPressDaoConfig.clearIdentityScope();
        dataBloodSugarDaoConfig.clearIdentityScope();
        dataBodyTempDaoConfig.clearIdentityScope();
        dataBreatheDaoConfig.clearIdentityScope();
        dataHeartHrvDaoConfig.clearIdentityScope();
        dataHeartRateDaoConfig.clearIdentityScope();
        dataMuslimCountDaoConfig.clearIdentityScope();
        dataVibrationCountDaoConfig.clearIdentityScope();
        dataPressureDaoConfig.clearIdentityScope();
        dataQrCodeDaoConfig.clearIdentityScope();
        dataSettingDaoConfig.clearIdentityScope();
        dataSleepDaoConfig.clearIdentityScope();
        dataSportDaoConfig.clearIdentityScope();
        dataStepDaoConfig.clearIdentityScope();
        devicesDaoConfig.clearIdentityScope();
        rawDataSleepDaoConfig.clearIdentityScope();
        rawDataStepDaoConfig.clearIdentityScope();
        // Order does not matter here, since each call touches only its own config.
        userDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the instance built in the constructor, so every caller in this session shares its
     * identity scope.
     */
    public DataBloodOxygenDao getDataBloodOxygenDao() {
        return dataBloodOxygenDao;
    }

    public DataBloodPressDao getDataBloodPressDao() {
        return dataBloodPressDao;
    }

    public DataBloodSugarDao getDataBloodSugarDao() {
        return dataBloodSugarDao;
    }

    public DataBodyTempDao getDataBodyTempDao() {
        return dataBodyTempDao;
    }

    public DataBreatheDao getDataBreatheDao() {
        return dataBreatheDao;
    }

    public DataHeartHrvDao getDataHeartHrvDao() {
        return dataHeartHrvDao;
    }

    public DataHeartRateDao getDataHeartRateDao() {
        return dataHeartRateDao;
    }

    public DataMuslimCountDao getDataMuslimCountDao() {
        return dataMuslimCountDao;
    }

    public DataVibrationCountDao getDataVibrationCountDao() {
        return dataVibrationCountDao;
    }

    public DataPressureDao getDataPressureDao() {
        return dataPressureDao;
    }

    public DataQrCodeDao getDataQrCodeDao() {
        return dataQrCodeDao;
    }

    public DataSettingDao getDataSettingDao() {
        return dataSettingDao;
    }

    /**
     * Returns the same object on every call; another session returns a different DAO with a
     * separate cache.
     */
    public DataSleepDao getDataSleepDao() {
        return dataSleepDao;
    }

    public DataSportDao getDataSportDao() {
        return dataSportDao;
    }

    public DataStepDao getDataStepDao() {
        return dataStepDao;
    }

    public DevicesDao getDevicesDao() {
        return devicesDao;
    }

    public RawDataSleepDao getRawDataSleepDao() {
        return rawDataSleepDao;
    }

    public RawDataStepDao getRawDataStepDao() {
        return rawDataStepDao;
    }

    /**
     * Like the other getters, this never creates a DAO. A new entity needs its config, DAO field,
     * registration, clear step and getter added together.
     */
    public UserDao getUserDao() {
        return userDao;
    }

}
