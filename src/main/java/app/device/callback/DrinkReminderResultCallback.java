package app.device.callback;

import app.device.link.DeviceResultListener;
import com.example.blesdk.bean.function.DrinkReminderBean;

/**
 * Hears the device's drink reminder setting. The device layer's results (DeviceResultListener)
 * reach onResult as a DrinkReminderBean.
 */
public interface DrinkReminderResultCallback extends DeviceResultListener {
    void onResult(DrinkReminderBean result);

    @Override
    default void onResult(Object result) {
        onResult((DrinkReminderBean) result);
    }
}
