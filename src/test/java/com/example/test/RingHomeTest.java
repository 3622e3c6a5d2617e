package com.example.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.TextView;

import com.example.blesdk.bean.function.SupportMenuBean;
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

import java.util.concurrent.TimeUnit;

import app.ring.ui.DeviceItem;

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
        AppUtils.getSharedInstance().setRingDevice(1);
        String userId = AppUtils.getSharedInstance().getLoggedUser().getUserId();
        AppUtils.getSharedInstance().saveValue(12000L, userId + "step_num_target");

        StartActivity start = Screens.open(StartActivity.class);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = Shadows.shadowOf(start).getNextStartedActivity();
        assertEquals(TMainRingActivity.class.getName(), next.getComponent().getClassName());
        TMainRingActivity main = Screens.open(TMainRingActivity.class, next);
        TextView target = null;
        for (int i = 0; i < 30 && target == null; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            target = main.findViewById(R.id.tv_target);
        }
        assertNotNull(target);
        assertEquals("12000" + main.getString(R.string.str_unit_step), target.getText().toString());

        // the share icon saves a picture of the cards and opens the share sheet with it
        main.findViewById(R.id.option2).performClick();
        Intent chooser = null;
        for (int i = 0; i < 200 && chooser == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            chooser = Shadows.shadowOf(main).getNextStartedActivity();
        }
        assertNotNull(chooser);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void editCardsListTheDefaultCardsWhenTheRingCountsNoSteps() {
        SupportMenuChecker checker = SupportMenuChecker.getInstance();
        SupportMenuBean saved = checker.supportMenu;
        SupportMenuBean menu = new SupportMenuBean();
        menu.setStep(false);
        menu.setHr(true);
        checker.supportMenu = menu;
        try {
            // no saved card list: the screen starts from the default cards
            TRingEditCardActivity edit = Screens.open(TRingEditCardActivity.class);
            assertNotNull(edit.getAdapter().items);
            assertEquals(2, ((DeviceItem) edit.getAdapter().items.get(0)).typeId);
        } finally {
            checker.supportMenu = saved;
        }
    }
}
