package app.device.presenter;

import com.google.gson.reflect.TypeToken;
import com.example.blesdk.bean.function.VaperPowerBean;

// Captures the VaperPowerBean type argument at runtime.
public final class VaperPowerStore extends TypeToken<VaperPowerBean> {
}
