package screen;

import com.example.blesdk.bean.function.ReminderModeBean;

import presenter.ReminderView;

/** The reminder mode screens as their presenter sees them: the mode to show, and how a save went. */
public interface ReminderScreen extends ReminderView {
    void onReminderModeChanged(ReminderModeBean bean);

    void onSaveSuccess();

    void onSaveFailed();
}
