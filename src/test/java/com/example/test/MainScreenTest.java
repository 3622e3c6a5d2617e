/*
 * Stores a logged-in user with a bound device straight into the shared settings store, opens the
 * start screen, follows the activity it starts, and drives the main screen from there. The main
 * looper is idled for fixed spans of looper time so posted and delayed work runs before each
 * check. The second test saves one night of sleep for the logged-in user and bound address, then
 * polls the home page's sleep model until it reports a nonzero hour.
 */
package com.example.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.example.database.db.SleepImpl;
import com.example.database.table.DataSleep;
import com.example.database.table.Devices;
import com.example.database.table.User;
import com.example.test.ui.main.activity.StartActivity;
import com.example.test.utils.AppUtils;
import com.example.test.utils.UserSettingsStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * A logged-in user with a bound (not ring) device: the start screen opens the main screen, whose
 * bottom tabs turn the pager and open each tab's page.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void startOpensMainScreenAndEachTabOpensItsPage() throws Exception {
        server.AppServer.start(0);
        UserSettingsStore store = AppUtils.getSharedInstance();
        User user = new User();
        user.setUserId("7");
        // The launcher flag, login token, user record and bound device are stored before the start
        // screen reads them; with no ring flag set, the start screen is expected to choose
        // MainActivity.
        store.saveValue(true, "is_init_launcher");
        store.saveValue("token-7", "user_login_token");
        store.saveUserInfo(user);
        Devices device = new Devices();
        device.setMacAddress("AA:BB:CC:DD:EE:FF");
        store.saveBoundDevice(device);

        StartActivity start = Screens.open(StartActivity.class);
        // Three seconds of looper time lets the start screen's hand-off run. Robolectric records
        // the started intent instead of launching it, so the test opens MainActivity itself with
        // that intent.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = Shadows.shadowOf(start).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Screens.open(MainActivity.class, next);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(4, main.mainViewPager.getAdapter().getCount());
        // tabs[i] and pages[i] pair with pager index i, so a tap on tab 0 must turn the pager to
        // item 0 and show HomeFragment.
        int[] tabs = {R.id.tabHome, R.id.tabSport, R.id.tabDevice, R.id.tabMine};
        String[] pages = {"HomeFragment", "SportFragment", "DeviceFragment", "MineFragment"};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertEquals(i, main.mainViewPager.getCurrentItem());
            Fragment page = main.mainPagerAdapter.getItem(i);
            assertEquals(pages[i], page.getClass().getSimpleName());
            // isAdded and a non-null view prove that the page was really attached and created, not
            // only constructed by the adapter.
            assertTrue(page.isAdded());
            assertNotNull(page.getView());
        }
    }

    /** A night stored with no sleep stages still gives the home page its sleep time. */
    @Test
    public void homeShowsTheSleepTimeOfANightWithNoStages() throws Exception {
        String userId = StatisticsTest.login();
        String mac = AppUtils.getSharedInstance().getBoundMacAddress();
        String today = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(new Date());
        // Seconds since the epoch; the stored night ends now and starts six hours earlier.
        long now = System.currentTimeMillis() / 1000L;
        // The asserts below expect 5 h 30 min, which is 330 minutes (5 * 60 + 30); 200 + 130 also
        // adds up to 330.
        SleepImpl.INSTANCE.saveData(new DataSleep(null, mac, userId, String.valueOf(now), today, "",
                330, 200, 130, 0, 0, now - 6 * 3600, now, false));

        StartActivity start = Screens.open(StartActivity.class);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = Shadows.shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Screens.open(MainActivity.class, next);
        app.device2.HomeFragment home = (app.device2.HomeFragment) main.mainPagerAdapter.getItem(0);
        // Polls at most 30 times and stops once the total hour is set; each round sleeps 50 ms of
        // real time and then idles the looper for one second.
        for (int i = 0; i < 30 && home.sleepModel.getTotalHour() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertEquals(5, home.sleepModel.getTotalHour());
        assertEquals(30, home.sleepModel.getTotalMin());
    }
}
