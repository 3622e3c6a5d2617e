package com.example.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.TextView;

import com.example.test.ui.main.activity.StartActivity;
import com.example.test.ui.testui.TMainRingActivity;
import com.example.test.utils.AppUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** A ring user's start opens the ring main screen, whose home lists the step card with the user's step goal. */
@RunWith(RobolectricTestRunner.class)
public class RingHomeTest {

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void ringHomeShowsTheStepCardWithTheGoal() throws Exception {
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
    }
}
