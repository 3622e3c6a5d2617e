/*
 * Supplies a new callback tied to a HealthStatisticsPresenter on each invoke. Kind 0 gives
 * BsStatisticsCallback, kind 1 gives WearHandCallback2, and every other kind gives
 * PressureSyncCallback2.
 */
package app.presenter2;

public final class PresenterFactoryB implements function.ObjectProvider {

    public final HealthStatisticsPresenter owner;

    public final int kind;

    public PresenterFactoryB(HealthStatisticsPresenter healthStatisticsPresenter, int kind) {
        this.kind = kind;
        this.owner = healthStatisticsPresenter;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                return new BsStatisticsCallback(owner);
            }
            case 1: {
                return new WearHandCallback2(owner);
            }
            default: {
                return new PressureSyncCallback2(owner);
            }
        }
    }
}
