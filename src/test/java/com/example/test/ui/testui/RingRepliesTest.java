package com.example.test.ui.testui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.database.db.BodyTempImpl;
import com.example.database.table.DataBodyTemp;
import com.example.test.XXApplication;
import com.example.test.ui.view.HalfCircle;
import com.example.test.utils.AppUtils;

import com.example.blesdk.blering.BleKey;
import com.example.test.R;
import com.example.test.Screens;
import com.example.test.ui.device.activity.VideoHidActivity;
import com.example.test.utils.UserSettingsStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.function.Supplier;

import app.ble.device.BleDevice;
import app.dialog.RingSelectDialog;
import app.ring.ui.DeviceOptionsFragment;
import app.sync.DeviceSyncSession;
import app.sync.RingConnectManager;
import app.sync.RingSyncService;
import app.sync.RingSyncTest;
import ring.RingShadowLink;
import ring.StandInRing;

/**
 * Ring replies, the ring menu and the home cards: the prayer-count target and video HID read back
 * from the ring, the device rows its menu reports, and the home's step and temperature cards.
 */
@RunWith(RobolectricTestRunner.class)
public class RingRepliesTest {

    @Test
    public void prayerTargetOpensFromTheStatisticsBarShowsTheRingsGoalAndSavesTheChoice() throws Exception {
        StandInRing ring = RingRemindersTest.link();
        // The phone holds 33 while the ring holds 77; the screen showing 77 proves the goal is
        // read from the ring.
        UserSettingsStore.getInstance().setMuslinCountTarget(33);
        ring.getSettings().put(BleKey.BLE_KEY_MUSLIM_COUNT_GOAL.getCode(), new byte[]{77});
        TRingMuslinStatisticsActivity statistics = Screens.open(TRingMuslinStatisticsActivity.class);
        statistics.findViewById(R.id.option1).performClick();
        Intent opened = shadowOf(statistics).getNextStartedActivity();
        assertEquals(TRingMuslinTargetActivity.class.getName(), opened.getComponent().getClassName());
        // The target screen's intent was captured above, so the bar icon can finish the statistics
        // screen before the target screen is opened from it.
        statistics.findViewById(R.id.barStatusIv).performClick();
        assertTrue(statistics.isFinishing());

        TRingMuslinTargetActivity screen = Screens.open(TRingMuslinTargetActivity.class, opened);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(Integer.valueOf(77), screen.getTargetCount());
        screen.findViewById(R.id.muslintargetAv).performClick();
        RingSelectDialog dialog = (RingSelectDialog) ShadowDialog.getLatestDialog();
        // Position 49 is expected to send the byte 50, so the list's positions are one below the
        // counts they pick.
        dialog.selectPosition(49);
        dialog.findViewById(R.id.ivOk).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertArrayEquals(new byte[]{50}, ring.getSettings().get(BleKey.BLE_KEY_MUSLIM_COUNT_GOAL.getCode()));
    }

    /**
     * Each HID row holds its switch under the shared id scBtn, so the row id picks which switch.
     */
    private static CompoundButton hidSwitch(VideoHidActivity screen, int row) {
        return screen.findViewById(row).findViewById(R.id.scBtn);
    }

    @Test
    public void videoHidSavesToTheRingAndShowsTheRingsModeAgain() throws Exception {
        StandInRing ring = RingRemindersTest.link();
        VideoHidActivity screen = Screens.open(VideoHidActivity.class);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        hidSwitch(screen, R.id.videoHidOpenAv).setChecked(true);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Turning the main switch on sends {1, 0}, with the second byte left at 0.
        assertArrayEquals(new byte[]{1, 0}, ring.getSettings().get(BleKey.BLE_KEY_RING_HID.getCode()));

        Screens.closeAll();
        // the ring's own mode, as another phone left it
        ring.getSettings().put(BleKey.BLE_KEY_RING_HID.getCode(), new byte[]{1, 1});
        // With {1, 1} on the ring, both switches being on shows the reopened screen takes its mode
        // from the ring, not from what it last sent.
        VideoHidActivity again = Screens.open(VideoHidActivity.class);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(hidSwitch(again, R.id.videoHidOpenAv).isChecked());
        assertTrue(hidSwitch(again, R.id.videoHidOpenDefaultAv).isChecked());
    }

