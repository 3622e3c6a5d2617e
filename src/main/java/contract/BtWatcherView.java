package contract;

import com.example.blesdk.bean.function.DrinkReminderBean;

import presenter.ReminderView;

/**
 * The watcher and reminder screens that share the drink-reminder layout (drink, wash hand, heart
 * rate, blood oxygen and temperature watchers) as their presenters see them.
 */
public interface BtWatcherView extends ReminderView {
    void showDrinkReminder(DrinkReminderBean bean);

    void onSaveSuccess();

    void onSaveFailed();
}
