/*
 * Presenter bound to a ReminderView that registers nothing, so its detach has nothing to release.
 */
package app.device.presenter;

import app.mvp.base.BasePresenter;
import presenter.ReminderView;

public final class BleCommandPresenter extends BasePresenter {
    @Override
    public final void detach() {
    }

    public BleCommandPresenter(ReminderView view) {
        super(view);
    }
}
