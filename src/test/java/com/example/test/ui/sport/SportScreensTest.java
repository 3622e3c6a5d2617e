/*
 * Tests the sport settings screen against its stored target. The first test logs in, binds a
 * device, reaches the main screen the way the start screen opens it, and opens the settings from
 * the sport tab. It checks the calorie row and the switches loaded from the stored target, turns
 * auto-pause off, saves, and polls the store for the change. The second test opens the settings
 * directly, turns the calorie wheel to 300, saves, and reopens the screen to see the stored value.
 */
package com.example.test.ui.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.blesdk.bean.function.SportTargetBean;
import com.example.database.table.Devices;
import com.example.database.table.User;
import com.example.network.api.UserApi;
import com.example.network.bean.LoginResultBean;
import com.example.test.MainActivity;
import com.example.test.R;
import com.example.test.Screens;
import com.example.test.XXApplication;
import com.example.test.ui.main.activity.StartActivity;
import com.example.test.ui.sport.activity.SportSettingActivity;
import com.example.test.ui.view.ActionItemView;
import com.example.test.utils.AppUtils;
import com.example.test.utils.UserSettingsStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.device2.SportFragment;
import network.ApiHolder;

/** The sport settings, opened from the sport tab. */
@RunWith(RobolectricTestRunner.class)
public class SportScreensTest {

    /**
     * Closes the screens opened through Screens so that none carries over into the next test.
     */
    @After
    public void tearDown() {
        Screens.closeAll();
    }

    @Test
    public void sportSettingsShowTheStoredSwitchesAndSaveTheChangedOne() throws Exception {
        com.example.test.StatisticsTest.login();
        UserSettingsStore store = AppUtils.getSharedInstance();
        Devices bound = new Devices();
        bound.setMacAddress("AA:BB:CC:DD:EE:02");
        store.saveBoundDevice(bound);
        // This test's bound device is stored with the ring flag 0.
        store.setRingDevice(0);

        // fromStart returns whichever screen the start screen opens; the cast holds only when that
        // screen is MainActivity.
        MainActivity main = (MainActivity) fromStart();
        main.findViewById(R.id.tabSport).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Item 1 of the main pager is the sport tab's fragment, whose option2 must open the
        // settings screen.
        SportFragment sport = (SportFragment) main.mainPagerAdapter.getItem(1);
        sport.getView().findViewById(R.id.option2).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(SportSettingActivity.class.getName(), open.getComponent().getClassName());
        SportSettingActivity settings = Screens.open(SportSettingActivity.class, open);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // the goal rows show their labels and the new user's goals
        ActionItemView calories = settings.findViewById(R.id.avCalTarget);
        assertEquals(settings.getString(R.string.str_calorie_goal),
                ((TextView) calories.findViewById(R.id.itemName)).getText().toString());
        assertEquals(View.VISIBLE, calories.findViewById(R.id.tvTips).getVisibility());
        // The hint is the stored calorie target followed by kcal, so a target of 300 shows as 300
        // kcal.
        assertEquals(store.getSportTarget().getCalorie() + " kcal", calories.getHintStr());
        // a new user's target: auto-pause, screen light and vibration all on
        View autoPause = settings.findViewById(R.id.avAutoPause).findViewById(R.id.scBtn);
        View vibration = settings.findViewById(R.id.avVibratorSetting).findViewById(R.id.scBtn);
        // the stored target is loaded off the main thread, after the screen's other loads
        for (int i = 0; i < 60 && !((android.widget.CompoundButton) vibration).isChecked(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(((android.widget.CompoundButton) vibration).isChecked());
        assertTrue(((android.widget.CompoundButton) autoPause).isChecked());
        // The click turns auto-pause off. icRight saves and finishes the screen, and the store is
        // polled because the write may land later.
        autoPause.performClick();
        settings.findViewById(R.id.icRight).performClick();
        assertTrue(settings.isFinishing());
        SportTargetBean saved = store.getSportTarget();
        for (int i = 0; i < 30 && saved.isAutoPause() != 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            saved = store.getSportTarget();
        }
        // Only the clicked switch changes, so vibration and screen light must still be 1.
        assertEquals(0, saved.isAutoPause());
        assertEquals(1, saved.isVibrator());
        assertEquals(1, saved.isScreenLight());
    }

    @Test
    public void calorieTargetTurnedOnTheWheelIsSaved() throws Exception {
        com.example.test.StatisticsTest.login();
        SportSettingActivity settings = Screens.open(SportSettingActivity.class);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        settings.findViewById(R.id.avCalTarget).performClick();
        // Clicking the calorie row shows the wheel as the latest dialog. tvSure writes the wheel's
        // value into the row's hint before anything is saved.
        Dialog wheel = ShadowDialog.getLatestDialog();
        Screens.turnWheel(wheel.findViewById(R.id.decor), 0, 2); // 100, 200, 300 kcal
        wheel.findViewById(R.id.tvSure).performClick();
        assertEquals("300 kcal", ((ActionItemView) settings.findViewById(R.id.avCalTarget)).getHintStr());
        settings.findViewById(R.id.icRight).performClick();
        UserSettingsStore store = AppUtils.getSharedInstance();
        for (int i = 0; i < 30 && store.getSportTarget().getCalorie() != 300; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(300, store.getSportTarget().getCalorie());
        // A second screen reads the stored target afresh, so its 300 kcal hint shows that the
        // value was saved and not merely kept by the first screen.
        SportSettingActivity again = Screens.open(SportSettingActivity.class);
        assertEquals("300 kcal", ((ActionItemView) again.findViewById(R.id.avCalTarget)).getHintStr());
    }

    /** The screen that the start screen opens for the logged-in user, open. */
    @SuppressWarnings("unchecked")
    static Activity fromStart() throws ClassNotFoundException {
        // Opens the start screen and lets three seconds of looper time pass so it can start the
        // next screen. It then opens that screen's class by name with the same intent and idles
        // one second more. If the start screen starts nothing, next is null and getComponent
        // throws.
        StartActivity start = Screens.open(StartActivity.class);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = shadowOf(start).getNextStartedActivity();
        Activity main = Screens.open((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return main;
    }
}
