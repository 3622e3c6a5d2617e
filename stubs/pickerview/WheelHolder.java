// Stand-in for the option/time wheel picker library (Android-PickerView, an AAR): the six wheels of
// a time picker (year to second) and the range they offer; getTime gives the picked moment.
package pickerview;

import android.view.View;
import android.widget.LinearLayout;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class WheelHolder {
    /** The form getTime writes, and the one the picker's listeners parse it with. */
    public static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    /** DATE_FORMAT under the name the app's date picker reads it by. */
    public static final DateFormat sentinel = DATE_FORMAT;

    /** Told when a wheel settles on a new moment. */
    public interface SelectChangeListener {
        void onTimeSelectChanged();
    }

    public WheelView yearWheel;
    public WheelView monthWheel;
    public WheelView dayWheel;
    public WheelView hoursWheel;
    public WheelView minutesWheel;
    public WheelView secondsWheel;

    public int startYear;
    public int startMonth;
    public int startDay;
    public int endYear;
    public int endMonth;
    public int endDay;

    /** The view the wheels go in, and which of the six show. */
    public LinearLayout root;
    public boolean[] type;
    public SelectChangeListener listener;

    /** Puts the six wheels into root side by side, those that type leaves out hidden. */
    public void createWheels() {
        WheelView[] wheels = new WheelView[6];
        for (int i = 0; i < 6; i++) {
            wheels[i] = new WheelView(root.getContext());
            wheels[i].setVisibility(type[i] ? View.VISIBLE : View.GONE);
            root.addView(wheels[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        yearWheel = wheels[0];
        monthWheel = wheels[1];
        dayWheel = wheels[2];
        hoursWheel = wheels[3];
        minutesWheel = wheels[4];
        secondsWheel = wheels[5];
        hoursWheel.setAdapter(new Range(0, 23));
        minutesWheel.setAdapter(new Range(0, 59));
        secondsWheel.setAdapter(new Range(0, 59));
        // a new year or month changes the months and days on offer
        yearWheel.setOnItemSelectedListener(index -> turnTo(startYear + index, value(monthWheel), value(dayWheel)));
        monthWheel.setOnItemSelectedListener(index -> turnTo(value(yearWheel), value(monthWheel), value(dayWheel)));
        dayWheel.setOnItemSelectedListener(index -> changed());
        hoursWheel.setOnItemSelectedListener(index -> changed());
        minutesWheel.setOnItemSelectedListener(index -> changed());
        secondsWheel.setOnItemSelectedListener(index -> changed());
    }

    /** Turns the wheels to the moment, or to the range's nearest day when it lies outside. */
    public void setTime(Calendar date) {
        hoursWheel.setCurrentItem(date.get(Calendar.HOUR_OF_DAY));
        minutesWheel.setCurrentItem(date.get(Calendar.MINUTE));
        secondsWheel.setCurrentItem(date.get(Calendar.SECOND));
        fill(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH));
    }

    private void turnTo(int year, int month, int day) {
        fill(year, month, day);
        changed();
    }

    /** Offers the years, the months of the year and the days of the month that the range holds. */
    private void fill(int year, int month, int day) {
        year = Math.max(startYear, Math.min(endYear, year));
        yearWheel.setAdapter(new Range(startYear, endYear));
        yearWheel.setCurrentItem(year - startYear);
        Range months = new Range(year == startYear ? startMonth : 1, year == endYear ? endMonth : 12);
        month = Math.max(months.first, Math.min(months.last, month));
        monthWheel.setAdapter(months);
        monthWheel.setCurrentItem(month - months.first);
        Calendar firstOfMonth = Calendar.getInstance();
        firstOfMonth.set(year, month - 1, 1);
        int days = firstOfMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
        Range dayRange = new Range(year == startYear && month == startMonth ? startDay : 1,
                year == endYear && month == endMonth ? Math.min(endDay, days) : days);
        dayWheel.setAdapter(dayRange);
        dayWheel.setCurrentItem(Math.max(dayRange.first, Math.min(dayRange.last, day)) - dayRange.first);
    }

    private void changed() {
        if (listener != null) {
            listener.onTimeSelectChanged();
        }
    }

    private static int value(WheelView wheel) {
        return (Integer) wheel.getAdapter().getItem(wheel.getCurrentItem());
    }

    /** The whole numbers first to last. */
    private static final class Range implements WheelAdapter<Integer> {
        final int first;
        final int last;

        Range(int first, int last) {
            this.first = first;
            this.last = last;
        }

        @Override
        public int getItemsCount() {
            return last - first + 1;
        }

        @Override
        public Integer getItem(int index) {
            return first + index;
        }
    }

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
