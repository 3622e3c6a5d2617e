package app.device.presenter;

import com.google.gson.reflect.TypeToken;
import com.example.blesdk.bean.function.BoReminderBean;

// Captures the BoReminderBean type argument at runtime.
public final class BoReminderStore extends TypeToken<BoReminderBean> {
}
