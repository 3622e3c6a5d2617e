package app.device.presenter;

import com.google.gson.reflect.TypeToken;
import com.example.blesdk.bean.function.BreatheBean;

// Captures the BreatheBean type argument at runtime.
public final class BreatheStore extends TypeToken<BreatheBean> {
}
