/*
 * Handles the server's answer to a firmware-info request for the OTA service. A successful
 * response with no results posts a FirmwareEvent with code -1 and the service's current info
 * through pl.d_2.b().e. Unless the upgrade is forced, it also shows the latest-version dialog. A
 * response that does carry results copies them into the service's firmware info, posts the
 * service's firmware event and opens OtaActivity from the current activity. In onFailure, code
 * 1051 shows the new-version dialog and other codes are only logged. In both cases a FirmwareEvent
 * with code -1 is posted.
 */
package app.sync;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.example.network.base.HttpModel;
import com.example.network.bean.FirmwareInfoBean;
import com.example.test.XXApplication;
import com.example.test.ui.device.activity.OtaActivity;
import com.example.test.ui.model.EventBusBeans;
import com.example.test.utils.CameraCompatHelper;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import com.google.android.gms.internal.mlkit_vision_common.u_2;

import app.common.ResponseObserver;

/**
 * OTA固件信息回调处理类
 */
public final class OtaFirmwareCallback extends ResponseObserver {
    
    public final FirmwareUpdateService otaService;
    
    public OtaFirmwareCallback(Context context, CameraCompatHelper cameraHelper, FirmwareUpdateService otaService) {
        super(context, cameraHelper);
        this.otaService = otaService;
    }
    
    @Override
    public final void onSuccess(Object result) {
        HttpModel httpResobe = (HttpModel) result;
        // A null response, or one whose isSuccess is false, falls through without posting any
        // event, unlike onFailure.
        if (httpResobe != null) {
            Object companion = FirmwareUpdateService.Companion;
            l6_2.c("OTAService", "getJLOTAFailedFirmwareInfoWithMac服务器固件版本信息返回："
                    + httpResobe.getResults());
            if (httpResobe.isSuccess()) {
                // The cast runs before the null check, which is fine because casting null yields
                // null.
                FirmwareInfoBean httpmodel = (FirmwareInfoBean) httpResobe.getResults();
                if(httpResobe.getResults()==null){
                    // 发送事件
                    EventBusBeans.FirmwareEvent event = new EventBusBeans.FirmwareEvent(-1, otaService.getFirmwareInfo());
                    pl.d_2.b().e(event);
                    // Any exception from building or showing the dialog is caught and logged, so
                    // onSuccess does not throw.
                    try {
                        if (!otaService.getForceUpgrade()) {
                            Dialog dialog = otaService.showLatestVersionDialog();
                            if (dialog != null) {
                                dialog.show();
                            }
                        }
                    } catch (Exception ex) {
                        l6_2.c("OTAService", "firmwareUpdateTips ex" + ex);
                    }
                }else {
                    if (httpmodel != null) {
                        // Six fields are copied one by one, each applied to whatever
                        // getFirmwareInfo returns: device model, from-version, download URL,
                        // summary, size and to-version.
                        otaService.getFirmwareInfo().setDeviceModel(httpmodel.getDeviceModel());
                        otaService.getFirmwareInfo().setFromVersion(httpmodel.getFromVersion());
                        otaService.getFirmwareInfo().setDownloadUrl(httpmodel.getDownloadUrl());
                        otaService.getFirmwareInfo().setSummary(httpmodel.getSummary());
                        otaService.getFirmwareInfo().setSize(httpmodel.getSize());
                        otaService.getFirmwareInfo().setToVersion(httpmodel.getToVersion());
                        // The event is posted before the activity starts. When no current activity
                        // exists, only the event goes out.
                        otaService.postFirmwareEvent();
                        XXApplication app = XXApplication.instance;
                        Activity currentActivity = u_2.a().currentOrTopActivity();
                        if (currentActivity != null) {
                            Intent intent = new Intent(currentActivity, OtaActivity.class);
                            currentActivity.startActivity(intent);
                        }
                    }
                }
            }
        }
        
    }
    
    @Override
    public final void onFailure(int errCode, Throwable t) {
        // Only code 1051 gets special handling. Every other code, such as 500, is logged with the
        // throwable's message and cause.
        if(errCode==1051){
            otaService.showNewVersionDialog();
        }else{
            Object companion = FirmwareUpdateService.Companion;
            l6_2.c("OTAService", "获取服务器版本信息错误：code " + errCode + " message " + t.getMessage() + t.getCause());
        }
        // Reached for every failure code, so listeners always learn that the request ended with
        // -1.
        EventBusBeans.FirmwareEvent event = new EventBusBeans.FirmwareEvent(-1, otaService.getFirmwareInfo());
        pl.d_2.b().e(event);
    }
}
