package reminder;

import app.ble.BleResultCallback;

import com.example.blesdk.bean.function.DrinkReminderBean;
import com.example.blesdk.bean.function.HealthMonitorBean;
import com.example.test.ui.XXBaseActivity;
import com.example.test.ui.testui.HealthWatcherActivity;

import contract.ActivityHost;

/**
 * The ring's answer to one health monitor command of a HealthMonitorPresenter2. A read (built with
 * its label) hands the monitor the ring reports (a DrinkReminderBean) to the screen as a reminder of
 * that type and marks the request done; a write (built with the bean sent) hides the loading dialog
 * once the ring accepts it (onStarted2) or refuses it (onError), tells whether the save went through
 * and, when it did, shows the saved values. Nothing reaches a released presenter's screen.
 */
public final class MonitorReminderCallback implements BleResultCallback {
    public final HealthMonitorPresenter2 presenter;
    public final int type;
    /** The request's label for a read, null for a write. */
    public final String label;
    /** The monitor sent by a write, null for a read. */
    public final HealthMonitorBean saved;

    public MonitorReminderCallback(HealthMonitorPresenter2 presenter, String label, int type) {
        this.presenter = presenter;
        this.label = label;
        this.type = type;
        this.saved = null;
    }

    public MonitorReminderCallback(HealthMonitorPresenter2 presenter, int type, HealthMonitorBean saved) {
        this.presenter = presenter;
        this.type = type;
        this.saved = saved;
        this.label = null;
    }

    @Override
    public void onResult(Object result) {
        if (saved == null) {
            if (result instanceof DrinkReminderBean) {
                presenter.dispatchReminder(type, (DrinkReminderBean) result);
            }
            HealthMonitorPresenter2.completeRequest(presenter, label);
        }
    }

    @Override
    public void onStarted2() {
        if (saved == null || presenter.released) {
            return;
        }
        HealthWatcherActivity activity = (HealthWatcherActivity) ((ActivityHost) presenter.baseView);
        ((XXBaseActivity) activity).hideLoading();
        activity.showSaveSuccess();
        presenter.dispatchReminder(type, toReminder(saved));
    }

    @Override
    public void onError(int errorCode) {
        if (saved == null) {
            HealthMonitorPresenter2.completeRequest(presenter, label);
            return;
        }
        if (presenter.released) {
            return;
        }
        HealthWatcherActivity activity = (HealthWatcherActivity) ((ActivityHost) presenter.baseView);
        ((XXBaseActivity) activity).hideLoading();
        activity.showSaveFail();
    }

    private static DrinkReminderBean toReminder(HealthMonitorBean monitor) {
        DrinkReminderBean reminder = new DrinkReminderBean();
        reminder.setOpen(monitor.isOpen());
        reminder.setRemindDuration(monitor.getRemindDuration());
        reminder.setDurationNums(monitor.getDurationNums());
        reminder.setRepeatModel(monitor.getRepeatModel());
        reminder.setStartHour(monitor.getStartHour());
        reminder.setStartMin(monitor.getStartMin());
        reminder.setEndHour(monitor.getEndHour());
        reminder.setEndMin(monitor.getEndMin());
        return reminder;
    }
}
