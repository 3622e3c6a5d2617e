package com.example.test.ui.device.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import androidx.recyclerview.widget.RecyclerView;

import com.example.database.table.Devices;
import com.example.test.MainActivity;
import com.example.test.R;
import com.example.test.Screens;
import com.example.test.StatisticsTest;
import com.example.test.XXApplication;
import com.example.test.ui.main.activity.StartActivity;
import com.example.test.ui.testui.TRingDeviceScanActivity;
import com.example.test.utils.UserSettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.ble3.BleScanner;
import app.sync.DeviceConnectService;
import ring.RingShadowLink;
import ring.StandInRing;
import watch.StandInWatch;
import watch.WatchShadowLink;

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

    /**
     * A new account's scan screen lists the watch and a tap on it binds it (the scan finds it,
     * the watch answers the bind); returns the scan screen, which has started the next screen.
     */
    public static TRingDeviceScanActivity bindFromScanList(StandInWatch watch) throws Exception {
        StatisticsTest.login();
        DeviceConnectService.getInstance().clearBindInfo();
        XXApplication app = (XXApplication) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(
                "android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN",
                "android.permission.BLUETOOTH_ADVERTISE", "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION");
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        WatchShadowLink.INSTANCE.attach(watch);
        WatchShadowLink.INSTANCE.advertise(watch);
        // the scanner is the app's one instance: a scan that an earlier test began is stopped
        BleScanner.getInstance().scanning = true;
        BleScanner.getInstance().stopScan();
        BleScanner.getInstance().lastScanTime = 0;
        TRingDeviceScanActivity screen = Screens.open(TRingDeviceScanActivity.class);
        screen.findViewById(R.id.iv_search).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(watch.getAddress(), screen.getDeviceList().get(0).getMac());
        RecyclerView list = screen.findViewById(R.id.deviceList);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        return screen;
    }

    /**
     * The scan screen a new account reaches lists the watch; tapping it binds it: the watch is
     * asked who it belongs to, the device is stored as the user's, the main screen opens, and the
     * next start opens the main screen again.
     */
    @Test
    public void watchChosenOnScanListIsBound() throws Exception {
        StandInWatch watch = new StandInWatch();
        try {
            TRingDeviceScanActivity screen = bindFromScanList(watch);

            // the bind-info read (command 2) went to the watch
            assertTrue(watch.getReceived().stream().anyMatch(frame -> frame[2] == 2));
            Devices bound = UserSettingsStore.getInstance().getBoundDevice();
            assertEquals(watch.getAddress(), bound.getMacAddress());
            assertEquals(UserSettingsStore.getInstance().getLoggedUser().getUserId(), bound.getUserId());
            assertEquals(0, UserSettingsStore.getInstance().getRingDevice());
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            Screens.closeAll();

            StartActivity start = Screens.open(StartActivity.class);
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            assertEquals(MainActivity.class.getName(),
                    shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        } finally {
            Screens.closeAll();
            WatchShadowLink.INSTANCE.unlink();
        }
    }
}
