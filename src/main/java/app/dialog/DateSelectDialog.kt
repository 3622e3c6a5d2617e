/*
 * The dialog builds its picker in onCreate, and the latest day it allows is fixed at that moment.
 * The listener can be set through the property or setOnDialogDataListener at any time before a
 * tap. A Sure tap reads the picker and formats the day. It then writes the day into the owner's
 * calendar when the owner is one of the two stepper types, and reports it last, so the listener
 * sees the owner already moved.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.DatePicker
import android.widget.TextView
import app.callback4.ValueCallback
import com.example.test.R
import com.example.test.ui.testui.TRingDateSelectView
import com.example.test.ui.view.DateSelectView
import java.util.Calendar
import java.util.Locale

/**
 * Bottom dialog with a day picker for a date stepper view (DateSelectView or TRingDateSelectView).
 * Sure dismisses, moves the owner view to the picked day and reports it as "yyyy/MM/dd"; Cancel
 * only dismisses. Days after today cannot be picked.
 */
class DateSelectDialog @JvmOverloads constructor(
    context: Context,
    val owner: View? = null
) : Dialog(context, R.style.bottom_dialog), View.OnClickListener {

    var listener: ValueCallback? = null
    private lateinit var datePicker: DatePicker

    fun setOnDialogDataListener(listener: ValueCallback) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_date)
        datePicker = findViewById(R.id.datePicker)
        datePicker.maxDate = Calendar.getInstance().timeInMillis
        findViewById<TextView>(R.id.tvCancel).setOnClickListener(this)
        findViewById<TextView>(R.id.tvSure).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvCancel -> dismiss()
            R.id.tvSure -> {
                dismiss()
                val year = datePicker.year
                // The picker's month counts from zero, so one is added for the text and taken back
                // for Calendar.set. For example, picker month 2 and day 5 give "03" and "05".
                val month = datePicker.month + 1
                val day = datePicker.dayOfMonth
                val date = String.format(Locale.ENGLISH, "%d/%02d/%02d", year, month, day)
                // Any other owner, or none, is left untouched, and the listener still hears the
                // date.
                when (val view = owner) {
                    is DateSelectView -> {
                        view.calendar.set(year, month - 1, day)
                        view.updateDisplay()
                    }
                    is TRingDateSelectView -> {
                        // This calendar may be null. The set is then skipped, but the display
                        // still refreshes.
                        view.calendar?.set(year, month - 1, day)
                        view.updateDisplay()
                    }
                }
                listener?.onValueSelected(date)
            }
        }
    }
}
