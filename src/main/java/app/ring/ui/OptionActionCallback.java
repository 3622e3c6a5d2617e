/*
 * Handles the title bar of the option screen. The back button just leaves the screen, while the
 * right button acts on the activity's source type. For type 0 it hands the current reminder mode
 * to the presenter and stays on the screen. For type 3 it turns each option row's check state into
 * a 0/1 array, posts it on the default EventBus and then leaves. A null or any other source type
 * makes the right button do nothing.
 */
package app.ring.ui;

import com.example.blesdk.bean.function.ReminderModeBean;
import app.device.presenter.ReminderModePresenter;
import com.example.test.ui.device.model.OptionModel;
import com.example.test.ui.model.EventBusBeans;
import com.example.test.ui.testui.TRingOptionActivity;
import listener.TitleListener;
import org.greenrobot.eventbus.EventBus;

public final class OptionActionCallback implements TitleListener {
    public final TRingOptionActivity activity;

    public OptionActionCallback(TRingOptionActivity tRingOptionActivity) {
        this.activity = tRingOptionActivity;
    }

    @Override // listener.TitleListener
    public final void onRightClick() {
        TRingOptionActivity activity = this.activity;
        Integer sourceType = activity.getSourceType();
        if (sourceType != null && sourceType.intValue() == 0) {
            ((ReminderModePresenter) activity.getPresenter()).setReminderMode(activity.getReminderModeBean());
            return;
        }
        if (sourceType != null && sourceType.intValue() == 3) {
            // one flag per weekday, Sunday first
            int[] dayFlags = new int[7];
            int index = 0;
            for (Object row : activity.getOptionModels()) {
                int nextIndex = index + 1;
                if (index < 0) {
                    kotlin.collections.l_2.g();
                    throw null;
                }
                // Row n sets flag n, so the list must have at most seven rows; for example, with
                // only Monday and Friday checked the flags are {0,1,0,0,0,1,0}.
                dayFlags[index] = ((OptionModel) row).isCheck() ? 1 : 0;
                index = nextIndex;
            }
            EventBusBeans.OptionEvent optionEvent = new EventBusBeans.OptionEvent(dayFlags);
            // The event is posted before onBackPressed, so subscribers get the flags while the
            // screen is still closing.
            EventBus.getDefault().post(optionEvent);
            activity.onBackPressed();
        }
    }

    @Override // listener.TitleListener
    public final void onBackClick() {
        this.activity.onBackPressed();
    }
}
