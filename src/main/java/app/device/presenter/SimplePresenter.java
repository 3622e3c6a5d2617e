/*
 * Presenter that keeps a mode given at construction; its private helpers are empty, and detach
 * only reads mode, so it unregisters nothing.
 */
package app.device.presenter;

import presenter.ReminderView;

public final class SimplePresenter extends ErrorPresenter {
    public final int mode;

    public SimplePresenter(ReminderView reminderView, int mode) {
        super(reminderView);
        this.mode = mode;
    }

    private final void prepare() {
    }

    private final void refresh() {
    }

    private final void release() {
    }

    @Override
    public final void detach() {
        int mode = this.mode;
    }
}
