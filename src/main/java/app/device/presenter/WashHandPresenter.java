/*
 * Reads and writes the wash-hand reminder. setReminderSettings stores a DrinkReminderBean and,
 * when connected, packs it into a device command. Results and errors come back through the
 * DeviceResultListener methods: a non-null result is shown on the BtWatcherView, completion
 * resubmits the stored bean with SettingOperation.SetWashHand, and errors are logged, hide
 * progress and go to showError. detach removes the DeviceChannel carrying this presenter from
 * BleResultHelper's shared list.
 */
package app.device.presenter;

import com.example.blesdk.bean.function.DrinkReminderBean;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import com.belsara.xkllmagent.asr.SqlExecutor;

import java.util.Iterator;
import java.util.LinkedList;

import presenter.ReminderView;
import app.ble2.BleResultHelper;
import app.ble2.CommandQueue;
import app.ble3.BleGattManager;
import app.config.ByteUtils;
import app.mvp.base.BasePresenter;
import app.device.link.DeviceChannel;
import app.device.link.DeviceResultListener;
import contract.BtWatcherView;

public final class WashHandPresenter extends ErrorPresenter implements DeviceResultListener {
    /**
     * Set by setReminderSettings before any connection check, and resubmitted by onDone when it is
     * non-null.
     */
    public DrinkReminderBean reminderBean;

    @Override
    public final void onCode(int code) {
        l6_2.c("WashHandPresenter", SqlExecutor.appendInt(code, "errorCode = "));
        ((BtWatcherView) this.baseView).hideProgress();
        showError(code);
    }

    @Override
    public final void onResult(Object result) {
        // Progress is hidden for every result, null included; only a non-null bean is shown.
        DrinkReminderBean drinkReminderBean = (DrinkReminderBean) result;
        BtWatcherView btWatcherView = (BtWatcherView) this.baseView;
        btWatcherView.hideProgress();
        if (drinkReminderBean != null) {
            btWatcherView.showDrinkReminder(drinkReminderBean);
        }
    }

    @Override
    public final void onDone() {
        DrinkReminderBean drinkReminderBean = this.reminderBean;
        if (drinkReminderBean != null) {
            BasePresenter.subscribeData(drinkReminderBean, SettingOperation.SetWashHand.INSTANCE, new DrinkReminderHandler(this, 1));
        }
    }

    /**
     * The first channel whose callback is this object is removed, compared by identity; nothing is
     * scanned unless hasCallbackOfType(this) is true.
     */
    @Override
    public final void detach() {
        BleResultHelper instance = BleResultHelper.getInstance();
        if (instance.hasCallbackOfType(this)) {
            LinkedList linkedList = instance.callbacks;
            Object obj = null;
            Iterator it = linkedList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Object next = it.next();
                DeviceChannel deviceChannel = (DeviceChannel) next;
                if (deviceChannel != null && deviceChannel.getCallback() == this) {
                    obj = next;
                    break;
                }
            }
            DeviceChannel deviceChannel2 = (DeviceChannel) obj;
            if (deviceChannel2 != null) {
                linkedList.remove(deviceChannel2);
            }
        }
    }

    public WashHandPresenter(ReminderView reminderView) {
        super(reminderView);
    }

    /**
     * Keeps the bean for onDone and writes it to the device with the wash-hand write command, -55,
     * the one after the read command -56. When disconnected, nothing is sent and the command id
     * goes to notifyFlag7 instead.
     */
    public final void setReminderSettings(DrinkReminderBean data) {
        this.reminderBean = data;
        ((BtWatcherView) this.baseView).showProgress();
        // showProgress has already run, so the disconnected path returns with progress still
        // shown.
        if (!BleGattManager.getInstance().isConnected()) {
            BleResultHelper.getInstance().notifyFlag7((byte) -55);
            return;
        }
        // A missing repeat is every day, as the screen shows it.
        int[] repeat = data.getRepeatModel() != null ? data.getRepeatModel() : new int[]{1, 1, 1, 1, 1, 1, 1};
        // The switch bit followed by the repeat days in the order 0, 6, 5, 4, 3, 2, 1.
        byte flags = ByteUtils.binaryStringToByte("" + (data.isOpen() ? 1 : 0) + repeat[0] + repeat[6]
                + repeat[5] + repeat[4] + repeat[3] + repeat[2] + repeat[1]);
        l6_2.b(l6_2.d, "CmdHelper", "getWashHandWCmdJL " + data);
        // With isOpen true and repeat {1,0,0,0,0,0,1}, flags is built from the string 11100000. A
        // repeat array shorter than seven entries throws ArrayIndexOutOfBoundsException before
        // this call. The nine bytes are 2, 38, 0, flags, start hour, start minute, end hour, end
        // minute and duration, and each int is narrowed by its cast, so 200 becomes -56.
        CommandQueue.getInstance().sendCommand((byte) -55, new byte[]{
                2, 38, 0, flags,
                (byte) data.getStartHour(), (byte) data.getStartMin(),
                (byte) data.getEndHour(), (byte) data.getEndMin(),
                (byte) data.getRemindDuration()});
    }
}
