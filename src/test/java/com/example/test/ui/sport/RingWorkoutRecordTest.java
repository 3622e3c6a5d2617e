package com.example.test.ui.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.database.table.Devices;
import com.example.database.table.User;
import com.example.test.R;
import com.example.test.Screens;
import com.example.test.XXApplication;
import com.example.test.ui.sport.activity.SportNewRecordActivity;
import com.example.test.ui.sport.activity.SportNewRecordDetailActivity;
import com.example.test.ui.sport.model.SportRecordModel;
import com.example.test.utils.AppUtils;
import com.example.test.utils.UserSettingsStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.ble.device.BleDevice;
import app.sync.RingConnectManager;
import app.sync.RingSyncTest;
import ring.RingShadowLink;
import ring.StandInRing;

/** A workout the ring recorded itself comes in with the record list's sync and shows there and in its detail. */
@RunWith(RobolectricTestRunner.class)
public class RingWorkoutRecordTest {

    @After
    public void tearDown() {
        Screens.closeAll();
        RingSyncTest.disconnect();
    }

    @Test
    public void ringWorkoutShowsInRecordListAndDetail() throws Exception {
        ((XXApplication) RuntimeEnvironment.getApplication()).initialize();
        StandInRing ring = new StandInRing("R1 Ring", "C0:FF:EE:00:00:12");
        // the ring's menu offers the new sport screens (fourth byte)
        ring.setFunctionMenu(new byte[]{0x07, 0x18, (byte) 0x81, 0x01});
        long start = System.currentTimeMillis() / 1000 - 3 * 3600;
        // half an hour, 3000 steps, 2500 m, 150 kcal (in tenths of a calorie, as the app reads it)
        ring.getSports().add(new StandInRing.SportRecord(StandInRing.Companion.toRingTime(start), 1800, 5, 3000, 2500, 1500000, 120));
        link(ring);
        assertTrue(AppUtils.getSupportMenuChecker().supportMenu.isNewSport());

        // the home sport card's route for a ring with the new sport screens
        SportNewRecordActivity list = Screens.open(SportNewRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SportNewRecordActivity.class));
        SportRecordModel row = null;
        for (int i = 0; i < 50 && row == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            for (Object item : list.getRecordList()) {
                if (((SportRecordModel) item).getType() == 1) {
                    row = (SportRecordModel) item;
                }
            }
        }
        assertNotNull("the ring's workout is listed", row);
        assertTrue("the ring was told to delete what it handed over", ring.getSports().isEmpty());
        assertEquals(2500.0, row.getDetailBean().getDistance(), 0.001);
        ShadowLooper.idleMainLooper();
        View shown = SportTest.find(list.findViewById(R.id.sportList), "00:30:00");
        assertNotNull("the row shows the workout's time", shown);
        while (!(shown.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            shown = (View) shown.getParent();
        }
        shown.performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(SportNewRecordDetailActivity.class.getName(), open.getComponent().getClassName());
        SportNewRecordDetailActivity detail = Screens.open(SportNewRecordDetailActivity.class, open);
        for (int i = 0; i < 50 && detail.sportDetail == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("2.50", ((TextView) detail.findViewById(R.id.distanceTv)).getText().toString());
        assertEquals("00:30:00", ((TextView) detail.findViewById(R.id.totalTimeTv)).getText().toString());
        assertEquals("3000", ((TextView) detail.findViewById(R.id.stepsTv)).getText().toString());
        assertEquals("150.00", ((TextView) detail.findViewById(R.id.caloriesTv)).getText().toString());
        // 1800 s over 2.5 km
        assertEquals("12'00''", ((TextView) detail.findViewById(R.id.avgPace)).getText().toString());
    }

    /** User u1 with the ring bound, linked as the app links it. */
    private static void link(StandInRing ring) {
        RingSyncTest.disconnect();
        UserSettingsStore store = UserSettingsStore.getInstance();
        User user = new User();
        user.setUserId("u1");
        store.saveValue(user, "user_info_logged");
        Devices bound = new Devices();
        bound.setUserId("u1");
        bound.setMacAddress(ring.getAddress());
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
        assertTrue(RingConnectManager.ready);
    }
}
