/*
 * Each test signs in, writes health records straight into the app's database for that user, then
 * opens a statistics screen and compares what its rows, charts or lists show. The heart-rate test
 * goes through the start screen and the main screen's card; the others start their screen with a
 * plain intent or call the chart builder directly. Values are read through the detail screen's
 * ViewPager, where page 0 is the day, 1 the week and 2 the month, by polling the page's fragment
 * until its row has loaded. Dates come from the real clock, so one week assertion branches on
 * whether the second saved day shares today's week.
 */
package com.example.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.database.db.BloodPressImpl;
import com.example.database.db.BloodOxygenImpl;
import com.example.database.db.BodyTempImpl;
import com.example.database.db.HrImpl;
import com.example.database.db.PressureImpl;
import com.example.database.table.DataBloodPress;
import com.example.database.table.DataBloodOxygen;
import com.example.database.table.DataBodyTemp;
import com.example.database.table.DataHeartRate;
import com.example.database.table.DataPressure;
import com.example.test.presenter.analysis.HealthDataAnalysis;
import com.example.test.ui.main.activity.BODetailActivity;
import com.example.test.ui.main.activity.BPDetailActivity;
import com.example.test.ui.main.activity.BSDetailActivity;
import com.example.test.ui.main.activity.BTDetailActivity;
import com.example.test.ui.main.activity.HRDetailActivity;
import com.example.test.ui.main.activity.StartActivity;
import com.example.test.ui.model.chart.chart.BpChartData;
import com.example.test.ui.testui.TRingHealthDetailActivity;
import com.example.test.ui.testui.TRingRecordListActivity;
import com.example.test.utils.RecordFileUtils;

import app.ring.ui.RingRecordItem;
import com.github.mikephil.charting.charts.LineChart;

import app.device2.HrStatisticsFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** Heart-rate, blood-oxygen, blood-pressure, stress and body-temperature records stored in the app's database show on their statistics screens. */
@RunWith(RobolectricTestRunner.class)
public class HealthStatisticsTest {

    /**
     * Runs after every test so the screens opened through Screens do not carry over into the next
     * test.
     */
    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    /**
     * Device address written into every saved record; no assertion depends on it.
     */
    private static final String MAC = "AA:BB:CC:DD:EE:FF";

