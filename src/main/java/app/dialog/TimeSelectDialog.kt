/*
 * Bottom-sheet time picker whose wheel layout follows the system 12/24-hour setting.
 * setSelectedTime stores the start values, fills the wheels and shows them; the picker itself is
 * created lazily on that first call. Sure reports hour, minute and period through
 * TimeSetListener.onTimeSet and then onClose, while cancel reports onClose only.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.format.DateFormat
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import app.callback4.TimeSetListener
import com.example.test.R
import java.text.DateFormatSymbols
import app.ring.ui.RingDispatchAction
import pickerview.PickerView

class TimeSelectDialog(context: Context) : Dialog(context, R.style.bottom_dialog), View.OnClickListener {
    private var timeListener: TimeSetListener? = null

    //当前小时、分钟、am、pm
    var selectedHour = -1
    /**
     * Like selectedHour, these stay -1 until setSelectedTime runs, so pressing Sure before that
     * reports -1 for each.
     */
    var selectedMinute = -1
    var selectedPeriod = -1
    /**
     * Wheel labels: hours12 runs from 1 to 12 without padding, minutes are zero-padded so 5
     * becomes "05", hours24 runs from 00 to 23, and minutes24 reuses the minutes12 list.
     */
    private val hours12 by lazy { (1..12).map { it.toString() } }
    private val minutes12 by lazy { (0..59).map { "%02d".format(it) } }
    private val hours24 by lazy { (0..23).map { "%02d".format(it) } }
    private val minutes24 by lazy { minutes12 }
    /**
     * AM/PM labels come from the default locale's DateFormatSymbols, so their text depends on the
     * device language.
     */
    private val periods by lazy { DateFormatSymbols.getInstance().amPmStrings.toList() }
    /**
     * Built on first access, which is the first setSelectedTime call; each turn of a wheel is
     * recorded in the selected fields, so Sure reports the time chosen.
     */
    private val picker: PickerView by lazy { RingDispatchAction(8, context, this).invoke() as PickerView }

    init {
        setContentView(R.layout.dialog_select_single)
        window?.let { window ->
            val lp = window.attributes
            lp.y = 0
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = lp
            window.setGravity(Gravity.BOTTOM)
            window.setBackgroundDrawableResource(R.color.transparent)
        }
    }

    private val timePicker: PickerView
        get() = picker

    /**
     * 根据时间格式设置时间
     *
     */
    fun setSelectedTime(hour: Int, minute: Int, period: Int) {
        selectedHour = hour
        selectedMinute = minute
        selectedPeriod = period
        // The 12/24-hour check is made on every call, so a change of the system setting applies at
        // the next call.
        if (DateFormat.is24HourFormat(context)){
            val timePickerInstance = timePicker
            // In 24-hour mode only the hour and minute columns are filled, and the third column
            // gets null.
            timePickerInstance.setData(hours24, minutes24, null)
            timePickerInstance.config.firstIndex = minute
            timePickerInstance.config.secondIndex = period
            timePickerInstance.refresh()
            timePickerInstance.show()
        }else{
            val timePickerInstance = timePicker
            timePickerInstance.setData(periods, hours12, minutes12)
            // Callers pass AM/PM, hour and minute in that order, the wheels' order here; the hour
            // is used directly as an index into hours12, so 0 shows "1".
            timePickerInstance.config.firstIndex = hour
            timePickerInstance.config.secondIndex = minute
            timePickerInstance.config.thirdIndex = period
            timePickerInstance.refresh()
            timePickerInstance.show()
        }
    }

    override fun onClick(v: View?) {
        val viewId = v?.id
        if (viewId == R.id.tvSure) {
            dismiss()
            // Reports the wheels' selection (as setSelectedTime opened them, if none turned).
            // onClose follows on both buttons.
            timeListener?.onTimeSet(selectedHour, selectedMinute, selectedPeriod)
            timeListener?.onClose()
        } else if (viewId == R.id.tvCancel) {
            dismiss()
            timeListener?.onClose()
        }
    }

    /**
     * The buttons are wired here, which Dialog calls once before the dialog is first shown; the
     * layout set in init is already in place, so findViewById searches that layout.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val btnCancel = findViewById<TextView>(R.id.tvCancel)
        val btnSup = findViewById<TextView>(R.id.tvSure)
        btnCancel.setOnClickListener(this)
        btnSup.setOnClickListener(this)
    }


    /**
     * Only one listener is kept; with none set, the buttons just dismiss.
     */
    fun setOnDialogTimeSelectListener(onDialogTimeSelectListener: TimeSetListener) {
        timeListener = onDialogTimeSelectListener
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }


}
