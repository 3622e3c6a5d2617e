package com.example.database

import com.example.database.api.DBManger
import com.example.database.db.HrImpl
import com.example.database.db.SettingImpl
import com.example.database.db.UserImpl
import com.example.database.table.DataHeartRate
import com.example.database.table.DataSetting
import com.example.database.table.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Records written through the app's impl classes come back through them, on the database that
 * DBManger opens. DBManger is instrumented so that its loading of SQLCipher's native library is
 * skipped on this machine. The impls keep their DAOs for the life of the process, as the app does,
 * so the connection stays open.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.example.database.api.DBManger"])
class ImplRoundTripTest {

    @Before
    fun open() {
        DBManger.getInstance().init(RuntimeEnvironment.getApplication())
    }

    @Test
    fun recordsComeBackThroughTheImpls() {
        HrImpl.saveData(DataHeartRate(null, "AA:BB", "7", "1700000000", "2023-11-14", "[72,80]", 76, 80, 72, false))
        assertEquals("[72,80]", HrImpl.getDataByDate("AA:BB", "7", "2023-11-14")?.items)
        assertNull(HrImpl.getDataByDate("AA:BB", "7", "2023-11-15"))

        SettingImpl.saveData(DataSetting(null, "AA:BB", "7", "setting_long_sit", "{\"on\":false}"))
        SettingImpl.saveData(DataSetting(null, "AA:BB", "7", "setting_long_sit", "{\"on\":true}"))
        assertEquals("{\"on\":true}", SettingImpl.getData("7", "AA:BB", "setting_long_sit")?.dataValue)

        UserImpl.saveUser(User().apply { userId = "7"; account = "ann@example.org" })
        assertEquals("ann@example.org", UserImpl.queryUserById("7")?.account)
    }
}
