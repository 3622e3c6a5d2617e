package com.example.test.ui.device.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertEquals;

import com.example.network.bean.FirmwareInfoBean;
import com.example.test.R;
import com.example.test.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;
import java.util.concurrent.TimeUnit;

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
}
