package app.ring.ui;

import app.sync.RingSyncTest;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.example.blesdk.blering.BleKey;
import com.example.blesdk.blering.RingConnectGatt;
import com.example.test.R;
import com.example.test.ui.testui.TMainRingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import ring.StandInRing;

/** The ring main screen's device page: opening it reads the ring's battery and shows it with the ring's name. */
@RunWith(RobolectricTestRunner.class)
public class DeviceOptionsFragmentTest {

    @Test
    public void devicePageShowsRingNameAndBatteryReadFromRing() throws Exception {
        unlink();
        StandInRing ring = new StandInRing();
        ring.setBatteryPercent(57);
        // a signed-in user (a session without a token is ended by the server's first answer), the
        // bound device as the bind stores it: the ring's address and advertised name
        RingSyncTest.link(ring, com.example.test.StatisticsTest.login());

        ActivityController<TMainRingActivity> screen = Robolectric.buildActivity(TMainRingActivity.class).setup();
        TMainRingActivity main = screen.get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // the device tab is the tab bar's last button
        main.findViewById(R.id.mainTabView).findViewById(R.id.tabMine).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(3, main.mainViewPager.getCurrentItem());

        DeviceOptionsFragment page = (DeviceOptionsFragment) main.mainPagerAdapter.getItem(3);
        View header = page.getView().findViewById(R.id.device_info_view);
        assertEquals("57%", ((TextView) header.findViewById(R.id.powerTv)).getText().toString());
        assertEquals(ring.getName(), ((TextView) header.findViewById(R.id.name)).getText().toString());
        // the screen and its pages leave the event bus, so later tests' events do not reach them
        screen.pause().stop().destroy();
    }

    /** The ring's menu says video HID: its row shows on the device page, and the mode picked there reaches the ring. */
    @Test
    public void videoHidRowSetsTheRingsMode() throws Exception {
        unlink();
        server.AppServer.start(0);
        ((com.example.test.XXApplication) RuntimeEnvironment.getApplication()).initialize();
        StandInRing ring = new StandInRing();
        RingSyncTest.link(ring, com.example.test.StatisticsTest.login());
        ActivityController<TMainRingActivity> screen = Robolectric.buildActivity(TMainRingActivity.class).setup();
        TMainRingActivity main = screen.get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        main.findViewById(R.id.mainTabView).findViewById(R.id.tabMine).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        DeviceOptionsFragment page = (DeviceOptionsFragment) main.mainPagerAdapter.getItem(3);
        int row = page.getOptionAdapter().findPositionById(R.id.av_video_hid);
        assertTrue(row >= 0);
        page.getOptionAdapter().getOnItemClickListener().onItemClick(page.getOptionAdapter(), page.getView(), row);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // the picker's first mode, video
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_stronglight).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertArrayEquals(new byte[]{1, 0}, ring.getSettings().get(BleKey.BLE_KEY_RING_HID.getCode()));
        screen.pause().stop().destroy();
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
