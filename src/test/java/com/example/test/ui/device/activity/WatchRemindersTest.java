package com.example.test.ui.device.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import com.example.blesdk.bean.function.DrinkReminderBean;
import com.example.database.table.Devices;
import com.example.test.MainActivity;
import com.example.test.R;
import com.example.test.Screens;
import com.example.test.StatisticsTest;
import com.example.test.ui.main.activity.StartActivity;
import com.example.test.ui.testui.HrReminderActivity;
import com.example.test.ui.device.model.AlarmModel;
import com.example.test.ui.view.ActionItemView;
import com.example.test.utils.AppUtils;
import com.example.test.utils.UserSettingsStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;

import app.ble3.BleGattManager;
import app.device.presenter.ErrorHandler;
import app.device.presenter.SettingOperation;
import app.device2.DeviceFragment;
import app.dialog.TimeSelectDialog;
import app.sync.SyncService;
import app.sync.RingSyncTest;
import watch.StandInWatch;
import watch.WatchShadowLink;

/**
 * The watch's settings screens: from the app's start with a watch bound, a change made on a screen
 * reaches the watch as the app's frame and shows again when the screen reopens.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchRemindersTest {

    /**
     * A logged-in user with the watch bound, as a finished bind of a device that is no ring leaves
     * them (ring flag 0); the app then starts, connects the watch and opens its main screen.
     */
    public static MainActivity startWithWatch(StandInWatch watch) throws Exception {
        RingSyncTest.disconnect();
        String userId = StatisticsTest.login();
        UserSettingsStore store = AppUtils.getSharedInstance();
        Devices bound = new Devices();
        bound.setUserId(userId);
        bound.setMacAddress(watch.getAddress());
        bound.setName(watch.getName());
        store.saveBoundDevice(bound);
        store.setRingDevice(0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN");
        WatchShadowLink.INSTANCE.attach(watch);

        StartActivity start = Screens.open(StartActivity.class);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Screens.open(MainActivity.class, next);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(BleGattManager.getInstance().isConnected());
        // the sync that follows the connect holds the screen under its dialog until it ends
        waitForSync();
        return main;
    }

    /** Waits until the sync that is under way has ended and its dialog is gone. */
    static void waitForSync() throws Exception {
        SyncService sync = SyncService.Companion.getInstance();
        for (int i = 0; i < 100 && (sync.getSyncing() || sync.getLoadingDialog() != null); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertFalse(sync.getSyncing());
        assertNull(sync.getLoadingDialog());
    }

    @After
    public void tearDown() {
        Screens.closeAll();
        WatchShadowLink.INSTANCE.unlink();
    }

    @Test
    public void noDisturbFromDevicePageReachesWatchAndShowsAgain() throws Exception {
        StandInWatch watch = new StandInWatch();
        // the watch's own no-disturb setting: off, 22:00 to 07:00
        watch.getSettings().put(44, new byte[]{0, 0, 22, 0, 7, 0});
        MainActivity main = startWithWatch(watch);
        main.findViewById(R.id.tabDevice).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        DeviceFragment page = (DeviceFragment) main.mainPagerAdapter.getItem(2);
        while (shadowOf(main).getNextStartedActivity() != null) {
            ShadowLooper.idleMainLooper();
        }
        AppUtils.lastSyncTime = 0L;
        int row = page.getOptionAdapter().findPositionById(R.id.av_no_disturb);
        page.getOptionAdapter().getOnItemClickListener().onItemClick(page.getOptionAdapter(), page.getView(), row);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(NoDisturbActivity.class.getName(), opened.getComponent().getClassName());

        NoDisturbActivity screen = Screens.open(NoDisturbActivity.class, opened);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        ActionItemView dnd = screen.findViewById(R.id.dndAv);
        assertFalse(dnd.getItemOpen());
        assertEquals("PM 10:00", ((ActionItemView) screen.findViewById(R.id.startTimeAv)).getText());
        // switched on: the screen writes command 0x0F, sub-key 5, with the switch and the times
        dnd.findViewById(R.id.scBtn).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertArrayEquals(new byte[]{5, 1, 22, 0, 7, 0}, watch.getSettings().get(0x0F));

        // reopened, the screen reads the setting back from the watch
        Screens.closeAll();
        NoDisturbActivity again = Screens.open(NoDisturbActivity.class);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(((ActionItemView) again.findViewById(R.id.dndAv)).getItemOpen());
        assertEquals(View.VISIBLE, again.findViewById(R.id.endTimeAv).getVisibility());
        assertEquals("AM 07:00", ((ActionItemView) again.findViewById(R.id.endTimeAv)).getText());
    }

    /** Opened directly: a start time picked on the no-disturb screen is shown and goes to the watch with the switch. */
    @Test
    public void noDisturbPickedStartTimeShownAndReachesWatch() throws Exception {
        StandInWatch watch = new StandInWatch();
        // on, 22:00 to 07:00
        watch.getSettings().put(44, new byte[]{1, 0, 22, 0, 7, 0});
        startWithWatch(watch);
        NoDisturbActivity screen = Screens.open(NoDisturbActivity.class);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        screen.findViewById(R.id.startTimeAv).performClick();
        // the picker gives back AM/PM, the 12-hour index (hour - 1) and the minute: 11:30 PM
        TimeSelectDialog picker = (TimeSelectDialog) ShadowDialog.getLatestDialog();
        picker.setSelectedTime(1, 10, 30);
        picker.findViewById(R.id.tvSure).performClick();
        assertEquals("PM 11:30", ((ActionItemView) screen.findViewById(R.id.startTimeAv)).getText());
        ((ActionItemView) screen.findViewById(R.id.dndAv)).findViewById(R.id.scBtn).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertArrayEquals(new byte[]{5, 0, 23, 30, 7, 0}, watch.getSettings().get(0x0F));
    }

    /** A watch with no alarms: the list shows its add row, and an alarm added there reaches the watch. */
    @Test
    public void alarmAddedOnWatchWithNoAlarmsReachesIt() throws Exception {
        StandInWatch watch = new StandInWatch();
        startWithWatch(watch);
        AlarmActivity screen = Screens.open(AlarmActivity.class);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(1, screen.getAlarmList().size());
        assertTrue(screen.getAlarmList().get(0).isAdd());
        screen.findViewById(R.id.addAlarmLl).performClick();
        AlarmAddActivity add = Screens.open(AlarmAddActivity.class, shadowOf(screen).getNextStartedActivity());
        add.findViewById(R.id.icRight).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(2, screen.getAlarmList().size());
        screen.findViewById(R.id.icRight).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // the count, then the alarm: on, its hour and minute, no repeat days, delay, no tag
        byte hour = (byte) add.getAlarmModel().getStartHour();
        byte min = (byte) add.getAlarmModel().getStartMin();
        assertArrayEquals(new byte[]{1, 1, hour, min, 0, 1, 0}, watch.getSettings().get(40));
    }

    /** A watch with five alarms: no add row, and tapping the last alarm opens it as it is. */
    @Test
    public void lastOfFiveAlarmsOpensUnchanged() throws Exception {
        StandInWatch watch = new StandInWatch();
        // five alarms: on, 06:00 to 06:04, repeat byte 2 (slot 1), no delay, no tag
        ByteBuffer alarms = ByteBuffer.allocate(1 + 5 * 6).put((byte) 5);
        for (int i = 0; i < 5; i++) alarms.put(new byte[]{1, 6, (byte) i, 2, 0, 0});
        watch.getSettings().put(40, alarms.array());
        startWithWatch(watch);
        AlarmActivity screen = Screens.open(AlarmActivity.class);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(5, screen.getAlarmList().size());
        AlarmModel last = screen.getAlarmList().get(4);
        assertFalse(last.isAdd());
        screen.getAlarmAdapter().getOnItemClickListener()
                .onItemClick(screen.getAlarmAdapter(), screen.getWindow().getDecorView(), 4);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, last.getRepeatModel()[1]);
        assertEquals(6, last.getStartHour());
        assertEquals(4, last.getStartMin());
    }

    /**
     * Opened directly: a heart rate reminder switched on is sent to the watch, and is not saved
     * while the watch has not taken it (this watch leaves the write unanswered).
     */
    @Test
    public void heartRateReminderNotSavedBeforeWatchTakesIt() throws Exception {
        StandInWatch watch = new StandInWatch();
        startWithWatch(watch);
        HrReminderActivity screen = Screens.open(HrReminderActivity.class);
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        ((CompoundButton) screen.findViewById(R.id.reminderSwitch)).setChecked(true);
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        assertEquals(2, watch.getQueueWrites().size());
        assertNull(new ErrorHandler(7).invoke(""));
    }

    /**
     * Opened directly: the device page of this build adds no wash-hand row. The screen writes its
     * setting in CommandQueue's format, whose replies the app has no reader for, so nothing comes
     * back from the watch to be saved and shown again.
     */
    @Test
    public void washHandSwitchReachesWatch() throws Exception {
        StandInWatch watch = new StandInWatch();
        startWithWatch(watch);
        // the setting the app saved last time: off, 09:00 to 18:00 every hour, Monday to Friday
        DrinkReminderBean saved = new DrinkReminderBean();
        saved.setStartHour(9);
        saved.setEndHour(18);
        saved.setRemindDuration(60);
        saved.setRepeatModel(new int[]{1, 1, 1, 1, 1, 0, 0});
        assertTrue((Long) SettingOperation.SetWashHand.INSTANCE.invoke(saved) > 0);

        WashHandActivity screen = Screens.open(WashHandActivity.class);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ActionItemView wash = screen.findViewById(R.id.washHandAv);
        assertFalse(wash.getItemOpen());
        assertEquals("AM 09:00", ((ActionItemView) screen.findViewById(R.id.startTimeAv)).getText());
        wash.findViewById(R.id.scBtn).performClick();
        // the read the screen sent first gets no answer and is dropped after 5 s; the write follows
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        assertArrayEquals(new byte[]{2, 38, 16}, watch.getQueueWrites().get(0));
        // switch on with the repeat days as bits, start, end and the interval in minutes
        assertArrayEquals(new byte[]{2, 38, 0, (byte) 0xCF, 9, 0, 18, 0, 60}, watch.getQueueWrites().get(1));
    }
}
