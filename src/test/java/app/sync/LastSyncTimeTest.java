package app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.example.test.Screens;
import com.example.test.XXApplication;
import com.example.test.ui.testui.TMainRingActivity;
import com.example.test.utils.UserSettingsStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import ring.StandInRing;

/** The ring sync keeps its time; the ring home, shown after the ring connected, reads it and does not sync again right after one. */
@RunWith(RobolectricTestRunner.class)
public class LastSyncTimeTest {

    @After
    public void tearDown() {
        Screens.closeAll();
        RingSyncTest.disconnect();
    }

    @Test
    public void homeSkipsSyncRightAfterOne() throws Exception {
        StandInRing ring = syncedRingMeasuringAgain();
        showHome();
        Thread.sleep(500);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // the time kept by the last sync is fresh: the ring keeps its new record
        assertFalse(DeviceSyncSession.syncing);
        assertEquals(1, ring.getHeartRates().size());
    }

    /** Connects the ring, waits for the sync the link starts, then the ring measures once more. */
    private static StandInRing syncedRingMeasuringAgain() throws Exception {
        server.AppServer.start(0);
        ((XXApplication) RuntimeEnvironment.getApplication()).initialize();
        StandInRing ring = new StandInRing();
        // nine days back, a day that the other tests leave alone
        long day = System.currentTimeMillis() / 1000 - 9 * 86400;
        ring.getHeartRates().add(new StandInRing.HeartRateRecord(StandInRing.Companion.toRingTime(day), 70));
        long before = System.currentTimeMillis();
        RingSyncTest.connect(ring);
        waitForSyncTime("ble_sync_u1_" + ring.getAddress(), before);
        assertTrue(ring.getHeartRates().isEmpty());
        ring.getHeartRates().add(new StandInRing.HeartRateRecord(StandInRing.Companion.toRingTime(day + 600), 80));
        return ring;
    }

    /** The main screen heard that the ring connected, then shows the home page. */
    private static void showHome() {
        XXApplication.instance.onDeviceConnected();
        Screens.open(TMainRingActivity.class);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Waits until a sync has stored a time not before the given one, and has ended. */
    private static void waitForSyncTime(String key, long before) throws Exception {
        RingSyncService sync = RingSyncService.Companion.getLazyInstance();
        UserSettingsStore store = UserSettingsStore.getInstance();
        for (int i = 0; i < 300 && ((Long) store.readValue(long.class, key) < before || sync.syncActive || DeviceSyncSession.syncing); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue("last sync time", (Long) store.readValue(long.class, key) >= before);
        assertFalse(sync.syncActive || DeviceSyncSession.syncing);
    }
}
