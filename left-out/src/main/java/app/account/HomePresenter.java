package app.account;

import app.mvp.base.BasePresenter;

import presenter.ReminderView;

/**
 * Adds nothing beyond the base presenter. detach releases nothing.
 */
public final class HomePresenter extends BasePresenter {

    public HomePresenter(ReminderView target) {
        super(target);
    }


    @Override
    public void detach() {

    }
}
