package app.presenter2;

import com.example.blesdk.bean.function.BrightScreenLedBean;

import ke.a_2;

/**
 * BrightScreenLedBean stays readable at runtime through getGenericSuperclass, despite erasure.
 */
public final class BrightScreenLedType extends a_2<BrightScreenLedBean> {
    // 子类，用于获取泛型类型的 Type 对象
}
