/*
 * Opens a greenDAO session on a database file named test.db through DevOpenHelper and checks two
 * tables. session.clear() empties the session's cache of loaded objects after the writes, so the
 * queries read rows back from the database instead of returning the objects just inserted. The
 * heart-rate test reads a row by user and date. The setting test writes three rows and expects a
 * repeated user, device and key to leave only one.
 */
package com.example.database;

import static org.junit.Assert.assertEquals;

import com.example.database.dao.DaoMaster;
import com.example.database.dao.DaoSession;
import com.example.database.dao.DataHeartRateDao;
import com.example.database.dao.DataSettingDao;
import com.example.database.table.DataHeartRate;
import com.example.database.table.DataSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The phone's database: rows written through the DAO session come back with every column, and a
 * setting saved again for the same user, device and key replaces the old value.
 */
@RunWith(RobolectricTestRunner.class)
public class DaoSessionTest {

    private DaoSession openSession() {
        // Each call opens a new helper and session on the same file name.
        return new DaoMaster(new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "test.db")
                .getWritableDb()).newSession();
    }

    @Test
    public void heartRateIsReadBackByDate() {
        DaoSession session = openSession();
        session.getDataHeartRateDao().insertOrReplace(
                new DataHeartRate(null, "AA:BB", "7", "1700000000", "2023-11-14", "[72,80]", 76, 80, 72, false));
        session.clear();

        List<DataHeartRate> rows = session.getDataHeartRateDao().queryBuilder()
                .where(DataHeartRateDao.Properties.UserId.eq("7"), DataHeartRateDao.Properties.Date.eq("2023-11-14"))
                .list();

        assertEquals(1, rows.size());
        assertEquals("[72,80]", rows.get(0).getItems());
        assertEquals(80, rows.get(0).getMaxHr());
        assertEquals(72, rows.get(0).getMinHr());
        assertEquals(false, rows.get(0).getIsUpdate());
    }

    @Test
    public void savingASettingAgainReplacesIt() {
        DaoSession session = openSession();
        DataSettingDao dao = session.getDataSettingDao();
        dao.insertOrReplace(new DataSetting(null, "AA:BB", "7", "setting_long_sit", "{\"on\":false}"));
        // Same device, user and key as the row before, with a new value; the test expects it to
        // replace that row.
        dao.insertOrReplace(new DataSetting(null, "AA:BB", "7", "setting_long_sit", "{\"on\":true}"));
        // A different device makes this a separate row.
        dao.insertOrReplace(new DataSetting(null, "CC:DD", "7", "setting_long_sit", "{\"on\":false}"));
        session.clear();

        List<DataSetting> rows = dao.queryBuilder()
                .where(DataSettingDao.Properties.UserId.eq("7"), DataSettingDao.Properties.Mac.eq("AA:BB"),
                        DataSettingDao.Properties.DataKey.eq("setting_long_sit"))
                .list();

        assertEquals(1, rows.size());
        assertEquals("{\"on\":true}", rows.get(0).getDataValue());
        // Two rows in all: the replaced AA:BB row plus the CC:DD row.
        assertEquals(2, dao.count());
    }
}
