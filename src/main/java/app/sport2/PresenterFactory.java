/*
 * Supplier for SportRecordDetailPresenter's lazy values. Type 0 builds a SportRecordSyncCallback
 * and any other type a SyncProgressCallback. Each is bound to the presenter and newly created on
 * every invoke.
 */
package app.sport2;

import function.ObjectProvider;

public final class PresenterFactory implements ObjectProvider {
    public final int type;
    public final SportRecordDetailPresenter presenter;

    public PresenterFactory(SportRecordDetailPresenter sportRecordDetailPresenter, int type) {
        this.type = type;
        this.presenter = sportRecordDetailPresenter;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return new SportRecordSyncCallback(this.presenter);
            default:
                return new SyncProgressCallback(this.presenter);
        }
    }
}
