/*
 * Presents a watcher setting held as a DrinkReminderBean on an HrWatcherJlActivity screen.
 * onResult hides progress and shows a non-null reply. onCode logs the code, hides progress and
 * shows the error. onDone sends the pending drinkReminderBean through subscribeData with
 * ErrorHandler(10) and a DrinkSettingHandler of mode 1. Teardown depends on isConnected: ring
 * device 1 hands it to the DrinkWatcherPresenter delegate, otherwise the matching channel is
 * removed from BleResultHelper.
 */
package app.device.presenter;

import app.ble2.BleResultHelper;
import app.device.callback.HrWatcherJlDialogFactory;
import app.device.link.DeviceChannel;
import contract.BtWatcherView;
import lazy.LazyValue;
import app.mvp.base.BasePresenter;
import com.example.blesdk.bean.function.DrinkReminderBean;
import com.example.test.ui.device.activity.HrWatcherJlActivity;
import com.example.test.utils.UserSettingsStore;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import com.belsara.xkllmagent.asr.SqlExecutor;
import reminder.DrinkWatcherPresenter;
import tokens.HrWatcherCallback;

import java.util.Iterator;
import java.util.LinkedList;

public final class HrWatcherJlPresenter extends ErrorPresenter implements HrWatcherCallback {

    public final LazyValue lazyDelegate;
    public DrinkReminderBean drinkReminderBean;

    public HrWatcherJlPresenter(HrWatcherJlActivity view) {
        super(view);
        this.lazyDelegate = lazy.a_2.a(new HrWatcherJlDialogFactory(view, 2));
    }

    @Override
    public final void detach() {
        // Returning here keeps the channel list untouched when the delegate is in charge.
        if (isConnected()) {
            ((DrinkWatcherPresenter) this.lazyDelegate.getValue()).detach();
            return;
        }
        BleResultHelper helper = BleResultHelper.getInstance();
        // hasCallback is checked first, so an unregistered presenter skips the scan entirely.
        if (helper.hasCallback(this)) {
            // Remove the first channel registered for this presenter.
            LinkedList callbacks = helper.callbacks;
            Iterator iterator = callbacks.iterator();
            DeviceChannel channel;
            do {
                if (!iterator.hasNext()) {
                    channel = null;
                    break;
                }
                channel = (DeviceChannel) iterator.next();
            } while (channel == null || channel.getCallback() != this);
            // Null means no channel in the list had this presenter as its callback, so there is
            // nothing to remove.
            if (channel == null) {
                return;
            }
            callbacks.remove(channel);
        }
    }

    @Override
    public final void onResult(Object result) {
        DrinkReminderBean result_ = (DrinkReminderBean) result;
        BtWatcherView baseActivity = (BtWatcherView) this.baseView;
        baseActivity.hideProgress();
        if (result_ != null) {
            baseActivity.showDrinkReminder(result_);
        }
    }

    @Override
    public final void onCode(int code) {
        l6_2.c("HrWatcherJlPresenter", SqlExecutor.appendInt(code, "errorCode = "));
        ((BtWatcherView) this.baseView).hideProgress();
        this.showError(code);
    }

    @Override
    public final void onDone() {
        // Copied to a local so the null check and the send see the same bean even if the field
        // changes.
        DrinkReminderBean bean = this.drinkReminderBean;
        if (bean != null) {
            BasePresenter.subscribeData(bean, new ErrorHandler(10), new DrinkSettingHandler(this, 1));
        }
    }

    /**
     * Reads the ring device flag from the UserSettingsStore singleton, creating the singleton
     * first if it is still null.
     */
    public static boolean isConnected() {
        if (UserSettingsStore.instance == null) {
            synchronized (UserSettingsStore.class) {
                UserSettingsStore.instance = new UserSettingsStore();
            }
        }
        UserSettingsStore store = UserSettingsStore.instance;
        return store != null && store.getRingDevice() == 1;
    }
}
