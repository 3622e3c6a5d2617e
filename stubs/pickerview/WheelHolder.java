// Stand-in for the option/time wheel picker library (Android-PickerView, an AAR): the six wheels of
// a time picker (year to second) and the range they start from; getTime gives the picked moment.
package pickerview;

import com.contrarywind.view.WheelView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class WheelHolder {
    /** The form getTime writes, and the one the picker's listeners parse it with. */
    public static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

    public WheelView yearWheel;
    public WheelView monthWheel;
    public WheelView dayWheel;
    public WheelView hoursWheel;
    public WheelView minutesWheel;
    public WheelView secondsWheel;

    public int startYear;
    public int startMonth;
    public int startDay;

    /**
     * The picked moment: each wheel's row counts from the start of its range, and month and day
     * start at the range's first month and day only inside the range's first year and month.
     */
    public String getTime() {
        int year = startYear + item(yearWheel);
        boolean firstYear = year == startYear;
        int month = (firstYear ? startMonth : 1) + item(monthWheel);
        int day = (firstYear && month == startMonth ? startDay : 1) + item(dayWheel);
        return String.format(Locale.ENGLISH, "%d-%d-%d %d:%d:%d",
                year, month, day, item(hoursWheel), item(minutesWheel), item(secondsWheel));
    }

    private static int item(WheelView wheel) {
        return wheel == null ? 0 : wheel.getCurrentItem();
    }
}
