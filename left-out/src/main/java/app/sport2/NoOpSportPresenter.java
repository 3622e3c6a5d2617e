package app.sport2;

import mvp.BasePresenter;
import view.BaseView;

/**
 * Presenter that only wraps its view; detach releases nothing.
 */
public final class NoOpSportPresenter extends BasePresenter {
    public NoOpSportPresenter(BaseView baseView) {
        super(baseView);
    }

    @Override
    public final void detach() {
    }
}
