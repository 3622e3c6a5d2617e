/*
 * Presents a watcher setting held as a DrinkReminderBean on a BoWatcherActivity screen. Device
 * replies come back through onResult, onCode and onDone: a reply is shown after progress is
 * hidden, an error code is logged and shown, and completion sends any pending drinkReminderBean on
 * through subscribeData. isConnected decides how teardown runs: when the stored ring device is 1
 * the delegate presenter detaches itself, otherwise this presenter's first channel is taken out of
 * BleResultHelper's shared callback list.
 */
package app.device.presenter;

import app.ble2.BleResultHelper;
import app.device.callback.BoWatcherDialogFactory;
import app.device.link.DeviceChannel;
import contract.BtWatcherView;
import lazy.LazyValue;
import app.mvp.base.BasePresenter;
import com.example.blesdk.bean.function.DrinkReminderBean;
import com.example.test.ui.device.activity.BoWatcherActivity;
import com.example.test.utils.UserSettingsStore;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import com.google.android.gms.internal.mlkit_vision_common.w6_2;
import com.belsara.xkllmagent.asr.SqlExecutor;
import reminder.BoWatcherPresenter;
import reminder.DrinkReminderCallback;
import tokens.BoWatcherCallback;

import java.util.Iterator;
import java.util.LinkedList;

public final class BoWatcherJlPresenter extends ErrorPresenter implements BoWatcherCallback {

    /**
     * Wraps a BoWatcherDialogFactory made with the view and 2; detach reads it, as a
     * BoWatcherPresenter, only on the ring-device path.
     */
    public final LazyValue lazyDelegate;
    /**
     * No code in this class assigns it; onDone sends it only when it is non-null.
     */
    public DrinkReminderBean drinkReminderBean;

    public BoWatcherJlPresenter(BoWatcherActivity view) {
        super(view);
        this.lazyDelegate = lazy.a_2.a(new BoWatcherDialogFactory(view, 2));
    }

    @Override
    public final void detach() {
        // On a ring device the delegate does the teardown and the shared channel list is not
        // touched.
        if (isConnected()) {
            ((BoWatcherPresenter) this.lazyDelegate.getValue()).detach();
            return;
        }
        BleResultHelper helper = BleResultHelper.getInstance();
        if (helper.hasCallback(this)) {
            // Remove the first channel registered for this presenter.
            LinkedList callbacks = helper.callbacks;
            // Walks the list in order until a channel whose getCallback() is this presenter; null
            // entries are stepped over, and an exhausted iterator leaves channel null.
            Iterator iterator = callbacks.iterator();
            DeviceChannel channel;
            do {
                if (!iterator.hasNext()) {
                    channel = null;
                    break;
                }
                channel = (DeviceChannel) iterator.next();
            } while (channel == null || channel.getCallback() != this);
            if (channel == null) {
                return;
            }
            // LinkedList.remove drops only the first equal element, so any later channel for this
            // presenter stays registered.
            callbacks.remove(channel);
        }
    }

    @Override
    public final void onResult(Object result) {
        DrinkReminderBean result_ = (DrinkReminderBean) result;
        BtWatcherView baseActivity = (BtWatcherView) this.baseView;
        baseActivity.hideProgress();
        // Progress is hidden before this check, so a null reply still ends the progress display
        // but shows nothing.
        if (result_ != null) {
            baseActivity.showDrinkReminder(result_);
        }
    }

    @Override
    public final void onCode(int code) {
        l6_2.c("BoWatcherJlPresenter", SqlExecutor.appendInt(code, "errorCode = "));
        ((BtWatcherView) this.baseView).hideProgress();
        this.showError(code);
    }

    @Override
    public final void onDone() {
        DrinkReminderBean bean = this.drinkReminderBean;
        if (bean != null) {
            BasePresenter.subscribeData(bean, new SettingActionDispatcher(1), new DrinkReminderCallback(this, 0));
        }
    }

    /**
     * Shows the stored blood oxygen watcher, registers this presenter with the device facade and
     * asks the device for its setting, as the heart rate watcher screen does for its own.
     */
    public void requestData() {
        BasePresenter.subscribeData("", new SettingActionDispatcher(2), new DrinkReminderCallback(this, 1));
        w6_2.O(this);
        ((BtWatcherView) this.baseView).showProgress();
        // Inferred: the facade's read beside this setting's write E, as the heart rate read l sits beside its write I.
        w6_2.h();
    }

    public static boolean isConnected() {
        if (UserSettingsStore.instance == null) {
            synchronized (UserSettingsStore.class) {
                UserSettingsStore.instance = new UserSettingsStore();
            }
        }
        UserSettingsStore store = UserSettingsStore.instance;
        // Any other device value, such as 0 or 2, routes detach to the channel list instead of the
        // delegate.
        return store != null && store.getRingDevice() == 1;
    }
}
