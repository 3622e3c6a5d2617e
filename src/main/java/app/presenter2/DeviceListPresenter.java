/*
 * Ties a ReminderView to the shared presenter base and adds nothing; detach releases nothing.
 */
package app.presenter2;

import app.mvp.base.BasePresenter;
import presenter.ReminderView;

public final class DeviceListPresenter extends BasePresenter {
    public DeviceListPresenter(ReminderView view) {
        super(view);
    }

    @Override  // app.mvp.base.BasePresenter
    public final void detach() {
    }
}
