package view;

import com.example.test.ui.device.model.AlarmModel;

import java.util.List;

import presenter.ReminderView;

/** The alarm screens as their presenters see them: the alarm list, and how a save went. */
public interface AlarmView extends ReminderView {
    void showAlarms(List<AlarmModel> alarms);

    void onSaveSuccess();

    void onSaveFailed();
}
