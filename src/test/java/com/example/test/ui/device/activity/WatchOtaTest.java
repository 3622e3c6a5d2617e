package com.example.test.ui.device.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.example.blesdk.bean.function.PowerBean;
import com.example.network.bean.FirmwareInfoBean;
import com.example.test.MainActivity;
import com.example.test.R;
import com.example.test.Screens;
import com.example.test.utils.AppUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;
import java.util.concurrent.TimeUnit;

import app.device2.DeviceFragment;
import app.device2.OtaUpgradeAction;
import app.sync.FirmwareUpdateService;
import server.AppServer;
import watch.StandInWatch;
import watch.WatchShadowLink;

/** A watch's firmware update: the file goes over the watch link in the app's file transfer. */
@RunWith(RobolectricTestRunner.class)
public class WatchOtaTest {

    @After
    public void tearDown() {
        Screens.closeAll();
        WatchShadowLink.INSTANCE.unlink();
    }

    /**
     * The release the server offers, installed from the firmware screen: downloaded, announced as
     * file type 1 and sent in 0x84 chunks; the screen shows 100 %, the success toast, and closes.
     */
    @Test
    public void firmwareReachesWatch() throws Exception {
        StandInWatch watch = new StandInWatch();
        WatchRemindersTest.startWithWatch(watch);
        byte[] firmware = new byte[5000];
        new Random(5).nextBytes(firmware);
        AppServer server = AppServer.start(0);
        server.releaseFirmware("W1", "1.0.5", firmware, "fixes");
        // as the server's reply to the firmware check leaves it
        FirmwareInfoBean info = FirmwareUpdateService.a().getFirmwareInfo();
        info.setDownloadUrl(server.getBaseUrl() + "files/firmware-W1-1.0.5.bin");
        info.setToVersion("1.0.5");
        info.setSize(firmware.length);

        OtaActivity screen = Screens.open(OtaActivity.class);
        screen.findViewById(R.id.progressBtn).performClick();
        for (int i = 0; i < 200 && !screen.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(screen.isFinishing());
        assertArrayEquals(firmware, watch.getFiles().getFiles().get(0x84));
        assertTrue(ShadowToast.showedToast(screen.getString(R.string.str_upgrade_success)));
        assertEquals("100%", screen.getBinding().progressButtonView.text);
    }

    /**
     * From the device page: the firmware label asks the watch for its model and version, the
     * server's release for that model opens the firmware screen, and it installs on the watch.
     */
    @Test
    public void releaseFoundFromDevicePageInstallsOnWatch() throws Exception {
        StandInWatch watch = new StandInWatch();
        // the watch's firmware answer (command 0): model W1 and version 1.0.4, each after its length
        watch.getSettings().put(0, new byte[]{2, 'W', '1', 5, '1', '.', '0', '.', '4'});
        byte[] firmware = new byte[3000];
        new Random(7).nextBytes(firmware);
        AppServer.start(0).releaseFirmware("W1", "1.0.5", firmware, "fixes");
        FirmwareUpdateService.a().resetFirmwareInfo();
        MainActivity main = WatchRemindersTest.startWithWatch(watch);
        // the check that ends the connect's sync has found the release (a later answer to it
        // would clear what the user's own check found)
        for (int i = 0; i < 100 && FirmwareUpdateService.a().getFirmwareInfo().getDownloadUrl().isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        main.findViewById(R.id.tabDevice).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        DeviceFragment page = (DeviceFragment) main.mainPagerAdapter.getItem(2);
        while (shadowOf(main).getNextStartedActivity() != null) {
            ShadowLooper.idleMainLooper();
        }
        page.getView().findViewById(R.id.tv_ota).performClick();
        Intent opened = null;
        for (int i = 0; i < 100 && opened == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            opened = shadowOf(main).getNextStartedActivity();
        }
        assertEquals(OtaActivity.class.getName(), opened.getComponent().getClassName());

        OtaActivity screen = Screens.open(OtaActivity.class, opened);
        screen.findViewById(R.id.progressBtn).performClick();
        for (int i = 0; i < 200 && !screen.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertArrayEquals(firmware, watch.getFiles().getFiles().get(0x84));
    }

    /** A download progress update shows on the install button as the downloading label and percent. */
    @Test
    public void downloadProgressShowsOnButton() throws Exception {
        WatchRemindersTest.startWithWatch(new StandInWatch());
        OtaActivity screen = Screens.open(OtaActivity.class);
        screen.getPresenter().onAlphaChanged(42.5f);
        assertEquals(screen.getString(R.string.str_downloading) + ": 42.50%", screen.getBinding().progressButtonView.text);
    }

    /**
     * The new-version prompt confirmed when the release has no download link any more: the user is
     * told the firmware is the latest, and the watch stays bound.
     */
    @Test
    public void upgradeConfirmedWithNoDownloadKeepsWatchBound() throws Exception {
        MainActivity main = WatchRemindersTest.startWithWatch(new StandInWatch());
        main.findViewById(R.id.tabDevice).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        DeviceFragment page = (DeviceFragment) main.mainPagerAdapter.getItem(2);
        assertTrue(page.getBMounted());
        FirmwareUpdateService.a().resetFirmwareInfo();
        PowerBean power = new PowerBean();
        power.setPower(80);
        page.updatePower(power);
        AppUtils.lastSyncTime = 0L;
        new OtaUpgradeAction(page).onConfirm();
        ShadowLooper.idleMainLooper();
        assertTrue(page.getBMounted());
        assertTrue(ShadowToast.showedToast(main.getString(R.string.str_is_latest_version)));
    }
}
