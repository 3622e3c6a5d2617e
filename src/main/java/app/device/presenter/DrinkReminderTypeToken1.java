/*
 * Gson TypeToken subclass carrying the DrinkReminderBean type for parsing.
 */
package app.device.presenter;

import com.example.blesdk.bean.function.DrinkReminderBean;
import com.google.gson.reflect.TypeToken;

public final class DrinkReminderTypeToken1 extends TypeToken<DrinkReminderBean> {

}
