/*
 * Checks the drink reminder screen against a StandInRing: flipping the switch must write a record
 * under BLE_KEY_DRINK_WATER_SITE whose byte 0 is 255 when on and 127 when off and whose byte 5 is
 * the reminder duration, after which a DataSetting read through SettingOperation.GetDrink must
 * hold the new state. The second test sets the start time and interval through their wheel
 * dialogs, checks bytes 1, 2 and 5 of the record, then reopens the screen to see the same values
 * shown. The @After method closes screens, sends the disconnect request and resets
 * RingConnectGatt.lastCloseTime.
 */
package com.example.test.ui.testui;

import app.sync.RingSyncTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.widget.TextView;

import com.example.blesdk.bean.function.DrinkReminderBean;
import com.example.blesdk.blering.BleKey;
import com.example.blesdk.blering.RingConnectGatt;
import com.example.database.table.DataSetting;
import com.example.database.table.User;
import com.example.test.R;
import com.example.test.Screens;
import com.example.test.utils.UserSettingsStore;
import com.google.android.gms.internal.mlkit_vision_common.j6_2;

import org.junit.Test;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.device.presenter.SettingOperation;
import ring.StandInRing;
import app.ring.ui.ServiceObjectProvider;

/** The drink reminder screen: turning the reminder on writes it to the ring and saves it once the ring accepts. */
@RunWith(RobolectricTestRunner.class)
public class TRingDrinkTest {

    @Test
    public void switchSendsReminderToRingAndSavesIt() throws Exception {
        // the user has accepted the first-launch agreement, which opens the database
        ((com.example.test.XXApplication) RuntimeEnvironment.getApplication()).initialize();
        StandInRing ring = new StandInRing();
        UserSettingsStore store = UserSettingsStore.getInstance();
        User user = new User();
        user.setUserId("u1");
        store.saveValue(user, "user_info_logged");
        RingSyncTest.link(ring, "u1");

        TRingDrinkActivity screen = Robolectric.buildActivity(TRingDrinkActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The expected state is the opposite of the current one, so the test holds whether the
        // screen starts with the reminder on or off.
        boolean open = !screen.getDrinkBean().isOpen();
        screen.findViewById(R.id.switchReminder).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        byte[] sent = ring.getSettings().get(BleKey.BLE_KEY_DRINK_WATER_SITE.getCode());
        assertNotNull(sent);
        assertEquals(open ? (byte) 255 : (byte) 127, sent[0]);
        // Masking with 0xff reads the byte as unsigned, so durations from 128 to 255 compare
        // correctly.
        assertEquals(screen.getDrinkBean().getRemindDuration(), sent[5] & 0xff);
        // the save runs off the main thread once the ring has accepted the setting
        DataSetting saved = null;
        // Polls up to 50 times at 100 ms, about five seconds, idling the main looper each time so
        // the save's callback can run.
        for (int i = 0; i < 50 && saved == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            // Returns null until the setting has been saved, which ends the loop.
            saved = (DataSetting) SettingOperation.GetDrink.INSTANCE.invoke("");
        }
        assertNotNull(saved);
        // The saved value is parsed back into a DrinkReminderBean with j6_2.a to compare its open
        // flag.
        DrinkReminderBean bean = j6_2.a(saved.getDataValue(), DrinkReminderBean.class);
        assertEquals(open, bean.isOpen());
    }

    @Test
    public void startTimeAndIntervalTurnedOnTheWheelsReachRingAndShowAgain() throws Exception {
        StandInRing ring = RingRemindersTest.link();
        TRingDrinkActivity screen = Screens.open(TRingDrinkActivity.class);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // 09:15 on the 12-hour wheels: AM, "9", "15"
        screen.findViewById(R.id.rl_start_time).performClick();
        Dialog time = ShadowDialog.getLatestDialog();
        Screens.turnWheel(time.findViewById(R.id.decor), 0, 0);
        // Turning the hour wheel to 8 gives the 09 asserted below, so this wheel's value is one
        // below the hour it shows.
        Screens.turnWheel(time.findViewById(R.id.decor), 1, 8);
        Screens.turnWheel(time.findViewById(R.id.decor), 2, 15);
        time.findViewById(R.id.tvSure).performClick();
        assertEquals("AM 09:15", ((TextView) screen.findViewById(R.id.tv_start_time)).getText().toString());
        // every 3 hours: 30 minutes, 1, 2, 3 hours
        screen.findViewById(R.id.rl_reminder_interval).performClick();
        Dialog interval = ShadowDialog.getLatestDialog();
        // Value 3 is the fourth choice, 3 hours, which the ring receives as 180 minutes in byte 5.
        Screens.turnWheel(interval.findViewById(R.id.decor), 0, 3);
        interval.findViewById(R.id.tvSure).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        byte[] sent = ring.getSettings().get(BleKey.BLE_KEY_DRINK_WATER_SITE.getCode());
        assertNotNull(sent);
        assertEquals(9, sent[1]);
        assertEquals(15, sent[2]);
        // 180 does not fit a signed byte (it is stored as -76), so the mask is needed here.
        assertEquals(180, sent[5] & 0xff);
        Screens.closeAll();
        // A fresh screen must show the values read back, not the ones left on the closed screen.
        TRingDrinkActivity again = Screens.open(TRingDrinkActivity.class);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("AM 09:15", ((TextView) again.findViewById(R.id.tv_start_time)).getText().toString());
        assertEquals(again.getString(R.string.str_remind_duration_3_hour),
                ((TextView) again.findViewById(R.id.tv_reminder_interval)).getText().toString());
    }

    /** Drops the ring link as the app's disconnect request does, so the next test class starts unlinked. */
    @After
    public void unlink() {
        Screens.closeAll();
        new ServiceObjectProvider(8).invoke();
        // Thirty seconds of looper time let the disconnect's delayed steps finish.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        // Robolectric restarts its clock per test, so a close time kept from an earlier test would
        // lie ahead of the new clock and delay the next connect.
        RingConnectGatt.lastCloseTime = Long.MIN_VALUE;
    }
}
