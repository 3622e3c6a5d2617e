/*
 * Presenter over a ReminderView that adds nothing to BasePresenter; detach is overridden to do
 * nothing.
 */
package app.presenter2;

import app.mvp.base.BasePresenter;
import presenter.ReminderView;

// 无额外逻辑的Presenter
public final class ConnectPresenter extends BasePresenter {

    @Override
    public final void detach() {
    }

    public ConnectPresenter(ReminderView view) {
        super(view);
    }
}
