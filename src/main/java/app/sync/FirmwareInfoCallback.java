/*
 * Reacts to the server's firmware version reply for a FirmwareUpdateService, using its instance
 * methods and its getForceUpgrade flag. onFailure either logs the code and throwable or, for code
 * 1051, calls showNewVersionDialog, and in both cases hands a -1 FirmwareEvent to d_2.b().e.
 * onSuccess acts only on a non-null reply that passes isSuccess. Empty results also bring up the
 * latest-version dialog unless getForceUpgrade is true.
 */
package app.sync;

import android.app.Dialog;
import android.content.Context;

import app.common.ResponseObserver;
import com.example.network.base.HttpModel;
import com.example.network.bean.FirmwareInfoBean;
import com.example.test.ui.model.EventBusBeans;
import com.example.test.utils.CameraCompatHelper;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import pl.d_2;

/**
 * Handles the firmware info reply for a headset OTA that failed. It copies the fields into
 * FirmwareInfoBean and hands the event to postFirmwareEvent, or posts -1 when nothing is returned.
 */
public final class FirmwareInfoCallback extends ResponseObserver {
    /**
     * Set once by the constructor; the bean that onSuccess fills is the one this service's
     * getFirmwareInfo returns.
     */
    public final FirmwareUpdateService otaService;

    public FirmwareInfoCallback(Context context, CameraCompatHelper cameraCompatHelper, FirmwareUpdateService firmwareUpdateService) {
        super(context, cameraCompatHelper);
        this.otaService = firmwareUpdateService;
    }

    @Override
    public void onFailure(int code, Throwable throwable) {
        // throwable is dereferenced only when code is not 1051.
        if (code != 1051) {
            l6_2.c("OTAService", "获取服务器版本信息错误：" + ("code " + code) + " message " + throwable.getMessage() + throwable.getCause());
        } else {
            this.otaService.showNewVersionDialog();
        }
        EventBusBeans.FirmwareEvent event = new EventBusBeans.FirmwareEvent(-1, this.otaService.getFirmwareInfo());
        d_2.b().e(event);
    }

    @Override
    public void onSuccess(Object obj) {
        // Throws ClassCastException if obj is not an HttpModel, and later if the results are not a
        // FirmwareInfoBean.
        HttpModel httpModel = (HttpModel) obj;
        if (httpModel != null) {
            l6_2.c("OTAService", "getJLHeadsetOTAFailedFirmwareInfo服务器固件版本信息返回：" + httpModel.getResults());
            if (httpModel.isSuccess()) {
                FirmwareInfoBean firmwareInfoBean = (FirmwareInfoBean) httpModel.getResults();
                if (httpModel.getResults() == null) {
                    EventBusBeans.FirmwareEvent event = new EventBusBeans.FirmwareEvent(-1, this.otaService.getFirmwareInfo());
                    // The -1 event is sent before the try, so a dialog that throws is only logged
                    // and the event has already gone out.
                    d_2.b().e(event);
                    try {
                        if (!this.otaService.getForceUpgrade()) {
                            Dialog showLatestVersionDialog = this.otaService.showLatestVersionDialog();
                            if (showLatestVersionDialog != null) {
                                showLatestVersionDialog.show();
                                return;
                            }
                            return;
                        }
                        return;
                    } catch (Exception ex) {
                        l6_2.c("OTAService", "firmwareUpdateTips ex" + ex);
                        return;
                    }
                }
                if (firmwareInfoBean == null) {
                    return;
                }
                // Only six fields are overwritten on the service's bean in place; any others keep
                // their earlier values.
                FirmwareInfoBean firmwareInfo = this.otaService.getFirmwareInfo();
                firmwareInfo.setDeviceModel(firmwareInfoBean.getDeviceModel());
                firmwareInfo.setFromVersion(firmwareInfoBean.getFromVersion());
                firmwareInfo.setDownloadUrl(firmwareInfoBean.getDownloadUrl());
                firmwareInfo.setSummary(firmwareInfoBean.getSummary());
                firmwareInfo.setSize(firmwareInfoBean.getSize());
                firmwareInfo.setToVersion(firmwareInfoBean.getToVersion());
                this.otaService.postFirmwareEvent();
            }
        }
    }
}
