/*
 * Supplies one value for an HrStatisticsFragment, chosen by type. Type 0 returns the
 * statistics_type argument, and any other type returns a count based on the fragment's mode.
 */
package app.device2;

import android.os.BaseBundle;

import java.util.Calendar;

import kotlin.jvm.functions.Function0;

public final class StatisticsTypeFactory implements Function0 {
    public final int type;
    public final HrStatisticsFragment fragment;

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                BaseBundle arguments = this.fragment.getArguments();
                if (arguments != null) {
                    return Integer.valueOf(arguments.getInt("statistics_type"));
                }
                // With no arguments set, the type falls back to 0.
                return 0;
            default:
                // Mode 0 gives 50, 1 gives 7, 2 gives the days in the current month (Calendar
                // field 5 is DAY_OF_MONTH, so 28 to 31), 3 gives 12, and any other mode gives 50.
                int mode = this.fragment.getMode();
                if (mode == 0) {
                    return 50;
                }
                if (mode != 1) {
                    return mode != 2 ? mode != 3 ? 50 : 12 : Integer.valueOf(Calendar.getInstance().getActualMaximum(5));
                }
                return 7;
        }
    }

    public StatisticsTypeFactory(HrStatisticsFragment hrStatisticsFragment, int type) {
        this.type = type;
        this.fragment = hrStatisticsFragment;
    }
}
