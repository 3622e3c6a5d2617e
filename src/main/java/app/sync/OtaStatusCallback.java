/*
 * Handles the device's reply to an OTA status query on behalf of FirmwareUpdateService. For a
 * failure code, or for a status that is not complete, a non-empty device registry makes the method
 * throw whatever f_2.h returns for its iterator. A complete status, or an incomplete one with an
 * empty registry, leads to startUpgrade(false). A null status is ignored.
 */
package app.sync;

import android.support.v4.media.session.f_2;

import com.example.blesdk.bean.function.OTAStatusBean;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import app.device.link.DeviceResultListener;

import java.util.Iterator;
import java.util.List;

public final class OtaStatusCallback implements DeviceResultListener {
    public final FirmwareUpdateService service;

    public OtaStatusCallback(FirmwareUpdateService service) {
        this.service = service;
    }

    @Override
    public void onCode(int code) {
        FirmwareUpdateService service = this.service;
        l6_2.c("OTAService", "获取OTA状态失败" + code);
        // Any entry in the registry is rejected.
        Iterator iterator = ((List) service.getDeviceRegistry()).iterator();
        if (iterator.hasNext()) {
            throw f_2.h(iterator);
        }
    }

    @Override
    public void onDone() {
    }

    @Override
    public void onResult(Object result) {
        final OTAStatusBean deviceStatusBean = (OTAStatusBean) result;
        if (deviceStatusBean != null) {
            FirmwareUpdateService service = this.service;
            l6_2.c("OTAService", "OTA状态信息 " + deviceStatusBean);
            deviceStatusBean.getOtaStatus();
            // Both branches end in startUpgrade(false). The difference is that the incomplete
            // branch first requires an empty registry.
            if (deviceStatusBean.isOtaComplete()) {
                service.startUpgrade(false);
            } else {
                // Any entry in the registry is rejected.
                Iterator iterator = ((List) service.getDeviceRegistry()).iterator();
                if (iterator.hasNext()) {
                    throw f_2.h(iterator);
                }
                service.startUpgrade(false);
            }
        }
    }
}
