/*
 * Handles the answer to a device unbind command. Failure and success both post a DeviceFunEvent
 * with code 2 through pl.d_2 and then call unbind on the DeviceConnectService singleton, so the
 * local unbind runs whatever the device answered. Failure also logs the error code first.
 */
package app.sync;

import app.control.UnbindCallback;
import com.example.test.ui.model.EventBusBeans;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;

public final class DeviceUnbindCallback implements UnbindCallback {
    public final SyncService service;

    public DeviceUnbindCallback(SyncService service) {
        this.service = service;
    }

    @Override
    public final void onFail(int errorCode) {
        // getClass on the service throws NullPointerException if the callback was built with a
        // null service.
        service.getClass();
        l6_2.c("SyncService", "deviceUnbindControlCallback errorCode " + errorCode);
        l6_2.c("++++++", "解绑 onFail");
        EventBusBeans.DeviceFunEvent event = new EventBusBeans.DeviceFunEvent(2);
        pl.d_2.b().e(event);
        DeviceConnectService.getInstance().unbind();
    }

    @Override
    public final void onSuccess() {
        l6_2.c("++++++", "解绑 onSuccess");
        EventBusBeans.DeviceFunEvent event = new EventBusBeans.DeviceFunEvent(2);
        pl.d_2.b().e(event);
        DeviceConnectService.getInstance().unbind();
    }

    /**
     * The result payload is cast to Integer and not used further; a payload of another type throws
     * ClassCastException.
     */
    @Override
    public final void onResult(Object o) {
        Integer i = (Integer) o;
    }
}
