/*
 * Loads and saves a BrightScreenBean setting for ScreenLightActivity. A non-null reply is applied
 * to the screen. An error hides loading, logs the code and shows it. Completion sends the pending
 * brightScreenBean with SettingOperation.SetBrightScreen and a ScreenLightResultHandler of mode 0.
 * detach hands a ring device (setting 1) to the reminder.ScreenLightPresenter delegate and
 * otherwise removes this presenter's first channel from BleResultHelper.
 */
package app.device.presenter;

import app.ble2.BleResultHelper;
import app.device.callback.ScreenLightDialogFactory;
import app.device.link.DeviceChannel;
import lazy.LazyValue;
import app.mvp.base.BasePresenter;
import com.example.blesdk.bean.function.BrightScreenBean;
import com.example.test.ui.XXBaseActivity;
import com.example.test.ui.device.activity.ScreenLightActivity;
import com.example.test.utils.UserSettingsStore;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import tokens.ScreenLightCallback;

import java.util.Iterator;
import java.util.LinkedList;

public final class ScreenLightPresenter extends ErrorPresenter implements ScreenLightCallback {

    public final LazyValue lazyDelegate;
    /**
     * Pending value for onDone; nothing in this class assigns it.
     */
    public BrightScreenBean brightScreenBean;

    public ScreenLightPresenter(ScreenLightActivity view) {
        super(view);
        // Built from a ScreenLightDialogFactory with the view and 1, then cast to
        // reminder.ScreenLightPresenter, a different class with the same simple name.
        this.lazyDelegate = lazy.a_2.a(new ScreenLightDialogFactory(view, 1));
    }

    @Override
    public final void detach() {
        if (isConnected()) {
            ((reminder.ScreenLightPresenter) this.lazyDelegate.getValue()).detach();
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
        BrightScreenBean result_ = (BrightScreenBean) result;
        // Unlike onCode, this path does not hide loading, and a null reply changes nothing.
        if (result_ != null) {
            ((ScreenLightActivity) this.baseView).applyBrightScreenBean(result_);
        }
    }

    @Override
    public final void onCode(int code) {
        ((XXBaseActivity) this.baseView).hideLoading();
        l6_2.c("ScreenLightPresenter", "errorCode = " + code);
        this.showError(code);
    }

    @Override
    public final void onDone() {
        BrightScreenBean bean = this.brightScreenBean;
        if (bean != null) {
            // Completion with no pending bean sends nothing.
            BasePresenter.subscribeData(bean, SettingOperation.SetBrightScreen.INSTANCE, new ScreenLightResultHandler(this, 0));
        }
    }

    public static boolean isConnected() {
        if (UserSettingsStore.instance == null) {
            synchronized (UserSettingsStore.class) {
                UserSettingsStore.instance = new UserSettingsStore();
            }
        }
        UserSettingsStore store = UserSettingsStore.instance;
        // True only for ring device 1; the singleton is created above if missing, so the null test
        // only guards that field read.
        return store != null && store.getRingDevice() == 1;
    }
}
