/*
 * Supplies objects for ScreenLightActivity. Selector 0 gives a time-picker dialog whose chosen
 * time goes to a CallbackDispatcher bound to the activity. Any other value gives a
 * ScreenLightPresenter for that activity. Each call makes a new instance, and the caller casts the
 * result by selector.
 */
package app.device.callback;

import com.example.test.ui.device.activity.ScreenLightActivity;
import app.data.store.CallbackDispatcher;
import app.dialog.TimeSelectDialog;
import function.ObjectProvider;
import reminder.ScreenLightPresenter;

public final class ScreenLightDialogFactory implements ObjectProvider {
    public final int selector;
    public final ScreenLightActivity activity;

    public ScreenLightDialogFactory(ScreenLightActivity screenLightActivity, int selector) {
        this.selector = selector;
        this.activity = screenLightActivity;
    }

    @Override // ObjectProvider
    public final Object invoke() {
        ScreenLightActivity screenLightActivity = this.activity;
        switch (this.selector) {
            case 0: {
                int zeroValue = ScreenLightActivity.ZERO_VALUE;
                TimeSelectDialog timeSelectDialog = new TimeSelectDialog(screenLightActivity);
                timeSelectDialog.setOnDialogTimeSelectListener(new CallbackDispatcher(screenLightActivity, 25));
                return timeSelectDialog;
            }
            default:
                return new ScreenLightPresenter(screenLightActivity);
        }
    }
}
