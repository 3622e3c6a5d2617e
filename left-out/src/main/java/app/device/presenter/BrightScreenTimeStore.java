package app.device.presenter;

import app.json.TypeToken;
import com.example.blesdk.bean.function.BrightScreenTimeBean;

// Captures the BrightScreenTimeBean type argument at runtime.
public final class BrightScreenTimeStore extends TypeToken<BrightScreenTimeBean> {
}
