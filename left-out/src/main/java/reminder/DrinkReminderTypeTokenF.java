package reminder;

import com.example.blesdk.bean.function.DrinkReminderBean;
import reflect.TypeToken;

/**
 * Subclass holding DrinkReminderBean as its type argument, readable through reflection.
 */
public final class DrinkReminderTypeTokenF extends TypeToken<DrinkReminderBean> {
}
