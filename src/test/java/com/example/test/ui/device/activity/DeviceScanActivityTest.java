package com.example.test.ui.device.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;

import com.example.test.XXApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import ring.RingShadowLink;
import ring.StandInRing;

/** The device scanner that the device page opens lists what the scan finds. */
@RunWith(RobolectricTestRunner.class)
public class DeviceScanActivityTest {

    @Test
    public void scanListsFoundDevice() {
        XXApplication app = (XXApplication) RuntimeEnvironment.getApplication();
        app.initialize();
        shadowOf(app).grantPermissions(
                "android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN",
                "android.permission.BLUETOOTH_ADVERTISE", "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION");
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        StandInRing ring = new StandInRing();
        RingShadowLink.INSTANCE.attach(ring);

        DeviceScanActivity screen = Robolectric.buildActivity(DeviceScanActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals(1, screen.getDeviceList().size());
        assertEquals(ring.getAddress(), screen.getDeviceList().get(0).getMac());
        assertEquals(ring.getName(), screen.getDeviceList().get(0).getName());
        assertEquals(1, screen.getDeviceAdapter().getItemCount());
    }
}
