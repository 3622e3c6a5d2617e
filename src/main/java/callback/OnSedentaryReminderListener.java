package callback;

import app.device.link.DeviceResultListener;
import com.example.blesdk.bean.function.SedentaryReminderBean;

/**
 * Hears the device's sedentary reminder setting. The device layer's codes, end and results (DeviceResultListener)
 * reach onError, onComplete and onResult.
 */
public interface OnSedentaryReminderListener extends DeviceResultListener {
    void onError(int code);

    void onComplete();

    void onResult(SedentaryReminderBean result);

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
        onResult((SedentaryReminderBean) result);
    }
}
