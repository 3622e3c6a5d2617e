package app.device.presenter;

import app.json.TypeToken;
import com.example.blesdk.bean.function.DrinkReminderBean;

// Captures the DrinkReminderBean type argument at runtime.
public final class DrinkReminderStore extends TypeToken<DrinkReminderBean> {
}
