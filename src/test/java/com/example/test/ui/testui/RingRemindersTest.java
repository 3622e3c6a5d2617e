package com.example.test.ui.testui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.example.blesdk.bean.function.HrReminderBean;
import com.example.blesdk.blering.BleKey;
import com.example.database.table.DataSetting;
import com.example.test.Finger;
import com.example.test.R;
import com.example.test.Screens;
import com.example.test.ui.main.activity.StartActivity;
import com.example.test.utils.AppUtils;
import com.google.android.gms.internal.mlkit_vision_common.j6_2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.SingleSelectDialog;
import app.ring.ui.DeviceOptionsFragment;
import app.sync.RingConnectManager;
import app.sync.RingSyncService;
import app.sync.RingSyncTest;
import reminder.ChartDataFunction;
import ring.StandInRing;

/**
 * The ring's health monitors and alerts: a change made on the screen reaches the ring as the app's
 * frame and shows again when the screen reopens, read back from the ring.
 */
@RunWith(RobolectricTestRunner.class)
public class RingRemindersTest {

    /**
     * Links a ring whose menu offers steps, sleep, heart rate and blood oxygen, alarm and drink,
     * the password check, heart rate and blood oxygen alerts, the LED light and notifications.
     */
    static StandInRing link() throws Exception {
        // an account the app's server knows, so its calls are not refused as a lapsed login
        String userId = com.example.test.StatisticsTest.login();
        RingSyncTest.disconnect();
        RingSyncService.Companion.getLazyInstance().pendingCount.set(0);
        StandInRing ring = new StandInRing();
        ring.setFunctionMenu(new byte[]{0x17, 0x18, (byte) 0xA7});
        RingSyncTest.link(ring, userId);
        assertTrue(RingConnectManager.ready);
        return ring;
    }

    @Test
    public void healthMonitorFromDevicePageReachesRingAndShowsAgain() throws Exception {
        StandInRing ring = link();
        TMainRingActivity main = Screens.open(TMainRingActivity.class);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        main.findViewById(R.id.mainTabView).findViewById(R.id.tabMine).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        DeviceOptionsFragment page = (DeviceOptionsFragment) main.mainPagerAdapter.getItem(3);
        int row = page.getOptionAdapter().findPositionById(R.id.av_health_monitor);
        assertTrue(row >= 0);
        // the screens the main screen started on opening are not this row's
        while (shadowOf(main).getNextStartedActivity() != null) {
            ShadowLooper.idleMainLooper();
        }
        AppUtils.lastSyncTime = 0L;
        page.getOptionAdapter().getOnItemClickListener().onItemClick(page.getOptionAdapter(), page.getView(), row);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(HealthWatcherActivity.class.getName(), opened.getComponent().getClassName());

        HealthWatcherActivity screen = Screens.open(HealthWatcherActivity.class, opened);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // the ring's menu offers no temperature monitor, so its row is hidden
        assertEquals(View.GONE, screen.findViewById(R.id.rlHealthTemp).getVisibility());
        // heart rate every 30 minutes, picked from the row's dialog
        screen.findViewById(R.id.rl_health_heart).performClick();
        SingleSelectDialog dialog = (SingleSelectDialog) ShadowDialog.getLatestDialog();
        dialog.selectItem(0);
        dialog.findViewById(R.id.tvSure).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        byte[] heart = ring.getSettings().get(BleKey.BLE_KEY_HR_MONITORING.getCode());
        assertNotNull(heart);
        assertTrue((heart[0] & 0x80) != 0);
        assertEquals(30, heart[5]);
        // the drink reminder is left alone
        assertFalse(ring.getSettings().containsKey(BleKey.BLE_KEY_DRINK_WATER_SITE.getCode()));
        // blood oxygen monitor on, through its switch
        ((CompoundButton) screen.findViewById(R.id.scBtnOo)).setChecked(true);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        byte[] oxygen = ring.getSettings().get(BleKey.BLE_KEY_SPO2_MONITORING.getCode());
        assertNotNull(oxygen);
        assertTrue((oxygen[0] & 0x80) != 0);
        assertEquals(23, oxygen[3]);
        assertEquals(59, oxygen[4]);

        // reopened, the screen reads both monitors from the ring
        Screens.closeAll();
        HealthWatcherActivity again = Screens.open(HealthWatcherActivity.class);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(again.getHeartReminderBean().isOpen());
        assertEquals(30, again.getHeartReminderBean().getRemindDuration());
        assertEquals("30 " + again.getString(R.string.str_mins),
                ((TextView) again.findViewById(R.id.tvHealthHrValue)).getText().toString());
        assertTrue(((CompoundButton) again.findViewById(R.id.scBtnOo)).isChecked());
    }

