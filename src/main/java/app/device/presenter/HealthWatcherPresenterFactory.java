package app.device.presenter;

import function.ObjectProvider;
import reminder.DrinkReminderPresenter;

public final class HealthWatcherPresenterFactory implements ObjectProvider {
    public final DrinkReminderPresenter owner;
    public final int kind;

    /**
     * Kinds 0 to 3 map to the four named callbacks; any other kind yields a DrinkGoalCallback.
     * Each call builds a new instance.
     */
    public HealthWatcherPresenterFactory(DrinkReminderPresenter drinkReminderPresenter, int kind) {
        this.kind = kind;
        this.owner = drinkReminderPresenter;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new DrinkIntervalCallback(this.owner);
            case 1:
                return new DrinkAlarmCallback(this.owner);
            case 2:
                return new HealthWatcherCallback2(this.owner);
            case 3:
                return new HealthWatcherCallback(this.owner);
            default:
                return new DrinkGoalCallback(this.owner);
        }
    }
}
