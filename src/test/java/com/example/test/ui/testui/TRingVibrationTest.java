/*
 * Picks a vibration count in the dialog with a StandInRing connected, then checks the two-byte
 * value the ring received and the saved setting. It also checks what a rebuilt screen shows after
 * reading the count back from the ring. The dialog is found as the latest dialog shown, so it must
 * be read right after the row is clicked.
 */
package com.example.test.ui.testui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.widget.TextView;

import com.example.blesdk.bean.function.BrightVibrationBean;
import com.example.blesdk.blering.BleKey;
import com.example.database.table.DataSetting;
import com.example.test.R;
import com.google.android.gms.internal.mlkit_vision_common.j6_2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.dialog.SingleSelectDialog;
import app.presenter2.SyncMapperFunction;
import app.sync.RingSyncTest;
import ring.StandInRing;

/** The vibration screen: a picked count reaches the ring, is saved, and is read back from the ring on reopening. */
@RunWith(RobolectricTestRunner.class)
public class TRingVibrationTest {

    @Test
    public void pickedCountReachesRingAndShowsAgain() throws Exception {
        ((com.example.test.XXApplication) RuntimeEnvironment.getApplication()).initialize();
        StandInRing ring = new StandInRing();
        RingSyncTest.connect(ring);

        TRingVibrationActivity screen = Robolectric.buildActivity(TRingVibrationActivity.class).setup().get();
        // Lets the screen's opening work run before the row is clicked.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        screen.findViewById(R.id.rl_health_heart2).performClick();
        SingleSelectDialog dialog = (SingleSelectDialog) ShadowDialog.getLatestDialog();
        // With counts starting at 3, index 2 gives 3 + 2 = 5.
        dialog.selectItem(2); // counts start at 3
        dialog.findViewById(R.id.tvSure).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        byte[] sent = ring.getSettings().get(BleKey.BLE_KEY_VIBRATION.getCode());
        assertNotNull(sent);
        // The count sits in the second byte of the two-byte value.
        assertEquals(2, sent.length);
        assertEquals(5, sent[1]);
        DataSetting saved = null;
        // The saved setting can lag behind the ring write, so it is polled up to 50 times, 100 ms
        // apart, about five seconds, idling the main looper each round; if it never shows, saved
        // stays null and the assertion below fails.
        for (int i = 0; i < 50 && saved == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            saved = (DataSetting) new SyncMapperFunction(7).invoke("");
        }
        assertNotNull(saved);
        BrightVibrationBean bean = j6_2.a(saved.getDataValue(), BrightVibrationBean.class);
        assertEquals(5, bean.getCount());

        // reopened, the screen asks the ring and shows its count
        screen.finish();
        TRingVibrationActivity again = Robolectric.buildActivity(TRingVibrationActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(5, again.getVibrationBean().getCount());
        // The value label is the count, a space, then the localized count word, so it reads "5 "
        // followed by str_count.
        assertEquals("5 " + screen.getString(R.string.str_count),
                ((TextView) again.findViewById(R.id.tvHealthHrValue2)).getText().toString());
    }

    @After
    public void tearDown() {
        // The static ring connection is undone after each test, even one whose assertions failed.
        RingSyncTest.disconnect();
    }
}
