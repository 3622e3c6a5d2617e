/*
 * Handles the server's firmware version reply for a FirmwareUpdateService, whose shared
 * FirmwareInfoBean it reads and fills. onFailure either logs the error or, for code 1051, calls
 * the static showNewVersionDialog, and then hands a FirmwareEvent of -1 to d_2.b().e. onSuccess
 * handles a successful reply in one of two ways. Empty results give the same -1 event and, when
 * the service's isAuto is false, the latest-version dialog. A FirmwareInfoBean is copied into the
 * service's bean, and the static postFirmwareEvent is then called with the service.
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

public final class FirmwareInfoWithMacCallback extends ResponseObserver {
    /**
     * Set once by the constructor; every handler reaches the service's bean, flags and dialogs
     * through it.
     */
    public final FirmwareUpdateService otaService;

    public FirmwareInfoWithMacCallback(Context context, CameraCompatHelper cameraCompatHelper, FirmwareUpdateService firmwareUpdateService) {
        super(context, cameraCompatHelper);
        this.otaService = firmwareUpdateService;
    }

    @Override
    public void onFailure(int code, Throwable throwable) {
        // Only code 1051 takes the dialog branch, and throwable is read only on the logging
        // branch; the -1 event below follows either way.
        if (code != 1051) {
            l6_2.c("OTAService", "获取服务器版本信息错误：" + ("code " + code) + " message " + throwable.getMessage() + throwable.getCause());
        } else {
            FirmwareUpdateService.showNewVersionDialog(this.otaService);
        }
        EventBusBeans.FirmwareEvent event = new EventBusBeans.FirmwareEvent(-1, this.otaService.getFirmwareInfo());
        d_2.b().e(event);
    }

    @Override
    public void onSuccess(Object obj) {
        HttpModel httpModel = (HttpModel) obj;
        // A null reply does nothing, and so does one that fails isSuccess, which sends no event at
        // all.
        if (httpModel != null) {
            l6_2.c("OTAService", "getJLHeadsetOTAFailedFirmwareInfoWithMac服务器固件版本信息返回：" + httpModel.getResults());
            if (httpModel.isSuccess()) {
                FirmwareInfoBean firmwareInfoBean = (FirmwareInfoBean) httpModel.getResults();
                if (httpModel.getResults() == null) {
                    EventBusBeans.FirmwareEvent event = new EventBusBeans.FirmwareEvent(-1, this.otaService.getFirmwareInfo());
                    d_2.b().e(event);
                    // The event is sent before this block, so if the dialog code throws, the catch
                    // logs it but the -1 has already gone out.
                    try {
                        if (!this.otaService.isAuto) {
                            Dialog showLatestVersionDialog = FirmwareUpdateService.showLatestVersionDialog(this.otaService);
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
                FirmwareInfoBean firmwareInfo = this.otaService.getFirmwareInfo();
                firmwareInfo.setDeviceModel(firmwareInfoBean.getDeviceModel());
                firmwareInfo.setFromVersion(firmwareInfoBean.getFromVersion());
                firmwareInfo.setDownloadUrl(firmwareInfoBean.getDownloadUrl());
                firmwareInfo.setSummary(firmwareInfoBean.getSummary());
                firmwareInfo.setSize(firmwareInfoBean.getSize());
                firmwareInfo.setToVersion(firmwareInfoBean.getToVersion());
                FirmwareUpdateService.postFirmwareEvent(this.otaService);
            }
        }
    }
}
