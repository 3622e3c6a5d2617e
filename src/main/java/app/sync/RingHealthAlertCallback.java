/*
 * Listens for HrBoActualReminderBean results. Each non-null result is posted to
 * RingConnectManager.mainHandler inside DispatchRunnable 29. Errors are only logged with their
 * code, and success does nothing. release removes this object from BleResultHelper.
 */
package app.sync;

import app.ble.ring.DispatchRunnable;
import app.ring.listener.RealAlertListener;
import com.example.blesdk.bean.function.HrBoActualReminderBean;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import com.belsara.xkllmagent.asr.SqlExecutor;

public final class RingHealthAlertCallback implements RealAlertListener {
    @Override
    public final void onError(int errorCode) {
        l6_2.c("RingDeviceConnectService", SqlExecutor.appendInt(errorCode, "[RingHealthAlert] callback_failed code="));
    }

    @Override
    public final void onSuccess() {
    }

    @Override
    public final void onResult(Object o) {
        // A result of another type throws ClassCastException; a null result is ignored.
        HrBoActualReminderBean bean = (HrBoActualReminderBean) o;
        if (bean == null) {
            return;
        }
        RingConnectManager.mainHandler.post(new DispatchRunnable(29, this, bean));
    }

    /** Stops hearing the ring's answers. */
    public final void release() {
        app.ble2.BleResultHelper.getInstance().removeCallback(this);
    }
}
