/*
 * Reads the ring's blood oxygen monitoring setting and acts as its own BLE result callback.
 * requestData first asks for the stored setting through SettingOperation.GetBoWatcher and shows
 * progress. It then registers itself for BLE_KEY_SPO2_MONITORING and sends a read. onResult hides
 * progress and hands a non-null DrinkReminderBean to the view; onError logs the code, hides
 * progress and shows the error. detach removes this presenter from BleResultHelper.
 */
package reminder;

import app.ble.BleResultCallback;
import app.ble.RingBleDataManager;
import app.ble.SingleSlotCallback;
import app.ble2.BleResultHelper;
import com.example.blesdk.blering.BleKey;
import com.example.blesdk.blering.BleKeyFlag;
import com.example.blesdk.blering.SendDataType;
import app.device.presenter.ErrorPresenter;
import app.device.presenter.SettingOperation;
import app.mvp.base.BasePresenter;
import com.example.blesdk.bean.function.DrinkReminderBean;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import com.belsara.xkllmagent.asr.SqlExecutor;
import contract.BtWatcherView;
import presenter.ReminderView;

public final class BoWatcherPresenter extends ErrorPresenter implements BleResultCallback {
    /**
     * Only onStarted2 reads this field and no method here assigns it, so a caller must set it
     * before the start event for anything to be saved.
     */
    public DrinkReminderBean reminder;

    public BoWatcherPresenter(ReminderView reminderView) {
        super(reminderView);
    }

    @Override
    public void onError(int i) {
        // Logs under its tag, with the code formatted after the "errorCode = " prefix.
        l6_2.c("BoWatcherJlPresenter", SqlExecutor.formatError(i, "errorCode = "));
        ((BtWatcherView) this.baseView).hideProgress();
        showError(i);
    }

    @Override
    public void onStarted2() {
        // Nothing is sent until reminder is set. After that, the start event sends it with
        // SettingOperation.SetBoWatcher.
        DrinkReminderBean drinkReminderBean = this.reminder;
        if (drinkReminderBean != null) {
            BasePresenter.subscribeData(drinkReminderBean, SettingOperation.SetBoWatcher.INSTANCE, new DrinkReminderCallback(this, 0));
        }
    }

    @Override
    public void detach() {
        BleResultHelper.getInstance().removeCallback(this);
    }

    @Override
    public void onResult(Object obj) {
        DrinkReminderBean drinkReminderBean = (DrinkReminderBean) obj;
        // The constructor accepts any ReminderView, but onResult, onError and requestData cast it
        // to BtWatcherView; a view that lacks that type throws ClassCastException.
        BtWatcherView view = (BtWatcherView) this.baseView;
        view.hideProgress();
        if (drinkReminderBean != null) {
            view.showDrinkReminder(drinkReminderBean);
        }
    }

    /**
     * Shows the stored blood oxygen watcher, then reads the ring's (BLE_KEY_SPO2_MONITORING); the
     * answer reaches onResult.
     */
    public void requestData() {
        BasePresenter.subscribeData("", SettingOperation.GetBoWatcher.INSTANCE, new DrinkReminderCallback(this, 1));
        ((BtWatcherView) this.baseView).showProgress();
        // The read goes out only if registerCallback returns true for the key's code; on false
        // nothing is sent.
        if (SingleSlotCallback.registerCallback(BleKey.BLE_KEY_SPO2_MONITORING.getCode(), this)) {
            RingBleDataManager.INSTANCE.send(BleKey.BLE_KEY_SPO2_MONITORING, BleKeyFlag.READ, new byte[0], SendDataType.GET_ACK);
        }
    }
}
