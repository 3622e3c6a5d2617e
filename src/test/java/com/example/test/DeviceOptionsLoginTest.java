/*
 * Logs in, sets the ring device, opens the ring main screen and taps its Mine tab. It then checks
 * that the logged user is still the one that logged in, and that the device page's unit row hints
 * the metric unit. The @After step closes the screens and resets shared ring state, so later tests
 * start without it.
 */
package com.example.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.example.blesdk.blering.RingConnectGatt;
import com.example.test.ui.device.model.DeviceOptionModel;
import com.example.test.ui.testui.TMainRingActivity;
import com.example.test.utils.UserSettingsStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.ring.ui.DeviceOptionsFragment;

/**
 * The ring main screen's device page after a server login: the page's server calls carry the
 * session, so the logged user stays and the unit row shows the user's metric unit.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceOptionsLoginTest {

    @Test
    public void devicePageKeepsLoggedUserAndShowsItsUnit() throws Exception {
        String userId = StatisticsTest.login();
        UserSettingsStore.getInstance().setRingDevice(1);
        TMainRingActivity main = Screens.open(TMainRingActivity.class);
        main.findViewById(R.id.mainTabView).findViewById(R.id.tabMine).performClick();
        // Twenty rounds of one looper second plus 50 ms of sleep, giving the tab's work time to
        // finish.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(50);
        }
        assertNotNull(UserSettingsStore.getInstance().getLoggedUser());
        assertEquals(userId, UserSettingsStore.getInstance().getLoggedUser().getUserId());

        // The device page is the pager adapter's item at position 3. refreshOptions is called
        // before its rows are searched for the unit row.
        DeviceOptionsFragment page = (DeviceOptionsFragment) main.mainPagerAdapter.getItem(3);
        page.refreshOptions("test");
        DeviceOptionModel unit = null;
        for (DeviceOptionModel item : page.getOptionAdapter().getData()) {
            if (item.getId() == R.id.av_app_unit) unit = item;
        }
        assertNotNull(unit);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.str_unit_metric), unit.getOptionHint());
    }

    @After
    public void close() {
        Screens.closeAll();
        new app.ring.ui.ServiceObjectProvider(8).invoke();
        // Runs the main-thread work that the close posted before the next test starts.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        // No ring close time from this test carries into the next.
        RingConnectGatt.lastCloseTime = Long.MIN_VALUE;
    }
}
