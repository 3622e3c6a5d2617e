package com.example.test.ui.device.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.example.blesdk.blering.BleKey;
import com.example.blesdk.blering.BleKeyFlag;
import com.example.blesdk.blering.RingConnectGatt;
import com.example.test.R;
import com.example.test.Screens;
import com.example.test.ui.testui.TMainRingActivity;
import com.example.test.utils.AppUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.ring.ui.DeviceOptionsFragment;
import app.sync.RingConnectManager;
import app.sync.RingSyncTest;
import ring.RingShadowLink;
import ring.StandInRing;

/** The ring as the camera's remote: its shutter key opens the camera page, takes a photo and closes it. */
@RunWith(RobolectricTestRunner.class)
public class RingRemoteTest {

    private static final int CAMERA = BleKey.BLE_KEY_CAMERA.getCode();

    @After
    public void tearDown() {
        Screens.closeAll();
        RingSyncTest.disconnect();
    }

    private static StandInRing connect() throws Exception {
        ((com.example.test.XXApplication) RuntimeEnvironment.getApplication()).initialize();
        StandInRing ring = new StandInRing();
        RingSyncTest.connect(ring);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        return ring;
    }

    /** The ring's camera key, sent of its own accord: 1 opens the camera, 2 is the shutter, 0 ends. */
    private static void ringPresses(int value) {
        RingShadowLink.INSTANCE.ringSends(RingConnectGatt.activeGatt,
                StandInRing.Companion.reply(BleKey.BLE_KEY_CAMERA, BleKeyFlag.READ, new byte[]{(byte) value}));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void ringShutterOpensCameraTakesPhotoAndEndsIt() throws Exception {
        StandInRing ring = connect();
        FragmentActivity front = Screens.open(FragmentActivity.class);

        ringPresses(1);
        Intent opened = shadowOf(front).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(TakePhotoActivity.class.getName(), opened.getComponent().getClassName());

        TakePhotoActivity camera = Screens.open(TakePhotoActivity.class, opened);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, camera.getCaptureStartTime());
        ringPresses(2);
        assertTrue(camera.getCaptureStartTime() > 0);

        // the ring ends the camera: the page closes without sending the ring its own end command
        ringPresses(0);
        assertTrue(camera.isFinishing());
        assertNull(ring.getSettings().get(CAMERA));
    }

    private TMainRingActivity main;

    /** Logs in on the server, links the ring with the given function menu and opens the device page. */
    private DeviceOptionsFragment openDevicePage(StandInRing ring, byte[] menu) throws Exception {
        ring.setFunctionMenu(menu);
        RingSyncTest.disconnect();
        // a user logged in on the server, as the main screen's own calls need
        String userId = com.example.test.StatisticsTest.login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        RingSyncTest.link(ring, userId);
        assertTrue(RingConnectManager.ready);

        main = Screens.open(TMainRingActivity.class);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        main.findViewById(R.id.mainTabView).findViewById(R.id.tabMine).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        AppUtils.lastSyncTime = 0;
        return (DeviceOptionsFragment) main.mainPagerAdapter.getItem(3);
    }

    private static void tapRow(DeviceOptionsFragment page, int id) {
        int row = page.getOptionAdapter().findPositionById(id);
        assertTrue(row >= 0);
        page.getOptionAdapter().getOnItemClickListener().onItemClick(page.getOptionAdapter(), page.getView(), row);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void cameraRowOnDevicePageOpensCameraTellsRingAndBackEndsIt() throws Exception {
        // the ring's menu also offers the camera (take photo, bit 22), so the device page shows the row
        StandInRing ring = new StandInRing();
        DeviceOptionsFragment page = openDevicePage(ring, new byte[]{0x07, 0x18, (byte) 0xC1});
        tapRow(page, R.id.av_take_photo);
        Intent fromRow = shadowOf(main).getNextStartedActivity();
        assertEquals(TakePhotoActivity.class.getName(), fromRow.getComponent().getClassName());

        TakePhotoActivity camera = Screens.open(TakePhotoActivity.class, fromRow);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertArrayEquals(new byte[]{1}, ring.getSettings().get(CAMERA));

        camera.findViewById(R.id.backIv).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(camera.isFinishing());
        assertArrayEquals(new byte[]{0}, ring.getSettings().get(CAMERA));
    }

    @Test
    public void findDeviceRowRingsTheRingOncePerTapWindow() throws Exception {
        // the ring's menu offers find device (bit 14)
        StandInRing ring = new StandInRing();
        DeviceOptionsFragment page = openDevicePage(ring, new byte[]{0x07, 0x58, (byte) 0x81});
        int find = BleKey.BLE_KEY_FIND_WATCH.getCode();
        tapRow(page, R.id.av_search_device);
        assertArrayEquals(new byte[]{1}, ring.getSettings().get(find));

        // a second tap within 1.2 s of the first is dropped: the ring hears one find command
        ring.getSettings().remove(find);
        tapRow(page, R.id.av_search_device);
        assertNull(ring.getSettings().get(find));
    }
}
