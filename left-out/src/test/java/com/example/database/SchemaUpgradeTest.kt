package com.example.database

import android.database.sqlite.SQLiteDatabase
import com.example.database.api.SqlCipherHelper
import com.example.database.dao.DaoMaster
import com.example.database.dao.DataHeartRateDao
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A database written by an older schema version keeps its rows when the app's open helper opens
 * it: the migration copies them aside, recreates the tables and copies the shared columns back,
 * giving new NOT NULL columns their default.
 */
@RunWith(RobolectricTestRunner::class)
class SchemaUpgradeTest {

    @Test
    fun rowsSurviveAnUpgrade() {
        val app = RuntimeEnvironment.getApplication()
        val old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("old.db").apply { parentFile?.mkdirs() }, null)
        old.execSQL("CREATE TABLE \"t_data_heart_rate\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT, \"mac\" TEXT, \"user_id\" TEXT, \"timestamp\" TEXT, \"date\" TEXT, \"items\" TEXT)")
        old.execSQL("INSERT INTO \"t_data_heart_rate\" (mac, user_id, timestamp, date, items) VALUES ('AA:BB', '7', '1700000000', '2023-11-14', '[70]')")
        old.version = 11
        old.close()

        val session = DaoMaster(SqlCipherHelper(app, "old.db", "pw").encryptedDatabase).newSession()
        val row = session.dataHeartRateDao.queryBuilder()
            .where(DataHeartRateDao.Properties.UserId.eq("7"), DataHeartRateDao.Properties.Date.eq("2023-11-14"))
            .unique()

        assertEquals("[70]", row?.items)
        assertEquals(0, row?.maxHr)
    }
}
