package callback;

import app.device.link.DeviceResultListener;
import com.example.blesdk.bean.function.PowerBean;

/**
 * Hears the device's battery level. The device layer's codes, end and results (DeviceResultListener)
 * reach onError, onComplete and onResult.
 */
public interface OnPowerListener extends DeviceResultListener {
    void onError(int code);

    void onComplete();

    void onResult(PowerBean result);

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
        onResult((PowerBean) result);
    }
}
