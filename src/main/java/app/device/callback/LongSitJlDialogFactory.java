/*
 * Builds objects for LongSitJLActivity by selector. Selector 0 gives an option picker of
 * reminder-advance labels, 1 gives the list of RemindModel duration choices, and any other value
 * gives a time-picker dialog. The picker's labels come from the activity's remindModels. Its
 * selection is handled by LongSitJlListener, which maps the chosen position back into the same
 * remindModels. Callers cast the Object to the type their selector yields.
 */
package app.device.callback;

import com.example.test.R;
import com.example.test.ui.device.activity.LongSitJLActivity;
import com.example.test.ui.device.model.RemindModel;
import app.dialog.OptionPickerDialog;
import app.dialog.TimeSelectDialog;
import app.device.callbacks.MultiPurposeHandler;
import lazy.LazyValue;
import function.ObjectProvider;

import java.util.ArrayList;
import java.util.List;

public final class LongSitJlDialogFactory implements ObjectProvider {
    public final int selector;
    public final LongSitJLActivity activity;

    public LongSitJlDialogFactory(LongSitJLActivity longSitJLActivity, int selector) {
        this.selector = selector;
        this.activity = longSitJLActivity;
    }

    @Override // ObjectProvider
    public final Object invoke() {
        int i = 0;
        LongSitJLActivity longSitJLActivity = this.activity;
        switch (this.selector) {
            case 0: {
                int defaultValue = LongSitJLActivity.DEFAULT_VALUE;
                List<String> advanceList = new ArrayList<>();
                LazyValue lazyValue = longSitJLActivity.remindModels;
                // Labels are added in list order, so picker position n shows remindModels element
                // n. This loop and the listener read the same lazy value, which keeps labels and
                // durations aligned.
                int size = ((List) lazyValue.getValue()).size();
                for (int index = 0; index < size; index++) {
                    advanceList.add(((RemindModel) ((List) lazyValue.getValue()).get(index)).getShowStr());
                }
                // The picker opens on the reminder bean's stored advanceIndex, which is the same
                // index the listener writes back on selection.
                OptionPickerDialog optionPickerDialog = new OptionPickerDialog(longSitJLActivity, advanceList, longSitJLActivity.getReminderBean().getAdvanceIndex());
                optionPickerDialog.setOnOptionSelectListener(new LongSitJlListener(longSitJLActivity));
                return optionPickerDialog;
            }
            case 1: {
                int defaultValue = LongSitJLActivity.DEFAULT_VALUE;
                ArrayList arrayList = new ArrayList();
                // Each entry holds an index, a label and minutes: 30, 60, 120, 180 and 240 for
                // positions 0 to 4. Here i is 0.
                arrayList.add(new RemindModel(i, longSitJLActivity.getString(R.string.str_remind_duration_30_minutes), 30));
                arrayList.add(new RemindModel(1, longSitJLActivity.getString(R.string.str_remind_duration_1_hour), 60));
                arrayList.add(new RemindModel(2, longSitJLActivity.getString(R.string.str_remind_duration_2_hour), 120));
                arrayList.add(new RemindModel(3, longSitJLActivity.getString(R.string.str_remind_duration_3_hour), 180));
                arrayList.add(new RemindModel(4, longSitJLActivity.getString(R.string.str_remind_duration_4_hour), 240));
                return arrayList;
            }
            default: {
                int defaultValue = LongSitJLActivity.DEFAULT_VALUE;
                TimeSelectDialog timeSelectDialog = new TimeSelectDialog(longSitJLActivity);
                timeSelectDialog.setOnDialogTimeSelectListener(new MultiPurposeHandler(longSitJLActivity, 28));
                return timeSelectDialog;
            }
        }
    }
}