    /**
     * Today's day key in the same yyyyMMdd form that day(Calendar) gives for other days.
     */
    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(new Date());
    }

    /** The home screen opened from the app's start, its card with the given id tapped: the detail screen it starts. */
    private static <T extends Activity> T openFromHome(int cardId, Class<T> detail) {
        // the app starts: the start screen reads the stored token and opens the main screen
        StartActivity start = Screens.open(StartActivity.class);
        // Advances the main looper by three seconds of virtual time so the start screen's delayed
        // work runs and it starts the main screen.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // The main screen is built from the very intent the start screen fired, so it receives the
        // same extras.
        MainActivity main = Screens.open(MainActivity.class,
                Shadows.shadowOf(start).getNextStartedActivity());
        // One more virtual second lets the main screen read and lay out its cards before one is
        // tapped.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        main.findViewById(cardId).performClick();
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        // Fails here, before any detail screen is built, if the card started some other activity.
        assertEquals(detail.getName(), next.getComponent().getClassName());
        return Screens.open(detail, next);
    }

    /** The pager's fragment on the given page of the detail screen. */
    private static Fragment page(FragmentActivity detail, int page) {
        ViewPager pager = detail.findViewById(R.id.statisticsPager);
        // Selecting the page makes the adapter create its fragment; with the default offscreen
        // limit of one, the month page does not exist while the day page is current.
        pager.setCurrentItem(page);
        // FragmentPagerAdapter tags each fragment "android:switcher:<pager id>:<item id>", so the
        // page's fragment is found by rebuilding that tag.
        Fragment fragment = detail.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId()
                + ":" + ((FragmentPagerAdapter) pager.getAdapter()).getItemId(page));
        assertNotNull(fragment);
        return fragment;
    }

    /** The text of a value row on the given page of the detail screen, once the page has read its data. */
    private static String shown(FragmentActivity detail, int page, int valueId) throws Exception {
        Fragment fragment = page(detail, page);
        TextView value = null;
        // Up to 50 rounds, each running one virtual second of main-thread work and waiting 100 ms
        // of real time for background reads; it stops once the text is non-empty and does not
        // start with "--", the placeholder shown before data arrives.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            View row = fragment.getView() == null ? null : fragment.getView().findViewById(valueId);
            if (row != null) {
                value = row.findViewById(R.id.tvValue);
                if (!value.getText().toString().startsWith("--") && value.getText().length() > 0) break;
            }
            Thread.sleep(100);
        }
        // Null means the row was never found; if the text never loaded, the placeholder is
        // returned and the caller's equality check fails showing it.
        assertNotNull(value);
        return value.getText().toString();
    }

    private static void saveHr(String userId, Calendar day, int avg, int max, int min) {
        // Seconds since the epoch; the readings fall 20 and 10 minutes earlier and at this moment,
        // in the order min, max, avg, so the latest reading equals the average and the earliest
        // equals the minimum.
        long at = day.getTimeInMillis() / 1000L;
        HrImpl.INSTANCE.saveData(new DataHeartRate(null, MAC, userId, String.valueOf(at),
                new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(day.getTime()),
                "[{\"hr\":" + min + ",\"currentTime\":" + (at - 1200) + "},{\"hr\":" + max + ",\"currentTime\":" + (at - 600)
                        + "},{\"hr\":" + avg + ",\"currentTime\":" + at + "}]", avg, max, min, false));
    }

    @Test
    public void heartRateCardOpensStatisticsWithTheDayAndTheWeekAndMonthAverages() throws Exception {
        String userId = StatisticsTest.login();
        Calendar today = Calendar.getInstance(Locale.ENGLISH);
        saveHr(userId, today, 76, 88, 64);
        // another day of this month; the week (Sunday to Saturday) holds it only when it falls in the same week
        Calendar other = Calendar.getInstance(Locale.ENGLISH);
        // Day 1, or day 2 when today is the first, so the two records never share a day yet always
        // share the month.
        other.set(Calendar.DAY_OF_MONTH, today.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1);
        saveHr(userId, other, 69, 95, 58);
        // An English-locale Calendar counts weeks from Sunday, the same split the week page uses.
        boolean sameWeek = other.get(Calendar.WEEK_OF_YEAR) == today.get(Calendar.WEEK_OF_YEAR);

        HRDetailActivity detail = openFromHome(R.id.hr_content, HRDetailActivity.class);
        // The current value is the latest reading, 76, taken at the record's own timestamp.
        assertEquals("76 bpm", shown(detail, 0, R.id.dvCurrentHr));
        assertEquals("88 bpm", shown(detail, 0, R.id.dvMaxHr));
        assertEquals("64 bpm", shown(detail, 0, R.id.dvMinHr));
        // the day chart plots the day's readings in order
        LineChart dayChart = ((HrStatisticsFragment) page(detail, 0)).getBinding().chart;
        // The first plotted entry is the earliest reading, the minimum 64.
        assertEquals(64f, dayChart.getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0f);
        assertEquals(3, dayChart.getData().getDataSetByIndex(0).getEntryCount());
        // averages are truncated over the days that have one: (76 + 69) / 2 = 72
        assertEquals((sameWeek ? 72 : 76) + " bpm", shown(detail, 1, R.id.dvAvgHr));
        // Both days lie in this month, so the month average is 72 whatever the week.
        assertEquals("72 bpm", shown(detail, 2, R.id.dvAvgHr));
        // Month extremes are taken across days: the highest 95 and lowest 58 both belong to the
        // other day.
        assertEquals("95 bpm", shown(detail, 2, R.id.dvMaxHr));
        assertEquals("58 bpm", shown(detail, 2, R.id.dvMinHr));
        // the month chart has one point a day, a day without a record at 0
        LineChart monthChart = ((HrStatisticsFragment) page(detail, 2)).getBinding().chart;
        // One entry per calendar day, so the count equals the month's length, for example 30 in a
        // 30-day month.
        assertEquals(today.getActualMaximum(Calendar.DAY_OF_MONTH), monthChart.getData().getDataSetByIndex(0).getEntryCount());
        // Days of the month start at 1 and entries at 0, so day 15 sits at index 14.
        int todayIndex = today.get(Calendar.DAY_OF_MONTH) - 1;
        assertEquals(76f, monthChart.getData().getDataSetByIndex(0).getEntryForIndex(todayIndex).getY(), 0f);
        assertEquals(69f, monthChart.getData().getDataSetByIndex(0).getEntryForIndex(other.get(Calendar.DAY_OF_MONTH) - 1).getY(), 0f);
    }

    /** Another day of this month: today's day 1, or day 2 when today is the first. */
    private static Calendar otherDayOfMonth() {
        Calendar other = Calendar.getInstance(Locale.ENGLISH);
        other.set(Calendar.DAY_OF_MONTH, other.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1);
        return other;
    }

    private static String day(Calendar calendar) {
        // The record's day key in yyyyMMdd form, the same form today() gives.
        return new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(calendar.getTime());
    }

    @Test
    public void bloodPressureScreenShowsTheDayAndTheMonthAverage() throws Exception {
        String userId = StatisticsTest.login();
        long now = System.currentTimeMillis() / 1000L;
        // The numbers after the readings are the stored day figures; the day average row shows the
        // first two, 122/79.
        BloodPressImpl.INSTANCE.saveData(new DataBloodPress(null, MAC, userId, String.valueOf(now), today(),
                "[{\"sp\":118,\"dp\":76,\"currentTime\":" + (now - 600) + "},{\"sp\":126,\"dp\":82,\"currentTime\":" + now + "}]",
                122, 79, 126, 118, 82, 76, false));
        Calendar other = otherDayOfMonth();
        BloodPressImpl.INSTANCE.saveData(new DataBloodPress(null, MAC, userId, String.valueOf(other.getTimeInMillis() / 1000L),
                day(other), "[{\"sp\":130,\"dp\":85,\"currentTime\":" + other.getTimeInMillis() / 1000L + "}]",
                130, 85, 130, 130, 85, 85, false));

        // the ring home's blood-pressure card starts the screen with a plain intent
        BPDetailActivity detail = Screens.open(BPDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BPDetailActivity.class));
        // The current value comes from the later reading, 126/82 at now.
        assertEquals("126/82 mmHg", shown(detail, 0, R.id.dv_current_bp));
        assertEquals("122/79 mmHg", shown(detail, 0, R.id.dv_avg_dp));
        // the month averages the days' averages: (122 + 130) / 2, (79 + 85) / 2
        assertEquals("126/82 mmHg", shown(detail, 2, R.id.dv_avg_dp));
    }

    @Test
    public void bodyTemperatureScreenShowsTheDayAndTheMonthAverage() throws Exception {
        String userId = StatisticsTest.login();
        long now = System.currentTimeMillis() / 1000L;
        // The stored day average 36.5 differs from the mean of the three readings (about 36.77),
        // so the average row proves the screen shows the stored figure.
        BodyTempImpl.INSTANCE.saveData(new DataBodyTemp(null, MAC, userId, String.valueOf(now), today(),
                "[{\"temp\":36.4,\"currentTime\":" + (now - 1200) + "},{\"temp\":36.9,\"currentTime\":" + (now - 600)
                        + "},{\"temp\":37.0,\"currentTime\":" + now + "}]", 36.5f, 36.9f, 36.4f, false));
        Calendar other = otherDayOfMonth();
        BodyTempImpl.INSTANCE.saveData(new DataBodyTemp(null, MAC, userId, String.valueOf(other.getTimeInMillis() / 1000L),
                day(other), "[{\"temp\":37.0,\"currentTime\":" + other.getTimeInMillis() / 1000L + "}]", 37.0f, 37.0f, 37.0f, false));

        // the ring home's body-temperature card starts the screen with a plain intent
        BTDetailActivity detail = Screens.open(BTDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BTDetailActivity.class));
        // The current value is the latest reading, 37.0 at now.
        assertEquals("37.0℃", shown(detail, 0, R.id.dvCurrentTemp));
        assertEquals("36.5℃", shown(detail, 0, R.id.dvAvgTemp));
        // (36.5 + 37.0) / 2 = 36.75, cut to one decimal
        assertEquals("36.7℃", shown(detail, 2, R.id.dvAvgTemp));
    }

    @Test
    public void bloodOxygenScreenShowsTheDayAndTheMonthAverage() throws Exception {
        String userId = StatisticsTest.login();
        long now = System.currentTimeMillis() / 1000L;
        // The stored day figures are average 97, highest 98 and lowest 96.
        BloodOxygenImpl.INSTANCE.saveData(new DataBloodOxygen(null, MAC, userId, String.valueOf(now), today(),
                "[{\"bo\":96,\"currentTime\":" + (now - 600) + "},{\"bo\":98,\"currentTime\":" + now + "}]", 97, 98, 96, false));
        Calendar other = otherDayOfMonth();
        BloodOxygenImpl.INSTANCE.saveData(new DataBloodOxygen(null, MAC, userId, String.valueOf(other.getTimeInMillis() / 1000L),
                day(other), "[{\"bo\":94,\"currentTime\":" + other.getTimeInMillis() / 1000L + "}]", 94, 94, 94, false));

        // the ring home's blood-oxygen card starts the screen with a plain intent
        BODetailActivity detail = Screens.open(BODetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BODetailActivity.class));
        // The current value is the later reading, 98 at now.
        assertEquals("98 %", shown(detail, 0, R.id.dv_current_bo));
        assertEquals("97 %", shown(detail, 0, R.id.dv_avg_bo));
        // (97 + 94) / 2, truncated
        assertEquals("95 %", shown(detail, 2, R.id.dv_avg_bo));
        // The month minimum is the other day's single reading, 94, below today's lowest of 96.
        assertEquals("94 %", shown(detail, 2, R.id.dv_min_bo));
    }

    @Test
    public void stressScreenShowsTheDayAndTheMonthAverage() throws Exception {
        String userId = StatisticsTest.login();
        long now = System.currentTimeMillis() / 1000L;
        // The latest reading, 40, is also the stored average; the highest, 50, came in between.
        PressureImpl.INSTANCE.saveData(new DataPressure(null, MAC, userId, String.valueOf(now), today(),
                "[{\"pressure\":30,\"currentTime\":" + (now - 1200) + "},{\"pressure\":50,\"currentTime\":" + (now - 600)
                        + "},{\"pressure\":40,\"currentTime\":" + now + "}]", 40, 50, 30, false));
        Calendar other = otherDayOfMonth();
        PressureImpl.INSTANCE.saveData(new DataPressure(null, MAC, userId, String.valueOf(other.getTimeInMillis() / 1000L),
                day(other), "[{\"pressure\":21,\"currentTime\":" + other.getTimeInMillis() / 1000L + "}]", 21, 21, 21, false));

        // the ring home's stress card starts the screen with a plain intent
        BSDetailActivity detail = Screens.open(BSDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BSDetailActivity.class));
        assertEquals("40", shown(detail, 0, R.id.dv_current_stress));
        // The max row shows 50, the stored day maximum and the middle reading.
        assertEquals("50", shown(detail, 0, R.id.dv_max_stress));
        // (40 + 21) / 2, truncated
        assertEquals("30", shown(detail, 2, R.id.dv_avg_stress));
    }

    @Test
    public void healthDetailListsTheDaysHeartRatesDroppingEmptyAndRepeatedReadings() throws Exception {
        String userId = StatisticsTest.login();
        long now = System.currentTimeMillis() / 1000L;
        // Four readings: 70 and 72 share a timestamp 15 minutes back, 0 sits ten minutes back, and
        // 75 is at now.
        HrImpl.INSTANCE.saveData(new DataHeartRate(null, MAC, userId, String.valueOf(now), today(),
                "[{\"hr\":70,\"currentTime\":" + (now - 900) + "},{\"hr\":72,\"currentTime\":" + (now - 900)
                        + "},{\"hr\":0,\"currentTime\":" + (now - 600) + "},{\"hr\":75,\"currentTime\":" + now + "}]",
                72, 75, 70, false));

        // the heart-rate statistics screen's detail row starts it with the type (0, heart rate) and the day
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TRingHealthDetailActivity.class)
                .putExtra("healthDataType", 0)
                .putExtra("healthDate", new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH).format(new Date()));
        TRingHealthDetailActivity detail = Screens.open(TRingHealthDetailActivity.class, intent);
        RecyclerView list = detail.findViewById(R.id.healthDataList);
        // The list's adapter is set only after the day's readings are read, so this polls up to 50
        // times, each waiting 100 ms of real time and running one virtual second of main-thread
        // work.
        for (int i = 0; i < 50 && list.getAdapter() == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        // Fails if the adapter never arrived within those rounds.
        assertNotNull(list.getAdapter());
        // the zero reading is left out, and the second reading at the same moment as the first
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void recordListShowsTheSavedRecordingsWithIdDurationAndSize() throws Exception {
        StatisticsTest.login();
        // a recording saved from the ring is named <file id>_<seconds>_<time>.opus
        byte[] data = new byte[100];
        // Only the first four bytes, the Ogg capture pattern "OggS", are set; the rest stay zero,
        // giving a 100-byte file.
        System.arraycopy("OggS".getBytes(java.nio.charset.StandardCharsets.US_ASCII), 0, data, 0, 4);
        // The name carries file id 12 and a length of 125 seconds, the values the list item is
        // checked against.
        java.nio.file.Files.write(new java.io.File(RecordFileUtils.INSTANCE.getRecordDir(RuntimeEnvironment.getApplication()),
                "12_125_1700000000000.opus").toPath(), data);

        // the ring home's record card starts the list with a plain intent; it opens on the phone's recordings
        TRingRecordListActivity list = Screens.open(TRingRecordListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TRingRecordListActivity.class));
        // Lets the list's read of the record folder deliver its result on the main thread.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, list.getRecordAdapter().getRecords().size());
        RingRecordItem item = list.getRecordAdapter().getRecords().get(0);
        assertTrue(item.getTitle().endsWith(" · #12"));
        // 125 seconds is 2 × 60 + 5, shown as 2min 5s, and the size is the file's 100 bytes.
        assertEquals("2min 5s · 100 B", item.getMeta());
    }

    @Test
    public void bloodPressureDayKeepsOnlyReadingsWhoseDiastolicIsPositiveAndNotAboveSystolic() throws Exception {
        String userId = StatisticsTest.login();
        long now = System.currentTimeMillis() / 1000L;
        // Of the four readings, 120/80 and 130/85 pass; 80/120 has its diastolic above its
        // systolic and 120/0 has no diastolic, so both are dropped.
        BloodPressImpl.INSTANCE.saveData(new DataBloodPress(null, MAC, userId, String.valueOf(now), today(),
                "[{\"sp\":120,\"dp\":80,\"currentTime\":" + (now - 900) + "},{\"sp\":130,\"dp\":85,\"currentTime\":" + (now - 600)
                        + "},{\"sp\":80,\"dp\":120,\"currentTime\":" + (now - 300) + "},{\"sp\":120,\"dp\":0,\"currentTime\":" + now + "}]",
                110, 70, 130, 80, 120, 0, false));
        // Builds today's day chart directly, with the date in the yyyy/MM/dd form the detail
        // screens pass.
        BpChartData chart = HealthDataAnalysis.INSTANCE.buildBloodPressChart(
                new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH).format(new Date()));
        // the last reading that passes is the current one; the two inverted or empty readings stay off the chart
        assertEquals(130, chart.getCurrentSp());
        // 130/85 is current because it is the later of the two readings that pass.
        assertEquals(85, chart.getCurrentDp());
        // Two readings pass, so there are two systolic points.
        assertEquals(2, chart.getItemSps().size());
        // The first diastolic point is 80, from the earliest reading that passes.
        assertEquals(80f, chart.getItemDps().get(0).getY(), 0f);
        // the summary rows show the stored day values
        assertEquals(130, chart.getMaxSp());
        // 80 cannot come from the readings that pass, whose lowest systolic is 120, so it is the
        // stored figure.
        assertEquals(80, chart.getMinSp());
    }
}
