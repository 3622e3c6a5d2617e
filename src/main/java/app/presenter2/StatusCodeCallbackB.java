/*
 * Shows an integer result from the device on the HeartRatePresenter's view through showHrValue,
 * skipping null results. Errors hand their code to l6_2.c under the DevicePresenter tag, and
 * onSuccess does nothing.
 */
package app.presenter2;

import app.ble.BleResultCallback;
import app.ui.contract.HeartRateChartView;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;

// 心率状态码回调
public final class StatusCodeCallbackB implements BleResultCallback {
    public final HeartRatePresenter presenter;
    
    public StatusCodeCallbackB(HeartRatePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(Object obj) {
        Integer data = (Integer) obj;
        if (data != null) {
            ((HeartRateChartView) presenter.view).showHrValue(data);
        }
    }

    @Override
    public void onError(int errorCode) {
        l6_2.c("DevicePresenter", "WearHandCallback errorCode " + errorCode);
    }

    @Override
    public void onSuccess() {
        // 无需处理
    }
}
