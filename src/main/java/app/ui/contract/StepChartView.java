/*
 * View contract with one callback that receives step chart data.
 */
package app.ui.contract;

import com.example.test.ui.model.chart.chart.StepChartData;

import presenter.ReminderView;

public interface StepChartView extends ReminderView {
    void showStepChart(StepChartData stepChartData);
}
