package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import app.callback4.ValueCallback
import app.core.CallbackDispatcher
import com.example.test.R
import pickerbuilder.PickerBuilder
import pickerview.PickerView

/**
 * Full-width bottom dialog with a wheel picker over items. Sure dismisses and reports
 * selectedValue, and Cancel only dismisses.
 */
class SingleSelectDialog(
    context: Context,
    val items: List<String>
) : Dialog(context, R.style.bottom_dialog),
    View.OnClickListener {

    companion object {
        const val DEFAULT_SELECTION = 0
    }

    /** The dialog with its Sure choice reported as the index of the chosen item. */
    constructor(context: Context, items: List<String>, onItemSelected: (Int) -> Unit) : this(context, items) {
        listener = ValueCallback { value -> onItemSelected(items.indexOf(value)) }
    }

    /**
     * The form the settings screens open it in: titled, Sure reports the chosen item to onSure and
     * Cancel also calls onCancel. The dialog keeps its own layout and dim.
     */
    constructor(
        context: Context, @Suppress("UNUSED_PARAMETER") dimAmount: Float, items: List<String>, title: String,
        onSure: (String) -> Unit, onCancel: () -> Unit, @Suppress("UNUSED_PARAMETER") layoutRes: Int
    ) : this(context, items) {
        setTitle(title)
        listener = ValueCallback { value -> onSure(value) }
        cancelListener = onCancel
    }

    private var cancelListener: (() -> Unit)? = null

    /** The index of the item Sure reports. */
    fun getCheckItem(): Int = items.indexOf(selectedValue)

    val picker: PickerView
    /**
     * The item Sure reports: the one the wheel was last turned to, or that selectItem set, or
     * this initial value if neither happened.
     */
    var selectedValue: String = items.getOrElse(DEFAULT_SELECTION) { "" }
    var listener: ValueCallback? = null

    init {
        setContentView(R.layout.dialog_select_single)

        window?.apply {
            val params = attributes.apply {
                y = 0
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
            }
            attributes = params
            setGravity(Gravity.BOTTOM)
            // A transparent window background leaves only the layout's own drawables visible
            // behind the bottom sheet.
            setBackgroundDrawableResource(R.color.transparent)
        }

        // Setup picker
        val colorValue = TypedValue().apply {
            this@SingleSelectDialog.context.theme.resolveAttribute(
                com.google.android.material.R.attr.colorOnPrimary,
                this,
                true
            )
        }.data

        // Each turn of the wheel records the item it stands on in selectedValue.
        val builder = PickerBuilder(this.context, CallbackDispatcher(this, 25)).apply {
            config.dividerColor = colorValue
            config.textColorOut = this@SingleSelectDialog.context.resources?.getColor(R.color.color_3cfff) ?: Color.GRAY
            config.decorView = findViewById<ViewGroup>(R.id.decor)
            config.backgroundColor = 0
            config.lineSpacing = 1.8f
            setLayout(R.layout.view_single_select) { }
        }

        picker = builder.build()
        picker.setData(items, null, null)
        picker.show()

        // Setup buttons
        findViewById<TextView>(R.id.tvCancel).let { cancel ->
            cancel.setOnClickListener(this)
        }

        findViewById<TextView>(R.id.tvSure).let { sure ->
            sure.setOnClickListener(this)
        }
    }

    /**
     * position must be a valid index into items, or the list lookup throws before the wheel is
     * touched. The value and the wheel index are set together so what is shown and what is
     * reported agree.
     */
    fun selectItem(position: Int) {
        selectedValue = items[position]
        picker.config.firstIndex = position
        picker.refresh()
    }

    fun setOnDialogDataListener(listener: ValueCallback) {
        this.listener = listener
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvSure -> {
                dismiss()
                listener?.onValueSelected(selectedValue)
            }
            R.id.tvCancel -> {
                dismiss()
                cancelListener?.invoke()
            }
        }
    }
}
