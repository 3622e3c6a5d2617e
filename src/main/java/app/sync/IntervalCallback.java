/*
 * Result listener for setting the device's time interval. A failure code is only logged. A
 * non-null Integer result becomes BleGattManager's current maximum packet size.
 */
package app.sync;

import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import com.belsara.xkllmagent.asr.SqlExecutor;
import app.device.link.DeviceResultListener;
import app.ble3.BleGattManager;

public final class IntervalCallback implements DeviceResultListener {
    public final LazyFields fields;

    public IntervalCallback(LazyFields fields) {
        this.fields = fields;
    }
    
    @Override
    public void onCode(int code) {
        l6_2.c("DeviceMonitorService", SqlExecutor.withValue(fields,"时间间隔广播失败：", code));
    }

    @Override
    public void onDone() {
    }

    @Override
    public void onResult(Object result) {
        final Integer deviceStatusBean = (Integer) result;
        if (deviceStatusBean != null) {
            l6_2.c("DeviceMonitorService", SqlExecutor.withValue(fields,"设置时间间隔成功:", deviceStatusBean));
            // The value has a floor of 18, so a result of 12 stores 18 and a result of 244 stores
            // 244.
            BleGattManager.getInstance().mCurrentMaxPacket = Math.max(deviceStatusBean, 18);
        }
    }
}
