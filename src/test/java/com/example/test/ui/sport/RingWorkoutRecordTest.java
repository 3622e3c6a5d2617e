package com.example.test.ui.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.database.table.Devices;
import com.example.test.R;
import com.example.test.Screens;
import com.example.test.StatisticsTest;
import com.example.test.ui.sport.activity.SportNewRecordActivity;
import com.example.test.ui.sport.activity.SportNewRecordDetailActivity;
import com.example.test.ui.sport.model.SportRecordModel;
import com.example.test.ui.testui.TMainRingActivity;
import com.example.test.utils.UserSettingsStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.ble.device.BleDevice;
import app.ring.ui.HomeFragment;
import app.sync.RingConnectManager;
import app.sync.RingSyncTest;
import ring.RingShadowLink;
import ring.StandInRing;

/**
 * A workout the ring recorded itself: the home's sport card opens the record list, whose sync brings it
 * in; it shows there and its detail shows its figures.
 */
@RunWith(RobolectricTestRunner.class)
public class RingWorkoutRecordTest {

    @After
    public void tearDown() {
        Screens.closeAll();
        RingSyncTest.disconnect();
    }

    @Test
    public void ringWorkoutShowsInRecordListAndDetail() throws Exception {
        StandInRing ring = new StandInRing("R1 Ring", "C0:FF:EE:00:00:12");
        // the ring's menu offers the new sport screens (fourth byte)
        ring.setFunctionMenu(new byte[]{0x07, 0x18, (byte) 0x81, 0x01});
        // The start time is three hours ago in Unix seconds; toRingTime converts it into the form
        // the ring stores.
        long start = System.currentTimeMillis() / 1000 - 3 * 3600;
        // half an hour, 3000 steps, 2500 m, 150 kcal (in tenths of a calorie, as the app reads it)
        ring.getSports().add(new StandInRing.SportRecord(StandInRing.Companion.toRingTime(start), 1800, 5, 3000, 2500, 1500000, 120));
        // Any link left from earlier is dropped before logging in.
        RingSyncTest.disconnect();
        String userId = StatisticsTest.login();
        Devices bound = new Devices();
        bound.setUserId(userId);
        bound.setMacAddress(ring.getAddress());
        UserSettingsStore.getInstance().saveBoundDevice(bound);
        // The bound device takes this ring's address and the user's id, and the ring flag is set
        // to 1.
        UserSettingsStore.getInstance().setRingDevice(1);
        TMainRingActivity main = Screens.open(TMainRingActivity.class);
        // One second of looper time lets the home finish its first load while no ring is linked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // the ring links while the home is open; its menu rebuilds the home's cards
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN");
        RingShadowLink.INSTANCE.attach(ring);
        BleDevice device = new BleDevice();
        device.bleMac = ring.getAddress();
        device.bleName = ring.getName();
        RingConnectManager.INSTANCE.connect(device, false);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(RingConnectManager.ready);

        // the home's sport card opens the record list
        HomeFragment home = (HomeFragment) main.mainPagerAdapter.getItem(0);
        // The sport card appears only once the ring's menu has rebuilt the home, so it is polled
        // for up to 30 seconds of looper time.
        View card = null;
        for (int i = 0; i < 30 && card == null; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            card = home.getView().findViewById(R.id.tv_ring_sport_time);
        }
        assertNotNull("the home shows the sport card", card);
        ((View) card.getParent()).findViewById(R.id.step_content).performClick();
        // The home may have started other screens before this click. Started intents are therefore
        // taken in order until the record list's intent turns up, or until they run out and the
        // result is null.
        Intent opened = shadowOf(main).getNextStartedActivity();
        while (opened != null && !opened.getComponent().getClassName().equals(SportNewRecordActivity.class.getName())) {
            opened = shadowOf(main).getNextStartedActivity();
        }
        assertNotNull(opened);
        SportNewRecordActivity list = Screens.open(SportNewRecordActivity.class, opened);
        // Polls up to 50 rounds of 100 ms, in both real and looper time, for a record of type 1 in
        // the list. The last matching record is kept.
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
        // The 1800 s workout shows as 00:30:00. From the matching text view the test climbs to the
        // RecyclerView's direct child, the row's item view, and clicks that.
        View shown = SportTest.find(list.findViewById(R.id.sportList), "00:30:00");
        assertNotNull("the row shows the workout's time", shown);
        while (!(shown.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            shown = (View) shown.getParent();
        }
        shown.performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(SportNewRecordDetailActivity.class.getName(), open.getComponent().getClassName());
        SportNewRecordDetailActivity detail = Screens.open(SportNewRecordDetailActivity.class, open);
        // The detail loads its record asynchronously, so up to 50 rounds wait for sportDetail.
        for (int i = 0; i < 50 && detail.sportDetail == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        // The 2500 m distance shows as 2.50 km, and the calories show with two decimals.
        assertEquals("2.50", ((TextView) detail.findViewById(R.id.distanceTv)).getText().toString());
        assertEquals("00:30:00", ((TextView) detail.findViewById(R.id.totalTimeTv)).getText().toString());
        assertEquals("3000", ((TextView) detail.findViewById(R.id.stepsTv)).getText().toString());
        assertEquals("150.00", ((TextView) detail.findViewById(R.id.caloriesTv)).getText().toString());
        // 1800 s over 2.5 km
        assertEquals("12'00''", ((TextView) detail.findViewById(R.id.avgPace)).getText().toString());
    }
}
