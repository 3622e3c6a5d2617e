package app.ring.ui;

import com.example.blesdk.bean.function.ReminderModeBean;
import app.device.presenter.ReminderModePresenter;
import com.example.test.ui.device.model.OptionModel;
import com.example.test.ui.model.EventBusBeans;
import com.example.test.ui.testui.TRingOptionActivity;
import listener.TitleListener;
import org.greenrobot.eventbus.EventBus;

/**
 * Title-bar handler for the option screen. Confirm acts by source type, and back only leaves the
 * screen.
 */
public final class OptionActionCallback implements TitleListener {
    public final TRingOptionActivity activity;

    public OptionActionCallback(TRingOptionActivity tRingOptionActivity) {
        this.activity = tRingOptionActivity;
    }

    @Override // listener.TitleListener
    public final void onRightClick() {
        TRingOptionActivity activity = this.activity;
        Integer num = activity.getSourceType();
        // Type 0 sends the reminder mode through the presenter and stays on the screen.
        if (num != null && num.intValue() == 0) {
            ((ReminderModePresenter) activity.getPresenter()).setReminderMode(activity.getReminderModeBean());
            return;
        }
        if (num != null && num.intValue() == 3) {
            // one flag per weekday, Sunday first
            int[] iArr = new int[7];
            int i2 = 0;
            // Flags follow the row order, so the rows must start on Sunday and number at most
            // seven, or the array write throws.
            for (Object obj : activity.getOptionModels()) {
                int i3 = i2 + 1;
                if (i2 < 0) {
                    kotlin.collections.l_2.g();
                    throw null;
                }
                iArr[i2] = ((OptionModel) obj).isCheck() ? 1 : 0;
                i2 = i3;
            }
            // Type 3 posts the flags on the event bus, then closes. Any other type does nothing on
            // confirm.
            EventBusBeans.OptionEvent optionEvent = new EventBusBeans.OptionEvent(iArr);
            EventBus.getDefault().post(optionEvent);
            activity.onBackPressed();
        }
    }

    @Override // listener.TitleListener
    public final void onBackClick() {
        this.activity.onBackPressed();
    }
}
