/*
 * Gson TypeToken subclass carrying the BrightScreenLedBean type for deserialization.
 */
package app.presenter2;

import com.example.blesdk.bean.function.BrightScreenLedBean;

import com.google.gson.reflect.TypeToken;

public final class BrightScreenLedType extends TypeToken<BrightScreenLedBean> {
    // 子类，用于获取泛型类型的 Type 对象
}
