/*
 * Receives the firmware version reply for one DeviceSyncSession step, identified by the current
 * token. Each reply is acted on only while isCurrent matches that token and this instance, so late
 * replies from a replaced session are dropped. A result writes the device number and class into
 * the bound device record, and an error fails the session with the received code.
 */
package app.sync;

import com.example.blesdk.bean.function.FirmVersionBean;
import com.example.database.table.Devices;
import com.example.test.utils.UserSettingsStore;
import app.ring.listener.FirmwareVersionCallback;

public final class FirmwareVersionCallback2 implements FirmwareVersionCallback {
    public final int current;

    public FirmwareVersionCallback2(int current) {
        this.current = current;
    }

    @Override // BleResultCallback
    public final void onSuccess() {
    }

    @Override // BleResultCallback
    public final void onError(int errorCode) {
        int current = this.current;
        if (DeviceSyncSession.isCurrent(current, this)) {
            DeviceSyncSession.failWithCode(current, errorCode, "\u7248\u672c");
        }
    }

    @Override // BleResultCallback
    public final void onResult(Object object) {
        FirmVersionBean firmVersionBean = (FirmVersionBean) object;
        if (!DeviceSyncSession.isCurrent(this.current, this)) {
            return;
        }
        // A null result skips the save but still reaches cancelSession below.
        if (firmVersionBean != null) {
            if (UserSettingsStore.instance == null) {
                synchronized (UserSettingsStore.class) {
                    UserSettingsStore.instance = new UserSettingsStore();
                }
            }
            UserSettingsStore userSettingsStore = UserSettingsStore.instance;
            if (userSettingsStore != null) {
                Devices devices = userSettingsStore.getBoundDevice();
                if (devices != null) {
                    devices.setDeviceVer(firmVersionBean.getDeviceNo());
                    devices.setDeviceModel(firmVersionBean.getDeviceClazz());
                    userSettingsStore.saveBoundDevice(devices);
                }
            }
        }
        // The session step ends whether or not a bound device was found and saved.
        DeviceSyncSession.cancelSession(this.current);
    }
}
