package com.example.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.database.db.BloodPressImpl;
import com.example.database.db.HrImpl;
import com.example.database.table.DataBloodPress;
import com.example.database.table.DataHeartRate;
import com.example.test.presenter.analysis.HealthDataAnalysis;
import com.example.test.ui.main.activity.BPDetailActivity;
import com.example.test.ui.main.activity.HRDetailActivity;
import com.example.test.ui.model.chart.chart.BpChartData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** Heart-rate and blood-pressure records stored in the app's database show on their statistics screens. */
@RunWith(RobolectricTestRunner.class)
public class HealthStatisticsTest {

    private static final String MAC = "AA:BB:CC:DD:EE:FF";

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(new Date());
    }

    /** The home screen opened from the app's start, its card with the given id tapped: the detail screen it starts. */
    private static <T extends Activity> T openFromHome(int cardId, Class<T> detail) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        main.findViewById(cardId).performClick();
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(detail.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(detail, next).setup().get();
    }

    /** The text of a value row on the given page of the detail screen, once the page has read its data. */
    private static String shown(FragmentActivity detail, int page, int valueId) throws Exception {
        ViewPager pager = detail.findViewById(R.id.statisticsPager);
        pager.setCurrentItem(page);
        Fragment fragment = detail.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId()
                + ":" + ((FragmentPagerAdapter) pager.getAdapter()).getItemId(page));
        assertNotNull(fragment);
        TextView value = null;
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            View row = fragment.getView() == null ? null : fragment.getView().findViewById(valueId);
            if (row != null) {
                value = row.findViewById(R.id.tvValue);
                if (!value.getText().toString().startsWith("--") && value.getText().length() > 0) break;
            }
            Thread.sleep(100);
        }
        assertNotNull(value);
        return value.getText().toString();
    }

    @Test
    public void heartRateCardOpensStatisticsWithTheDaysReadings() throws Exception {
        String userId = StatisticsTest.login();
        long now = System.currentTimeMillis() / 1000L;
        HrImpl.INSTANCE.saveData(new DataHeartRate(null, MAC, userId, String.valueOf(now), today(),
                "[{\"hr\":64,\"currentTime\":" + (now - 1200) + "},{\"hr\":88,\"currentTime\":" + (now - 600)
                        + "},{\"hr\":76,\"currentTime\":" + now + "}]", 76, 88, 64, false));

        HRDetailActivity detail = openFromHome(R.id.hr_content, HRDetailActivity.class);
        assertEquals("76 bpm", shown(detail, 0, R.id.dvCurrentHr));
        assertEquals("88 bpm", shown(detail, 0, R.id.dvMaxHr));
        assertEquals("64 bpm", shown(detail, 0, R.id.dvMinHr));
        System.out.println("HR week " + shown(detail, 1, R.id.dvAvgHr) + " month " + shown(detail, 2, R.id.dvAvgHr));
    }

    @Test
    public void bloodPressureCardOpensStatisticsWithTheDaysReadings() throws Exception {
        String userId = StatisticsTest.login();
        long now = System.currentTimeMillis() / 1000L;
        BloodPressImpl.INSTANCE.saveData(new DataBloodPress(null, MAC, userId, String.valueOf(now), today(),
                "[{\"sp\":118,\"dp\":76,\"currentTime\":" + (now - 600) + "},{\"sp\":126,\"dp\":82,\"currentTime\":" + now + "}]",
                122, 79, 126, 118, 82, 76, false));

        BPDetailActivity detail = openFromHome(R.id.bp_content, BPDetailActivity.class);
        assertEquals("126/82 mmHg", shown(detail, 0, R.id.dvCurrentBp));
        assertEquals("122/79 mmHg", shown(detail, 0, R.id.dvAvgDp));
        System.out.println("BP week " + shown(detail, 1, R.id.dvAvgDp) + " month " + shown(detail, 2, R.id.dvAvgDp));
    }

    @Test
    public void bloodPressureDayKeepsOnlyReadingsWhoseDiastolicIsPositiveAndNotAboveSystolic() throws Exception {
        String userId = StatisticsTest.login();
        long now = System.currentTimeMillis() / 1000L;
        BloodPressImpl.INSTANCE.saveData(new DataBloodPress(null, MAC, userId, String.valueOf(now), today(),
                "[{\"sp\":120,\"dp\":80,\"currentTime\":" + (now - 900) + "},{\"sp\":130,\"dp\":85,\"currentTime\":" + (now - 600)
                        + "},{\"sp\":80,\"dp\":120,\"currentTime\":" + (now - 300) + "},{\"sp\":120,\"dp\":0,\"currentTime\":" + now + "}]",
                110, 70, 130, 80, 120, 0, false));
        BpChartData chart = HealthDataAnalysis.INSTANCE.buildBloodPressChart(
                new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH).format(new Date()));
        // the last reading that passes is the current one; the two inverted or empty readings stay off the chart
        assertEquals(130, chart.getCurrentSp());
        assertEquals(85, chart.getCurrentDp());
        assertEquals(2, chart.getItemSps().size());
        assertEquals(80f, chart.getItemDps().get(0).getY(), 0f);
        // the summary rows show the stored day values
        assertEquals(130, chart.getMaxSp());
        assertEquals(80, chart.getMinSp());
    }
}
