package app.device.callback;

import com.example.test.ui.device.activity.ScreenLongActivity;
import function.ObjectProvider;
import reminder.BrightScreenTimePresenter;

/**
 * Gives the ring's BrightScreenTimePresenter for the screen-on duration screen; the screen builds
 * its own duration list.
 */
public final class ScreenLongDialogFactory implements ObjectProvider {
    public final int selector;
    public final ScreenLongActivity activity;

    public ScreenLongDialogFactory(ScreenLongActivity screenLongActivity, int selector) {
        this.selector = selector;
        this.activity = screenLongActivity;
    }

    @Override // ObjectProvider
    public final Object invoke() {
        return new BrightScreenTimePresenter(this.activity);
    }
}
