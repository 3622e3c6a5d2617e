/*
 * Receives the firmware version read from the ring for a TRingDevicePresenter. A non-null reply is
 * written into the bound device record in the shared UserSettingsStore, which is created on first
 * use, and is then passed to the DeviceOptionsFragment held as the presenter's view. A null reply
 * is ignored, and an error is only passed with a prefixed code to l6_2.c.
 */
package app.presenter2;

import app.ring.listener.FirmwareVersionCallback;
import com.example.blesdk.bean.function.FirmVersionBean;
import com.example.database.table.Devices;
import com.example.test.utils.UserSettingsStore;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import com.belsara.xkllmagent.asr.SqlExecutor;
import app.ring.ui.DeviceOptionsFragment;

public final class FirmwareCallback implements FirmwareVersionCallback {
    public final TRingDevicePresenter presenter;

    public FirmwareCallback(TRingDevicePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onResult(Object obj) {
        FirmVersionBean bean = (FirmVersionBean) obj;
        if (bean != null) {
            TRingDevicePresenter presenter = this.presenter;
            // Creates the shared UserSettingsStore under a lock on its class if none exists yet.
            if (UserSettingsStore.instance == null) {
                synchronized (UserSettingsStore.class) {
                    UserSettingsStore.instance = new UserSettingsStore();
                }
            }
            UserSettingsStore userSettingsStore = UserSettingsStore.instance;
            if (userSettingsStore != null) {
                Devices boundDevice = userSettingsStore.getBoundDevice();
                // Without a bound device nothing is stored, but the fragment still receives the
                // version below.
                if (boundDevice != null) {
                    l6_2.c("TRingDevicePresenter",
                            SqlExecutor.joinText("\u56fa\u4ef6\u7248\u672c\u4fe1\u606f\uff1a", bean.getDeviceNo()));
                    // The device number from the reply replaces the stored version, and the record
                    // is saved back through the store.
                    boundDevice.setDeviceVer(bean.getDeviceNo());
                    // The same lazy creation is repeated before the save.
                    if (UserSettingsStore.instance == null) {
                        synchronized (UserSettingsStore.class) {
                            UserSettingsStore.instance = new UserSettingsStore();
                        }
                    }
                    UserSettingsStore userSettingsStore2 = UserSettingsStore.instance;
                    if (userSettingsStore2 != null) {
                        userSettingsStore2.saveBoundDevice(boundDevice);
                    }
                }
            }
            ((DeviceOptionsFragment) presenter.baseView).onAttachFirmware(bean);
        }
    }

    @Override
    public final void onError(int errorCode) {
        l6_2.c("DevicePresenter", SqlExecutor.joinNumber(errorCode, "firmwareCallback errorCode "));
    }
}
