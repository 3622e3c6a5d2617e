/*
 * Gson type token carrying the VideoHidBean type for Gson conversions.
 */
package app.presenter2;

import com.example.blesdk.bean.function.VideoHidBean;
import com.google.gson.reflect.TypeToken;

public final class VideoHidType2 extends TypeToken<VideoHidBean> {
}
