/*
 * Gson TypeToken subclass carrying the VideoHidBean type for deserialization.
 */
package app.presenter2;

import com.example.blesdk.bean.function.VideoHidBean;

import com.google.gson.reflect.TypeToken;

public final class VideoHidType extends TypeToken<VideoHidBean> {
    // 子类，用于获取泛型类型的 Type 对象
}
