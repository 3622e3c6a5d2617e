/*
 * Loads and saves a BrightScreenTimeBean setting for ScreenLongActivity. A non-null reply is
 * logged and applied to the screen. An error code is logged, clears loading and is shown.
 * Completion sends the pending brightScreenTimeBean with SettingOperation.SetBrightScreenTime and
 * a ScreenLongConsumer of mode 0. On detach, a ring device (setting 1) is handled by the
 * BrightScreenTimePresenter delegate; otherwise the first channel whose callback is this presenter
 * leaves BleResultHelper's list.
 */
package app.device.presenter;

import app.ble2.BleResultHelper;
import app.device.callback.ScreenLongDialogFactory;
import app.device.link.DeviceChannel;
import lazy.LazyValue;
import app.mvp.base.BasePresenter;
import com.example.blesdk.bean.function.BrightScreenTimeBean;
import com.example.test.ui.XXBaseActivity;
import com.example.test.ui.device.activity.ScreenLongActivity;
import com.example.test.utils.UserSettingsStore;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import com.belsara.xkllmagent.asr.SqlExecutor;
import reminder.BrightScreenTimePresenter;
import app.device.link.DeviceResultListener;

import java.util.Iterator;
import java.util.LinkedList;

public final class ScreenLongPresenter extends ErrorPresenter implements DeviceResultListener, app.tokens.CommandEBCallback {

    public final LazyValue lazyDelegate;
    public BrightScreenTimeBean brightScreenTimeBean;

    public ScreenLongPresenter(ScreenLongActivity view) {
        super(view);
        // Built around a ScreenLongDialogFactory with the view and 2; only the ring-device path in
        // detach reads it.
        this.lazyDelegate = lazy.a_2.a(new ScreenLongDialogFactory(view, 2));
    }

    @Override
    public final void detach() {
        if (isConnected()) {
            ((BrightScreenTimePresenter) this.lazyDelegate.getValue()).detach();
            return;
        }
        BleResultHelper helper = BleResultHelper.getInstance();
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
                // The cast assumes every list entry is a DeviceChannel.
                channel = (DeviceChannel) iterator.next();
            } while (channel == null || channel.getCallback() != this);
            if (channel == null) {
                return;
            }
            callbacks.remove(channel);
        }
    }

    @Override
    public final void onResult(Object result) {
        BrightScreenTimeBean result_ = (BrightScreenTimeBean) result;
        if (result_ != null) {
            // String.valueOf gives the bean's toString() for the log.
            l6_2.c("ScreenLongPresenter", String.valueOf(result_));
            ((ScreenLongActivity) this.baseView)
                    .applyBrightScreenTimeBean(result_);
        }
    }

    @Override
    public final void onCode(int code) {
        // Logged before loading is hidden and the error is shown.
        l6_2.c("ScreenLongPresenter", SqlExecutor.appendInt(code, "亮屏时长错误，错误代码"));
        ((XXBaseActivity) this.baseView).hideLoading();
        this.showError(code);
    }

    @Override
    public final void onDone() {
        BrightScreenTimeBean bean = this.brightScreenTimeBean;
        if (bean != null) {
            // A done signal with no pending bean sends nothing.
            BasePresenter.subscribeData(bean, SettingOperation.SetBrightScreenTime.INSTANCE, new ScreenLongConsumer(this, 0));
        }
    }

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
