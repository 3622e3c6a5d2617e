/*
 * Three tests of the ring home, each run with the logged-in user flagged as a ring user. The first
 * saves a step goal under the user's own key, follows the start screen into the ring main screen,
 * waits for the step card's target text, then taps share and polls for the chooser it starts. The
 * second swaps the shared support-menu checker's menu for one without steps and opens the card
 * editor directly, restoring the old menu afterwards. The third stores a sleep night and polls
 * until the ring home's sleep model reports it.
 */
package com.example.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.TextView;

import com.example.blesdk.bean.function.SupportMenuBean;
import com.example.database.db.SleepImpl;
import com.example.database.table.DataSleep;
import com.example.test.ui.main.activity.StartActivity;
import com.example.test.ui.testui.TMainRingActivity;
import com.example.test.ui.testui.TRingEditCardActivity;
import com.example.test.utils.AppUtils;
import com.example.test.utils.SupportMenuChecker;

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

import app.ring.ui.DeviceItem;
import app.ring.ui.HomeFragment;

/** A ring user's start opens the ring main screen, whose home lists the step card with the user's step goal and shares a picture of its cards. */
@RunWith(RobolectricTestRunner.class)
public class RingHomeTest {

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void ringHomeShowsTheStepCardWithTheGoalAndSharesItsCards() throws Exception {
        StatisticsTest.login();
        // With the ring flag set, the start screen is expected to start TMainRingActivity instead
        // of MainActivity.
        AppUtils.getSharedInstance().setRingDevice(1);
        String userId = AppUtils.getSharedInstance().getLoggedUser().getUserId();
        // The goal key is the user id followed by step_num_target, so the value belongs to this
        // user only; 12000 must then show as the target label with the step unit.
        AppUtils.getSharedInstance().saveValue(12000L, userId + "step_num_target");

        StartActivity start = Screens.open(StartActivity.class);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = Shadows.shadowOf(start).getNextStartedActivity();
        assertEquals(TMainRingActivity.class.getName(), next.getComponent().getClassName());
        TMainRingActivity main = Screens.open(TMainRingActivity.class, next);
        TextView target = null;
        // The card list fills in after the screen opens, so tv_target is looked up again after
        // each second of looper time, at most 30 times.
        for (int i = 0; i < 30 && target == null; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            target = main.findViewById(R.id.tv_target);
        }
        assertNotNull(target);
        assertEquals("12000" + main.getString(R.string.str_unit_step), target.getText().toString());

        // the share icon saves a picture of the cards and opens the share sheet with it
        main.findViewById(R.id.option2).performClick();
        Intent chooser = null;
        // The picture is written before the share sheet starts, so this waits up to 200 rounds of
        // 50 ms, about ten seconds of real time, for the next started activity.
        for (int i = 0; i < 200 && chooser == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            chooser = Shadows.shadowOf(main).getNextStartedActivity();
        }
        assertNotNull(chooser);
        // The started intent is a chooser that wraps the real send intent in EXTRA_INTENT; that
        // send intent must carry the picture as EXTRA_STREAM.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void editCardsListTheDefaultCardsWhenTheRingCountsNoSteps() {
        SupportMenuChecker checker = SupportMenuChecker.getInstance();
        // The checker is a shared singleton. Its menu is kept here and put back in the finally
        // block, or later tests would run with steps switched off.
        SupportMenuBean saved = checker.supportMenu;
        SupportMenuBean menu = new SupportMenuBean();
        menu.setStep(false);
        menu.setHr(true);
        checker.supportMenu = menu;
        try {
            // no saved card list: the screen starts from the default cards
            TRingEditCardActivity edit = Screens.open(TRingEditCardActivity.class);
            assertNotNull(edit.getAdapter().items);
            // With steps unsupported and heart rate supported, the first default card is expected
            // to have typeId 2.
            assertEquals(2, ((DeviceItem) edit.getAdapter().items.get(0)).typeId);
        } finally {
            checker.supportMenu = saved;
        }
    }

    /** A night stored with no sleep stages still gives the ring home its sleep time. */
    @Test
    public void ringHomeShowsTheSleepTimeOfANightWithNoStages() throws Exception {
        StatisticsTest.login();
        AppUtils.getSharedInstance().setRingDevice(1);
        String userId = AppUtils.getSharedInstance().getLoggedUser().getUserId();
        String mac = AppUtils.getSharedInstance().getBoundMacAddress();
        String today = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(new Date());
        long now = System.currentTimeMillis() / 1000L;
        // Same night as in the main-screen sleep test: 330 minutes gives the expected 5 hours and
        // 30 minutes.
        SleepImpl.INSTANCE.saveData(new DataSleep(null, mac, userId, String.valueOf(now), today, "",
                330, 200, 130, 0, 0, now - 6 * 3600, now, false));

        StartActivity start = Screens.open(StartActivity.class);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        TMainRingActivity main = Screens.open(TMainRingActivity.class, Shadows.shadowOf(start).getNextStartedActivity());
        HomeFragment home = null;
        // Loops until the home fragment exists and its sleep hour is nonzero, 30 rounds at most;
        // the fragment is searched for again each round because it may not have been added yet.
        for (int i = 0; i < 30 && (home == null || home.sleepModel.getTotalHour() == 0); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof HomeFragment) home = (HomeFragment) f;
            }
        }
        assertNotNull(home);
        assertEquals(5, home.sleepModel.getTotalHour());
        assertEquals(30, home.sleepModel.getTotalMin());
    }
}
