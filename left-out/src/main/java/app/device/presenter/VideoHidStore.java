package app.device.presenter;

import app.json.TypeToken;
import com.example.blesdk.bean.function.VideoHidBean;

// Captures the VideoHidBean type argument at runtime.
public final class VideoHidStore extends TypeToken<VideoHidBean> {
}
