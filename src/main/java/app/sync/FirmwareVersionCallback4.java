/*
 * Reacts to the server's firmware version reply for a FirmwareUpdateService and sends the
 * FirmwareEvent objects to d_2.b().e itself instead of calling postFirmwareEvent. Every outcome of
 * onFailure sends -1, and so does every non-null reply that fails isSuccess. A successful reply
 * with no results sends -1 and may show the latest-version dialog. A FirmwareInfoBean result is
 * copied into the service's bean and sent with code 1, and then the device registry is walked.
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

import java.util.Iterator;
import java.util.List;

/**
 * Handles the server's firmware version reply. It copies the fields into the service's FirmwareInfoBean
 * and posts FirmwareEvent 1, or posts -1 when there are no results or the request fails.
 */
public final class FirmwareVersionCallback4 extends ResponseObserver {
    /**
     * Set once by the constructor; supplies the bean, the getForceUpgrade flag, the dialogs and
     * the registry.
     */
    public final FirmwareUpdateService otaService;

    public FirmwareVersionCallback4(Context context, CameraCompatHelper cameraCompatHelper, FirmwareUpdateService firmwareUpdateService) {
        super(context, cameraCompatHelper);
        otaService = firmwareUpdateService;
    }

    @Override
    public void onFailure(int code, Throwable throwable) {
        // Only code 1051 shows the new-version dialog; throwable is read only on the logging
        // branch.
        if (code != 1051) {
            l6_2.c("OTAService", "获取服务器版本信息错误：" + ("code " + code) + " message " + throwable.getMessage() + throwable.getCause());
        } else {
            otaService.showNewVersionDialog();
        }
        EventBusBeans.FirmwareEvent event = new EventBusBeans.FirmwareEvent(-1, otaService.getFirmwareInfo());
        d_2.b().e(event);
    }

    @Override
    public void onSuccess(Object obj) {
        HttpModel httpModel = (HttpModel) obj;
        if (httpModel != null) {
            // The log line also records getForceUpgrade, the flag that later decides whether the
            // dialog appears.
            l6_2.c("OTAService", "getFirmwareInfo服务器固件版本信息返回：" + (httpModel.getResults() + "  isAuto: " + otaService.getForceUpgrade()));
            if (httpModel.isSuccess()) {
                // The cast throws ClassCastException if the results are of another type.
                FirmwareInfoBean firmwareInfoBean = (FirmwareInfoBean) httpModel.getResults();
                if (httpModel.getResults() == null) {
                    EventBusBeans.FirmwareEvent event = new EventBusBeans.FirmwareEvent(-1, otaService.getFirmwareInfo());
                    d_2.b().e(event);
                    try {
                        // When getForceUpgrade is true the dialog is skipped; the event above has
                        // already been sent in every case.
                        if (!otaService.getForceUpgrade()) {
                            Dialog showLatestVersionDialog = otaService.showLatestVersionDialog();
                            if (showLatestVersionDialog != null) {
                                showLatestVersionDialog.show();
                            } else {
                                return;
                            }
                        } else {
                            return;
                        }
                    } catch (Exception exception) {
                        // Only dialog code runs inside the try, so a failure there is logged and
                        // the method ends.
                        l6_2.c("OTAService", "firmwareUpdateTips ex" + exception);
                    }
                } else {
                    if (firmwareInfoBean == null) {
                        return;
                    }

                    // Six fields are copied into the service's own bean, which the code-1 event
                    // then carries; the bean's other fields keep their values.
                    FirmwareInfoBean firmwareInfo = otaService.getFirmwareInfo();
                    firmwareInfo.setDeviceModel(firmwareInfoBean.getDeviceModel());
                    firmwareInfo.setFromVersion(firmwareInfoBean.getFromVersion());
                    firmwareInfo.setDownloadUrl(firmwareInfoBean.getDownloadUrl());
                    firmwareInfo.setSummary(firmwareInfoBean.getSummary());
                    firmwareInfo.setSize(firmwareInfoBean.getSize());
                    firmwareInfo.setToVersion(firmwareInfoBean.getToVersion());

                    EventBusBeans.FirmwareEvent event = new EventBusBeans.FirmwareEvent(1, otaService.getFirmwareInfo());
                    d_2.b().e(event);

                    // The value from getDeviceRegistry is cast to a raw List; when it is empty the
                    // method returns normally after the code-1 event.
                    Iterator iterator = ((List) otaService.getDeviceRegistry()).iterator();
                    if (iterator.hasNext()) {
                        // any registered entry ends here: a null one with a NullPointerException, others with a ClassCastException
                        if (iterator.next() == null) {
                            otaService.getFirmwareInfo();
                            throw null;
                        }
                        throw new ClassCastException();
                    }
                }
            } else {
                // A reply that fails isSuccess gets the same -1 event as onFailure, but no dialog.
                EventBusBeans.FirmwareEvent event = new EventBusBeans.FirmwareEvent(-1, otaService.getFirmwareInfo());
                d_2.b().e(event);
            }
        }
    }
}
