package dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context

/**
 * Builds the date-and-time dialog of the schedule editor: year to minute wheels opened at
 * selectedTime; OK keeps the chosen time in selectedTime and hands it to onTimeSelected.
 * timeFormatOptions and is24Hour are the screen's display preferences, kept with the picker.
 */
class DateTimePicker(private val context: Context) {
    var timeFormatOptions: List<String> = emptyList()
    var is24Hour: Boolean = true
    var selectedTime: Long = 0L
    var onTimeSelected: ((Long) -> Unit)? = null

    fun build(): Dialog {
        val wheels = com.loper7.date_time_picker.DateTimePicker(context)
        // Year, month, day, hour and minute: a schedule has no seconds.
        wheels.setDisplayType(intArrayOf(0, 1, 2, 3, 4))
        wheels.setDefaultMillisecond(selectedTime)
        return AlertDialog.Builder(context)
            .setView(wheels)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                selectedTime = wheels.millisecond
                onTimeSelected?.invoke(selectedTime)
            }
            .create()
    }
}
