/*
 * Gson TypeToken subclass carrying the DrinkReminderBean type for deserialization.
 */
package app.presenter2;

import com.example.blesdk.bean.function.DrinkReminderBean;

import com.google.gson.reflect.TypeToken;

public final class DrinkReminderTypeC extends TypeToken<DrinkReminderBean> {
    // 子类，用于获取泛型类型的 Type 对象
}
