package app.account;

import app.mvp.base.BasePresenter;

import presenter.ReminderView;

/**
 * Adds nothing beyond the base presenter. detach releases nothing.
 */
public final class AlarmPresenter extends BasePresenter {


    public AlarmPresenter(ReminderView target) {
        super(target);
    }


    @Override
    public void detach() {

    }

}
