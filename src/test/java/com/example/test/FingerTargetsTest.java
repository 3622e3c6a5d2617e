package com.example.test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;

import com.example.blesdk.blering.BleKey;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.ring.RingAcceptanceTest;
import app.ring.ui.DeviceOptionsFragment;
import app.sync.RingSyncTest;
import ring.StandInRing;

/**
 * Rows and buttons that the code gives a listener, tapped by finger where their words show, on the
 * screens as the app opens them (issue 42).
 */
@RunWith(RobolectricTestRunner.class)
public class FingerTargetsTest {

    /** The ring page's video HID mode picker and its power-off question (the window holds all its rows). */
    @Test
    @Config(qualifiers = "w360dp-h2000dp")
    public void ringConfirmAndVideoModeDialogsAnswerAFinger() throws Exception {
        StandInRing ring = new StandInRing();
        ring.setFunctionMenu(new byte[]{0x07, 0x18, (byte) 0x81, 0x70}); // video HID, factory reset, power off
        DeviceOptionsFragment page = RingAcceptanceTest.devicePage(ring);
        RingAcceptanceTest.tapRow(page, R.id.av_video_hid);
        Dialog picker = ShadowDialog.getLatestDialog();
        Finger.tap(picker.findViewById(R.id.tvclose)); // Off
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertArrayEquals(new byte[]{0, 0}, ring.getSettings().get(BleKey.BLE_KEY_RING_HID.getCode()));

        RingAcceptanceTest.tapRow(page, R.id.av_power_off);
        Dialog question = ShadowDialog.getLatestDialog();
        Finger.tap(question.findViewById(R.id.tvCancel));
        assertFalse(question.isShowing());
        assertNull(ring.getSettings().get(BleKey.BLE_KEY_SHUT_DOWN.getCode()));
        RingAcceptanceTest.tapRow(page, R.id.av_power_off);
        Finger.tap(question.findViewById(R.id.tvSure));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertArrayEquals(new byte[]{1}, ring.getSettings().get(BleKey.BLE_KEY_SHUT_DOWN.getCode()));
        RingSyncTest.disconnect();
    }

    @After
    public void tearDown() {
        Screens.closeAll();
    }
}
