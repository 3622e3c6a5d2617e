/*
 * Receives the outcome of an MTU request for DeviceMonitorService. Error codes go only to l6_2.c,
 * formatted with the service. A non-null integer result becomes the mtu of the BleGattManager
 * singleton.
 */
package app.sync;

import com.example.test.service.DeviceMonitorService;

import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import com.belsara.xkllmagent.asr.SqlExecutor;
import app.ble3.BleGattManager;
import app.device.link.DeviceResultListener;

public final class MtuBroadcastCallback implements DeviceResultListener {
    public final DeviceMonitorService service;

    public MtuBroadcastCallback(DeviceMonitorService deviceMonitorService) {
        this.service = deviceMonitorService;
    }

    @Override // app.device.link.DeviceResultListener
    public final void onCode(int code) {
        l6_2.c("DeviceMonitorService", SqlExecutor.formatCode(this.service, "MTU\u5e7f\u64ad\u5931\u8d25\uff1a", code));
    }

    @Override // app.device.link.DeviceResultListener
    public final void onDone() {
    }

    @Override // app.device.link.DeviceResultListener
    public final void onResult(Object object) {
        // A result that is not an Integer throws ClassCastException at this cast.
        Integer number = (Integer) object;
        if (number != null) {
            int intValue = number.intValue();
            l6_2.c("DeviceMonitorService", SqlExecutor.formatCode(this.service, "\u8bbe\u7f6eMTU\u6210\u529f:", intValue));
            // The reported value is stored as is; a null result leaves the previous mtu unchanged.
            BleGattManager.getInstance().mtu = intValue;
        }
    }
}
