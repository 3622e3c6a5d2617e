/*
 * Presenter built on a ReminderView whose detach override does nothing, adding no behaviour of its
 * own.
 */
package app.health.measure;

import app.mvp.base.BasePresenter;

import presenter.ReminderView;

public final class ReminderNoopRequest extends BasePresenter {
    public ReminderNoopRequest(ReminderView repository) {
        super(repository);
    }

    @Override
    public final void detach() {
    }
}
