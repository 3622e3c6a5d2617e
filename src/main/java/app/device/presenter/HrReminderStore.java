package app.device.presenter;

import com.google.gson.reflect.TypeToken;
import com.example.blesdk.bean.function.HrReminderBean;

// Captures the HrReminderBean type argument at runtime.
public final class HrReminderStore extends TypeToken<HrReminderBean> {
}
