/*
 * View contract for a stress screen in which four callbacks have empty defaults. Implementers must
 * supply the other seven: show and hide progress, done, empty, the current value, chart data and
 * drink reminders.
 */
package app.ui.contract;

import com.example.blesdk.bean.function.DrinkReminderBean;
import com.example.test.ui.model.chart.chart.StressChartData;

import presenter.ReminderView;

public interface StressChartView extends ReminderView {
    void hideProgress2();

    /** A measurement the ring started. */
    default void onMeasureSuccess() {
    }

    /** A measurement the ring started ended with no data. */
    default void onNoData() {
    }

    default void onStressDisplayChanged(int value) {
    }

    void showDone();

    void showDrinkReminder(DrinkReminderBean drinkReminderBean);

    void showEmpty();

    default void showError() {
    }

    void showProgress2();

    void showStressChart(StressChartData stressChartData);

    void showStressValue(int value);
}
