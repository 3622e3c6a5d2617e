/*
 * Handles the server reply to a firmware info request on behalf of a FirmwareUpdateService. A
 * successful reply with results copies the server's firmware details into the service's firmware
 * info, posts the firmware event and opens OtaActivity. A successful reply without results posts a
 * FirmwareEvent with code -1 and, unless the upgrade is forced, shows the latest-version dialog. A
 * failed request always posts the same -1 event, after showing the new-version dialog for code
 * 1051 or logging any other code.
 */
package app.sync;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.example.network.base.HttpModel;
import com.example.network.bean.FirmwareInfoBean;
import com.example.test.ui.device.activity.OtaActivity;
import com.example.test.ui.model.EventBusBeans;
import com.example.test.utils.CameraCompatHelper;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import com.google.android.gms.internal.mlkit_vision_common.u_2;

import app.common.ResponseObserver;

public final class FirmwareInfoCallback2 extends ResponseObserver {
    public final FirmwareUpdateService otaManager;

    public FirmwareInfoCallback2(Context context, CameraCompatHelper cameraCompatHelper, FirmwareUpdateService firmwareUpdateService) {
        super(context, cameraCompatHelper);
        this.otaManager = firmwareUpdateService;
    }

    @Override // app.common.ResponseObserver
    public final void onSuccess(Object data) {
        // A null model is ignored, and a model whose isSuccess is false is only logged.
        HttpModel<FirmwareInfoBean> httpModel = (HttpModel<FirmwareInfoBean>) data;
        if (httpModel != null) {
            this.otaManager.getClass();
            l6_2.c("OTAService", "getJLOTAFailedFirmwareInfo服务器固件版本信息返回：" + httpModel.getResults());
            if (httpModel.isSuccess()) {
                FirmwareInfoBean firmwareInfoBean = httpModel.getResults();
                // Every path in this branch returns, so the copy below runs only with non-null
                // results.
                if (httpModel.getResults() == null) {
                    EventBusBeans.FirmwareEvent event = new EventBusBeans.FirmwareEvent(-1, this.otaManager.getFirmwareInfo());
                    pl.d_2.b().e(event);
                    try {
                        FirmwareUpdateService firmwareUpdateService = this.otaManager;
                        if (!firmwareUpdateService.getForceUpgrade()) {
                            // A null dialog is skipped. Any exception from building or showing it
                            // is caught and logged, not passed on to the observer.
                            Dialog showLatestVersionDialog = firmwareUpdateService.showLatestVersionDialog();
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
                if (firmwareInfoBean != null) {
                    // Six fields are copied one at a time into the existing info object before
                    // postFirmwareEvent is called.
                    this.otaManager.getFirmwareInfo().setDeviceModel(firmwareInfoBean.getDeviceModel());
                    this.otaManager.getFirmwareInfo().setFromVersion(firmwareInfoBean.getFromVersion());
                    this.otaManager.getFirmwareInfo().setDownloadUrl(firmwareInfoBean.getDownloadUrl());
                    this.otaManager.getFirmwareInfo().setSummary(firmwareInfoBean.getSummary());
                    this.otaManager.getFirmwareInfo().setSize(firmwareInfoBean.getSize());
                    this.otaManager.getFirmwareInfo().setToVersion(firmwareInfoBean.getToVersion());
                    this.otaManager.postFirmwareEvent();
                    Activity topActivity = u_2.a().currentOrTopActivity();
                    // Without a current or top activity, OtaActivity is not started, but the event
                    // has already been posted.
                    if (topActivity != null) {
                        topActivity.startActivity(new Intent(topActivity, OtaActivity.class));
                    }
                }
            }
        }
    }

    @Override // app.common.ResponseObserver
    public final void onFailure(int code, Throwable error) {
        // Only 1051 shows the new-version dialog. The event below is posted for every code.
        if (code == 1051) {
            this.otaManager.showNewVersionDialog();
        } else {
            this.otaManager.getClass();
            l6_2.c("OTAService", "获取服务器版本信息错误：code " + code + " message " + error.getMessage() + error.getCause());
        }
        EventBusBeans.FirmwareEvent event = new EventBusBeans.FirmwareEvent(-1, this.otaManager.getFirmwareInfo());
        pl.d_2.b().e(event);
    }
}
