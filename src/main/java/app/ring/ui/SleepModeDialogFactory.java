/*
 * Builds one of two dialogs for TRingSleepModeActivity, chosen by type. Type 0 is an option picker
 * preselected at the bean's current advance index. Any other type is a time selector whose choice
 * goes to an ActionDispatcher with code 11.
 */
package app.ring.ui;

import app.dialog.OptionPickerDialog;
import app.dialog.TimeSelectDialog;
import com.example.test.ui.testui.TRingSleepModeActivity;
import function.ObjectProvider;

import java.util.ArrayList;

public final class SleepModeDialogFactory implements ObjectProvider {
    public final int type;
    public final TRingSleepModeActivity activity;

    public SleepModeDialogFactory(TRingSleepModeActivity tRingSleepModeActivity, int type) {
        this.type = type;
        this.activity = tRingSleepModeActivity;
    }

    @Override
    public final Object invoke() {
        TRingSleepModeActivity tRingSleepModeActivity = this.activity;
        switch (this.type) {
            case 0: {
                ArrayList arrayList = new ArrayList();
                OptionPickerDialog optionPickerDialog = new OptionPickerDialog(tRingSleepModeActivity, arrayList, tRingSleepModeActivity.getBrightScreenTimeBean().getAdvanceIndex());
                // SleepModeCallback stores the chosen index in the same bean the preselection
                // reads, so the next picker built here opens on that index.
                optionPickerDialog.setOnOptionSelectListener(new SleepModeCallback(tRingSleepModeActivity));
                return optionPickerDialog;
            }
            default: {
                TimeSelectDialog timeSelectDialog = new TimeSelectDialog(tRingSleepModeActivity);
                timeSelectDialog.setOnDialogTimeSelectListener(new ActionDispatcher(tRingSleepModeActivity, 11));
                return timeSelectDialog;
            }
        }
    }
}
