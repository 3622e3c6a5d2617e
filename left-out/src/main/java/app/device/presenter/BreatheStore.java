package app.device.presenter;

import app.json.TypeToken;
import com.example.blesdk.bean.function.BreatheBean;

// Captures the BreatheBean type argument at runtime.
public final class BreatheStore extends TypeToken<BreatheBean> {
}