    /** Links the ring again, now reporting the given function menu. */
    private static void relink(StandInRing ring, byte[] menu) throws Exception {
        // Sets the menu before the link is dropped and rebuilt; connect gets 5 s of looper time
        // and readiness is then asserted.
        ring.setFunctionMenu(menu);
        RingSyncTest.disconnect();
        RingShadowLink.INSTANCE.attach(ring);
        BleDevice device = new BleDevice();
        device.bleMac = ring.getAddress();
        device.bleName = ring.getName();
        RingConnectManager.INSTANCE.connect(device, false);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(RingConnectManager.ready);
    }

    @Test
    public void devicePageShowsTheRowsTheRingsMenuReports() throws Exception {
        // the fourth menu byte: temperature monitoring, sleep mode, vibration level, factory reset, power off
        relink(RingRemindersTest.link(), new byte[]{0x17, 0x18, (byte) 0xA7, 0x3E});
        TMainRingActivity main = Screens.open(TMainRingActivity.class);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        main.findViewById(R.id.mainTabView).findViewById(R.id.tabMine).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        DeviceOptionsFragment page = (DeviceOptionsFragment) main.mainPagerAdapter.getItem(3);
        // A non-negative position means the adapter holds that row.
        for (int row : new int[]{R.id.av_sleep_mode, R.id.av_vibration, R.id.av_recover, R.id.av_power_off}) {
            assertTrue(page.getOptionAdapter().findPositionById(row) >= 0);
        }
        // The temperature monitor row, which the three-byte menu hides, is visible with this one.
        HealthWatcherActivity monitors = Screens.open(HealthWatcherActivity.class);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, monitors.findViewById(R.id.rlHealthTemp).getVisibility());
    }

    /** The view once the home has bound it and the check holds, or the last one seen. */
    private static <T extends View> T await(Supplier<T> view, Predicate<T> done) throws Exception {
        // At most 200 rounds, each idling 1 s of looper time and sleeping 50 ms; if the check
        // never holds the last view is returned and only null fails here, so callers assert the
        // value themselves.
        T found = null;
        for (int i = 0; i < 200 && (found == null || !done.test(found)); i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(50);
            found = view.get();
        }
        assertNotNull(found);
        return found;
    }

    /**
     * Converts epoch seconds to the ring's time format before building the record.
     */
    private static StandInRing.StepRecord steps(long at, int steps, int kcal, int km) {
        return new StandInRing.StepRecord(StandInRing.Companion.toRingTime(at), steps, kcal, km);
    }

    /** Waits until the ring's sync has ended and its records are saved. */
    private static void awaitSyncEnd() throws Exception {
        RingSyncService sync = RingSyncService.Companion.getLazyInstance();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Up to 300 rounds of 50 ms, about 15 s of real time; it ends early once no sync is
        // active, no session is syncing and nothing is pending, and it does not fail on timeout.
        for (int i = 0; i < 300 && (sync.syncActive || DeviceSyncSession.syncing || sync.pendingCount.get() > 0); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
    }

    /** The home's refresh icon: one sync runs and ends, and no other follows; the home card once it shows the steps. */
    private static HalfCircle refresh(TMainRingActivity main, String steps) throws Exception {
        awaitSyncEnd();
        // Read after the first wait so a sync started by opening the screen is not counted; the
        // assert below then requires exactly one new session.
        int session = DeviceSyncSession.sessionId;
        main.findViewById(R.id.option1).performClick();
        awaitSyncEnd();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(session + 1, DeviceSyncSession.sessionId);
        return await(() -> main.findViewById(R.id.step_progress), v -> steps.equals(v.text));
    }

    @Test
    public void homeStepCardShowsTheDaysStepsOfEachRingSyncAndTheStepScreenItsCaloriesAndDistance() throws Exception {
        StandInRing ring = RingRemindersTest.link();
        // Epoch seconds, as toRingTime takes them.
        long now = System.currentTimeMillis() / 1000;
        // the ring's samples of the day, each the steps since the one before: 4,900 in all
        ring.getSteps().add(steps(now - 180, 1500, 60, 1));
        ring.getSteps().add(steps(now - 120, 2600, 104, 2));
        ring.getSteps().add(steps(now - 60, 800, 32, 0));
        TMainRingActivity main = Screens.open(TMainRingActivity.class);
        // The first sync reports 1500 + 2600 + 800 = 4900.
        assertEquals("4900", refresh(main, "4900").text);

        // the ring counts 400 more; the next sync adds them to the day
        ring.getSteps().add(steps(now, 400, 16, 0));
        // After 400 more steps the day's total is 4900 + 400 = 5300.
        assertEquals("5300", refresh(main, "5300").text);

        // the step card opens the day's steps with their calories and distance
        main.findViewById(R.id.step_content).performClick();
        TRingStepStatisticsActivity screen = Screens.open(TRingStepStatisticsActivity.class, shadowOf(main).getNextStartedActivity());
        TRingActivityFragment page = (TRingActivityFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        await(() -> page.getView() == null ? null : (TextView) page.getView().findViewById(R.id.tvStepCount), v -> "5300".contentEquals(v.getText()));
        // Calories sum to 60 + 104 + 32 + 16 = 212 and distance to 1 + 2 + 0 + 0 = 3, shown as
        // 212.0 and 3.00.
        assertEquals("212.0", ((TextView) page.getView().findViewById(R.id.tvDepleteCount)).getText().toString());
        assertEquals("3.00", ((TextView) page.getView().findViewById(R.id.tvMileageCount)).getText().toString());
    }

    @Test
    public void homeTemperatureCardShowsTheUnitOnce() throws Exception {
        StandInRing ring = RingRemindersTest.link();
        // body temperature in the menu's first byte
        relink(ring, new byte[]{0x37, 0x18, (byte) 0xA7});
        long now = System.currentTimeMillis() / 1000L;
        // A saved day of two readings, 36.2 ten minutes back and 36.9 now, with 36.5, 36.9 and
        // 36.2 passed as its summary floats, keyed by the day in yyyyMMdd.
        BodyTempImpl.INSTANCE.saveData(new DataBodyTemp(null, ring.getAddress(), AppUtils.getSharedInstance().getLoggedUser().getUserId(),
                String.valueOf(now), new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(new Date(now * 1000)),
                "[{\"temp\":36.2,\"currentTime\":" + (now - 600) + "},{\"temp\":36.9,\"currentTime\":" + now + "}]",
                36.5f, 36.9f, 36.2f, false));

        TMainRingActivity main = Screens.open(TMainRingActivity.class);
        RecyclerView cards = await(() -> main.findViewById(R.id.homeDataList), v -> v.getAdapter() != null && v.getAdapter().getItemCount() > 0);
        // Scrolls to the last card so the list binds it and tv_day_avg can be found.
        cards.scrollToPosition(cards.getAdapter().getItemCount() - 1);
        // Waits only for the leading 36; the exact assert then checks the unit sign appears once.
        TextView average = await(() -> main.findViewById(R.id.tv_day_avg), v -> v.getText().toString().startsWith("36"));
        assertEquals("36.5\u2103", average.getText().toString());
        assertEquals("36.2-36.9", ((TextView) main.findViewById(R.id.tv_day_range)).getText().toString());
    }

    @After
    public void tearDown() {
        // Closes the screens and unlinks the ring after each test.
        RingRemindersTest.unlink();
    }
}
