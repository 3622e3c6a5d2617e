/*
 * Binds a ReminderView through BasePresenter and adds no behaviour; detach has nothing to release.
 */
package app.account;

import app.mvp.base.BasePresenter;

import presenter.ReminderView;

public final class EmptyStatePresenter extends BasePresenter {


    public EmptyStatePresenter(ReminderView view) {
        super(view);
    }

    @Override
    public void detach() {

    }
}
