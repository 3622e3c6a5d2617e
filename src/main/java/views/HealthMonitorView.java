package views;

import com.example.blesdk.bean.function.DrinkReminderBean;

/**
 * The screen that shows the health monitor settings read from the device.
 */
public interface HealthMonitorView {
    void hideLoading();

    void showLoadFailed();

    void showDrinkReminder(DrinkReminderBean reminder);
}
