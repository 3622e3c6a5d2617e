/*
 * Reads and writes the ring's blood oxygen alert over the BLE_KEY_SET_SPO2_ALERT key.
 * getBoReminder and saveReminder each register the shared BoReminderCallback for that key's code,
 * and send a request only when registration succeeds. The ring's answer then arrives in that
 * callback. The reminder field carries a pending save from saveReminder to the callback's
 * onStarted2, which passes it on with SettingOperation.SetBoReminder. detach unregisters the
 * callback from BleResultHelper.
 */
package reminder;

import app.device.presenter.ErrorPresenter;
import app.device.presenter.PresenterFactory;
import app.ble.RingBleDataManager;
import app.ble.SingleSlotCallback;
import app.ble2.BleResultHelper;
import app.device.presenter.SettingOperation;
import app.mvp.base.BasePresenter;
import com.example.blesdk.blering.BleKey;
import com.example.blesdk.blering.BleKeyFlag;
import com.example.blesdk.blering.SendDataType;
import com.example.blesdk.bean.function.BoReminderBean;
import com.example.test.ui.testui.BoReminderActivity;
import lazy.LazyValue;

public final class BoReminderPresenter extends ErrorPresenter {
    public BoReminderBean reminder;
    /**
     * Holds the single BoReminderCallback that detach, getBoReminder and saveReminder read through
     * getValue; PresenterFactory builds it with selector 9.
     */
    public final LazyValue lazyValue = lazy.a_2.a(new PresenterFactory(this, 9));

    public BoReminderPresenter(BoReminderActivity boReminderActivity) {
        super(boReminderActivity);
    }

    @Override
    public void detach() {
        BoReminderCallback value = (BoReminderCallback) this.lazyValue.getValue();
        // With no callback there is nothing to unregister, so detach returns.
        if (value == null) {
            return;
        }
        BleResultHelper.getInstance().removeCallback(value);
    }

    /**
     * Shows the stored blood oxygen reminder, then reads the ring's; its answer reaches
     * BoReminderCallback.onResult.
     */
    public void getBoReminder() {
        BasePresenter.subscribeData("", SettingOperation.GetBoReminder.INSTANCE, new BoReminderHandler(this, 0));
        BoReminderCallback callback = (BoReminderCallback) this.lazyValue.getValue();
        if (SingleSlotCallback.registerCallback(BleKey.BLE_KEY_SET_SPO2_ALERT.getCode(), callback)) {
            // An empty payload with the READ flag asks for the current alert; reads use the
            // GET_ACK send type.
            RingBleDataManager.INSTANCE.send(BleKey.BLE_KEY_SET_SPO2_ALERT, BleKeyFlag.READ, new byte[0], SendDataType.GET_ACK);
        }
    }

    /**
     * Writes the reminder to the ring (open flag, alert value); once the ring accepts it,
     * BoReminderCallback.onStarted2 stores it.
     */
    public void saveReminder(BoReminderBean bean) {
        // The bean is stored before sending, so onStarted2 finds it when the ring answers.
        this.reminder = bean;
        baseView.showProgress();
        BoReminderCallback callback = (BoReminderCallback) this.lazyValue.getValue();
        if (SingleSlotCallback.registerCallback(BleKey.BLE_KEY_SET_SPO2_ALERT.getCode(), callback)) {
            // The payload is two bytes: the open flag, then the low 8 bits of the value. Open with
            // 95 gives {1, 95}; closed with 300 gives {0, 44}, since 300 & 0xFF is 44.
            RingBleDataManager.INSTANCE.send(BleKey.BLE_KEY_SET_SPO2_ALERT, BleKeyFlag.UPDATE,
                    new byte[]{(byte) (bean.isOpen() ? 1 : 0), (byte) (bean.getRemindValue() & 0xFF)}, SendDataType.SET_ACK);
        }
    }
}
