/*
 * Stores four blood sugar days for a logged-in user: today, another day of this month, January 3
 * and a day last year. It then opens the sugar detail screen and reads the year page, at index 3,
 * through the helpers in BreathSugarTest. The test checks the page's average, maximum and minimum
 * texts and its twelve-point line chart. The expected numbers change when the test runs in
 * January, because then the January day falls in the current month.
 */
package com.example.test;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.example.database.db.BloodSugarImpl;
import com.example.database.table.DataBloodSugar;
import com.example.test.ui.main.activity.SugarDetailActivity;
import com.github.mikephil.charting.charts.LineChart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** A statistics screen's year page sums the stored days month by month. */
@RunWith(RobolectricTestRunner.class)
public class YearStatisticsTest {

    /**
     * Every saved record carries this same device address, so only the user id and the dates tell
     * the days apart.
     */
    private static final String MAC = "AA:BB:CC:DD:EE:FF";

    /**
     * Runs after each test so that a screen opened here is not still open for the next test.
     */
    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    /**
     * Stores one day as a single reading whose value is the day's average, next to the day's
     * average, maximum and minimum columns.
     */
    private static void saveSugar(String userId, Calendar day, float avg, float max, float min) {
        // Seconds since the epoch: for example, 1_700_000_000_123 ms becomes 1_700_000_000. The
        // same value is the record's time field and the reading's currentTime.
        long at = day.getTimeInMillis() / 1000L;
        // The date key is yyyyMMdd in the English locale, so the day's digits never depend on the
        // device locale.
        BloodSugarImpl.INSTANCE.saveData(new DataBloodSugar(null, MAC, userId, String.valueOf(at),
                new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(day.getTime()),
                "[{\"sugar\":" + avg + ",\"currentTime\":" + at + "}]", avg, max, min, false));
    }

    @Test
    public void sugarYearAveragesTheMonthsAveragesAndPlotsTwelveMonths() throws Exception {
        // All four days are saved under the id of the logged-in user.
        String userId = StatisticsTest.login();
        Calendar today = Calendar.getInstance(Locale.ENGLISH);
        saveSugar(userId, today, 6.0f, 6.8f, 5.2f);
        Calendar other = Calendar.getInstance(Locale.ENGLISH);
        // Picks day 1, or day 2 when today is the 1st, so this day is always a different date in
        // the same month as today.
        other.set(Calendar.DAY_OF_MONTH, today.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1);
        saveSugar(userId, other, 7.0f, 7.4f, 6.1f);
        // the year's first day: a month of its own, unless this is January
        Calendar january = Calendar.getInstance(Locale.ENGLISH);
        january.set(Calendar.MONTH, Calendar.JANUARY);
        january.set(Calendar.DAY_OF_MONTH, 3);
        saveSugar(userId, january, 4.0f, 4.5f, 3.9f);
        Calendar lastYear = Calendar.getInstance(Locale.ENGLISH);
        // A year before today, so it must count in no figure: its 9.9 maximum would otherwise
        // replace 7.4.
        lastYear.add(Calendar.YEAR, -1);
        saveSugar(userId, lastYear, 9.0f, 9.9f, 8.8f);
        // Tells whether January 3 lies in a month other than today's month.
        boolean ownMonth = today.get(Calendar.MONTH) != Calendar.JANUARY;

        SugarDetailActivity detail = Screens.open(SugarDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SugarDetailActivity.class));
        // each month averages its days, the year the months that have one: (6.5 + 4.0) / 2 = 5.25;
        // in January the one month's days: (6.0 + 7.0 + 4.0) / 3 = 5.67; cut to one decimal
        assertEquals(ownMonth ? "5.2mmol/L" : "5.6mmol/L", BreathSugarTest.shown(detail, 3, R.id.dvAvgSugar));
        // 7.4 is the highest daily maximum this year; it comes from the other day.
        assertEquals("7.4mmol/L", BreathSugarTest.shown(detail, 3, R.id.dvMaxSugar));
        // 3.9 is the lowest daily minimum this year; it comes from January 3.
        assertEquals("3.9mmol/L", BreathSugarTest.shown(detail, 3, R.id.dvMinSugar));
        // one point a month, the months to come at 0
        LineChart chart = BreathSugarTest.page(detail, 3).getView().findViewById(R.id.chart);
        // The chart has one entry per month, indexed 0 to 11 like Calendar.MONTH.
        assertEquals(12, chart.getData().getDataSetByIndex(0).getEntryCount());
        // Today's month averages 6.0 and 7.0 to 6.5. In January that month also holds 4.0, giving
        // (6+7+4)/3 = 17/3 ≈ 5.667.
        assertEquals(ownMonth ? 6.5f : 17f / 3, chart.getData().getDataSetByIndex(0).getEntryForIndex(today.get(Calendar.MONTH)).getY(), 0.001f);
        if (ownMonth) {
            // January holds only the January 3 day, so its point is exactly 4.0.
            assertEquals(4.0f, chart.getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0f);
        }
    }
}
