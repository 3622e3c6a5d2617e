/*
 * Presenter over a BaseView that adds no behaviour to BasePresenter and leaves detach empty.
 */
package app.presenter2;

import app.mvp.base.BasePresenter;
import view.BaseView;

// 无额外逻辑的Presenter
public final class ReminderPresenter extends BasePresenter {

    @Override
    public final void detach() {
    }

    public ReminderPresenter(BaseView view) {
        super(view);
    }
}
