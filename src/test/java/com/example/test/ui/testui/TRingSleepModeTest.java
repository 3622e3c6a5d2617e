/*
 * Turns on the sleep-mode switch with a StandInRing connected and checks three places. These are
 * the eight-byte back-light value the ring received, the setting saved in the database, and the
 * state a newly built screen shows after reading the ring.
 */
package com.example.test.ui.testui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.example.blesdk.bean.function.BrightScreenTimeBean;
import com.example.blesdk.blering.BleKey;
import com.example.database.table.DataSetting;
import com.google.android.gms.internal.mlkit_vision_common.j6_2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.presenter2.SyncMapperFunction;
import app.sync.RingSyncTest;
import ring.StandInRing;

/** Sleep mode: turning it on writes the back-light time to the ring, saves it, and the reopened screen reads it from the ring. */
@RunWith(RobolectricTestRunner.class)
public class TRingSleepModeTest {

    @Test
    public void switchReachesRingAndShowsAgain() throws Exception {
        ((com.example.test.XXApplication) RuntimeEnvironment.getApplication()).initialize();
        StandInRing ring = new StandInRing();
        RingSyncTest.connect(ring);

        TRingSleepModeActivity screen = Robolectric.buildActivity(TRingSleepModeActivity.class).setup().get();
        // Runs the screen's opening work before the switch is flipped, so the checked state set
        // next is the last word.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Checking the switch from code fires its change listener just as a tap would.
        screen.getSwitchOpen().setChecked(true);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        byte[] sent = ring.getSettings().get(BleKey.BLE_KEY_BACK_LIGHT.getCode());
        assertNotNull(sent);
        assertEquals(8, sent.length);
        assertEquals(1, sent[3]);
        DataSetting saved = null;
        // The saved setting may appear only after the ring write, so it is polled up to 50 times,
        // 100 ms apart (about five seconds), idling the main looper each round; if it never
        // appears, saved stays null and the assertion below fails.
        for (int i = 0; i < 50 && saved == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            saved = (DataSetting) new SyncMapperFunction(6).invoke("");
        }
        assertNotNull(saved);
        BrightScreenTimeBean bean = j6_2.a(saved.getDataValue(), BrightScreenTimeBean.class);
        assertTrue(bean.isOpen());

        screen.finish();
        TRingSleepModeActivity again = Robolectric.buildActivity(TRingSleepModeActivity.class).setup().get();
        // Gives the reopened screen two seconds for its query to the ring to be answered before
        // its bean and switch are read.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(again.getBrightScreenTimeBean().isOpen());
        assertTrue(again.getSwitchOpen().isChecked());
    }

    @After
    public void tearDown() {
        // The static connection made in the test is dropped here, and @After runs even after a
        // failed assertion.
        RingSyncTest.disconnect();
    }
}
