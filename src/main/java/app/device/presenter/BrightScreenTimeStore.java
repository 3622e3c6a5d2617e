package app.device.presenter;

import com.google.gson.reflect.TypeToken;
import com.example.blesdk.bean.function.BrightScreenTimeBean;

// Captures the BrightScreenTimeBean type argument at runtime.
public final class BrightScreenTimeStore extends TypeToken<BrightScreenTimeBean> {
}
