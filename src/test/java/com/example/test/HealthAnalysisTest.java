package com.example.test;

import static org.junit.Assert.assertEquals;

import com.example.database.db.PressureImpl;
import com.example.database.table.DataPressure;
import com.example.test.presenter.analysis.HealthDataAnalysis;
import com.example.test.ui.model.chart.chart.StressChartData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The month stress chart that the stress screen's month page shows. */
@RunWith(RobolectricTestRunner.class)
public class HealthAnalysisTest {

    private static final String MAC = "AA:BB:CC:DD:EE:FF";

    private static void save(String userId, String date, int avg, int max, int min) {
        // one record a timestamp: the date's digits keep them in date order; marked as uploaded,
        // so the server sync that the login starts leaves them alone
        PressureImpl.INSTANCE.saveData(new DataPressure(null, MAC, userId, date, date,
                "[{\"pressure\":" + avg + ",\"currentTime\":1}]", avg, max, min, true));
    }

    @Test
    public void monthStressChartHoldsOnePointADayFromTheFirstToTheLastOfTheMonth() throws Exception {
        String userId = StatisticsTest.login();
        save(userId, "20260131", 90, 99, 80);
        save(userId, "20260201", 20, 30, 10);
        save(userId, "20260228", 40, 60, 35);
        save(userId, "20260301", 70, 95, 5);

        StressChartData chart = HealthDataAnalysis.INSTANCE.buildMonthStressChart("2026/02");
        // February 2026 has 28 days; the days around it stay out
        assertEquals(28, chart.getItems().size());
        assertEquals(20f, chart.getItems().get(0).getY(), 0f);
        assertEquals(0f, chart.getItems().get(1).getY(), 0f);
        assertEquals(40f, chart.getItems().get(27).getY(), 0f);
        // days without a record count neither in the average nor as the minimum
        assertEquals(30, chart.getAvgStree());
        assertEquals(60, chart.getMaxStress());
        assertEquals(10, chart.getMinStress());

        // a month without a record keeps the empty chart
        assertEquals(null, HealthDataAnalysis.INSTANCE.buildMonthStressChart("2025/02").getItems());
    }
}
