/*
 * Captures BoReminderBean as a Gson TypeToken type for deserialization.
 */
package reminder;

import com.example.blesdk.bean.function.BoReminderBean;
import com.google.gson.reflect.TypeToken;

public final class BoReminderTypeToken extends TypeToken<BoReminderBean> {
}
