package app.device.presenter;

import com.google.gson.reflect.TypeToken;
import com.example.blesdk.bean.function.VideoHidBean;

// Captures the VideoHidBean type argument at runtime.
public final class VideoHidStore extends TypeToken<VideoHidBean> {
}
