package app.presenter2;

import com.example.blesdk.bean.function.VideoHidBean;

import ke.a_2;

/**
 * VideoHidBean stays readable at runtime through getGenericSuperclass, despite erasure.
 */
public final class VideoHidType extends a_2<VideoHidBean> {
    // 子类，用于获取泛型类型的 Type 对象
}
