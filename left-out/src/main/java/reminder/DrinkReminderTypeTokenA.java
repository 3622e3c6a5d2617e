package reminder;

import com.example.blesdk.bean.function.DrinkReminderBean;
import reflect.TypeToken;

/**
 * Subclassing fixes DrinkReminderBean as the type argument, so it can be recovered at runtime.
 */
public final class DrinkReminderTypeTokenA extends TypeToken<DrinkReminderBean> {
}
