/*
 * Passes an integer result from the device to the HrWatcherPresenter's view, cast to BoChartView,
 * through showBoValue; null results are dropped. Errors hand their code to l6_2.c, and completion
 * needs no handling.
 */
package app.presenter2;

import app.device.link.DeviceResultListener;
import app.ui.contract.BoChartView;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;

// 状态码回调
public final class StatusCodeCallback implements DeviceResultListener {
    public final HrWatcherPresenter presenter;
    
    public StatusCodeCallback(HrWatcherPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(Object obj) {
        Integer data = (Integer) obj;
        if (data != null) {
            // 使用HealthDuringSyncUI接口处理
            ((BoChartView) presenter.view).showBoValue(data);
        }
    }

    @Override
    public void onCode(int errorCode) {
        l6_2.c("DevicePresenter", "WearHandCallback errorCode " + errorCode);
    }

    @Override
    public void onDone() {
        // 无需处理
    }
}
