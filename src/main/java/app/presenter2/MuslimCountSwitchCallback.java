/*
 * Receives the ring's answer to a count-switch query for a TRingDevicePresenter. A non-null answer
 * is stored as a flag in the shared UserSettingsStore, which is created on first use, and the raw
 * value is sent to the DeviceOptionsFragment. A null answer is ignored, and an error only passes a
 * prefixed code to l6_2.c.
 */
package app.presenter2;

import app.ring.listener.LikeSwitchListener;
import com.example.test.utils.UserSettingsStore;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import com.belsara.xkllmagent.asr.SqlExecutor;
import app.ring.ui.DeviceOptionsFragment;

public final class MuslimCountSwitchCallback implements LikeSwitchListener {
    public final TRingDevicePresenter presenter;

    public MuslimCountSwitchCallback(TRingDevicePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onStarted() {
    }

    @Override
    public final void onResult(Object obj) {
        Integer num = (Integer) obj;
        if (num != null) {
            if (UserSettingsStore.instance == null) {
                synchronized (UserSettingsStore.class) {
                    UserSettingsStore.instance = new UserSettingsStore();
                }
            }
            UserSettingsStore userSettingsStore = UserSettingsStore.instance;
            if (userSettingsStore != null) {
                // Only the stored flag is narrowed: an answer of 5 is stored as 1 while the
                // fragment gets 5, and 0 or any negative value is stored as 0.
                userSettingsStore.setRingRemember(num.intValue() > 0 ? 1 : 0);
            }
            ((DeviceOptionsFragment) this.presenter.baseView).updateRememberOption(num.intValue());
        }
    }

    @Override
    public final void onError(int errorCode) {
        l6_2.c("DevicePresenter", SqlExecutor.joinNumber(errorCode, "MuslimCountSwitchCallback errorCode "));
    }
}
