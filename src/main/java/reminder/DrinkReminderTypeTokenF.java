/*
 * Captures DrinkReminderBean as a Gson TypeToken type for deserialization.
 */
package reminder;

import com.example.blesdk.bean.function.DrinkReminderBean;
import com.google.gson.reflect.TypeToken;

public final class DrinkReminderTypeTokenF extends TypeToken<DrinkReminderBean> {
}
