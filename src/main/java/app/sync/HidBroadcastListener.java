/*
 * Turns an Integer result into one of two calls on the SyncService singleton: initDeviceInfo for
 * 1, and requestSyncData for anything else, null included. onFail and onSuccess do nothing.
 */
package app.sync;

import com.example.test.service.DeviceMonitorService;
import result.ResultCallback;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;

public final class HidBroadcastListener implements ResultCallback {
    public final DeviceMonitorService monitor;

    public HidBroadcastListener(DeviceMonitorService monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onResult(Object obj) {
        // A non-Integer result throws ClassCastException here; null passes the cast and is logged
        // as null.
        Integer num = (Integer) obj;
        l6_2.c("DeviceMonitorService", "HID 广播" + num);
        l6_2.c("++++++", "data is null ?" + (num == null) + " " + num);
        // Only exactly 1 sets up the device info. Null, 0 or any other value logs and sends the
        // unbind command.
        if (num == null || num.intValue() != 1) {
            l6_2.c("++++++", "进入解绑");
            SyncService.Companion.getInstance().requestSyncData();
        } else {
            SyncService.Companion.getInstance().initDeviceInfo();
        }
    }

    @Override
    public void onFail(int code) {

    }

    @Override
    public void onSuccess() {

    }

}
