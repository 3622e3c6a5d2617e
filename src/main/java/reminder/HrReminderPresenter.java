/*
 * Reads and writes the ring's heart rate alert over BLE_KEY_SET_HR_ALERT. readHrReminder and
 * setHrReminder both show progress, register the shared HrReminderResultHandler for that key's
 * code, and send only when registration succeeds. The ring's answer therefore reaches that
 * handler. detach removes the handler from BleResultHelper.
 */
package reminder;

import app.ble.RingBleDataManager;
import app.ble.SingleSlotCallback;
import app.ble2.BleResultHelper;
import com.example.blesdk.blering.BleKey;
import com.example.blesdk.blering.BleKeyFlag;
import com.example.blesdk.blering.SendDataType;
import app.device.presenter.ErrorPresenter;
import app.device.presenter.PresenterFactory;
import com.example.blesdk.bean.function.HrReminderBean;
import com.example.test.ui.testui.HrReminderActivity;
import lazy.LazyValue;

public final class HrReminderPresenter extends ErrorPresenter {
    /**
     * Holds the bean most recently passed to setHrReminder; it is set before the write goes out.
     */
    public HrReminderBean reminder;
    /**
     * Holds the single HrReminderResultHandler that all three methods read through getValue;
     * PresenterFactory builds it with selector 10.
     */
    public final LazyValue lazyValue = lazy.a_2.a(new PresenterFactory(this, 10));

    public HrReminderPresenter(HrReminderActivity hrReminderActivity) {
        super(hrReminderActivity);
    }

    @Override
    public void detach() {
        HrReminderResultHandler value = (HrReminderResultHandler) this.lazyValue.getValue();
        if (value == null) {
            return;
        }
        BleResultHelper.getInstance().removeCallback(value);
    }

    /** Reads the ring's heart rate reminder; the answer reaches HrReminderResultHandler.onResult. */
    public void readHrReminder() {
        baseView.showProgress();
        HrReminderResultHandler handler = (HrReminderResultHandler) this.lazyValue.getValue();
        if (SingleSlotCallback.registerCallback(BleKey.BLE_KEY_SET_HR_ALERT.getCode(), handler)) {
            // An empty READ payload asks for the current alert.
            RingBleDataManager.INSTANCE.send(BleKey.BLE_KEY_SET_HR_ALERT, BleKeyFlag.READ, new byte[0], SendDataType.GET_ACK);
        }
    }

    /** Writes the reminder to the ring (open flag, alert value). */
    public void setHrReminder(HrReminderBean bean) {
        this.reminder = bean;
        baseView.showProgress();
        HrReminderResultHandler handler = (HrReminderResultHandler) this.lazyValue.getValue();
        if (SingleSlotCallback.registerCallback(BleKey.BLE_KEY_SET_HR_ALERT.getCode(), handler)) {
            // Sends two bytes, the open flag then value & 0xFF. Open at 130 sends {1, 0x82}; Java
            // shows the second byte as -126, but its bits still carry 130.
            RingBleDataManager.INSTANCE.send(BleKey.BLE_KEY_SET_HR_ALERT, BleKeyFlag.UPDATE,
                    new byte[]{(byte) (bean.isOpen() ? 1 : 0), (byte) (bean.getRemindValue() & 0xFF)}, SendDataType.SET_ACK);
        }
    }
}
