/*
 * String resource ids of the day, week, month and year tab titles, in that order.
 */
package family;

import com.example.test.R;

public abstract class ChartRangeTabs {
    public static final Integer[] titleIds = {
        R.string.str_tab_day,
        R.string.str_tab_week,
        R.string.str_tab_month,
        R.string.str_tab_year
    };
}
