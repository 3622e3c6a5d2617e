/*
 * Supplies a new callback tied to a BloodSugarStatisticsPresenter on each invoke. Kind 0 gives
 * DrinkReminderCallback, kind 1 gives BloodSugarSyncCallback2, and every other kind gives
 * BloodSugarStatisticsCallback.
 */
package app.presenter2;

public final class PresenterFactory implements function.ObjectProvider {

    public final BloodSugarStatisticsPresenter owner;

    public final int kind;

    public PresenterFactory(BloodSugarStatisticsPresenter bloodSugarStatisticsPresenter, int kind) {
        this.kind = kind;
        this.owner = bloodSugarStatisticsPresenter;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                return new DrinkReminderCallback(owner);
            }
            case 1: {
                return new BloodSugarSyncCallback2(owner);
            }
            default: {
                return new BloodSugarStatisticsCallback(owner);
            }
        }
    }
}
