package com.example.test.ui.testui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.NumberPicker;

import com.example.blesdk.blering.BleKey;
import com.example.blesdk.blering.RingConnectGatt;
import com.example.database.table.Devices;
import com.example.database.table.User;
import com.example.test.R;
import com.example.test.presenter.device.AlarmJLPresenter;
import com.example.test.presenter.device.ring.AlarmRingPresenter;
import com.example.test.ui.device.model.AlarmModel;
import com.example.test.utils.UserSettingsStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.ble.device.BleDevice;
import app.grid.SwipeItemListener;
import app.sync.RingConnectManager;
import ring.RingShadowLink;
import ring.StandInRing;

/**
 * The ring's alarm screens: an alarm added on the add screen is written to the ring, a list screen
 * opened later reads it back, and switching it off or deleting it is written to the ring too.
 */
@RunWith(RobolectricTestRunner.class)
public class TRingAlarmTest {

    @Test
    public void addedAlarmReachesRingListsAgainAndIsSwitchedOffAndDeleted() throws Exception {
        StandInRing ring = connectRing();
        int alarmKey = BleKey.BLE_KEY_ALARM.getCode();
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.TIME_12_24, "24");

        ActivityController<TringAlarmActivity> first = Robolectric.buildActivity(TringAlarmActivity.class).setup();
        TringAlarmActivity list = first.get();
        settle(list);
        assertTrue(list.getAlarmList().isEmpty());

        list.findViewById(R.id.addAlarmLl).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        TringAlarmAddActivity add = Robolectric.buildActivity(TringAlarmAddActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        AlarmModel chosen = add.getAlarmModel();
        add.findViewById(R.id.icRight).performClick();
        settle(list);

        // one 28-byte record: id 1, the open flag in the top bit, hour and minute at 5 and 6
        byte[] sent = ring.getSettings().get(alarmKey);
        assertNotNull(sent);
        assertEquals(28, sent.length);
        assertEquals(1, sent[0]);
        assertTrue((sent[1] & 0x80) != 0);
        assertEquals(chosen.getStartHour(), sent[5]);
        assertEquals(chosen.getStartMin(), sent[6]);

        // a list screen opened again shows the alarm as the ring returns it
        first.pause().stop().destroy();
        TringAlarmActivity again = Robolectric.buildActivity(TringAlarmActivity.class).setup().get();
        settle(again);
        assertEquals(1, again.getAlarmList().size());
        AlarmModel shown = again.getAlarmList().get(0);
        assertEquals(1, shown.getAlarmId());
        assertEquals(chosen.getStartHour(), shown.getStartHour());
        assertEquals(chosen.getStartMin(), shown.getStartMin());
        assertTrue(shown.isOpen());

        // editing the row on the add screen moves the alarm to 07:30 on the ring
        again.getBinding().alarmList.getChildAt(0).performClick();
        Intent edit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        TringAlarmAddActivity editor = Robolectric.buildActivity(TringAlarmAddActivity.class, edit).setup().get();
        turnWheel(editor, 0, 7);
        turnWheel(editor, 1, 30);
        editor.findViewById(R.id.icRight).performClick();
        settle(again);
        sent = ring.getSettings().get(alarmKey);
        assertEquals(28, sent.length);
        assertEquals(7, sent[5]);
        assertEquals(30, sent[6]);
        assertEquals(7, again.getAlarmList().get(0).getStartHour());

        // the row's switch turns the alarm off on the ring
        CompoundButton alarmSwitch = again.getBinding().alarmList.getChildAt(0).findViewById(R.id.alarm_switch);
        alarmSwitch.performClick();
        settle(again);
        assertEquals(0, ring.getSettings().get(alarmKey)[1] & 0x80);
        assertFalse(again.getAlarmList().get(0).isOpen());

        // the row's delete action removes the last alarm, which clears the ring's list
        ((SwipeItemListener) again.getBinding().alarmList.getOnItemMenuClickListener()).onItemSwiped(() -> { }, 0);
        settle(again);
        assertNull(ring.getSettings().get(alarmKey));
        assertTrue(again.getAlarmList().isEmpty());
    }

