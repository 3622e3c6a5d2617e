/*
 * Builds the values the option screen asks for, picked by kind. Kind 0 reads the option type from
 * the launching intent, kind 1 the single-selection flag, kind 2 the starting selection array and
 * kind 3 the option rows. Any other kind gives the list adapter. For source type 0 the rows are
 * three reminder modes (vibration, bright, both), and for type 3 they are seven weekdays starting
 * on Sunday. Each row's check state comes from the matching slot of the option values, in the same
 * order OptionActionCallback reads them back.
 */
package app.ring.ui;

import android.content.Intent;

import app.binding2.ListTitleBinding;
import function.ObjectProvider;
import com.example.test.R;
import com.example.test.ui.device.adapter.TRingOptionAdapter;
import com.example.test.ui.device.model.OptionModel;
import com.example.test.ui.testui.TRingOptionActivity;
import lazy.LazyValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public final class OptionDataProvider implements ObjectProvider {
    public final int kind;
    public final TRingOptionActivity activity;

    public OptionDataProvider(TRingOptionActivity tRingOptionActivity, int kind) {
        this.kind = kind;
        this.activity = tRingOptionActivity;
    }

    @Override // function.ObjectProvider
    public final Object invoke() {
        TRingOptionActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                Intent intent = this.activity.getIntent();
                // With no launching intent this returns null rather than 0, while an intent
                // without the extra gives 0.
                return intent != null ? Integer.valueOf(intent.getIntExtra("option_type", 0)) : null;
            case 1:
                Intent intent2 = this.activity.getIntent();
                // The two missing cases differ: with no intent the flag is true, but an intent
                // without the extra gives false.
                return Boolean.valueOf(intent2 != null ? intent2.getBooleanExtra("is_single", false) : true);
            case 2:
                Intent intent3 = this.activity.getIntent();
                int[] intArrayExtra = intent3 != null ? intent3.getIntArrayExtra("select_array") : null;
                if (intArrayExtra != null) {
                    return intArrayExtra;
                }
                // When the intent carries no array, an all-zero array is sized for the source
                // type: 3 slots for type 0, and 7 for type 3, for any other type and for null.
                Integer num = this.activity.getSourceType();
                return new int[(num != null && num.intValue() == 0) ? 3 : 7];
            case 3:
                ArrayList arrayList = new ArrayList();
                Integer num2 = this.activity.getSourceType();
                LazyValue lazyValue = this.activity.getBindingLazy();
                if (num2 != null && num2.intValue() == 0) {
                    ((ListTitleBinding) lazyValue.getValue()).titleView.setTitle(R.string.str_warn_model);
                    OptionModel optionModel = new OptionModel();
                    optionModel.setOptionStr(this.activity.getString(R.string.str_vibration));
                    // Slot 0 is vibration, slot 1 bright and slot 2 both. Only a value of exactly
                    // 1 checks a row, so the option values need at least three slots here.
                    optionModel.setCheck(this.activity.getOptionValues()[0] == 1);
                    arrayList.add(optionModel);
                    OptionModel optionModel2 = new OptionModel();
                    optionModel2.setOptionStr(this.activity.getString(R.string.str_bright));
                    optionModel2.setCheck(this.activity.getOptionValues()[1] == 1);
                    arrayList.add(optionModel2);
                    OptionModel optionModel3 = new OptionModel();
                    // The combined label joins the two localized strings with a plus sign, and
                    // Locale.ENGLISH keeps the formatting the same in every locale.
                    optionModel3.setOptionStr(String.format(Locale.ENGLISH, "%s+%s", Arrays.copyOf(new Object[]{this.activity.getString(R.string.str_vibration), this.activity.getString(R.string.str_bright)}, 2)));
                    optionModel3.setCheck(this.activity.getOptionValues()[2] == 1);
                    arrayList.add(optionModel3);
                } else if (num2 != null && num2.intValue() == 3) {
                    ((ListTitleBinding) lazyValue.getValue()).titleView.setTitle(R.string.str_repeat);
                    OptionModel optionModel4 = new OptionModel();
                    optionModel4.setOptionStr(this.activity.getString(R.string.str_sunday));
                    // Slots 0 to 6 map Sunday to Saturday, matching the seven flags
                    // OptionActionCallback posts, so the option values need seven slots here.
                    optionModel4.setCheck(this.activity.getOptionValues()[0] == 1);
                    arrayList.add(optionModel4);
                    OptionModel optionModel5 = new OptionModel();
                    optionModel5.setOptionStr(this.activity.getString(R.string.str_monday));
                    optionModel5.setCheck(this.activity.getOptionValues()[1] == 1);
                    arrayList.add(optionModel5);
                    OptionModel optionModel6 = new OptionModel();
                    optionModel6.setOptionStr(this.activity.getString(R.string.str_tuesday));
                    optionModel6.setCheck(this.activity.getOptionValues()[2] == 1);
                    arrayList.add(optionModel6);
                    OptionModel optionModel7 = new OptionModel();
                    optionModel7.setOptionStr(this.activity.getString(R.string.str_wednesday));
                    optionModel7.setCheck(this.activity.getOptionValues()[3] == 1);
                    arrayList.add(optionModel7);
                    OptionModel optionModel8 = new OptionModel();
                    optionModel8.setOptionStr(this.activity.getString(R.string.str_thursday));
                    optionModel8.setCheck(this.activity.getOptionValues()[4] == 1);
                    arrayList.add(optionModel8);
                    OptionModel optionModel9 = new OptionModel();
                    optionModel9.setOptionStr(this.activity.getString(R.string.str_friday));
                    optionModel9.setCheck(this.activity.getOptionValues()[5] == 1);
                    arrayList.add(optionModel9);
                    OptionModel optionModel10 = new OptionModel();
                    optionModel10.setOptionStr(this.activity.getString(R.string.str_saturday));
                    optionModel10.setCheck(this.activity.getOptionValues()[6] == 1);
                    arrayList.add(optionModel10);
                }
                // For a null source type, or any type other than 0 or 3, the list is empty and the
                // title is left unchanged.
                return arrayList;
            default:
                // The adapter is built over the activity's option models, and each row is laid out
                // with ring_item_option.
                return new TRingOptionAdapter(R.layout.ring_item_option, this.activity.getOptionModels());
        }
    }
}
