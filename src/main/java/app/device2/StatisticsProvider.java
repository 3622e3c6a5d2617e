/*
 * Answers two questions for BoStatisticsFragment. Kind 0 returns the statistics_type argument, and
 * any other kind returns the number of data points for the fragment's current period type.
 */
package app.device2;

import android.os.BaseBundle;

import java.util.Calendar;

import function.ObjectProvider;

// 统计页参数：统计类型与数据点数量
public final class StatisticsProvider implements ObjectProvider {
    public final int kind;
    public final BoStatisticsFragment owner;
    
    public StatisticsProvider(BoStatisticsFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                BaseBundle args = owner.getArguments();
                // Missing arguments give 0, and a bundle without the key also yields 0 from
                // getInt; the int is boxed on return.
                return args != null ? args.getInt("statistics_type") : 0;
            default:
                int periodType = owner.getPeriodType();
                int daysInPeriod;
                switch (periodType) {
                    case 0:
                        daysInPeriod = 50;
                        break;
                    case 1:
                        daysInPeriod = 7;
                        break;
                    case 2:
                        // Period type 2 uses the current month's length from Calendar, so a 30-day
                        // month gives 30. Type 0 and unknown types give 50, type 1 gives 7 and
                        // type 3 gives 12.
                        daysInPeriod = Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
                        break;
                    case 3:
                        daysInPeriod = 12;
                        break;
                    default:
                        daysInPeriod = 50;
                        break;
                }
                return daysInPeriod;
        }
    }
}
