/*
 * Turns each non-null HrBoActualReminderBean from real-time heart rate and blood oxygen reminders
 * into an HrBoActualReminderEvent and posts it through pl.d_2.b().e. Failure codes are logged
 * together with the host service.
 */
package app.sync;

import com.example.test.service.DeviceMonitorService;
import com.example.blesdk.bean.function.HrBoActualReminderBean;
import com.example.test.ui.model.EventBusBeans;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import com.belsara.xkllmagent.asr.SqlExecutor;

import tokens.ResultCallback;

public final class HeartRateReminderListener implements ResultCallback {
    /**
     * Used only to format the failure log in onCode.
     */
    public final DeviceMonitorService host;

    public HeartRateReminderListener(DeviceMonitorService host) {
        this.host = host;
    }

    @Override // tokens.ResultCallback
    public final void onResult(Object data) {
        // A null result posts nothing.
        if (((HrBoActualReminderBean) data) != null) {
            EventBusBeans.HrBoActualReminderEvent event = new EventBusBeans.HrBoActualReminderEvent((HrBoActualReminderBean) data);
            pl.d_2.b().e(event);
        }
    }

    @Override // tokens.ResultCallback
    public final void onDone() {
    }

    @Override // tokens.ResultCallback
    public final void onCode(int code) {
        // The code is only logged; no event is posted, so listeners get nothing on failure.
        l6_2.c("DeviceMonitorService", SqlExecutor.formatValue(this.host, "心率血氧实时提醒失败:", code));
    }
}
