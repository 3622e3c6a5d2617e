/*
 * View contract for a heart-rate chart screen, covering loading toggles, the current value, chart
 * data, done and error states, display changes and drink reminders.
 */
package app.ui.contract;

import com.example.blesdk.bean.function.DrinkReminderBean;
import com.example.test.ui.model.chart.chart.HrChartData;

import presenter.ReminderView;

public interface HeartRateChartView extends ReminderView {
    void hideLoadingState();

    void onHrDisplayChanged(int value);

    void showDrinkReminder(DrinkReminderBean drinkReminderBean);

    void showHrChart(HrChartData hrChartData);

    void showHrDone();

    void showHrError();

    void showHrValue(int value);

    void showLoadingState();
}
