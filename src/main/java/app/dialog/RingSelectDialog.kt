/*
 * Bottom-sheet single-column picker over a list of strings. The constructor builds a PickerView
 * from the list and wires ok and cancel. Turning the wheel or calling selectPosition stores that
 * row's string in selectedItem, and ok hands this string to the ValueCallback.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import app.callback4.ValueCallback
import com.example.test.R
import com.google.android.material.R.attr
import pickerbuilder.PickerBuilder
import pickerview.PickerView

/**
 * 公用单项选择Dialog
 */
class RingSelectDialog(context: Context, selectData: List<String>) :
    Dialog(context, R.style.bottom_dialog), View.OnClickListener {
    private val picker: PickerView
    val selectData: List<String> = selectData
    var selectedItem = ""


    init {
        setContentView(R.layout.dialog_ring_select_single)
        window?.let { window ->
            val lp = window.attributes
            lp.y = 0
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = lp
            window.setGravity(Gravity.BOTTOM)
            window.setBackgroundDrawableResource(R.color.transparent)
        }

        // The wheel's centre text color is the theme's colorOnPrimary, resolved from the dialog
        // context's theme; typedValue.data holds the resolved color value.
        val typedValue = TypedValue()
        this.context.theme.resolveAttribute(attr.colorOnPrimary, typedValue, true)
        //滚轮字体颜色
        val wheelTextColor = typedValue.data
        // Turning the wheel picks the row that ivOk hands on.
        val builder = PickerBuilder(this.context) { index, _, _, _ -> selectedItem = selectData[index] }
        builder.config.textColorCenter = wheelTextColor
        // Falls back to gray only if resources is null.
        builder.config.backgroundColor =
            this.context.resources?.getColor(R.color.color_3cfff) ?: Color.GRAY
        builder.config.decorView = findViewById<ViewGroup>(R.id.decor)
        builder.config.mode = 0
        builder.config.lineSpacing = 1.8f
        builder.setLayout(R.layout.view_single_select) { }
        picker = builder.build()
        // The second and third columns get null, so the list fills only the first.
        picker.setData(selectData, null, null)
        picker?.show()

        val mCancel = findViewById<ImageView>(R.id.ivCancel)
        val mOk = findViewById<ImageView>(R.id.ivOk)
        mCancel.setOnClickListener(this)
        mOk.setOnClickListener(this)
    }

    /**
     * Only one listener is kept; a later call replaces it.
     */
    private var dataListener: ValueCallback? = null
    fun setOnDialogDataListener(onDialogDataListener: ValueCallback) {
        dataListener = onDialogDataListener
    }

    override fun onClick(v: View?) {
        val viewId = v?.id
        if (viewId == R.id.ivOk) {
            dismiss()
            // Runs after dismiss and passes selectedItem, which stays "" until the wheel turns or selectPosition is
            // called.
            dataListener?.onValueSelected(selectedItem)
        } else if (viewId == R.id.ivCancel) {
            dismiss()
        }
    }

    /**
     * 选择位置
     * @param position 位置
     */
    fun selectPosition(position: Int) {
        // A position outside selectData throws IndexOutOfBoundsException before the wheel is
        // touched. Otherwise firstIndex plus refresh moves the wheel to that row; for example,
        // position 2 of [a, b, c] shows and stores c.
        selectedItem = selectData[position]
        picker.config.firstIndex = position
        picker.refresh()
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
