/*
 * Creates the callback for one of SportNewDetailPresenter's lazy slots, chosen by type. Type 0
 * gives a SportDetailSyncCallback, 1 a SportNewDetailCallback, 2 a SportControlCallback and any
 * other value a SportSyncCallback, each bound to the same presenter.
 */
package app.sport3;

import function.ObjectProvider;

public final class SportPresenterFactory implements ObjectProvider {
    public final int type;
    public final SportNewDetailPresenter presenter;

    public SportPresenterFactory(SportNewDetailPresenter sportNewDetailPresenter, int type) {
        this.type = type;
        this.presenter = sportNewDetailPresenter;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return new SportDetailSyncCallback(this.presenter);
            case 1:
                return new SportNewDetailCallback(this.presenter);
            case 2:
                return new SportControlCallback(this.presenter);
            default:
                return new SportSyncCallback(this.presenter);
        }
    }
}
