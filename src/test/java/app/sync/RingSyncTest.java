package app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.example.blesdk.blering.RingConnectGatt;
import com.example.database.db.HrImpl;
import com.example.database.db.SleepImpl;
import com.example.database.db.StepsImpl;
import com.example.database.table.DataHeartRate;
import com.example.database.table.DataSleep;
import com.example.database.table.DataStep;
import com.example.database.table.Devices;
import com.example.database.table.User;
import com.example.test.utils.UserSettingsStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.ble.device.BleDevice;
import ring.RingShadowLink;
import ring.StandInRing;

/** Sync after connecting: the ring's steps, heart rate and sleep land in the database and are deleted on the ring. */
@RunWith(RobolectricTestRunner.class)
public class RingSyncTest {

    @Test
    public void connectPullsRecordsIntoDatabase() throws Exception {
        ((com.example.test.XXApplication) RuntimeEnvironment.getApplication()).initialize();
        StandInRing ring = new StandInRing();
        long now = System.currentTimeMillis() / 1000;
        // a day before: the ring keeps only the day's own steps, which it goes on counting
        ring.getSteps().add(new StandInRing.StepRecord(StandInRing.Companion.toRingTime(now - 86400), 1234, 56, 2));
        ring.getHeartRates().add(new StandInRing.HeartRateRecord(StandInRing.Companion.toRingTime(now - 1800), 72));
        // a night: falls asleep, light sleep from the second hour, wakes after two hours
        ring.getSleep().add(new StandInRing.SleepRecord(StandInRing.Companion.toRingTime(now - 4 * 3600), 17));
        ring.getSleep().add(new StandInRing.SleepRecord(StandInRing.Companion.toRingTime(now - 3 * 3600), 2));
        ring.getSleep().add(new StandInRing.SleepRecord(StandInRing.Companion.toRingTime(now - 2 * 3600), 34));

        // the sync may end while connect() still waits for the link to be ready
        long before = System.currentTimeMillis();
        connect(ring);
        UserSettingsStore store = UserSettingsStore.getInstance();

        String key = "ble_sync_u1_" + ring.getAddress();
        // the ring's clock runs at most twice as fast as the phone's work, which a slow machine needs
        for (int i = 0; i < 600 && (Long) store.readValue(long.class, key) < before; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        RingSyncService sync = RingSyncService.Companion.getLazyInstance();
        assertTrue("last sync time; sync active " + sync.syncActive + ", measuring " + sync.measuring
                        + ", pending " + sync.pendingCount.get() + ", session syncing " + DeviceSyncSession.syncing,
                (Long) store.readValue(long.class, key) >= before);

        String mac = ring.getAddress();
        DataStep step = StepsImpl.INSTANCE.getStepByDate(mac, "u1", day(now - 86400));
        assertNotNull(step);
        assertEquals(1234, step.getTotalStep());
        assertEquals(mac, step.getMac());
        DataHeartRate hr = HrImpl.INSTANCE.getDataByDate(mac, "u1", day(now - 1800));
        assertNotNull(hr);
        assertEquals(72, hr.getMaxHr());
        // the sleep record is dated by its waking time
        DataSleep sleep = SleepImpl.INSTANCE.getDataByDate(mac, "u1", day(now - 2 * 3600));
        assertNotNull(sleep);
        assertEquals(120, sleep.getTotalSleepTime());
        // the ring was told to delete what it handed over
        assertTrue(ring.getSteps().isEmpty());
        assertTrue(ring.getHeartRates().isEmpty());
        assertTrue(ring.getSleep().isEmpty());
    }

    @Test
    public void laterSyncAddsToTheDaysHeartRate() throws Exception {
        ((com.example.test.XXApplication) RuntimeEnvironment.getApplication()).initialize();
        StandInRing ring = new StandInRing();
        java.util.Calendar midnight = java.util.Calendar.getInstance();
        midnight.set(java.util.Calendar.HOUR_OF_DAY, 0);
        midnight.set(java.util.Calendar.MINUTE, 0);
        midnight.set(java.util.Calendar.SECOND, 0);
        // two days back, a day that the other tests leave alone
        long day = midnight.getTimeInMillis() / 1000 - 2 * 86400;
        ring.getHeartRates().add(new StandInRing.HeartRateRecord(StandInRing.Companion.toRingTime(day + 3600), 60));
        connect(ring);
        waitForSync();
        assertTrue(ring.getHeartRates().isEmpty());

        // the ring measures again; pulling to refresh starts the next sync
        ring.getHeartRates().add(new StandInRing.HeartRateRecord(StandInRing.Companion.toRingTime(day + 7200), 90));
        assertNotNull(DeviceSyncSession.startSync(true));
        // the sync may start after the call returns: wait until the ring has handed the record over
        for (int i = 0; i < 300 && !ring.getHeartRates().isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        waitForSync();

        DataHeartRate hr = HrImpl.INSTANCE.getDataByDate(ring.getAddress(), "u1", day(day));
        assertNotNull(hr);
        assertEquals(60, hr.getMinHr());
        assertEquals(90, hr.getMaxHr());
        assertEquals(75, hr.getAvgHr());
    }

    private static void waitForSync() throws Exception {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        RingSyncService sync = RingSyncService.Companion.getLazyInstance();
        for (int i = 0; i < 300 && (sync.syncActive || DeviceSyncSession.syncing); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertTrue(!sync.syncActive && !DeviceSyncSession.syncing);
    }

    @After
    public void tearDown() {
        disconnect();
    }

    /**
     * Drops a ring link that an earlier test left up, with no reconnect: the app's ring objects
     * outlive a test within one test run, while the clock starts again.
     */
    public static void disconnect() {
        if (RingConnectManager.ready || RingConnectManager.connecting) {
            RingConnectManager.autoConnect = false;
            RingConnectManager.INSTANCE.disconnect();
            ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        }
        RingConnectGatt.lastCloseTime = Long.MIN_VALUE;
    }

    /** Logs user u1 in with the ring bound, connects to it as the app does and waits until it is ready. */
    public static void connect(StandInRing ring) throws Exception {
        disconnect();
        // work an earlier test's sync finished off the main thread, whose completion post that
        // test's main looper dropped, is no longer outstanding (a new process starts at none)
        RingSyncService.Companion.getLazyInstance().pendingCount.set(0);
        // the ring's menu: steps, sleep and heart rate stored; alarm, drink, password check; messages
        ring.setFunctionMenu(new byte[]{0x07, 0x18, (byte) 0x81});
        UserSettingsStore store = UserSettingsStore.getInstance();
        User user = new User();
        user.setUserId("u1");
        store.saveValue(user, "user_info_logged");
        link(ring, "u1");
        assertTrue(RingConnectManager.ready);
    }

    /** Binds the ring to the user as the bind stores it (address and advertised name) and links to it as the app does. */
    public static void link(StandInRing ring, String userId) {
        UserSettingsStore store = UserSettingsStore.getInstance();
        Devices bound = new Devices();
        bound.setUserId(userId);
        bound.setMacAddress(ring.getAddress());
        bound.setName(ring.getName());
        store.saveBoundDevice(bound);
        store.setRingDevice(1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN");
        RingShadowLink.INSTANCE.attach(ring);
        BleDevice device = new BleDevice();
        device.bleMac = ring.getAddress();
        device.bleName = ring.getName();
        RingConnectManager.INSTANCE.connect(device, false);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(RingConnectGatt.connected);
    }

    private static String day(long seconds) {
        return new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.ENGLISH).format(new java.util.Date(seconds * 1000));
    }
}
