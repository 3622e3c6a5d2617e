/*
 * Subclasses Gson's TypeToken to capture DrinkReminderBean as a generic type.
 */
package app.device.presenter;

import com.google.gson.reflect.TypeToken;
import com.example.blesdk.bean.function.DrinkReminderBean;

public final class DrinkReminderCallback2 extends TypeToken<DrinkReminderBean> {
}
