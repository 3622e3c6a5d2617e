/*
 * Manages the drink reminder shown by a BtWatcherView. A non-null DrinkReminderBean result is
 * displayed, completion resubmits the stored drinkReminder through BasePresenter.subscribeData,
 * and errors are logged, hide progress and go to showError. The presenter is its own
 * DeviceResultListener. How it detaches depends on isConnected: with ring device type 1 it flags
 * the value held in watcherLazy as destroyed, and otherwise it removes its DeviceChannel from
 * BleResultHelper's shared list.
 */
package app.device.presenter;

import com.example.blesdk.bean.function.DrinkReminderBean;
import com.example.test.ui.device.activity.BtWatcherActivity;
import com.example.test.utils.UserSettingsStore;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import com.belsara.xkllmagent.asr.SqlExecutor;

import java.util.Iterator;
import java.util.LinkedList;

import app.ble2.BleResultHelper;
import app.mvp.base.BasePresenter;
import app.device.callback.BtWatcherDialogFactory;
import lazy.LazyValue;
import app.device.link.DeviceChannel;
import app.device.link.DeviceResultListener;
import reminder.HealthMonitorPresenter;
import contract.BtWatcherView;

public final class BtWatcherPresenter extends ErrorPresenter implements DeviceResultListener {
    /**
     * Null until assigned from outside; while it is null, onDone sends nothing.
     */
    public DrinkReminderBean drinkReminder;
    /**
     * Built from BtWatcherDialogFactory with kind 2; detach casts its value to
     * HealthMonitorPresenter, so the factory must yield that type for this kind.
     */
    public final LazyValue watcherLazy;

    public BtWatcherPresenter(BtWatcherActivity activity) {
        super(activity);
        watcherLazy = lazy.a_2.a(new BtWatcherDialogFactory(activity, 2));
    }

    // True when the shared platform helper reports platform type 1.
    public static boolean isConnected() {
        // Creates the UserSettingsStore singleton on first use so that getRingDevice can be read.
        if (UserSettingsStore.instance == null) {
            synchronized (UserSettingsStore.class) {
                UserSettingsStore.instance = new UserSettingsStore();
            }
        }
        UserSettingsStore helper = UserSettingsStore.instance;
        // Any other ring device value, such as 0 or 2, gives false.
        return helper != null && helper.getRingDevice() == 1;
    }

    @Override
    public final void onCode(int code) {
        l6_2.c("BtWatcherJlPresenter", SqlExecutor.appendInt(code, "errorCode = "));
        ((BtWatcherView) this.baseView).hideProgress();
        showError(code);
    }

    @Override
    public final void onResult(Object result) {
        DrinkReminderBean drinkReminderBean = (DrinkReminderBean) result;
        BtWatcherView btWatcherView = (BtWatcherView) this.baseView;
        // Progress is hidden for every result, null included, while only a non-null bean is shown.
        btWatcherView.hideProgress();
        if (drinkReminderBean != null) {
            btWatcherView.showDrinkReminder(drinkReminderBean);
        }
    }

    @Override
    public final void onDone() {
        DrinkReminderBean drinkReminderBean = this.drinkReminder;
        if (drinkReminderBean != null) {
            BasePresenter.subscribeData(drinkReminderBean, new SettingActionDispatcher(5), new DrinkSettingCallback(this, 0));
        }
    }

    /**
     * On platform type 1 the value in watcherLazy is flagged destroyed and the shared callback list
     * is left untouched.
     */
    @Override
    public final void detach() {
        if (isConnected()) {
            ((HealthMonitorPresenter) this.watcherLazy.getValue()).destroyed = true;
            return;
        }
        // Same identity scan as the other presenters: the first channel whose callback is this
        // object is removed, and a later duplicate stays.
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
}
