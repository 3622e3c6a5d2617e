/*
 * Builds one of two objects for the blood pressure statistics screen, picked by the kind fixed at
 * construction. Kind 0 gives a disconnect confirmation dialog with its title and tip text set, and
 * any other kind gives a measurer bound to the same activity. Each invoke call builds a new
 * instance.
 */
package app.ring.ui;

import app.dialog.ConfirmDialog;
import app.health.measure.BloodPressureStatisticsMeasurer;
import function.ObjectProvider;
import com.example.test.R;
import com.example.test.ui.testui.TRingBloodPressureStatisticsActivity;

public final class BloodPressureDialogProvider implements ObjectProvider {
    /**
     * Picks the branch in invoke: only 0 is special, and every other value, negatives included,
     * yields the measurer.
     */
    public final int kind;
    public final TRingBloodPressureStatisticsActivity activity;

    public BloodPressureDialogProvider(TRingBloodPressureStatisticsActivity tRingBloodPressureStatisticsActivity, int kind) {
        this.kind = kind;
        this.activity = tRingBloodPressureStatisticsActivity;
    }

    @Override // function.ObjectProvider
    public final Object invoke() {
        TRingBloodPressureStatisticsActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                ConfirmDialog confirmDialog = new ConfirmDialog(this.activity);
                confirmDialog.setTitleText(R.string.str_measure_disconnect);
                confirmDialog.setTipsText(R.string.str_measure_disconnect_tips);
                return confirmDialog;
            default:
                return new BloodPressureStatisticsMeasurer(this.activity);
        }
    }
}
