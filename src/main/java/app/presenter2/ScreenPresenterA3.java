/*
 * Presenter bound to a ReminderView that adds no behaviour of its own; detach does nothing.
 */
package app.presenter2;

import app.mvp.base.BasePresenter;
import presenter.ReminderView;

public final class ScreenPresenterA3 extends BasePresenter {
    public ScreenPresenterA3(ReminderView view) {
        super(view);
    }


    @Override
    public final void detach() {

    }
}
