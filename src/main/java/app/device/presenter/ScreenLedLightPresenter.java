/*
 * Presenter for the screen-LED level screen and a device result listener. onResult logs the
 * received BrightScreenLedBean and applies it to the activity. onDone stores the pending ledBean
 * through subscribeData with SettingOperation.SetBrightScreenLed, and onCode logs, hides loading
 * and shows the mapped error. isLedEnabled reads the stored ring-device setting and picks which
 * presenter detach uses.
 */
package app.device.presenter;

import app.ble2.BleResultHelper;
import app.device.callback.ScreenLedLevelDialogFactory;
import app.device.link.DeviceChannel;
import app.mvp.base.BasePresenter;
import com.example.blesdk.bean.function.BrightScreenLedBean;
import com.example.test.ui.XXBaseActivity;
import com.example.test.ui.device.activity.ScreenLedLevelActivity;
import com.example.test.utils.UserSettingsStore;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import lazy.LazyValue;
import app.device.link.DeviceResultListener;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Presenter for the screen-LED level. When the ring-device setting is 1, detach goes to a
 * ring ScreenLedLightPresenter delegate instead.
 */
public final class ScreenLedLightPresenter extends ErrorPresenter implements DeviceResultListener {

    /**
     * Pending value that onDone stores; null until assigned, and then onDone does nothing.
     */
    public BrightScreenLedBean ledBean;
    public final LazyValue ledDelegate;

    public ScreenLedLightPresenter(ScreenLedLevelActivity screenLedLevelActivity) {
        super(screenLedLevelActivity);
        // Built from the activity. detach casts its value to the ring ScreenLedLightPresenter, so it must
        // yield one.
        ledDelegate = lazy.a_2.a(new ScreenLedLevelDialogFactory(screenLedLevelActivity, 2));
    }

    @Override
    public final void onCode(int code) {
        l6_2.c("ScreenLedLightPresenter", "亮屏等级错误，错误代码" + code);
        ((XXBaseActivity) baseView).hideLoading();
        showError(code);
    }

    @Override
    public final void onDone() {
        // ScreenLedCallback tag 1 receives the store result; loading is not hidden here.
        BrightScreenLedBean bean = ledBean;
        if (bean != null) {
            BasePresenter.subscribeData(
                    bean,
                    SettingOperation.SetBrightScreenLed.INSTANCE,
                    new ScreenLedCallback(this, 1)
            );
        }
    }

    @Override
    public final void onResult(Object data) {

        BrightScreenLedBean bean = (BrightScreenLedBean) data;

        // Only a non-null bean is logged and applied, and loading stays as it is.
        if (bean != null) {
            l6_2.c("ScreenLedLightPresenter", String.valueOf(bean));

            ((ScreenLedLevelActivity) baseView)
                    .applyLedSetting(bean);


        }
    }

    // True when the stored ring-device setting is 1, in which case the delegate presenter is used
    public static boolean isLedEnabled() {
        // On first use, this creates the UserSettingsStore singleton, so later calls read the same
        // instance.
        if (UserSettingsStore.instance == null) {
            synchronized (UserSettingsStore.class) {
                UserSettingsStore.instance = new UserSettingsStore();
            }
        }
        UserSettingsStore settingsManager = UserSettingsStore.instance;
        // Any stored value other than 1, such as 0 or 2, gives false.
        return settingsManager != null && settingsManager.getRingDevice() == 1;
    }

    @Override
    public final void detach() {
        // When the setting is 1, only the delegate detaches; this presenter's own entry in
        // BleResultHelper is not removed on that branch.
        if (isLedEnabled()) {
            ((reminder.ScreenLedLightPresenter) ledDelegate.getValue()).detach();
        } else {
            BleResultHelper helper = BleResultHelper.getInstance();
            if (helper.hasCallback(this)) {
                // Drop the registration whose callback is this presenter
                LinkedList callbacks = helper.callbacks;
                // Looks for the first non-null channel whose callback is this presenter; without
                // one, channel ends as null and nothing is removed.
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
    }
}
