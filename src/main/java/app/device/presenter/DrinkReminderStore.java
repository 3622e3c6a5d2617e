package app.device.presenter;

import com.google.gson.reflect.TypeToken;
import com.example.blesdk.bean.function.DrinkReminderBean;

// Captures the DrinkReminderBean type argument at runtime.
public final class DrinkReminderStore extends TypeToken<DrinkReminderBean> {
}
