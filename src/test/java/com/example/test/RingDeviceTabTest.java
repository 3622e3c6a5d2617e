package com.example.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.Fragment;

import com.example.database.table.Devices;
import com.example.test.ui.testui.TMainRingActivity;
import com.example.test.utils.UserSettingsStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.ble.device.BleDevice;
import app.ring.ui.DeviceOptionsFragment;
import app.sync.RingConnectManager;
import app.sync.RingSyncTest;
import ring.RingShadowLink;
import ring.StandInRing;

/** The device tab of the ring main screen shows the connected ring's name and the battery level it reports. */
@RunWith(RobolectricTestRunner.class)
public class RingDeviceTabTest {

    private ActivityController<TMainRingActivity> controller;

    @Test
    public void deviceTabShowsRingNameAndBattery() throws Exception {
        String userId = StatisticsTest.login();
        StandInRing ring = new StandInRing();
        ring.setBatteryPercent(64);
        UserSettingsStore store = UserSettingsStore.getInstance();
        // binding records the ring under its advertised name
        Devices bound = new Devices();
        bound.setUserId(userId);
        bound.setMacAddress(ring.getAddress());
        bound.setName(ring.getName());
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

        controller = Robolectric.buildActivity(TMainRingActivity.class).setup();
        TMainRingActivity main = controller.get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        DeviceOptionsFragment page = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DeviceOptionsFragment) page = (DeviceOptionsFragment) f;
        }
        assertNotNull(page);
        main.findViewById(R.id.tabMine).performClick(); // the device tab
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        assertEquals(ring.getName(), page.getDeviceInfoModel().getDeviceName());
        assertEquals(64, page.getDeviceInfoModel().getPower());
    }

    @After
    public void tearDown() {
        // the main screen's pages listen on the event bus until they are destroyed
        if (controller != null) controller.pause().stop().destroy();
        RingSyncTest.disconnect();
    }
}
