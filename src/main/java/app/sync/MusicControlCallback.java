/*
 * Receives the outcome of a music control request for DeviceMonitorService. Error codes go only to
 * l6_2.c, formatted with the service. A non-null integer result is passed to the shared music
 * control's volume key handling.
 */
package app.sync;

import com.example.test.service.DeviceMonitorService;

import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import com.belsara.xkllmagent.asr.SqlExecutor;
import app.device.link.DeviceResultListener;

public final class MusicControlCallback implements DeviceResultListener {
    public final DeviceMonitorService service;

    public MusicControlCallback(DeviceMonitorService deviceMonitorService) {
        this.service = deviceMonitorService;
    }

    @Override // app.device.link.DeviceResultListener
    public final void onCode(int code) {
        l6_2.c("DeviceMonitorService", SqlExecutor.formatCode(this.service, "\u97f3\u4e50\u63a7\u5236\u5e7f\u64ad\u5931\u8d25\uff1a", code));
    }

    @Override // app.device.link.DeviceResultListener
    public final void onDone() {
    }

    @Override // app.device.link.DeviceResultListener
    public final void onResult(Object object) {
        Integer number = (Integer) object;
        if (number != null) {
            int intValue = number.intValue();
            l6_2.c("DeviceMonitorService", SqlExecutor.formatCode(this.service, "\u97f3\u4e50\u63a7\u5236\u5e7f\u64ad\u6210\u529f:", intValue));
            // The reported integer goes straight to handleVolumeKey, and a null result does
            // nothing.
            MusicControlHolder.musicControl.handleVolumeKey(intValue);
        }
    }
}
