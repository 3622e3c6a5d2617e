package app.datepicker

import android.widget.NumberPicker
import java.util.Calendar

/**
 * Keeps calendar in step with up to six pickers (year, month 1-12, day, hour, minute, second); a
 * picker that is null is not shown. refreshDisplay fits the day picker to the month's length and
 * dispatchChange tells listener the picked time.
 */
class DatePickerHelper(private val listener: ((Calendar) -> Unit)? = null) {
    val calendar: Calendar = Calendar.getInstance()
    var yearPicker: NumberPicker? = null
    var monthPicker: NumberPicker? = null
    var dayPicker: NumberPicker? = null
    var hourPicker: NumberPicker? = null
    var minutePicker: NumberPicker? = null
    var secondPicker: NumberPicker? = null

    fun refreshDisplay() {
        val days = maxDayOf(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH))
        dayPicker?.let {
            it.minValue = 1
            it.maxValue = days
        }
    }

    fun dispatchChange() {
        listener?.invoke(calendar)
    }

    companion object {
        /** The number of days of month (0-based) in year; a null year counts as a leap year. */
        @JvmStatic
        fun maxDayOf(year: Int?, month: Int): Int {
            val probe = Calendar.getInstance()
            probe.clear()
            probe.set(Calendar.YEAR, year ?: 2000)
            probe.set(Calendar.MONTH, month)
            return probe.getActualMaximum(Calendar.DAY_OF_MONTH)
        }
    }
}
