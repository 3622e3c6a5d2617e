package com.example.test.ui.testui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CompoundButton;

import com.example.blesdk.blering.BleKey;
import com.example.blesdk.blering.RingConnectGatt;
import com.example.database.table.Devices;
import com.example.database.table.User;
import com.example.test.R;
import com.example.test.utils.UserSettingsStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.ble.device.BleDevice;
import app.sync.RingConnectManager;
import ring.RingShadowLink;
import ring.StandInRing;

/** The long-sit reminder screen: the switch writes the reminder to the ring, and the screen reads it back when reopened. */
@RunWith(RobolectricTestRunner.class)
public class TRingLongSitTest {

    @Test
    public void switchWritesReminderToRingAndReopenedScreenShowsIt() throws Exception {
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

        ActivityController<TRingLongSitActivity> first = Robolectric.buildActivity(TRingLongSitActivity.class).setup();
        TRingLongSitActivity screen = first.get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        boolean open = !screen.getReminderBean().isOpen();
        screen.findViewById(R.id.rl_reminder_switch).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        // flag (255 on, 127 off), start and end hour and minute, interval
        byte[] sent = ring.getSettings().get(BleKey.BLE_KEY_SEDENTARINESS.getCode());
        assertNotNull(sent);
        assertEquals(6, sent.length);
        assertEquals(open ? (byte) 255 : (byte) 127, sent[0]);
        assertEquals(screen.getReminderBean().getRemindDuration(), sent[5] & 0xff);
        first.pause().stop().destroy();

        TRingLongSitActivity reopened = Robolectric.buildActivity(TRingLongSitActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(open, reopened.getReminderBean().isOpen());
        assertEquals(open, ((CompoundButton) reopened.findViewById(R.id.switchReminder)).isChecked());
        assertEquals(sent[5] & 0xff, reopened.getReminderBean().getRemindDuration());
    }

    @Test
    public void openingWithReminderOnSavesNothing() throws Exception {
        ((com.example.test.XXApplication) RuntimeEnvironment.getApplication()).initialize();
        StandInRing ring = new StandInRing();
        // the ring holds a switched-on reminder, 09:00 to 18:00 every 60 minutes
        ring.getSettings().put(BleKey.BLE_KEY_SEDENTARINESS.getCode(), new byte[]{(byte) 255, 9, 0, 18, 0, 60});
        app.sync.RingSyncTest.connect(ring);

        TRingLongSitActivity screen = Robolectric.buildActivity(TRingLongSitActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(((CompoundButton) screen.findViewById(R.id.switchReminder)).isChecked());
        // showing the reminder read back is no save: no save toast
        assertFalse(ShadowToast.showedToast(screen.getString(R.string.str_save_success)));
        assertFalse(ShadowToast.showedToast(screen.getString(R.string.str_save_fail)));
    }

    /**
     * Ring tests share the app's link state in one JVM: each starts and ends with the app unlinked
     * from any ring. Robolectric restarts the clock for each test, so the last GATT close time of an
     * earlier test is forgotten too (else the next connect waits for a time ahead of the clock).
     */
    @After
    public void unlink() {
        // the app's own disconnect request, which also stops reconnecting
        new app.ring.ui.ServiceObjectProvider(8).invoke();
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        RingConnectGatt.lastCloseTime = Long.MIN_VALUE;
    }
}
