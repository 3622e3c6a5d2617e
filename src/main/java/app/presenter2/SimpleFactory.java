/*
 * Creates a new callback bound to an HrWatcherPresenter on each invoke: type 0 gives a
 * StatusCodeCallback and any other value a BloodOxygenCallback.
 */
package app.presenter2;

import function.ObjectProvider;

public final class SimpleFactory implements ObjectProvider {
    public final int type;
    public final HrWatcherPresenter owner;

    public SimpleFactory(HrWatcherPresenter owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return new StatusCodeCallback(this.owner);
            default:
                return new BloodOxygenCallback(this.owner);
        }
    }
}
