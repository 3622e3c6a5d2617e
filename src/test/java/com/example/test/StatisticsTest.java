/*
 * Robolectric tests that write step and sleep rows for a logged-in user, then check the totals,
 * averages and segments that the step statistics screen, the sleep chart builder and the month
 * chart loader compute from them. Each test first calls login, which registers an account against
 * a local server, stores the token, user and bound device in the settings store, and returns the
 * user id that every saved row carries. Steps go in through saveSteps as one row per day.
 * shownTotal pages through the statistics pager and polls the main looper until a total appears.
 * closeScreens runs after each test.
 */
package com.example.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.presenter2.ChartDataLoader;

import com.example.database.db.SleepImpl;
import com.example.database.db.StepsImpl;
import com.example.database.table.DataSleep;
import com.example.database.table.DataStep;
import com.example.database.table.Devices;
import com.example.database.table.User;
import com.example.network.api.UserApi;
import com.example.network.bean.LoginResultBean;
import com.example.test.presenter.analysis.HealthDataAnalysis;
import com.example.test.ui.main.activity.StartActivity;
import com.example.test.ui.model.chart.chart.SleepChartData;
import com.example.test.ui.model.chart.chart.StepChartData;
import com.example.test.ui.main.activity.StepDetailActivity;
import com.example.test.utils.AppUtils;
import com.example.test.utils.UserSettingsStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import config.AppFlags;
import network.ApiHolder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** Steps stored in the app's database show on the step statistics screen by day, week and month. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    @After
    public void closeScreens() {
        // Closes the activities opened through Screens so that one test's screens do not stay open
        // during the next.
        Screens.closeAll();
    }

    private static final String MAC = "AA:BB:CC:DD:EE:FF";

    /** A user registered on the stand-in server through the app's API, logged in with its token. */
    public static String login() throws Exception {
        server.AppServer appServer = server.AppServer.start(0);
        // createApi builds the interface from what extracted() returns, and getApi hands that
        // interface back.
        UserApi api = new ApiHolder<UserApi>() {
            @Override
            public UserApi createApi() {
                return extracted().create(UserApi.class);
            }
        }.getApi();
        // The nanoTime suffix gives each call a new account, so the login in every test registers
        // afresh.
        String account = "steps" + System.nanoTime() + "@example.org";
        // The code must be requested before register, because register passes the code the server
        // recorded for this account through sentCode.
        api.sendVerifyCode(account, 1).subscribe(reply -> { });
        // The one-element array lets the lambda store the reply. result[0] is read right after
        // subscribe, so register must deliver its reply before the call returns.
        LoginResultBean[] result = new LoginResultBean[1];
        api.register(account, "secret2", appServer.sentCode(account)).subscribe(reply -> result[0] = reply.getResults());
        UserSettingsStore store = AppUtils.getSharedInstance();
        store.saveValue(true, "is_init_launcher");
        XXApplication.instance.initialize();
        User user = new User();
        user.setUserId(result[0].getMemberId());
        store.saveValue(result[0].getAccessToken(), "user_login_token");
        // the session the server calls carry, as StartActivity takes it from the store at launch
        app.common.ObjectWrapper.getInstance().value = result[0].getAccessToken();
        store.saveUserInfo(user);
        Devices device = new Devices();
        device.setMacAddress(MAC);
        // The device's MAC is the same one written into every step and sleep row below.
        store.saveBoundDevice(device);
        return user.getUserId();
    }

    private static String day(Calendar calendar) {
        // Gives the eight-digit year-month-day key that step and sleep rows store as their date.
        return new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(calendar.getTime());
    }

    private static void saveSteps(String userId, Calendar calendar, int steps) {
        // The timestamp is in seconds. The items JSON holds a single entry at time 9 with the
        // whole count. The two float fields are derived from the count, so 5000 steps gives 200000
        // and 3500.
        StepsImpl.INSTANCE.saveStep(new DataStep(null, MAC, userId, String.valueOf(calendar.getTimeInMillis() / 1000L),
                day(calendar), "[{\"time\":\"9\",\"steps\":" + steps + "}]", steps, steps * 40f, steps * 0.7f, false));
    }

    private static String shownTotal(StepDetailActivity detail, int page) throws Exception {
        androidx.viewpager.widget.ViewPager pager = detail.findViewById(R.id.statisticsPager);
        pager.setCurrentItem(page);
        // FragmentPagerAdapter tags each page "android:switcher:" plus the pager id plus the item
        // id, so this finds the fragment for the selected page.
        Fragment fragment = detail.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":" + ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItemId(page));
        assertNotNull(fragment);
        TextView total = null;
        // Polls up to 50 times. Each pass advances the main looper by one second and sleeps 100 ms
        // of real time, and the loop stops once tvTotalStep has text. If the text never appears,
        // an empty string comes back, or the assert fails when the view is missing.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            if (fragment.getView() != null) {
                total = fragment.getView().findViewById(R.id.tvTotalStep);
                if (total != null && total.getText().length() > 0) break;
            }
            Thread.sleep(100);
        }
        assertNotNull(total);
        return total.getText().toString();
    }

    @Test
    public void stepCardOpensStatisticsWithDayWeekAndMonthTotals() throws Exception {
        String userId = login();
        Calendar today = Calendar.getInstance(Locale.ENGLISH);
        saveSteps(userId, today, 5000);
        // the week the screen shows runs from its Sunday to its Saturday
        Calendar weekStart = Calendar.getInstance(Locale.ENGLISH);
        // Moves the calendar to the Sunday of the current week, which may fall in the previous
        // month.
        weekStart.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        int week = 5000;
        // On a Sunday no second row is saved and the week total stays 5000. On any other day it
        // becomes 8000.
        if (!day(weekStart).equals(day(today))) {
            saveSteps(userId, weekStart, 3000);
            week += 3000;
        }
        // If that Sunday lies in an earlier month, only today's 5000 counts toward the month. For
        // example, a Tuesday the 2nd whose Sunday was the 31st gives 5000.
        int month = weekStart.get(Calendar.MONTH) == today.get(Calendar.MONTH) ? week : 5000;
        Calendar lastYear = Calendar.getInstance(Locale.ENGLISH);
        lastYear.add(Calendar.YEAR, -1);
        // The row from a year ago must not reach any of the three totals.
        saveSteps(userId, lastYear, 9999);

        // the app starts: the start screen reads the stored token and opens the main screen
        StartActivity start = Screens.open(StartActivity.class);
        // Gives the start screen time to read the token and start the main screen.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        MainActivity main = Screens.open(MainActivity.class,
                Shadows.shadowOf(start).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        main.findViewById(R.id.step_content).performClick();
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(StepDetailActivity.class.getName(), next.getComponent().getClassName());
        StepDetailActivity detail = Screens.open(StepDetailActivity.class, next);

        String unit = detail.getString(R.string.str_unit_step);
        // Pages 0, 1 and 2 are day, week and month, and each shows the number followed by the step
        // unit string.
        assertEquals("5000" + unit, shownTotal(detail, 0));
        assertEquals(week + unit, shownTotal(detail, 1));
        // the week's average is over its days up to today, Sunday the first
        Fragment weekPage = detail.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.statisticsPager + ":1");
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, with integer division. On a
        // Tuesday, 8000 / 3 shows 2666. The page is found by item id 1, which was just shown
        // above.
        assertEquals(week / today.get(Calendar.DAY_OF_WEEK) + unit, ((TextView) weekPage.getView().findViewById(R.id.tvAvgStep)).getText().toString());
        assertEquals(month + unit, shownTotal(detail, 2));
    }

    @Test
    public void sleepDayTotalsStagesAndChainsSegmentsFromSleepOnset() throws Exception {
        String userId = login();
        Calendar today = Calendar.getInstance(Locale.ENGLISH);
        DataSleep sleep = new DataSleep();
        sleep.setMac(MAC);
        sleep.setUserId(userId);
        sleep.setDate(day(today));
        sleep.setTimestamp("1");
        // The times are in seconds. They become milliseconds in the segment start times checked
        // below.
        sleep.setAsleepTime(1_000_000L);
        sleep.setWakeupTime(1_025_500L);
        sleep.setSleepDeepTime(120);
        sleep.setSleepLightTime(200);
        sleep.setSleepRapidTime(90);
        // Counted as the awake minutes. 120 + 200 + 90 + 15 gives the ring's 425.
        sleep.setWakeupCount(15);
        sleep.setTotalSleepTime(450);
        // The two durations add up to the stored total of 450.
        sleep.setItems("[{\"sleepType\":1,\"duration\":45},{\"sleepType\":2,\"duration\":405}]");
        SleepImpl.INSTANCE.saveData(sleep);
        // The chart is looked up with a slash-separated date, while the row was stored with the
        // compact key.
        String shown = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH).format(today.getTime());

        SleepChartData chart = HealthDataAnalysis.INSTANCE.buildSleepChart(shown);
        // the ring's total adds deep, light, awake and REM minutes: 425 = 7 h 5 min
        assertEquals(7, chart.getRing_totalHour());
        assertEquals(5, chart.getRing_totalMin());
        // time asleep leaves REM and awake out; the total label is the stored total
        assertEquals("05H20M", chart.getSleepTime());
        assertEquals("07H30M", chart.getTotalTime());
        // each segment starts where the one before it ends, from the moment of falling asleep
        assertEquals(1_000_000_000L, chart.getItems().get(0).getStartTime());
        assertEquals(1_000_000_000L + 45 * 60_000L, chart.getItems().get(1).getStartTime());
        // 45 of 450 minutes gives 0.1.
        assertEquals(0.1, chart.getItems().get(0).getDurationPercent(), 1e-9);

        // a day without a record keeps the empty chart
        today.add(Calendar.DATE, -1);
        String before = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH).format(today.getTime());
        // With no record the chart's item list stays null.
        assertNull(HealthDataAnalysis.INSTANCE.buildSleepChart(before).getItems());
    }

    /** A past month's average step count divides the month's total by the month's length. */
    @Test
    public void pastMonthStepAverageDividesByTheMonthsLength() throws Exception {
        String userId = login();
        Calendar month = Calendar.getInstance(Locale.ENGLISH);
        // Steps back from the first of this month until a month's length differs from today's day
        // number. This way, dividing by elapsed days instead of the month's length would fail. If
        // today is the 30th and last month had 30 days, the loop goes one month further back.
        int today = month.get(Calendar.DAY_OF_MONTH);
        month.set(Calendar.DAY_OF_MONTH, 1);
        do {
            month.add(Calendar.MONTH, -1);
        } while (month.getActualMaximum(Calendar.DAY_OF_MONTH) == today);
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        // One row on the month's first day holding 100 per day, so the expected average is exactly
        // 100.
        saveSteps(userId, month, days * 100);
        // The flag is saved and restored in finally, so later tests see its value unchanged.
        boolean raw = AppFlags.rawStepsEnabled;
        AppFlags.rawStepsEnabled = false; // read the per-day step rows saved above
        try {
            StepChartData data = (StepChartData) new ChartDataLoader(12)
                    .invoke(new SimpleDateFormat("yyyy/MM", Locale.ENGLISH).format(month.getTime()));
            assertEquals(days * 100, data.getTotalSteps());
            assertEquals(100, data.getAvgSteps());
        } finally {
            AppFlags.rawStepsEnabled = raw;
        }
    }
}
