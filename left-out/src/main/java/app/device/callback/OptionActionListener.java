/*
 * Reacts to the title bar of OptionActivity. For option type 0, the right button sends the
 * reminder-mode bean through the activity's ReminderModePresenter. For type 3, it packs the
 * checked state of each weekday row into an int array, wraps that in an OptionEvent and leaves the
 * screen. The back button only leaves.
 */
package app.device.callback;

import com.example.blesdk.bean.function.ReminderModeBean;
import com.example.test.ui.device.activity.OptionActivity;
import com.example.test.ui.device.model.OptionModel;
import com.example.test.ui.model.EventBusBeans;

import app.device.presenter.ReminderModePresenter;
import listener.TitleListener;

import java.util.Iterator;

public final class OptionActionListener implements TitleListener {
    public final OptionActivity activity;

    public OptionActionListener(OptionActivity optionActivity) {
        this.activity = optionActivity;
    }

    @Override
    public final void onRightClick() {
        OptionActivity optionActivity = this.activity;
        Integer num = (Integer) optionActivity.typeLazy.getValue();
        // A null type, or any type other than 0 and 3, makes the right button do nothing; the type
        // 0 path also keeps the screen open.
        if (num != null && num.intValue() == 0) {
            ((ReminderModePresenter) optionActivity.getPresenter()).setReminderMode((ReminderModeBean) optionActivity.reminderBeanLazy.getValue());
        } else if (num != null && num.intValue() == 3) {
            // One flag per weekday, 1 when checked
            int[] selected = new int[7];
            Iterator it = optionActivity.getOptionModels().iterator();
            int i = 0;
            while (it.hasNext()) {
                int next = i + 1;
                if (i < 0) {
                    kotlin.collections.l_2.g();
                    throw null;
                }
                // Slot i follows list order, so row n fills slot n; the list must hold at most
                // seven rows, because an eighth would index past the array.
                selected[i] = ((OptionModel) it.next()).isCheck() ? 1 : 0;
                i = next;
            }
            EventBusBeans.OptionEvent optionEvent = new EventBusBeans.OptionEvent(selected);
            pl.d_2.b().e(optionEvent);
            optionActivity.onBackPressed();
        }
    }

    @Override
    public final void onBackClick() {
        this.activity.onBackPressed();
    }
}
