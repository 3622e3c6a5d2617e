package reminder;

import app.device.presenter.ErrorPresenter;
import app.device.presenter.PresenterFactory;
import app.ble2.BleResultHelper;
import com.example.blesdk.bean.function.BoReminderBean;
import com.example.test.ui.testui.BoReminderActivity;
import lazy.LazyValue;

public final class BoReminderPresenter extends ErrorPresenter {
    public BoReminderBean reminder;
    public final LazyValue lazyValue = kotlin.a_2.a(new PresenterFactory(this, 9));

    public BoReminderPresenter(BoReminderActivity boReminderActivity) {
        super(boReminderActivity);
    }

    /**
     * Unregisters the callback held by lazyValue. The cast requires a BoReminderCallback there,
     * and a null value skips removal.
     */
    @Override
    public void detach() {
        BoReminderCallback value = (BoReminderCallback) this.lazyValue.getValue();
        if (value == null) {
            return;
        }
        BleResultHelper.getInstance().removeCallback(value);
    }
}
