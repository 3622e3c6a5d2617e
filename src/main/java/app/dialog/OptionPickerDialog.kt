package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.NumberPicker
import android.widget.TextView
import app.callback4.RangeCallback
import com.example.test.R

/**
 * Bottom dialog with one wheel over options, opened on selectedIndex. Sure dismisses and reports
 * the wheel's position to the listener; Cancel only dismisses.
 */
class OptionPickerDialog(
    context: Context,
    val options: List<String>,
    selectedIndex: Int
) : Dialog(context, R.style.bottom_dialog), View.OnClickListener {

    private val picker: NumberPicker
    var listener: RangeCallback? = null

    init {
        setContentView(R.layout.dialog_custom_option_picker)
        window?.apply {
            attributes = attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
            }
            setGravity(Gravity.BOTTOM)
        }
        picker = findViewById(R.id.option_picker)
        picker.minValue = 0
        picker.maxValue = maxOf(options.size - 1, 0)
        picker.displayedValues = if (options.isEmpty()) null else options.toTypedArray()
        picker.wrapSelectorWheel = false
        setSelected(selectedIndex)
        findViewById<TextView>(R.id.tvCancel).setOnClickListener(this)
        findViewById<TextView>(R.id.tvSure).setOnClickListener(this)
    }

    /** Moves the wheel to index; an index outside the options is clamped to the nearest one. */
    fun setSelected(index: Int) {
        picker.value = index.coerceIn(picker.minValue, picker.maxValue)
    }

    fun setOnOptionSelectListener(listener: RangeCallback) {
        this.listener = listener
    }

    override fun onClick(v: View?) {
        dismiss()
        if (v?.id == R.id.tvSure) {
            listener?.onRange(0, picker.value)
        }
    }
}
