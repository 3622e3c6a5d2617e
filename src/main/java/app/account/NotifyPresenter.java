/*
 * Binds a ReminderView through BasePresenter and adds nothing more; detach has no cleanup work.
 */
package app.account;

import app.mvp.base.BasePresenter;

import presenter.ReminderView;

public final class NotifyPresenter extends BasePresenter {


    public NotifyPresenter(ReminderView target) {
        super(target);
    }

    @Override
    public void detach() {

    }
}
