/*
 * Binds a ReminderView to the presenter base; on detach it only prints one fixed message to
 * standard output.
 */
package app.presenter2;

import app.mvp.base.BasePresenter;
import presenter.ReminderView;

public final class LoadingPresenter extends BasePresenter {
    public LoadingPresenter(ReminderView view) {
        super(view);
    }

    @Override  // app.mvp.base.BasePresenter
    public final void detach() {
        System.out.println((Object)"\u52a0\u8f7d\u5b8c\u6210");
    }
}
