package app.device.presenter;

import app.json.TypeToken;
import com.example.blesdk.bean.function.BoReminderBean;

// Captures the BoReminderBean type argument at runtime.
public final class BoReminderStore extends TypeToken<BoReminderBean> {
}
