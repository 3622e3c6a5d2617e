/*
 * View contract for a Bo chart screen, covering loading toggles, the current value, chart data, an
 * error state, display changes and drink reminders.
 */
package app.ui.contract;

import com.example.blesdk.bean.function.DrinkReminderBean;
import com.example.test.ui.model.chart.chart.BoChartData;

import presenter.ReminderView;

public interface BoChartView extends ReminderView {
    void hideLoadingState();

    void onBoDisplayChanged(int value);

    void showBoChart(BoChartData boChartData);

    void showBoError();

    void showBoValue(int value);

    void showDrinkReminder(DrinkReminderBean drinkReminderBean);

    void showLoadingState();
}
