package view;

import com.example.blesdk.bean.function.SedentaryReminderBean;

import presenter.ReminderView;

/** The long-sit screens as their presenters see them: the reminder setting, and how a save went. */
public interface SedentaryView extends ReminderView {
    void showReminder(SedentaryReminderBean bean);

    void onSaveSuccess();

    void onSaveFailed();
}
