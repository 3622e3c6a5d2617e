/*
 * Receives a power reading from the ring for a TRingDevicePresenter. A non-null PowerBean is first
 * saved in the shared UserSettingsStore, created under a class lock on first use, and then shown
 * by the DeviceOptionsFragment held as the presenter's view. A null reading changes nothing, and
 * an error only passes a prefixed code to l6_2.c.
 */
package app.presenter2;

import app.ring.listener.PowerSettingListener;
import com.example.blesdk.bean.function.PowerBean;
import com.example.test.utils.UserSettingsStore;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import com.belsara.xkllmagent.asr.SqlExecutor;
import app.ring.ui.DeviceOptionsFragment;

public final class PowerCallback2 implements PowerSettingListener {
    public final TRingDevicePresenter presenter;

    public PowerCallback2(TRingDevicePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onStarted() {
    }

    @Override
    public final void onResult(Object obj) {
        PowerBean bean = (PowerBean) obj;
        if (bean != null) {
            TRingDevicePresenter presenter = this.presenter;
            bean.toString();
            if (UserSettingsStore.instance == null) {
                synchronized (UserSettingsStore.class) {
                    UserSettingsStore.instance = new UserSettingsStore();
                }
            }
            UserSettingsStore userSettingsStore = UserSettingsStore.instance;
            // The reading is stored before the fragment shows it.
            if (userSettingsStore != null) {
                userSettingsStore.saveDevicePowerInfo(bean);
            }
            ((DeviceOptionsFragment) presenter.baseView).updatePower(bean);
        }
    }

    @Override
    public final void onError(int errorCode) {
        l6_2.c("DevicePresenter", SqlExecutor.joinNumber(errorCode, "powerCallback errorCode "));
    }
}
