/*
 * Callback for a find-device BLE command: start and result do nothing with their data, and only an
 * error acts, passing a tag and the prefixed error code to l6_2.c.
 */
package app.presenter2;

import app.ble.BleResultCallback;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import com.belsara.xkllmagent.asr.SqlExecutor;

public final class DeviceFindCallback implements BleResultCallback {
    @Override  // app.ble.BleResultCallback
    public void onStarted2() {
    }

    @Override  // app.ble.BleResultCallback
    public void onResult(Object obj) {
        Integer num = (Integer) obj;
    }

    @Override  // app.ble.BleResultCallback
    public void onError(int errorCode) {
        l6_2.c("DevicePresenter", SqlExecutor.joinNumber(errorCode, "findDeviceControlCallback errorCode "));
    }
}