    /**
     * Opened directly: the heart rate statistics screen that starts it fails on opening with a
     * ring linked (its ring monitor read lands on a callback cast to the wrong presenter).
     */
    @Test
    public void heartRateAlertReachesRingIsSavedAndShowsAgain() throws Exception {
        StandInRing ring = link();
        HrReminderActivity screen = Screens.open(HrReminderActivity.class);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        screen.findViewById(R.id.rl_health_heart).performClick();
        SingleSelectDialog dialog = (SingleSelectDialog) ShadowDialog.getLatestDialog();
        dialog.selectItem(60); // 60 bpm first
        dialog.findViewById(R.id.tvSure).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        ((CompoundButton) screen.findViewById(R.id.reminderSwitch)).setChecked(true);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        byte[] sent = ring.getSettings().get(BleKey.BLE_KEY_SET_HR_ALERT.getCode());
        assertNotNull(sent);
        assertEquals(1, sent[0]);
        assertEquals(120, sent[1] & 0xff);
        // saved once the ring accepts it
        DataSetting saved = null;
        for (int i = 0; i < 50; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            saved = (DataSetting) new ChartDataFunction(2).invoke("");
            if (saved != null && ((HrReminderBean) j6_2.a(saved.getDataValue(), HrReminderBean.class)).isOpen()) break;
        }
        assertNotNull(saved);
        HrReminderBean bean = j6_2.a(saved.getDataValue(), HrReminderBean.class);
        assertTrue(bean.isOpen());
        assertEquals(120, bean.getRemindValue());

        Screens.closeAll();
        HrReminderActivity again = Screens.open(HrReminderActivity.class);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(((CompoundButton) again.findViewById(R.id.reminderSwitch)).isChecked());
        assertEquals("120 bpm", ((TextView) again.findViewById(R.id.tvHealthHrValue)).getText().toString());
    }

    @Test
    public void bloodOxygenAlertFromStatisticsReachesRingAndShowsAgain() throws Exception {
        StandInRing ring = link();
        TRingBloodOxygenStatisticsActivity statistics = Screens.open(TRingBloodOxygenStatisticsActivity.class);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        statistics.findViewById(R.id.option1).performClick();
        Intent opened = shadowOf(statistics).getNextStartedActivity();
        assertEquals(BoReminderActivity.class.getName(), opened.getComponent().getClassName());

        BoReminderActivity screen = Screens.open(BoReminderActivity.class, opened);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        boolean open = !screen.getReminderBean().isOpen();
        ((CompoundButton) screen.findViewById(R.id.reminderSwitch)).setChecked(open);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        byte[] sent = ring.getSettings().get(BleKey.BLE_KEY_SET_SPO2_ALERT.getCode());
        assertNotNull(sent);
        assertEquals(open ? 1 : 0, sent[0]);
        assertEquals(screen.getReminderBean().getRemindValue(), sent[1]);

        Screens.closeAll();
        BoReminderActivity again = Screens.open(BoReminderActivity.class);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(open, again.getReminderBean().isOpen());
        assertEquals(open, ((CompoundButton) again.findViewById(R.id.reminderSwitch)).isChecked());
    }

