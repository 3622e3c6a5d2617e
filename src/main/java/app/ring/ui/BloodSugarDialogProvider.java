/*
 * Builds one of two objects for the blood sugar statistics screen, picked by the kind given at
 * construction. Kind 0 gives a disconnect confirmation dialog with its title and tip text, and any
 * other kind gives a blood sugar measurer bound to the same activity. Each invoke call makes a new
 * instance.
 */
package app.ring.ui;

import app.dialog.ConfirmDialog;
import app.health.measure.BloodSugarMeasurer;
import function.ObjectProvider;
import com.example.test.R;
import com.example.test.ui.testui.TRingBloodSugarStatisticsActivity;

public final class BloodSugarDialogProvider implements ObjectProvider {
    /**
     * Only 0 selects the dialog; any other value selects the measurer.
     */
    public final int kind;
    public final TRingBloodSugarStatisticsActivity activity;

    public BloodSugarDialogProvider(TRingBloodSugarStatisticsActivity tRingBloodSugarStatisticsActivity, int kind) {
        this.kind = kind;
        this.activity = tRingBloodSugarStatisticsActivity;
    }

    @Override // function.ObjectProvider
    public final Object invoke() {
        TRingBloodSugarStatisticsActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                ConfirmDialog confirmDialog = new ConfirmDialog(this.activity);
                confirmDialog.setTitleText(R.string.str_measure_disconnect);
                confirmDialog.setTipsText(R.string.str_measure_disconnect_tips);
                return confirmDialog;
            default:
                return new BloodSugarMeasurer(this.activity);
        }
    }
}
