package app.device.presenter;

import com.google.gson.reflect.TypeToken;
import com.example.blesdk.bean.function.ReminderModeBean;

// Captures the ReminderModeBean type argument at runtime.
public final class ReminderModeStore extends TypeToken<ReminderModeBean> {
}