    /**
     * The sedentary reminder from the app's start, by finger: start and end times and the interval
     * turned on the wheels reach the ring and show again on reopening; each wheel opens on the
     * shown value.
     */
    @Test
    @Config(qualifiers = "w360dp-h2000dp") // the device page's rows all in the window
    public void sedentaryTimesAndIntervalPickedByFingerReachRingAndShowAgain() throws Exception {
        String userId = com.example.test.StatisticsTest.login();
        RingSyncTest.disconnect();
        RingSyncService.Companion.getLazyInstance().pendingCount.set(0);
        StandInRing ring = new StandInRing();
        ring.setFunctionMenu(new byte[]{0x07, 0x38, (byte) 0x81}); // the sedentary reminder besides alarm and drink
        // the ring holds the reminder on from 09:00 to 18:00, every 30 minutes
        ring.getSettings().put(BleKey.BLE_KEY_SEDENTARINESS.getCode(), new byte[]{-1, 9, 0, 18, 0, 30});
        RingSyncTest.link(ring, userId);
        StartActivity start = Screens.open(StartActivity.class);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        TMainRingActivity main = Screens.open(TMainRingActivity.class, shadowOf(start).getNextStartedActivity());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Finger.tap(main.findViewById(R.id.tabMine));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        DeviceOptionsFragment page = (DeviceOptionsFragment) main.mainPagerAdapter.getItem(3);
        RecyclerView list = page.getView().findViewById(R.id.optionListView);
        View row = list.findViewHolderForAdapterPosition(page.getOptionAdapter().findPositionById(R.id.av_long_sit)).itemView;
        while (shadowOf(main).getNextStartedActivity() != null) {
            ShadowLooper.idleMainLooper();
        }
        AppUtils.lastSyncTime = 0L; // the rows' double-tap guard
        Finger.tap(row.findViewById(R.id.itemName));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(TRingLongSitActivity.class.getName(), opened.getComponent().getClassName());
        TRingLongSitActivity screen = Screens.open(TRingLongSitActivity.class, opened);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("AM 09:00", text(screen, R.id.tv_start_time));

        // start: the wheels open on AM, "9", "00"; a finger turns the hour wheel on a row
        Finger.tap(screen.findViewById(R.id.tv_start_time));
        Dialog from = ShadowDialog.getLatestDialog();
        assertArrayEquals(new int[]{0, 8, 0}, wheels(from));
        turn(from, 1);
        Finger.tap(from.findViewById(R.id.tvSure));
        assertEquals("AM 10:00", text(screen, R.id.tv_start_time));
        // end: PM, "6", "00"; the minute wheel turned on a row
        Finger.tap(screen.findViewById(R.id.tv_end_time));
        Dialog to = ShadowDialog.getLatestDialog();
        assertArrayEquals(new int[]{1, 5, 0}, wheels(to));
        turn(to, 2);
        Finger.tap(to.findViewById(R.id.tvSure));
        assertEquals("PM 06:01", text(screen, R.id.tv_end_time));
        // interval: the wheel opens on 30 minutes; a finger turns it on to 60
        Finger.tap(screen.findViewById(R.id.tv_reminder_interval));
        Dialog interval = ShadowDialog.getLatestDialog();
        assertArrayEquals(new int[]{0}, wheels(interval));
        turn(interval, 0);
        Finger.tap(interval.findViewById(R.id.tvSure));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("60min", text(screen, R.id.tv_reminder_interval));
        assertArrayEquals(new byte[]{-1, 10, 0, 18, 1, 60}, ring.getSettings().get(BleKey.BLE_KEY_SEDENTARINESS.getCode()));

        // reopened, the screen shows the picks and its wheels open on them
        Screens.closeAll();
        TRingLongSitActivity again = Screens.open(TRingLongSitActivity.class);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("AM 10:00", text(again, R.id.tv_start_time));
        assertEquals("PM 06:01", text(again, R.id.tv_end_time));
        assertEquals("60min", text(again, R.id.tv_reminder_interval));
        Finger.tap(again.findViewById(R.id.tv_end_time));
        assertArrayEquals(new int[]{1, 5, 1}, wheels(ShadowDialog.getLatestDialog()));
    }

    /** A finger's drag up a third of the dialog's wheel at index, then the frames it runs on for until it rests. */
    private static void turn(Dialog dialog, int index) {
        NumberPicker wheel = wheel(dialog, index);
        Finger.drag(wheel, 0, -wheel.getHeight() / 3f);
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            wheel.computeScroll();
        }
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static NumberPicker wheel(Dialog dialog, int index) {
        List<NumberPicker> found = new ArrayList<>();
        collect(dialog.findViewById(R.id.decor), found);
        return found.get(index);
    }

    private static int[] wheels(Dialog dialog) {
        List<NumberPicker> found = new ArrayList<>();
        collect(dialog.findViewById(R.id.decor), found);
        int[] rows = new int[found.size()];
        for (int i = 0; i < rows.length; i++) rows[i] = found.get(i).getValue();
        return rows;
    }

    private static void collect(View view, List<NumberPicker> found) {
        if (view instanceof NumberPicker) {
            found.add((NumberPicker) view);
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) collect(((android.view.ViewGroup) view).getChildAt(i), found);
        }
    }

    /** Closes the screens and unlinks the ring. */
    static void unlink() {
        Screens.closeAll();
        RingSyncTest.disconnect();
    }

    @After
    public void tearDown() {
        unlink();
        AppUtils.lastSyncTime = 0L; // the device page's double-tap guard, which a later test's clock may fall within
    }
}
