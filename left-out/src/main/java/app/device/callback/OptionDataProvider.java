/*
 * Supplies the values OptionActivity builds lazily, chosen by index. Cases 0 to 2 read the option
 * type, the single-choice flag and the initial selection array from the launching Intent. Case 3
 * builds the option rows, and the default builds an OptionAdapter over the activity's rows. The
 * rows read the activity's type and selected values, with a 1 in slot n marking row n as checked.
 * Type 0 yields three reminder-mode rows and type 3 yields seven weekday rows starting on Sunday,
 * and each sets its own title.
 */
package app.device.callback;

import android.content.Intent;

import com.example.test.R;
import com.example.test.ui.device.activity.OptionActivity;
import com.example.test.ui.device.adapter.OptionAdapter;
import com.example.test.ui.device.model.OptionModel;
import app.binding2.TitledListBinding;

import java.util.ArrayList;
import java.util.Locale;

public final class OptionDataProvider implements function.ObjectProvider {
    public final int index;
    public final OptionActivity activity;

    public OptionDataProvider(OptionActivity optionActivity, int index) {
        this.index = index;
        this.activity = optionActivity;
    }

    @Override
    public final Object invoke() {
        // isTrue is never changed; it serves as the case 1 fallback when there is no Intent and as
        // the checked value for Saturday.
        boolean isTrue = true;
        OptionActivity optionActivity = this.activity;
        switch (index) {
            case 0:
                Intent intent = optionActivity.getIntent();
                // With no Intent the type is null, which every type check here treats as neither 0
                // nor 3: case 2 then sizes for 7 and case 3 builds no rows.
                return intent != null ? Integer.valueOf(intent.getIntExtra("option_type", 0)) : null;
            case 1:
                Intent intent2 = optionActivity.getIntent();
                // A missing Intent means single choice (true), while an Intent without the extra
                // means false.
                return intent2 != null ? intent2.getBooleanExtra("is_single", false) : isTrue;
            case 2:
                Intent intent3 = optionActivity.getIntent();
                int[] intArrayExtra = intent3 != null ? intent3.getIntArrayExtra("select_array") : null;
                if (intArrayExtra != null) {
                    // A supplied array is returned as it is, with no check of its length against
                    // the number of rows.
                    return intArrayExtra;
                }
                Integer num = (Integer) optionActivity.typeLazy.getValue();
                // Otherwise a zeroed array is made with 3 slots for type 0, one per reminder mode,
                // and 7 for any other type; for type 3 that is {0,0,0,0,0,0,0}, so no row starts
                // checked.
                return new int[(num != null && num.intValue() == 0) ? 3 : 7];
            case 3:
                ArrayList optionModels = new ArrayList();
                Integer num2 = (Integer) optionActivity.typeLazy.getValue();
                // Type 0 lists reminder modes, type 3 lists the days of the week
                if (num2 != null && num2.intValue() == 0) {
                    ((TitledListBinding) optionActivity.getBindingLazy().getValue()).titleView.setTitle(R.string.str_warn_model);
                    OptionModel optionModel = new OptionModel();
                    optionModel.setOptionStr(optionActivity.getString(R.string.str_vibration));
                    // A row is checked only when its slot equals exactly 1; a value such as 0 or 2
                    // leaves it unchecked, and a selection shorter than 3 slots throws here.
                    optionModel.setCheck(optionActivity.getSelectedValues()[0] == 1);
                    optionModels.add(optionModel);
                    OptionModel optionModel2 = new OptionModel();
                    optionModel2.setOptionStr(optionActivity.getString(R.string.str_bright));
                    optionModel2.setCheck(optionActivity.getSelectedValues()[1] == 1);
                    optionModels.add(optionModel2);
                    OptionModel optionModel3 = new OptionModel();
                    String str = "%s+%s";
                    // The combined label joins the two resource strings with a plus sign, and
                    // Locale.ENGLISH keeps the formatting independent of the device locale.
                    optionModel3.setOptionStr(String.format(Locale.ENGLISH, str, optionActivity.getString(R.string.str_vibration), optionActivity.getString(R.string.str_bright)));
                    optionModel3.setCheck(optionActivity.getSelectedValues()[2] == 1);
                    optionModels.add(optionModel3);
                } else if (num2 != null && num2.intValue() == 3) {
                    ((TitledListBinding) optionActivity.getBindingLazy().getValue()).titleView.setTitle(R.string.str_repeat);
                    OptionModel optionModel4 = new OptionModel();
                    optionModel4.setOptionStr(optionActivity.getString(R.string.str_sunday));
                    // Slot 0 is Sunday and slot 6 is Saturday, the same order in which
                    // OptionActionListener writes the flags back.
                    optionModel4.setCheck(optionActivity.getSelectedValues()[0] == 1);
                    optionModels.add(optionModel4);
                    OptionModel optionModel5 = new OptionModel();
                    optionModel5.setOptionStr(optionActivity.getString(R.string.str_monday));
                    optionModel5.setCheck(optionActivity.getSelectedValues()[1] == 1);
                    optionModels.add(optionModel5);
                    OptionModel optionModel6 = new OptionModel();
                    optionModel6.setOptionStr(optionActivity.getString(R.string.str_tuesday));
                    optionModel6.setCheck(optionActivity.getSelectedValues()[2] == 1);
                    optionModels.add(optionModel6);
                    OptionModel optionModel7 = new OptionModel();
                    optionModel7.setOptionStr(optionActivity.getString(R.string.str_wednesday));
                    optionModel7.setCheck(optionActivity.getSelectedValues()[3] == 1);
                    optionModels.add(optionModel7);
                    OptionModel optionModel8 = new OptionModel();
                    optionModel8.setOptionStr(optionActivity.getString(R.string.str_thursday));
                    optionModel8.setCheck(optionActivity.getSelectedValues()[4] == 1);
                    optionModels.add(optionModel8);
                    OptionModel optionModel9 = new OptionModel();
                    optionModel9.setOptionStr(optionActivity.getString(R.string.str_friday));
                    optionModel9.setCheck(optionActivity.getSelectedValues()[5] == 1);
                    optionModels.add(optionModel9);
                    OptionModel optionModel10 = new OptionModel();
                    optionModel10.setOptionStr(optionActivity.getString(R.string.str_saturday));
                    // Same test as the other days written as a ternary: the row is checked only
                    // when slot 6 is 1.
                    optionModel10.setCheck(optionActivity.getSelectedValues()[6] != 1 ? false : isTrue);
                    optionModels.add(optionModel10);
                }
                // For any other type the list comes back empty and the title is left as it was.
                return optionModels;
            default:
                return new OptionAdapter(R.layout.item_option, optionActivity.getOptionModels());
        }
    }
}
