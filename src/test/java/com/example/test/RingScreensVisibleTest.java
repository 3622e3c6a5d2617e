package com.example.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.database.table.User;
import com.example.network.api.UserApi;
import com.example.network.bean.MemberFriendApplyBean;
import com.example.test.healthconnect.HealthConnectActivity;
import com.example.test.ui.main.activity.StartActivity;
import com.example.test.ui.mine.activity.PersonalJLActivity;
import com.example.test.ui.mine.activity.RegisterTest;
import com.example.test.ui.testui.HealthWatcherActivity;
import com.example.test.ui.testui.TMainRingActivity;
import com.example.test.ui.testui.TRingBloodOxygenStatisticsActivity;
import com.example.test.ui.testui.TRingBloodPressureStatisticsActivity;
import com.example.test.ui.testui.TRingBloodSugarStatisticsActivity;
import com.example.test.ui.testui.TRingDeviceScanActivity;
import com.example.test.ui.testui.TRingFamilyActivity;
import com.example.test.ui.testui.TRingHeartRateStatisticsActivity;
import com.example.test.ui.testui.TRingSleepFragment;
import com.example.test.ui.testui.TRingSleepModeActivity;
import com.example.test.ui.testui.TRingSleepStatisticsActivity;
import com.example.test.ui.testui.TRingStepStatisticsActivity;
import com.example.test.ui.testui.TRingStressStatisticsActivity;
import com.example.test.ui.testui.TRingTempStatisticsActivity;
import com.example.test.ui.testui.TRingThemeTypeActivity;
import com.example.test.utils.AppUtils;
import com.example.test.utils.UserSettingsStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import network.ApiHolder;

import app.common.ObjectWrapper;
import app.dialog.TimeSelectDialog;
import app.ring.ui.DeviceOptionsFragment;
import app.ring.ui.HomeFragment;
import app.sync.RingConnectManager;
import app.sync.RingSyncTest;
import ring.StandInRing;
import server.AppServer;

/**
 * The ring's screens, opened the way the app reaches them (the ring home, its tabs, drawer, cards and the
 * device page's rows), show each control their code finds that a user taps or reads: inside the window,
 * with a size, and with its words or picture.
 */
@RunWith(RobolectricTestRunner.class)
public class RingScreensVisibleTest {

    @After
    public void tearDown() {
        // Runs after every test: it closes the opened screens, drops the ring link and zeroes the
        // static sync time, so the next test's first device-row tap is not ignored.
        Screens.closeAll();
        RingSyncTest.disconnect();
        AppUtils.lastSyncTime = 0L; // the device page's double-tap guard
    }

