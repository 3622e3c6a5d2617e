package callback;

import app.device.link.DeviceResultListener;
import com.example.blesdk.bean.function.ReminderModeBean;

/**
 * Hears the device's reminder mode. The device layer's codes, end and results (DeviceResultListener)
 * reach onError, onComplete and onResult.
 */
public interface OnReminderModeListener extends DeviceResultListener {
    void onError(int code);

    void onComplete();

    void onResult(ReminderModeBean result);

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
        onResult((ReminderModeBean) result);
    }
}
