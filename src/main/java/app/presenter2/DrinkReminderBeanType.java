/*
 * Gson type token carrying the DrinkReminderBean type for Gson conversions.
 */
package app.presenter2;

import com.example.blesdk.bean.function.DrinkReminderBean;
import com.google.gson.reflect.TypeToken;

public final class DrinkReminderBeanType extends TypeToken<DrinkReminderBean> {
}
