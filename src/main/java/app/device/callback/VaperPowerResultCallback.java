package app.device.callback;

import app.device.link.DeviceResultListener;
import com.example.blesdk.bean.function.VaperPowerBean;

/**
 * Hears the device's vaporizer power setting. The device layer's results (DeviceResultListener)
 * reach onResult as a VaperPowerBean.
 */
public interface VaperPowerResultCallback extends DeviceResultListener {
    void onResult(VaperPowerBean result);

    @Override
    default void onResult(Object result) {
        onResult((VaperPowerBean) result);
    }
}
