/*
 * Receives the result of an incoming-call operation for DeviceMonitorService. Success and failure
 * codes are logged, and the call is ended when the ring reports state 2.
 */
package app.sync;

import com.example.test.service.DeviceMonitorService;
import app.device.link.DeviceResultListener;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import com.belsara.xkllmagent.asr.SqlExecutor;

public final class IncomingCallCallback implements DeviceResultListener {
    public final DeviceMonitorService service;
    public IncomingCallCallback(DeviceMonitorService service) { this.service = service; }
    @Override public final void onResult(Object o) {
        Integer v = (Integer) o;
        if (v == null) return;
        l6_2.c("DeviceMonitorService", SqlExecutor.appendNumber(service, "来电操作广播成功:", v));
        int state = v;
        // Only state 2 ends the call through CallRemindHandler. Other values are just logged, and
        // a null value is ignored before logging.
        if (state == 2) {
            CallRemindHandler.getInstance().endCall();
        }
    }
    @Override public final void onDone() {}
    @Override public final void onCode(int code) {
        l6_2.c("DeviceMonitorService", SqlExecutor.appendNumber(service, "来电操作广播失败：", code));
    }
}
