/*
 * Drives the cycle-settings screen with a StandInRing connected. Each pick in a single-select
 * dialog, confirmed with the sure button, must change the ring's period-data setting and land in
 * the user settings store. It must also show as the hint when the screen is built again. The ring
 * is connected before the screen is built and disconnected after each test.
 */
package com.example.test.ui.testui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.example.blesdk.blering.BleKey;
import com.example.test.R;
import com.example.test.ui.view.ActionItemView;
import com.example.test.utils.UserSettingsStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.dialog.SingleSelectDialog;
import app.sync.RingSyncTest;
import ring.StandInRing;

/** Women's health cycle settings: a chosen cycle and period length reach the ring, are saved and show on reopening. */
@RunWith(RobolectricTestRunner.class)
public class TRingPCycleSettingsTest {

    @Test
    public void chosenLengthsReachRingAndAreSaved() throws Exception {
        ((com.example.test.XXApplication) RuntimeEnvironment.getApplication()).initialize();
        StandInRing ring = new StandInRing();
        RingSyncTest.connect(ring);

        // setup() takes the activity through create, start and resume, so its views exist before
        // they are clicked.
        TRingPCycleSettingsActivity screen = Robolectric.buildActivity(TRingPCycleSettingsActivity.class).setup().get();
        screen.findViewById(R.id.range_days).performClick();
        SingleSelectDialog dialog = (SingleSelectDialog) ShadowDialog.getLatestDialog();
        // With the first choice at 21 days, index 9 gives 21 + 9 = 30 days.
        dialog.selectItem(9); // cycles start at 21 days
        dialog.findViewById(R.id.tvSure).performClick();
        // Advances the paused main looper two seconds so the work posted by confirming, including
        // the write to the ring, runs before the assertion.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The period-data value is two bytes, cycle length then period length; the period is still
        // 5 here because only the cycle has been chosen so far.
        assertArrayEquals(new byte[]{30, 5}, ring.getSettings().get(BleKey.BLE_KEY_PERIOD_DATA.getCode()));

        screen.findViewById(R.id.menstrual_period).performClick();
        dialog = (SingleSelectDialog) ShadowDialog.getLatestDialog();
        // With the first choice at 1 day, index 6 gives 1 + 6 = 7 days.
        dialog.selectItem(6); // periods start at 1 day
        dialog.findViewById(R.id.tvSure).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertArrayEquals(new byte[]{30, 7}, ring.getSettings().get(BleKey.BLE_KEY_PERIOD_DATA.getCode()));

        UserSettingsStore store = UserSettingsStore.getInstance();
        assertEquals(30, store.getMenstrualCycleDays());
        assertEquals(7, store.getMenstrualDays());
        screen.finish();
        // A newly built instance has to get its hints from the stored settings, since the first
        // screen has been finished.
        TRingPCycleSettingsActivity again = Robolectric.buildActivity(TRingPCycleSettingsActivity.class).setup().get();
        assertEquals("30", ((ActionItemView) again.findViewById(R.id.range_days)).getHintStr());
        assertEquals("7", ((ActionItemView) again.findViewById(R.id.menstrual_period)).getHintStr());
    }

    @After
    public void tearDown() {
        // RingSyncTest.connect is a static call, so it is undone here; @After runs even when an
        // assertion has failed.
        RingSyncTest.disconnect();
    }
}
