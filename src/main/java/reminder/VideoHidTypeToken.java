/*
 * Captures VideoHidBean as a Gson TypeToken type for deserialization.
 */
package reminder;

import com.example.blesdk.bean.function.VideoHidBean;
import com.google.gson.reflect.TypeToken;

public final class VideoHidTypeToken extends TypeToken<VideoHidBean> {
}
