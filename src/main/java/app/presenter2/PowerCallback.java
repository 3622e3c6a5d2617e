/*
 * Receives battery power readings for DevicePresenter. A non-null PowerBean is saved through the
 * shared UserSettingsStore and then passed to the DeviceFragment view, while errors are only
 * logged with their code.
 */
package app.presenter2;

import com.example.blesdk.bean.function.PowerBean;
import com.example.test.utils.UserSettingsStore;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import com.belsara.xkllmagent.asr.SqlExecutor;

import app.device2.DeviceFragment;
import app.mvp.base.BasePresenter;
import app.ble.BleResultCallback;

/**
 * 电量回调
 */
public final class PowerCallback implements BleResultCallback {

    public final DevicePresenter view;

    public PowerCallback(DevicePresenter view) {
        this.view = view;
    }

    @Override
    public final void onError(int errorCode) {
        l6_2.c("DevicePresenter", SqlExecutor.format(errorCode, "powerCallback errorCode "));
    }

    @Override
    public final void onSuccess() {
    }

    @Override
    public final void onResult(Object result) {
        PowerBean data = (PowerBean) result;
        if (data != null) {
            BasePresenter presenter = view;
            data.toString();
            // Creates UserSettingsStore.instance on first use, so the save below finds a store
            // even when none was set up before.
            if (UserSettingsStore.instance == null) {
                synchronized (UserSettingsStore.class) {
                    UserSettingsStore.instance = new UserSettingsStore();
                }
            }
            UserSettingsStore settings = UserSettingsStore.instance;
            // The bean is saved before the view is updated; owner.baseView must be a
            // DeviceFragment, or the cast throws after the save.
            if (settings != null) {
                settings.saveDevicePowerInfo(data);
            }
            ((DeviceFragment) presenter.baseView).updatePower(data);
        }
    }
}