    @Test
    public void newAlarmTakesNextIdAndSixthIsRefused() throws Exception {
        StandInRing ring = connectRing();
        int alarmKey = BleKey.BLE_KEY_ALARM.getCode();
        // the ring already holds alarms 1, 4 and 2, as AlarmRingPresenter writes them
        byte[] held = new byte[3 * 28];
        int[] ids = {1, 4, 2};
        for (int i = 0; i < ids.length; i++) {
            held[i * 28] = (byte) ids[i];
            held[i * 28 + 1] = (byte) 0x80;
            held[i * 28 + 5] = (byte) (6 + i);
        }
        ring.getSettings().put(alarmKey, held);

        TringAlarmActivity list = Robolectric.buildActivity(TringAlarmActivity.class).setup().get();
        settle(list);
        assertEquals(3, list.getAlarmList().size());

        for (int expectedId : new int[]{5, 6}) {
            list.findViewById(R.id.addAlarmLl).performClick();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            TringAlarmAddActivity add = Robolectric.buildActivity(TringAlarmAddActivity.class, next).setup().get();
            assertEquals(expectedId, add.getAlarmModel().getAlarmId());
            add.findViewById(R.id.icRight).performClick();
            settle(list);
            byte[] sent = ring.getSettings().get(alarmKey);
            assertEquals(expectedId - 1, sent.length / 28);
            assertEquals(expectedId, sent[sent.length - 28]);
        }

        // five alarms are the most: the add screen no longer opens
        list.findViewById(R.id.addAlarmLl).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.str_max_alarm_count),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void repeatDaysChosenOnOptionScreenComeBackAndReachRing() throws Exception {
        StandInRing ring = connectRing();
        TringAlarmActivity list = com.example.test.Screens.open(TringAlarmActivity.class);
        settle(list);
        list.findViewById(R.id.addAlarmLl).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        TringAlarmAddActivity add = com.example.test.Screens.open(TringAlarmAddActivity.class, next);

        // the repeat row opens the day list, Sunday first; each row toggles on its own
        add.findViewById(R.id.avRepeat).performClick();
        Intent repeat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        TRingOptionActivity days = com.example.test.Screens.open(TRingOptionActivity.class, repeat);
        assertEquals(7, days.getOptionModels().size());
        days.getBinding().recyclerView.getChildAt(1).performClick();
        days.getBinding().recyclerView.getChildAt(5).performClick();
        days.findViewById(R.id.icRight).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(days.isFinishing());
        assertArrayEquals(new int[]{0, 1, 0, 0, 0, 1, 0}, add.getAlarmModel().getRepeatModel());

        // opened again, the day list shows the days handed back
        add.findViewById(R.id.avRepeat).performClick();
        TRingOptionActivity again = com.example.test.Screens.open(TRingOptionActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(again.getOptionModels().get(1).isCheck());
        assertTrue(again.getOptionModels().get(5).isCheck());
        assertFalse(again.getOptionModels().get(0).isCheck());

        // saved, the ring's record holds the open flag, then Sun, Sat, Fri, Thu, Wed, Tue, Mon bits
        add.findViewById(R.id.icRight).performClick();
        settle(list);
        assertEquals((byte) 0x91, ring.getSettings().get(BleKey.BLE_KEY_ALARM.getCode())[1]);
    }

    /** Turns one wheel of the add screen's time picker as a user's swipe would. */
    private static void turnWheel(TringAlarmAddActivity screen, int index, int value) {
        List<NumberPicker> wheels = new ArrayList<>();
        collectWheels(screen.findViewById(R.id.decor), wheels);
        NumberPicker wheel = wheels.get(index);
        int old = wheel.getValue();
        wheel.setValue(value);
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, value);
    }

    private static void collectWheels(View view, List<NumberPicker> wheels) {
        if (view instanceof NumberPicker) {
            wheels.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectWheels(((ViewGroup) view).getChildAt(i), wheels);
        }
    }

    private StandInRing connectRing() {
        // the user has accepted the first-launch agreement, which opens the database
        ((com.example.test.XXApplication) RuntimeEnvironment.getApplication()).initialize();
        StandInRing ring = new StandInRing();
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
        unlink();
        RingConnectManager.INSTANCE.connect(device, false);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(RingConnectGatt.connected);
        assertTrue(RingConnectManager.ready);
        return ring;
    }

    /** Waits until the screen's ring presenter has read the ring's list and saved it (off the main thread). */
    private static void settle(TringAlarmActivity screen) throws InterruptedException {
        AlarmRingPresenter presenter = screen.getPresenter().getRingPresenter();
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            if (presenter.getHasLoaded() && presenter.getOperation() == AlarmJLPresenter.Operation.IDLE) return;
            Thread.sleep(50);
        }
        throw new AssertionError("the alarm list was not read: " + presenter.getOperation());
    }

    /**
     * Ring tests share the app's link state in one JVM: each starts and ends with the app unlinked
     * from any ring. Robolectric restarts the clock for each test, so the last GATT close time of an
     * earlier test is forgotten too (else the next connect waits for a time ahead of the clock).
     */
    @After
    public void unlink() {
        com.example.test.Screens.closeAll();
        // the app's own disconnect request, which also stops reconnecting
        new app.ring.ui.ServiceObjectProvider(8).invoke();
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        RingConnectGatt.lastCloseTime = Long.MIN_VALUE;
    }
}
