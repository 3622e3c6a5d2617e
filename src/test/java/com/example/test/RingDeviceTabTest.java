package com.example.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.example.test.ui.testui.TMainRingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.ring.ui.DeviceOptionsFragment;
import app.sync.RingConnectManager;
import app.sync.RingSyncTest;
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
        // binding records the ring under its advertised name
        RingSyncTest.link(ring, userId);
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
