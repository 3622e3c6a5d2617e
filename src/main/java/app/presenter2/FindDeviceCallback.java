/*
 * Result listener for a find-device command that ignores results and completion; only an error
 * code is handed to l6_2.c with the DevicePresenter tag.
 */
package app.presenter2;

import app.device.link.DeviceResultListener;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;

// 寻找设备回调
public final class FindDeviceCallback implements DeviceResultListener {

    @Override
    public void onResult(Object obj) {
        Integer value = (Integer) obj;
        // NOOP
    }

    @Override
    public void onCode(int errorCode) {
        l6_2.c("DevicePresenter", "findDeviceControlCallback errorCode " + errorCode);
    }

    @Override
    public void onDone() {
        // 无需处理
    }
}
