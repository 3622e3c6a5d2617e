/*
 * Builds, on demand, one of several objects the custom dial screen needs, picked by the index
 * fixed at construction. Cases 0 and 2 give label lists read from the activity's string resources.
 * Cases 1 and 3 give single-choice dialogs whose picks go to TimeSelectListener with modes 0 and
 * 1. Case 4 gives a restore-confirmation TipsDialog, and the default gives a ColorAdapter over the
 * activity's colour models. The dialog and adapter branches create a new object on each call, so a
 * caller that wants one instance must keep the result.
 */
package app.device.callback;

import app.dialog.SingleSelectDialog;
import app.dialog.TipsDialog;
import com.example.test.R;
import com.example.test.ui.device.activity.CustomDialActivity;
import com.example.test.ui.device.adapter.ColorAdapter;
import function.ObjectProvider;
import app.data.store.CallbackDispatcher;

import java.util.ArrayList;

public final class CustomDialProvider implements ObjectProvider {
    /**
     * Chooses the branch in invoke; any value outside 0 to 4 falls to the default and yields the
     * ColorAdapter.
     */
    public final int index;
    public final CustomDialActivity activity;

    public CustomDialProvider(CustomDialActivity customDialActivity, int index) {
        this.index = index;
        this.activity = customDialActivity;
    }

    @Override
    public final Object invoke() {
        CustomDialActivity customDialActivity = this.activity;
        switch (index) {
            case 0:
                // Five labels in a fixed order: nothing, date, sleep, heart rate, steps.
                return kotlin.collections.l_2.c(new String[]{customDialActivity.getString(R.string.str_nothing), customDialActivity.getString(R.string.str_date), customDialActivity.getString(R.string.str_sleep_title), customDialActivity.getString(R.string.str_hr_title), customDialActivity.getString(R.string.str_step_title)});
            case 1:
                SingleSelectDialog singleSelectDialog = new SingleSelectDialog(customDialActivity, customDialActivity.getUpTimeOptions());
                singleSelectDialog.setOnDialogDataListener(new TimeSelectListener(customDialActivity, 0));
                return singleSelectDialog;
            case 2:
                return kotlin.collections.l_2.c(new String[]{customDialActivity.getString(R.string.str_time_up), customDialActivity.getString(R.string.str_time_down)});
            case 3:
                // The options are read from the activity's lazy holder at this call, and the cast
                // requires that holder to contain an ArrayList.
                SingleSelectDialog singleSelectDialog2 = new SingleSelectDialog(customDialActivity, (ArrayList) customDialActivity.timePositionTextsLazy.getValue());
                singleSelectDialog2.setOnDialogDataListener(new TimeSelectListener(customDialActivity, 1));
                return singleSelectDialog2;
            case 4:
                TipsDialog tipsDialog = new TipsDialog(customDialActivity);
                tipsDialog.setTipsText(R.string.str_dial_restore_tips);
                tipsDialog.setOnDialogListener(new CallbackDispatcher(customDialActivity, 8));
                return tipsDialog;
            default:
                return new ColorAdapter(R.layout.item_color, customDialActivity.getColorModels());
        }
    }
}
