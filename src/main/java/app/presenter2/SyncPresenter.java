/*
 * Presenter over a ReminderView that adds no behaviour to BasePresenter and leaves detach empty.
 */
package app.presenter2;

import app.mvp.base.BasePresenter;
import presenter.ReminderView;

// 无额外逻辑的Presenter
public final class SyncPresenter extends BasePresenter {

    @Override
    public final void detach() {
    }

    public SyncPresenter(ReminderView view) {
        super(view);
    }
}
