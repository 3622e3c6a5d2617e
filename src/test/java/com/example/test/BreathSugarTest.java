/*
 * Checks that breathing and blood-sugar day records saved straight into the database reach the
 * detail screens' day, week and month pages, and that a downloaded server sugar day leaves an
 * unsent local day alone. Each test logs in through StatisticsTest.login, saves its records, and
 * opens the screen with Screens.open. It then reads the pager's pages through page and shown,
 * which idle the main looper and sleep between reads so that work finishing off the main thread
 * can post its result. Screens.closeAll after each test shuts the screens that test opened.
 */
package com.example.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.sync.DownloadSugarCallback;
import app.sync.SyncServerService;

import com.example.database.db.BloodSugarImpl;
import com.example.database.db.BreatheImpl;
import com.example.database.table.DataBloodSugar;
import com.example.database.table.DataBreathe;
import com.example.network.base.HttpModel;
import com.example.network.bean.SugarServerDailyBean;
import com.example.test.ui.main.activity.BreatheDetailActivity;
import com.example.test.ui.main.activity.SugarDetailActivity;
import com.example.test.ui.view.CircleProgressView;
import com.example.test.utils.CameraCompatHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/** Breathing-training and blood-sugar records stored in the app's database show on their detail screens. */
@RunWith(RobolectricTestRunner.class)
public class BreathSugarTest {

    /**
     * One device address for every record saved here and for the server day, so the lookup by date
     * in the last test matches the record saved before it.
     */
    private static final String MAC = "AA:BB:CC:DD:EE:FF";

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    /**
     * The calendar's local date as the yyyyMMdd day key the records are saved under;
     * Locale.ENGLISH keeps the digits ASCII whatever the default locale is.
     */
    private static String day(Calendar calendar) {
        return new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(calendar.getTime());
    }

