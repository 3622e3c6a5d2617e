/*
 * Builds one of two single-choice dialogs for the ring vibration activity on each invoke, chosen
 * by mode. Mode 0 lists four localized options and reports picks to a ViewActionHandler with code
 * 11. Any other mode lists the numbers 3 to 10 and reports picks to a SwitchListener with code 22.
 */
package app.ring.ui;

import android.content.Context;

import app.dialog.SingleSelectDialog;
import com.example.test.R;
import com.example.test.ui.testui.TRingVibrationActivity;
import function.ObjectProvider;

import java.util.ArrayList;

public final class VibrationOptionsProvider implements ObjectProvider {
    public final int mode;
    public final TRingVibrationActivity activity;

    public VibrationOptionsProvider(TRingVibrationActivity tRingVibrationActivity, int mode) {
        this.mode = mode;
        this.activity = tRingVibrationActivity;
    }

    @Override
    public final Object invoke() {
        // The activity serves as the Context for both string lookup and dialog creation.
        Context context = this.activity;
        switch (this.mode) {
            default: {
                ArrayList arrayList = new ArrayList<String>();
                // The loop adds "3" through "10" inclusive, which is eight entries, so index i
                // stands for the value 3 + i.
                int n2 = 3;
                while (n2 < 11) {
                    arrayList.add(String.valueOf(n2));
                    ++n2;
                }
                SingleSelectDialog singleSelectDialog = new SingleSelectDialog(context, arrayList);
                singleSelectDialog.setOnDialogDataListener(new SwitchListener(context, 22));
                return singleSelectDialog;
            }
            case 0:
        }
        ArrayList arrayList = new ArrayList<String>();
        // Index 0 is the str_ring_screen_light_0 text, and vibration options 1 to 3 follow at
        // indexes 1 to 3.
        arrayList.add(context.getString(R.string.str_ring_screen_light_0));
        arrayList.add(context.getString(R.string.str_ring_vibration_1));
        arrayList.add(context.getString(R.string.str_ring_vibration_2));
        arrayList.add(context.getString(R.string.str_ring_vibration_3));
        SingleSelectDialog singleSelectDialog2 = new SingleSelectDialog(context, arrayList);
        singleSelectDialog2.setOnDialogDataListener(new ViewActionHandler(context, 11));
        return singleSelectDialog2;
    }
}
