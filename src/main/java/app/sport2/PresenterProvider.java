/*
 * Supplier that builds callbacks for SportDetailPresenter2 by type. 0 gives a result callback, 1 a
 * new-detail control callback, 2 a control callback, and any other value a data push callback.
 * Every invoke creates a new instance bound to the owner.
 */
package app.sport2;

import function.ObjectProvider;

public final class PresenterProvider implements ObjectProvider {
    public final int type;
    public final SportDetailPresenter2 owner;

    public PresenterProvider(SportDetailPresenter2 sportDetailPresenter2, int type) {
        this.type = type;
        this.owner = sportDetailPresenter2;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return new SportResultCallback(this.owner);
            case 1:
                return new SportNewDetailControlCallback(this.owner);
            case 2:
                return new SportControlCallback(this.owner);
            default:
                return new SportDataPushCallback(this.owner);
        }
    }
}