    /** The pager's fragment on the given page of the detail screen. */
    static Fragment page(FragmentActivity detail, int page) {
        // Selecting the page makes the pager create its fragment. FragmentPagerAdapter tags each
        // fragment "android:switcher:<pager id>:<item id>", so rebuilding that tag finds it.
        ViewPager pager = detail.findViewById(R.id.statisticsPager);
        pager.setCurrentItem(page);
        Fragment fragment = detail.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId()
                + ":" + ((FragmentPagerAdapter) pager.getAdapter()).getItemId(page));
        assertNotNull(fragment);
        return fragment;
    }

    /** The value text of a DataView row on the given page, once the page has read its data. */
    static String shown(FragmentActivity detail, int page, int rowId) throws Exception {
        Fragment fragment = page(detail, page);
        TextView value = null;
        // Up to 50 rounds, each moving the main looper on 1 s and sleeping 100 ms, stopping once
        // the value is non-empty and not a "--" placeholder. After 50 rounds the current text is
        // returned anyway, so the caller's assertion shows the placeholder.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            View row = fragment.getView() == null ? null : fragment.getView().findViewById(rowId);
            if (row != null) {
                value = row.findViewById(R.id.tvValue);
                if (value.getText().length() > 0 && !value.getText().toString().startsWith("--")) break;
            }
            Thread.sleep(100);
        }
        // Null only when the row never appeared in the page's view.
        assertNotNull(value);
        return value.getText().toString();
    }

    @Test
    public void breatheScreenListsTheDaysSessionsAndTotalsTheWeekAndMonth() throws Exception {
        String userId = StatisticsTest.login();
        Calendar today = Calendar.getInstance(Locale.ENGLISH);
        // Seconds, the unit the records' timestamps use.
        long now = today.getTimeInMillis() / 1000L;
        // Today's two sessions, an hour apart, of 3 and 4; their total, 7, is also passed as the
        // day's figure.
        BreatheImpl.INSTANCE.saveData(new DataBreathe(null, MAC, userId, String.valueOf(now), day(today),
                "[{\"timeMills\":" + (now - 3600) + ",\"timeLen\":3},{\"timeMills\":" + now + ",\"timeLen\":4}]", 7, false));
        Calendar other = Calendar.getInstance(Locale.ENGLISH);
        // The 1st of the month, or the 2nd when today is the 1st, so it is always a different day
        // of the same month. It may or may not fall in today's week.
        other.set(Calendar.DAY_OF_MONTH, today.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1);
        BreatheImpl.INSTANCE.saveData(new DataBreathe(null, MAC, userId, String.valueOf(other.getTimeInMillis() / 1000L), day(other),
                "[{\"timeMills\":" + other.getTimeInMillis() / 1000L + ",\"timeLen\":5}]", 5, false));
        boolean sameWeek = other.get(Calendar.WEEK_OF_YEAR) == today.get(Calendar.WEEK_OF_YEAR);

        // the home's breathing card starts the screen with a plain intent
        BreatheDetailActivity detail = Screens.open(BreatheDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BreatheDetailActivity.class));
        // the day page: the day's total on the ring, one row a session
        View dayPage = page(detail, 0).getView();
        RecyclerView sessions = dayPage.findViewById(R.id.breatheItems);
        // The session list starts empty until the day's records are read; it is polled the same
        // way shown polls.
        for (int i = 0; i < 50 && sessions.getAdapter().getItemCount() == 0; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(100);
        }
        assertEquals(2, sessions.getAdapter().getItemCount());
        assertEquals("7", ((CircleProgressView) dayPage.findViewById(R.id.progress)).progressText);
        assertEquals(View.GONE, dayPage.findViewById(R.id.emptyView).getVisibility());
        // the week's average divides by today's day of the week, the month's by today's day of the month
        int week = sameWeek ? 12 : 7;
        assertEquals(week + " min", shown(detail, 1, R.id.currentTime));
        // Integer division. For example, a week of 12 on a Wednesday (DAY_OF_WEEK 4) shows "3
        // min".
        assertEquals(week / today.get(Calendar.DAY_OF_WEEK) + " min", shown(detail, 1, R.id.avgTime));
        assertEquals("12 min", shown(detail, 2, R.id.currentTime));
        // A month of 12 on the 5th shows "2 min"; from the 13th on it shows "0 min".
        assertEquals(12 / today.get(Calendar.DAY_OF_MONTH) + " min", shown(detail, 2, R.id.avgTime));
    }

    @Test
    public void sugarScreenShowsTheDayAndTheMonthAverage() throws Exception {
        String userId = StatisticsTest.login();
        Calendar today = Calendar.getInstance(Locale.ENGLISH);
        long now = today.getTimeInMillis() / 1000L;
        // Readings of 5.2 and 6.8, ten minutes apart. The floats are the day's 6.0 average, then
        // 6.8 and 5.2, which the current and lowest rows show.
        BloodSugarImpl.INSTANCE.saveData(new DataBloodSugar(null, MAC, userId, String.valueOf(now), day(today),
                "[{\"sugar\":5.2,\"currentTime\":" + (now - 600) + "},{\"sugar\":6.8,\"currentTime\":" + now + "}]",
                6.0f, 6.8f, 5.2f, false));
        Calendar other = Calendar.getInstance(Locale.ENGLISH);
        other.set(Calendar.DAY_OF_MONTH, today.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1);
        // A single 7.5 reading, so all three figures are 7.5; it is the month's highest.
        BloodSugarImpl.INSTANCE.saveData(new DataBloodSugar(null, MAC, userId, String.valueOf(other.getTimeInMillis() / 1000L),
                day(other), "[{\"sugar\":7.5,\"currentTime\":" + other.getTimeInMillis() / 1000L + "}]", 7.5f, 7.5f, 7.5f, false));

        // the home's blood-sugar card starts the screen with a plain intent
        SugarDetailActivity detail = Screens.open(SugarDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SugarDetailActivity.class));
        assertEquals("6.8mmol/L", shown(detail, 0, R.id.dvCurrentSugar));
        assertEquals("5.2mmol/L", shown(detail, 0, R.id.dvMinSugar));
        // With a record for the day, the time range shows; the next test covers the day without
        // one.
        assertEquals(View.VISIBLE, page(detail, 0).getView().findViewById(R.id.ll_time).getVisibility());
        // (6.0 + 7.5) / 2 = 6.75, cut to one decimal
        assertEquals("6.7mmol/L", shown(detail, 2, R.id.dvAvgSugar));
        assertEquals("7.5mmol/L", shown(detail, 2, R.id.dvMaxSugar));
    }

    @Test
    public void sugarDayWithoutARecordHidesTheTimeRangeAndShowsDashes() throws Exception {
        // No records are saved, so today has none.
        StatisticsTest.login();
        SugarDetailActivity detail = Screens.open(SugarDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SugarDetailActivity.class));
        View dayPage = page(detail, 0).getView();
        // The time range can still be visible before the empty day's read finishes, so this waits
        // for it to be hidden.
        for (int i = 0; i < 50 && dayPage.findViewById(R.id.ll_time).getVisibility() == View.VISIBLE; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(100);
        }
        assertEquals(View.GONE, dayPage.findViewById(R.id.ll_time).getVisibility());
        // Read directly rather than through shown, which would keep waiting while the value starts
        // with "--".
        assertEquals("-- mmol/L", ((TextView) dayPage.findViewById(R.id.dvCurrentSugar).findViewById(R.id.tvValue)).getText().toString());
    }

    /** A server blood-sugar day that comes down while the same local day waits for its upload keeps the local day. */
    @Test
    public void serverSugarDayDoesNotReplaceAnUnsentLocalDay() throws Exception {
        String userId = StatisticsTest.login();
        Calendar today = Calendar.getInstance(Locale.ENGLISH);
        // Midnight, so the local record and the server reading both fall inside today.
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long midnight = today.getTimeInMillis() / 1000L;
        // The final false marks the local day as not yet uploaded; its 6.0 average is what must
        // survive.
        BloodSugarImpl.INSTANCE.saveData(new DataBloodSugar(null, MAC, userId, String.valueOf(midnight), day(today),
                "[{\"sugar\":6.0,\"currentTime\":" + midnight + "}]", 6.0f, 6.0f, 6.0f, false));
        // the same day from the server, its times shifted as the app's upload shifts them
        TimeZone zone = TimeZone.getDefault();
        // The raw offset, plus an hour when the zone uses daylight time at all (not only while it
        // is in effect), in seconds. For example, a UTC+8 zone without daylight time gives 28800.
        long shift = (zone.getRawOffset() + (zone.useDaylightTime() ? 3600000L : 0L)) / 1000;
        SugarServerDailyBean server = new SugarServerDailyBean();
        server.setMemberId(userId);
        server.setDeviceId(MAC);
        server.setDate(String.valueOf(midnight + shift));
        SugarServerDailyBean.ItemBean item = new SugarServerDailyBean.ItemBean();
        // A 9.5 reading 60 s into the day, unlike the local 6.0, so a replacement would show in
        // the average.
        item.setTimestamp(String.valueOf(midnight + shift + 60));
        item.setValue(9.5f);
        server.setDetails(Collections.singletonList(item));
        HttpModel<List<SugarServerDailyBean>> reply = new HttpModel<>();
        reply.setCode(0);
        reply.setResults(Collections.singletonList(server));

        // onSuccess is called directly with the built reply, so no network request is made.
        new DownloadSugarCallback(SyncServerService.Companion.getInstance(), null, CameraCompatHelper.getInstance())
                .onSuccess(reply);

        // The day is read back right after onSuccess returns; it is still unsent and keeps its 6.0
        // average rather than the server's 9.5.
        DataBloodSugar kept = BloodSugarImpl.INSTANCE.getDataByDate(MAC, userId, day(today));
        assertFalse(kept.getIsUpdate());
        assertEquals(6.0f, kept.getAvgSugar(), 0f);
    }
}
