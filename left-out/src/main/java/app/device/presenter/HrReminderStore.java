package app.device.presenter;

import app.json.TypeToken;
import com.example.blesdk.bean.function.HrReminderBean;

// Captures the HrReminderBean type argument at runtime.
public final class HrReminderStore extends TypeToken<HrReminderBean> {
}
