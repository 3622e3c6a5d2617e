/*
 * Creates a new callback bound to a HeartRatePresenter on each invoke, chosen by type. Types 0, 1
 * and 2 each give their own callback class, and any other value, negative ones included, gives a
 * DrinkReminderCallback2.
 */
package app.presenter2;

import function.ObjectProvider;

public final class ModelFactory implements ObjectProvider {
    public final int type;
    public final HeartRatePresenter owner;

    public ModelFactory(HeartRatePresenter owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return new StatusCodeCallbackB(this.owner);
            case 1:
                return new HeartRateCallback(this.owner);
            case 2:
                return new HrvCallback(this.owner);
            default:
                return new DrinkReminderCallback2(this.owner);
        }
    }
}
