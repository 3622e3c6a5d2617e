package reminder;

import com.example.blesdk.bean.function.VideoHidBean;
import reflect.TypeToken;

/**
 * Subclassing fixes VideoHidBean as the type argument, so it can be recovered at runtime.
 */
public final class VideoHidTypeToken extends TypeToken<VideoHidBean> {
}