    /** Each view is shown, lies inside its window, has a size and shows words, a picture or a background. */
    private static void shows(View root, int... ids) {
        // Works from the window root so that a late text or visibility change is laid out before
        // positions are read; the exact specs keep the window at its current width and height.
        View window = root.getRootView();
        // the layout that a late text or visibility asked for, at the window's size
        window.measure(View.MeasureSpec.makeMeasureSpec(window.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(window.getHeight(), View.MeasureSpec.EXACTLY));
        window.layout(0, 0, window.getWidth(), window.getHeight());
        for (int id : ids) {
            View view = root.findViewById(id);
            // The resource entry name labels every failed assertion, so a failure names the
            // control.
            String name = root.getResources().getResourceEntryName(id);
            assertNotNull(name, view);
            // Scrolling first means a control below a scroll view's fold is checked where a user
            // would see it.
            scrollTo(view);
            // The location is the drawn top-left corner. For example, a view 200 px wide at x 900
            // in a 1080-px window fits only when drawn at a scale of 0.55 (900 + 110 ≤ 1080).
            int[] at = new int[2];
            view.getLocationInWindow(at);
            // isShown is false when the view or any ancestor is not visible, or when the view is
            // not attached to a window.
            assertTrue(name + " shown", view.isShown());
            assertTrue(name + " sized", view.getWidth() > 0 && view.getHeight() > 0);
            // the location is where the view is drawn, its scale included (the folded translate bubble)
            assertTrue(name + " inside " + at[0] + "," + at[1], at[0] >= 0 && at[1] >= 0
                    && at[0] + view.getWidth() * view.getScaleX() <= window.getWidth()
                    && at[1] + view.getHeight() * view.getScaleY() <= window.getHeight());
            // showsSomething accepts the view itself or any shown descendant.
            assertTrue(name + " shows words or a picture", showsSomething(view));
        }
    }

    /** As a user scrolls: the nearest scrolling parent brings the view's bottom into sight. */
    private static void scrollTo(View view) {
        // top adds each step's offset from its parent, so when the scrolling parent is reached it
        // holds the view's top inside that parent's content.
        int top = 0;
        for (View v = view; v.getParent() instanceof View; v = (View) v.getParent()) {
            View parent = (View) v.getParent();
            top += v.getTop();
            // Only a ScrollView or NestedScrollView that can actually scroll in either direction
            // counts; other parents are passed through.
            if ((parent instanceof ScrollView || parent instanceof NestedScrollView)
                    && (parent.canScrollVertically(1) || parent.canScrollVertically(-1))) {
                // Scrolls so the view's bottom meets the parent's bottom, but never to a negative
                // position. For example, top 900, height 100 and a parent 800 high give scrollY
                // 200, while top 100 gives 100 + 100 - 800, which becomes 0.
                parent.scrollTo(0, Math.max(0, top + view.getHeight() - parent.getHeight()));
                // Only the nearest scrolling ancestor moves; outer scrolling parents are left
                // where they are.
                return;
            }
        }
    }

    private static boolean showsSomething(View view) {
        // A hidden view counts as empty even if it has text, so a hidden child cannot make its
        // parent pass.
        if (!view.isShown()) return false;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) return true;
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) return true;
        // Any background drawable counts, a plain color included.
        if (view.getBackground() != null) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsSomething(((ViewGroup) view).getChildAt(i))) return true;
            }
        }
        return false;
    }

    /**
     * Two seconds of looper time, used after each tap and after each screen starts.
     */
    private static void idle() {
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    /** The screen the last tap started, opened as the system would. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Robolectric records the intent instead of starting the screen; reading it takes it off
        // the queue, so each call sees the next start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(type.getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Opened with the same intent, so its extras reach the new screen.
        T screen = Screens.open(type, intent);
        idle();
        return screen;
    }

    private static <T extends Fragment> T page(TMainRingActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Returns the first added fragment of the type; when none is added, the error names
            // the missing type.
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type.getSimpleName());
    }

    /** A tap on the device page's row of that id. */
    private static void tapOption(DeviceOptionsFragment page, int id) throws InterruptedException {
        // Real time is needed because idling the looper does not move the wall clock.
        Thread.sleep(1300); // past the rows' double-tap guard, which reads the wall clock
        RecyclerView list = page.getView().findViewById(R.id.optionListView);
        // A negative position means the option list has no row with that id.
        int position = page.getOptionAdapter().findPositionById(id);
        assertTrue(position >= 0);
        // The scroll and an explicit layout make the RecyclerView bind the row, so
        // findViewHolderForAdapterPosition does not return null for a row that was off screen.
        list.scrollToPosition(position);
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** The app starts on the ring home: the user logged in, the ring bound and linked. */
    private static TMainRingActivity ringHome(StandInRing ring) {
        // Links the ring under the stored user's id; ready is checked before any screen opens.
        RingSyncTest.link(ring, UserSettingsStore.getInstance().getLoggedUser().getUserId());
        assertTrue(RingConnectManager.ready);
        StartActivity start = Screens.open(StartActivity.class);
        // Three seconds of looper time, as in the other start-screen tests, for the start screen's
        // hand-off.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        TMainRingActivity main = next(start, TMainRingActivity.class);
        idle();
        return main;
    }

    @Test
    public void ringHomeDevicePageAndTheirScreensShowTheirControls() throws Exception {
        StatisticsTest.login();
        StandInRing ring = new StandInRing();
        // the ring reports every health measure, its LED, temperature monitoring and sleep mode
        ring.setFunctionMenu(new byte[]{(byte) 0xFF, 0x19, (byte) 0xA1, 0x06});
        TMainRingActivity main = ringHome(ring);

        // the tab bar and the translate bubble under the pages; the home's title-bar icons
        shows(main.findViewById(R.id.mainTabView), R.id.tabHome, R.id.tabSport, R.id.tabDevice, R.id.tabMine);
        // first holds the home tab's location; every other tab must share its y, so the four tabs
        // lie on one line.
        int[] first = new int[2], tab = new int[2];
        main.findViewById(R.id.tabHome).getLocationInWindow(first);
        for (int id : new int[]{R.id.tabSport, R.id.tabDevice, R.id.tabMine}) {
            main.findViewById(id).getLocationInWindow(tab);
            assertEquals("one row", first[1], tab[1]);
        }
        // The bubble is checked inside its own float view; shows allows for its scale when it is
        // folded.
        shows(main.findViewById(R.id.translateFloatView), R.id.xkt_float_bubble);
        View home = page(main, HomeFragment.class).getView();
        shows(home, R.id.barStatusIv, R.id.option1, R.id.option2);
        // Here tabDevice opens the sleep page and tabMine opens the device page further down, so
        // the tab ids do not match the page names.
        main.findViewById(R.id.tabDevice).performClick(); // the sleep page
        idle();
        View sleep = page(main, TRingSleepFragment.class).getView();
        shows(sleep, R.id.option1, R.id.option2, R.id.tv_hour, R.id.tvAwakePercent, R.id.tvSleepProgress);
        // The date row's text and arrows are searched for only inside the date selector.
        shows(sleep.findViewById(R.id.view_date_select), R.id.dateTv, R.id.last, R.id.next);

        // the drawer covers the home, and its Personal row leads to the profile with its save icon
        main.findViewById(R.id.tabHome).performClick();
        idle();
        home.findViewById(R.id.barStatusIv).performClick();
        idle();
        ViewGroup nav = main.findViewById(R.id.nav_view);
        // The drawer and the user name are searched for from the decor view, because the drawer
        // lies outside the home page's view tree.
        shows(main.getWindow().getDecorView(), R.id.nav_view, R.id.tv_username);
        // 255 is full alpha, so the drawer's background is opaque and the home cannot show through
        // it.
        assertEquals(255, nav.getBackground().getAlpha());
        for (int r = 1; r < nav.getChildCount(); r++) {
            if (((TextView) nav.getChildAt(r)).getText().toString().equals(main.getString(R.string.str_personal_data))) nav.getChildAt(r).performClick();
        }
        // The profile screen is opened from the recorded intent and its save icon is checked.
        shows(next(main, PersonalJLActivity.class).getWindow().getDecorView(), R.id.icRight);

        // the device page: the ring's card above its rows
        main.findViewById(R.id.tabMine).performClick();
        idle();
        DeviceOptionsFragment device = page(main, DeviceOptionsFragment.class);
        // The ring's card: icon, name, link status and battery.
        shows(device.getView(), R.id.deviceIcon, R.id.name, R.id.linkedstatue, R.id.powerView, R.id.powerTv);
        RecyclerView rows = device.getView().findViewById(R.id.optionListView);
        // Each row uses the same name id, so the name is searched for inside the first row only.
        shows(rows.getChildAt(0), R.id.itemName);

        // the LED level dialog names its levels
        tapOption(device, R.id.av_led_light);
        // The LED row shows a dialog rather than a screen, so it is read through ShadowDialog and
        // dismissed before the next row is tapped.
        Dialog led = ShadowDialog.getLatestDialog();
        shows(led.getWindow().getDecorView(), R.id.tvTitle, R.id.tvSubTitle, R.id.btn_stronglight, R.id.tvStrong,
                R.id.iv_stronglight, R.id.tvsoft, R.id.iv_softlight, R.id.tvmin, R.id.iv_minlight, R.id.tvclose,
                R.id.iv_closelight, R.id.tvCancel);
        led.dismiss();

        tapOption(device, R.id.av_health_monitor);
        shows(next(main, HealthWatcherActivity.class).getWindow().getDecorView(), R.id.back, R.id.rl_health_heart,
                R.id.tvHealthHrValue, R.id.scBtnOo, R.id.scBtnHrv, R.id.scBtnStress, R.id.scBtnBloodsugar, R.id.scBtnBp, R.id.scBtnTemp);

        tapOption(device, R.id.av_health_connect);
        HealthConnectActivity connect = next(main, HealthConnectActivity.class);
        TextView status = connect.findViewById(R.id.statusHint); // written once a read off the main thread ends
        // Waits up to 100 rounds of 50 ms, about five seconds of real time, for the status text to
        // appear.
        for (int i = 0; i < 100 && status.length() == 0; i++) {
            Thread.sleep(50);
            idle();
        }
        shows(connect.getWindow().getDecorView(), R.id.title, R.id.scBtn, R.id.statusHint,
                R.id.permissions, R.id.manageRow, R.id.privacyRow);

        // sleep mode: a tap on a time row opens the time picker
        tapOption(device, R.id.av_sleep_mode);
        TRingSleepModeActivity sleepMode = next(main, TRingSleepModeActivity.class);
        shows(sleepMode.getWindow().getDecorView(), R.id.scBtn, R.id.startTimeAv, R.id.endTimeAv);
        sleepMode.findViewById(R.id.endTimeAv).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof TimeSelectDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // isStart is false, so the picker opened for the end time rather than the start time.
        assertFalse(sleepMode.isStart());
        // Dismissed so the picker is not left open on the screen.
        ShadowDialog.getLatestDialog().dismiss();

        tapOption(device, R.id.av_app_theme);
        shows(next(main, TRingThemeTypeActivity.class).getWindow().getDecorView(),
                R.id.barStatusIv, R.id.rl_theme_black, R.id.rl_theme_white, R.id.rl_theme_pink);

        // the statistics cards: each screen's date row, the day's value and the chart one under the other, then its controls
        main.findViewById(R.id.tabHome).performClick();
        idle();
        RecyclerView cards = home.findViewById(R.id.homeDataList);
        // Maps each statistics screen's class name to its ids: [0] the date row, [1] the day's
        // value, [2] the chart, then from [3] on the controls to check.
        Map<String, int[]> parts = new HashMap<>();
        // The blood-oxygen and blood-pressure screens use the same ids, so they share one array.
        int[] bo = {R.id.view_date_select, R.id.tv_bo_currentvalue, R.id.chart1, R.id.barStatusIv, R.id.tv_bo_avg, R.id.tv_start_test, R.id.scBtn, R.id.tv_title};
        parts.put(TRingHeartRateStatisticsActivity.class.getName(), new int[]{R.id.view_date_select, R.id.tv_hr_currentvalue, R.id.chart1,
                R.id.barStatusIv, R.id.tv_hr_avg, R.id.tv_start_test, R.id.scBtn, R.id.tv_title});
        parts.put(TRingBloodOxygenStatisticsActivity.class.getName(), bo);
        parts.put(TRingBloodPressureStatisticsActivity.class.getName(), bo);
        parts.put(TRingStressStatisticsActivity.class.getName(), new int[]{R.id.view_date_select, R.id.tv_hr_currentvalue, R.id.chart1,
                R.id.barStatusIv, R.id.tv_hr_avg, R.id.tv_start_test, R.id.scBtn});
        parts.put(TRingTempStatisticsActivity.class.getName(), new int[]{R.id.view_date_select, R.id.tv_current_temp, R.id.chart1,
                R.id.barStatusIv, R.id.tv_avg_temp, R.id.tv_start_test, R.id.scTempBtn});
        parts.put(TRingBloodSugarStatisticsActivity.class.getName(), new int[]{R.id.ringActivityDatePickerView, R.id.tv_count, R.id.chart,
                R.id.barStatusIv, R.id.tvDailyNum, R.id.tv_start_test, R.id.switchProgressView});
        parts.put(TRingStepStatisticsActivity.class.getName(), new int[]{R.id.view_date_select, R.id.tvStepCount, R.id.chart1,
                R.id.tvDepleteCount, R.id.tvMileageCount});
        parts.put(TRingSleepStatisticsActivity.class.getName(), new int[]{R.id.view_date_select, R.id.tv_hour, R.id.sleepChart,
                R.id.barStatusIv, R.id.option1, R.id.option2, R.id.vDeepsleepValue, R.id.tvTargetHour});
        // For each card the first content id found is clicked; a card with none of these ids is
        // skipped.
        for (int c = 0; c < cards.getChildCount(); c++) {
            View content = null;
            for (int id : new int[]{R.id.hr_content, R.id.bo_content, R.id.step_content, R.id.stress_content, R.id.temp_content,
                    R.id.sleep_content}) {
                if (content == null) content = cards.getChildAt(c).findViewById(id);
            }
            if (content == null) continue;
            content.performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            // remove makes each screen checked once: a card that leads to a screen already
            // checked, or to one missing from the map, gives null and is skipped.
            int[] ids = intent == null ? null : parts.remove(intent.getComponent().getClassName());
            if (ids == null) continue;
            @SuppressWarnings("unchecked")
            Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
            Activity opened = Screens.open(type, intent);
            View screen = opened.getWindow().getDecorView();
            idle();
            // The date row's date text and arrows are checked inside ids[0].
            shows(screen.findViewById(ids[0]), R.id.dateTv, R.id.last, R.id.next);
            // Controls from index 3 on; for the step screen these are only the deplete and mileage
            // counts.
            shows(screen, Arrays.copyOfRange(ids, 3, ids.length));
            shows(screen, ids[1]);
            // The date row, value and chart must be stacked top to bottom: each part's top must be
            // at or below the previous part's bottom, and MIN_VALUE lets the first part always
            // pass. For example, a date row at y 200 and 100 high leaves bottom 300, so the value
            // must start at 300 or lower.
            int bottom = Integer.MIN_VALUE;
            for (int k = 0; k < 3; k++) {
                View part = screen.findViewById(ids[k]);
                int[] at = new int[2];
                part.getLocationInWindow(at);
                assertTrue(type.getSimpleName() + " " + k, at[1] >= bottom && part.getHeight() > 0);
                bottom = at[1] + part.getHeight();
            }
            // the back arrow closes the screen (the step screen's title bar has none that acts)
            if (!(opened instanceof TRingStepStatisticsActivity)) {
                screen.findViewById(R.id.barStatusIv).performClick();
                // isFinishing is true once finish has been called, so the back arrow must close
                // the screen at once.
                assertTrue(type.getSimpleName() + " closed", opened.isFinishing());
            }
        }
        // An empty map means every listed statistics screen was reached from some card; the
        // message lists any that were not.
        assertTrue(parts.keySet().toString(), parts.isEmpty());
    }

    @Test
    public void scanScreenShowsSearchMenuAndQrCode() throws Exception {
        StatisticsTest.login();
        // With no bound device, the start screen is expected to open the ring scan screen.
        UserSettingsStore.getInstance().clearBoundDevice();
        StartActivity start = Screens.open(StartActivity.class);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent intent = shadowOf(start).getNextStartedActivity();
        assertEquals(TRingDeviceScanActivity.class.getName(), intent.getComponent().getClassName());
        Activity scan = Screens.open(TRingDeviceScanActivity.class, intent);
        idle();
        shows(scan.getWindow().getDecorView(), R.id.iv_menu, R.id.tv_title, R.id.iv_top_qcode, R.id.iv_search,
                R.id.tv_search, R.id.iv_hs_scan_icon, R.id.tv_hs_scan_title);
    }

    @Test
    public void familyRowShowsDeleteOnlyWhenSwipedAndItsTapDeletes() throws Exception {
        AppServer server = AppServer.start(0);
        // An anonymous ApiHolder builds the UserApi used below for direct calls.
        UserApi api = new ApiHolder<UserApi>() {
            @Override
            public UserApi createApi() {
                return extracted().create(UserApi.class);
            }
        }.getApi();
        XXApplication.getInstance().initialize();
        // Two accounts are created and logged in; signUp returns each account's user id.
        int kim = RegisterTest.signUp(server, api, "kim@example.org", "pw");
        int jo = RegisterTest.signUp(server, api, "jo@example.org", "pw");
        String kimToken = RegisterTest.first(api.login("kim@example.org", "pw")).getResults().getAccessToken();
        String joToken = RegisterTest.first(api.login("jo@example.org", "pw")).getResults().getAccessToken();
        // jo asks kim, who agrees
        ObjectWrapper.getInstance().value = joToken;
        RegisterTest.first(api.memberFriendApply(kim));
        ObjectWrapper.getInstance().value = kimToken;
        List<MemberFriendApplyBean> asks = RegisterTest.first(api.memberFriendGetDoApplyList()).getResults();
        // The first account lists the requests made to it and agrees to the first one, which links
        // the two accounts.
        RegisterTest.first(api.memberFriendAgree(asks.get(0).getId().intValue()));
        // jo uses the app
        ObjectWrapper.getInstance().value = joToken;
        // The app then runs as the second account, with its token and user id stored.
        UserSettingsStore store = UserSettingsStore.getInstance();
        store.saveValue(true, "is_init_launcher");
        store.saveValue(joToken, "user_login_token");
        User user = new User();
        user.setUserId(String.valueOf(jo));
        store.saveUserInfo(user);
        TMainRingActivity main = ringHome(new StandInRing());

        // Idles up to 30 times until the family card has been inflated.
        for (int i = 0; i < 30 && main.findViewById(R.id.family_content) == null; i++) idle(); // the cards load
        main.findViewById(R.id.family_content).performClick();
        TRingFamilyActivity family = next(main, TRingFamilyActivity.class);
        RecyclerView list = family.findViewById(R.id.recyclerView);
        // The second row of the family list is the one swiped.
        View row = list.getChildAt(1);
        View delete = row.findViewById(R.id.item_delete);
        int[] at = new int[2];
        delete.getLocationInWindow(at);
        // Before the swipe, Delete's left edge lies at or past the list's right edge, so it is out
        // of sight.
        assertTrue("Delete waits past the right edge", at[0] >= list.getWidth());

        // a swipe to the left brings Delete in; its tap deletes the friend
        float y = row.getTop() + row.getHeight() / 2f;
        float from = list.getWidth() / 2f; // on the name, left of the row's buttons
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from, y, 0));
        // Ten moves, 30 ms apart, each of a tenth of Delete's width, carry the finger left by
        // exactly that width; a 200-px button, for example, is crossed in 20-px steps.
        for (int step = 1; step <= 10; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 30, MotionEvent.ACTION_MOVE, from - step * delete.getWidth() / 10f, y, 0));
        }
        // The up lands at the full swipe distance, 400 ms after the down.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 400, MotionEvent.ACTION_UP, from - delete.getWidth(), y, 0));
        idle();
        // After the swipe, Delete must lie inside the window and be shown.
        shows(row, R.id.item_delete);
        delete.performClick();
        idle();
        // With the only friend deleted, the friend list the API returns is empty.
        assertTrue(RegisterTest.first(api.memberFriendGetList()).getResults().isEmpty());
    }
}
