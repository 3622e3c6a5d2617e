package callback;

import app.device.link.DeviceResultListener;
import com.example.blesdk.bean.sync.LogInfoBean;

import java.util.List;

/**
 * Hears the device's log records. The device layer's codes, end and results (DeviceResultListener)
 * reach onError, onComplete and onResult.
 */
public interface OnLogSyncListener extends DeviceResultListener {
    void onError(int code);

    void onComplete();

    void onResult(List<LogInfoBean> result);

    @Override
    default void onCode(int code) {
        onError(code);
    }

    @Override
    default void onDone() {
        onComplete();
    }

    @Override
    @SuppressWarnings("unchecked")
    default void onResult(Object result) {
        onResult((List<LogInfoBean>) result);
    }
}
