/*
 * Builds, by index, what WashHandActivity needs for its hand-washing reminder. Case 0 gives a
 * picker listing the display string of each reminder model, preset to the bean's stored advance
 * index and reporting to WashHandListener. Case 1 gives a fixed list of five interval choices. Any
 * other index gives a time dialog routed to DeviceDialogListener. WashHandListener later reads
 * remindModels at the picked position, so picker positions must line up with that list.
 */
package app.device.callback;

import app.dialog.OptionPickerDialog;
import app.dialog.TimeSelectDialog;
import com.example.test.R;
import com.example.test.ui.device.activity.WashHandActivity;
import com.example.test.ui.device.model.RemindModel;

import java.util.ArrayList;
import java.util.List;

public final class WashHandDialogProvider implements function.ObjectProvider {

    public final int index;
    public final WashHandActivity activity;

    public WashHandDialogProvider(WashHandActivity washHandActivity, int index) {
        this.index = index;
        this.activity = washHandActivity;
    }

    @Override
    public final Object invoke() {
        WashHandActivity washHandActivity = this.activity;
        switch (index) {
            case 0:
                ArrayList arrayList = new ArrayList();
                // The list is fetched from the lazy holder once for its size and again on each
                // pass; labels keep the list's order, so picker position n shows model n.
                int size = ((List) washHandActivity.remindModels.getValue()).size();
                for (int i = 0; i < size; i++) {
                    arrayList.add(((RemindModel) ((List) washHandActivity.remindModels.getValue()).get(i)).getShowStr());
                }
                OptionPickerDialog optionPickerDialog = new OptionPickerDialog(washHandActivity, arrayList, washHandActivity.getReminderBean().getAdvanceIndex());
                optionPickerDialog.setOnOptionSelectListener(new WashHandListener(washHandActivity));
                return optionPickerDialog;
            case 1:
                ArrayList arrayList2 = new ArrayList();
                // Each model holds its position, its label and a length in minutes: 30, 60, 120,
                // 180 and 240, at positions 0 to 4 in list order.
                arrayList2.add(new RemindModel(0, washHandActivity.getString(R.string.str_remind_duration_30_minutes), 30));
                arrayList2.add(new RemindModel(1, washHandActivity.getString(R.string.str_remind_duration_1_hour), 60));
                arrayList2.add(new RemindModel(2, washHandActivity.getString(R.string.str_remind_duration_2_hour), 120));
                arrayList2.add(new RemindModel(3, washHandActivity.getString(R.string.str_remind_duration_3_hour), 180));
                arrayList2.add(new RemindModel(4, washHandActivity.getString(R.string.str_remind_duration_4_hour), 240));
                return arrayList2;
            default:
                TimeSelectDialog timeSelectDialog = new TimeSelectDialog(washHandActivity);
                timeSelectDialog.setOnDialogTimeSelectListener(new DeviceDialogListener(washHandActivity, 9));
                return timeSelectDialog;
        }
    }
}
