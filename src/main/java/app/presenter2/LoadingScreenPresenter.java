/*
 * Presenter for a ReminderView with no work of its own; detach only prints a fixed message to
 * standard output.
 */
package app.presenter2;

import app.mvp.base.BasePresenter;
import presenter.ReminderView;

public final class LoadingScreenPresenter extends BasePresenter {
    public LoadingScreenPresenter(ReminderView view) {
        super(view);
    }


    @Override
    public final void detach() {
        System.out.println("加载完成");
    }
}
