package com.example.test.ui.device.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.example.test.MainActivity;
import com.example.test.R;
import com.example.test.Screens;
import com.example.blesdk.bean.function.PowerBean;
import com.example.blesdk.bean.function.SupportMenuBean;
import com.example.test.ui.model.EventBusBeans;
import com.example.test.utils.AppUtils;
import com.example.test.utils.SupportMenuChecker;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.device2.DeviceFragment;
import app.device2.HeadsetOtaFragment;
import watch.StandInWatch;
import watch.WatchShadowLink;

/** The watch's More screen, camera remote and watch apps, from the device page of a bound watch. */
@RunWith(RobolectricTestRunner.class)
public class WatchMoreTest {

    /**
     * Runs after each test, closing the screens it opened and unlinking the watch so the next test
     * does not inherit the watch link.
     */
    @After
    public void tearDown() {
        Screens.closeAll();
        WatchShadowLink.INSTANCE.unlink();
    }

    /** Clicks the device page's row and returns the screen it starts. */
    public static Intent clickRow(MainActivity main, int rowId) {
        // The device tab is clicked first so the device page's view and adapter exist before the
        // row is looked up.
        main.findViewById(R.id.tabDevice).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        DeviceFragment page = (DeviceFragment) main.mainPagerAdapter.getItem(2);
        // Drains activity starts queued by connecting or earlier clicks, so the intent returned at
        // the end is the one the row tap started.
        while (shadowOf(main).getNextStartedActivity() != null) {
            ShadowLooper.idleMainLooper();
        }
        AppUtils.lastSyncTime = 0L;
        // findPositionById gives a negative position when the row is not listed, so the assert
        // fails here rather than passing a bad position to the listener.
        int row = page.getOptionAdapter().findPositionById(rowId);
        assertTrue(row >= 0);
        // Invokes the adapter's item click listener with the row position, as a tap on that row
        // does.
        page.getOptionAdapter().getOnItemClickListener().onItemClick(page.getOptionAdapter(), page.getView(), row);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Null when the tap started no screen; callers then fail on getComponent.
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Scans frames newest first and returns the command byte, read unsigned through & 0xff, of the
     * newest frame that starts with MAGIC and is not an ACK, or -1 if there is none. Example: if
     * the list ends with a command frame whose byte 2 is 0x14, followed by an ack frame, the ack
     * is skipped and 0x14 is returned.
     */
    static int lastCommand(StandInWatch watch) {
        for (int i = watch.getReceived().size() - 1; i >= 0; i--) {
            byte[] frame = watch.getReceived().get(i);
            if (frame[0] == StandInWatch.MAGIC && (frame[2] & 0xff) != StandInWatch.ACK) return frame[2] & 0xff;
        }
        return -1;
    }

    /** The support menu the watch reports once connected (command 3) shows its restart on More. */
    @Test
    public void moreScreenRestartReachesWatch() throws Exception {
        StandInWatch watch = new StandInWatch();
        // steps, sleep and heart rate; byte 3: restart (bit 1), no factory reset or power off
        watch.getSettings().put(3, new byte[]{0x07, 0, 0, 0x02});
        // Clears the app config's support menu so the More screen uses the menu this watch
        // reports, then puts back the saved value in finally for later tests.
        SupportMenuChecker checker = AppUtils.getAppConfig();
        SupportMenuBean saved = checker.supportMenu;
        checker.supportMenu = null;
        try {
        MainActivity main = WatchRemindersTest.startWithWatch(watch);
        Intent opened = clickRow(main, R.id.av_more);
        assertEquals(MoreActivity.class.getName(), opened.getComponent().getClassName());
        MoreActivity more = Screens.open(MoreActivity.class, opened);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Restart is shown because bit 1 of byte 3 is set; power off is hidden because no bit for
        // it is set.
        assertEquals(View.VISIBLE, more.findViewById(R.id.fun_restart).getVisibility());
        assertEquals(View.GONE, more.findViewById(R.id.fun_power_off).getVisibility());
        more.findViewById(R.id.fun_restart).performClick();
        // Restart opens a confirmation dialog first, and only tvSure sends the command.
        Dialog tips = ShadowDialog.getLatestDialog();
        assertNotNull(tips);
        tips.findViewById(R.id.tvSure).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Reads the newest non-ack command, so a frame sent after the restart would fail this
        // check.
        assertEquals(0x14, lastCommand(watch));
        } finally {
            checker.supportMenu = saved;
        }
    }

    @Test
    public void cameraFromDevicePageTellsWatch() throws Exception {
        StandInWatch watch = new StandInWatch();
        MainActivity main = WatchRemindersTest.startWithWatch(watch);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        try {
            // the user turns the page's camera switch on, then taps the row
            main.findViewById(R.id.tabDevice).performClick();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            DeviceFragment page = (DeviceFragment) main.mainPagerAdapter.getItem(2);
            AppUtils.lastSyncTime = 0L;
            int row = page.getOptionAdapter().findPositionById(R.id.av_take_photo);
            // The camera row's child click is called directly, and unlike clickRow it does not
            // assert that the row exists.
            page.getOptionAdapter().getOnItemChildClickListener().onItemChildClick(page.getOptionAdapter(), page.getView(), row);
            // clickRow clicks the device tab again and drains earlier starts before tapping the
            // same row.
            Intent opened = clickRow(main, R.id.av_take_photo);
            assertEquals(TakePhotoActivity.class.getName(), opened.getComponent().getClassName());
            TakePhotoActivity camera = Screens.open(TakePhotoActivity.class, opened);
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            // command 64: the watch's camera page opens (1)
            assertArrayEquals(new byte[]{1}, watch.getSettings().get(64));
            camera.findViewById(R.id.backIv).performClick();
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            assertArrayEquals(new byte[]{0}, watch.getSettings().get(64));
        } finally {
            // Clears the take-photo flag stored under this watch's address so it does not carry
            // into other tests.
            AppUtils.getSharedInstance().setTakePhoto(watch.getAddress(), false);
        }
    }

    /**
     * A bound headset (its name holds SmartBox) gets the headset page: with the battery it reported
     * at 80 %, tapping the update row while an update is offered goes on to the update.
     */
    @Test
    public void headsetUpdateGoesOnWithBatteryAbove35() throws Exception {
        StandInWatch headset = new StandInWatch("SmartBox H1", "C0:FF:EE:00:00:03");
        MainActivity main = WatchRemindersTest.startWithWatch(headset);
        // For this headset, pager item 0 is cast to the headset update page.
        HeadsetOtaFragment page = (HeadsetOtaFragment) main.mainPagerAdapter.getItem(0);
        PowerBean power = new PowerBean();
        power.setPower(80);
        // The battery level reaches the page as a DevicePowerEvent on the default EventBus. Its
        // value of 80 is above the 35 in the battery-limit message.
        EventBus.getDefault().post(new EventBusBeans.DevicePowerEvent(power));
        // The update point is made visible, which this test treats as an update being offered.
        page.getView().findViewById(R.id.viewHsOtaPoint).setVisibility(View.VISIBLE);
        page.getView().findViewById(R.id.rl_hs_ota).performClick();
        // Six seconds of idling let delayed steps run before the toast and dialog are checked.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertFalse(ShadowToast.showedToast(main.getString(R.string.headset_ota_battery_limit35)));
        assertTrue(page.getOtaDialog().isShowing());
    }

    /** A bound headset with no update offered: tapping the update row says it is the latest version. */
    @Test
    public void headsetUpdateRowWithNoUpdateSaysLatest() throws Exception {
        StandInWatch headset = new StandInWatch("SmartBox H1", "C0:FF:EE:00:00:03");
        MainActivity main = WatchRemindersTest.startWithWatch(headset);
        HeadsetOtaFragment page = (HeadsetOtaFragment) main.mainPagerAdapter.getItem(0);
        // No update point was made visible here, so the toast is checked right after the click
        // without idling.
        page.getView().findViewById(R.id.rl_hs_ota).performClick();
        assertTrue(ShadowToast.showedToast(main.getString(R.string.str_is_latest_version)));
    }
}
