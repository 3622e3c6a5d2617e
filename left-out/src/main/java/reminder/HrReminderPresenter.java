package reminder;

import app.ble2.BleResultHelper;
import app.device.presenter.ErrorPresenter;
import app.device.presenter.PresenterFactory;
import com.example.blesdk.bean.function.HrReminderBean;
import com.example.test.ui.testui.HrReminderActivity;
import lazy.LazyValue;

public final class HrReminderPresenter extends ErrorPresenter {
    public HrReminderBean reminder;
    public final LazyValue lazyValue = kotlin.a_2.a(new PresenterFactory(this, 10));

    public HrReminderPresenter(HrReminderActivity hrReminderActivity) {
        super(hrReminderActivity);
    }

    /**
     * Unregisters the handler held by lazyValue from BleResultHelper. The cast requires that value
     * to be an HrReminderResultHandler, and a null value returns early.
     */
    @Override
    public void detach() {
        HrReminderResultHandler value = (HrReminderResultHandler) this.lazyValue.getValue();
        if (value == null) {
            return;
        }
        BleResultHelper.getInstance().removeCallback(value);
    }
}
