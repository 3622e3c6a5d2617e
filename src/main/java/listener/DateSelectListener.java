package listener;

/**
 * Told by the date bar of a statistics screen which period was picked: a day ("yyyy/MM/dd"), a
 * week (its first and last day), a month or a year. A listener overrides the periods it shows.
 */
public interface DateSelectListener {

    default void onDateSelected(String date) {
    }

    default void onWeekSelected(String startDate, String endDate) {
    }

    default void onMonthSelected(String month) {
    }

    default void onYearSelected(String year) {
    }
}
