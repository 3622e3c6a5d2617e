package com.example.test.ui.testui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.example.blesdk.bean.function.DrinkReminderBean;
import com.example.blesdk.blering.BleKey;
import com.example.blesdk.blering.RingConnectGatt;
import com.example.database.table.DataSetting;
import com.example.database.table.Devices;
import com.example.database.table.User;
import com.example.test.R;
import com.example.test.utils.UserSettingsStore;
import com.google.android.gms.internal.mlkit_vision_common.j6_2;

import org.junit.Test;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.ble.device.BleDevice;
import app.device.presenter.SettingOperation;
import app.sync.RingConnectManager;
import ring.RingShadowLink;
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
        assertTrue(RingConnectGatt.connected);

        TRingDrinkActivity screen = Robolectric.buildActivity(TRingDrinkActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        boolean open = !screen.getDrinkBean().isOpen();
        screen.findViewById(R.id.switchReminder).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        byte[] sent = ring.getSettings().get(BleKey.BLE_KEY_DRINK_WATER_SITE.getCode());
        assertNotNull(sent);
        assertEquals(open ? (byte) 255 : (byte) 127, sent[0]);
        assertEquals(screen.getDrinkBean().getRemindDuration(), sent[5] & 0xff);
        // the save runs off the main thread once the ring has accepted the setting
        DataSetting saved = null;
        for (int i = 0; i < 50 && saved == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            saved = (DataSetting) SettingOperation.GetDrink.INSTANCE.invoke("");
        }
        assertNotNull(saved);
        DrinkReminderBean bean = j6_2.a(saved.getDataValue(), DrinkReminderBean.class);
        assertEquals(open, bean.isOpen());
    }

    /** Drops the ring link as the app's disconnect request does, so the next test class starts unlinked. */
    @After
    public void unlink() {
        new ServiceObjectProvider(8).invoke();
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        RingConnectGatt.lastCloseTime = Long.MIN_VALUE;
    }
}
