/*
 * Presenter bound to a ReminderView with no behavior of its own; detach does nothing.
 */
package app.sport2;

import app.mvp.base.BasePresenter;
import presenter.ReminderView;

public final class WorkoutPresenter extends BasePresenter {
    public WorkoutPresenter(ReminderView baseView) {
        super(baseView);
    }

    @Override
    public final void detach() {
    }
}
