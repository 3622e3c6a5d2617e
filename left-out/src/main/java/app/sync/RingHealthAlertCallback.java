package app.sync;

import app.ble.ring.DispatchRunnable;
import app.device.DeviceResultCallback;
import com.example.blesdk.bean.function.HrBoActualReminderBean;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import com.belsara.xkllmagent.asr.SqlExecutor;

/**
 * Forwards health alert results to the main handler; a failure is only logged.
 */
public final class RingHealthAlertCallback implements DeviceResultCallback {
    @Override
    public final void onFail(int i) {
        l6_2.c("RingDeviceConnectService", SqlExecutor.appendInt(i, "[RingHealthAlert] callback_failed code="));
    }

    @Override
    public final void onSuccess() {
    }

    @Override
    public final void onResult(Object o) {
        HrBoActualReminderBean bean = (HrBoActualReminderBean) o;
        // A null result is ignored; any other result is posted as dispatch 29.
        if (bean == null) {
            return;
        }
        RingConnectManager.mainHandler.post(new DispatchRunnable(29, this, bean));
    }
}
