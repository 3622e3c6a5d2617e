/*
 * View contract for a sleep screen that receives chart data and, separately, a raw untyped list.
 */
package app.ui.contract;

import com.example.test.ui.model.chart.chart.SleepChartData;

import java.util.List;

import presenter.ReminderView;

public interface SleepChartView2 extends ReminderView {
    void showSleepChart(SleepChartData sleepChartData);

    void showSleepList(List list);
}
