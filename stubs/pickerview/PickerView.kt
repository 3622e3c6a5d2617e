// Stand-in for the option/time wheel picker library (Android-PickerView, an AAR): up to three
// wheels of text, shown in the configured view, telling the listener each new selection.
package pickerview

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.NumberPicker
import pickerconfig.PickerConfig

open class PickerView(@JvmField val config: PickerConfig, private val listener: (Int, Int, Int, View?) -> Unit) {
    private val context: Context = config.context!!
    private val wheelRow = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
    private val wheels = ArrayList<NumberPicker>()
    private var header: View? = null

    /**
     * The rows of each wheel; a null list leaves that wheel out. Wheels already shown keep their
     * place and take the new rows, as a linked wheel does when an earlier one turns.
     */
    fun setData(first: List<String>?, second: List<String>?, third: List<String>?) {
        val lists = listOfNotNull(first, second, third)
        if (lists.size != wheels.size) {
            wheelRow.removeAllViews()
            wheels.clear()
        }
        wheelRow.setBackgroundColor(config.backgroundColor)
        lists.forEachIndexed { i, rows ->
            // a turning wheel whatever the context's theme, as the library draws its own (an older
            // dialog theme would give a spinner with plus and minus buttons that no drag turns)
            val wheel = wheels.getOrNull(i) ?: NumberPicker(context, null, 0, android.R.style.Widget_Material_NumberPicker).also { wheel ->
                wheel.wrapSelectorWheel = false
                wheel.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
                if (Build.VERSION.SDK_INT >= 29) wheel.textColor = config.textColorCenter
                wheel.setOnValueChangedListener { _, _, _ -> onWheelMoved() }
                wheelRow.addView(wheel, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                wheels.add(wheel)
            }
            // the old rows are dropped first, so that a larger range never reads past a shorter list
            wheel.displayedValues = null
            wheel.minValue = 0
            wheel.maxValue = maxOf(rows.size - 1, 0)
            wheel.displayedValues = if (rows.isEmpty()) null else rows.toTypedArray()
        }
        refresh()
    }

    private var linkedFirst: List<String>? = null
    private var linkedSecond: List<List<String>>? = null
    private var linkedThird: List<List<List<String>>>? = null

    /**
     * Linked wheels: the second wheel shows the rows listed for the first wheel's selection, and
     * the third those listed for the first two selections.
     */
    fun setPicker(first: List<String>?, second: List<List<String>>?, third: List<List<List<String>>>?) {
        linkedFirst = first
        linkedSecond = second
        linkedThird = third
        showLinked()
    }

    /** setPicker under the name the alarm screen calls, its rows given as untyped lists. */
    @Suppress("UNCHECKED_CAST")
    fun setNPicker(first: List<*>?, second: List<*>?, third: List<*>?) =
        setPicker(first as List<String>?, second as List<List<String>>?, third as List<List<List<String>>>?)

    /** The selection settings, under the name the alarm screen reads. */
    val pickerOptions: PickerConfig get() = config

    /** Shows the selection set in pickerOptions. */
    fun resetCurrentItems() = applyOptions()

    /** Shows the selection held in config, re-reading linked rows when setPicker gave them. */
    fun applyOptions() {
        if (linkedFirst != null) showLinked() else refresh()
    }

    private fun showLinked() {
        setData(
            linkedFirst,
            linkedSecond?.getOrNull(config.firstIndex),
            linkedThird?.getOrNull(config.firstIndex)?.getOrNull(config.secondIndex),
        )
    }

    /** Moves the wheels to the selection held in config. */
    fun refresh() {
        val indices = intArrayOf(config.firstIndex, config.secondIndex, config.thirdIndex)
        wheels.forEachIndexed { i, wheel -> wheel.value = indices[i].coerceIn(wheel.minValue, wheel.maxValue) }
    }

    /** Puts the wheels, under the custom layout if there is one, into the configured view. */
    fun show() {
        val parent = config.decorView ?: contentOf(context) ?: return
        if (wheelRow.parent === parent) return
        (wheelRow.parent as? ViewGroup)?.removeView(wheelRow)
        if (config.layoutRes != 0 && header == null) {
            header = LayoutInflater.from(context).inflate(config.layoutRes, parent, false).also {
                config.customLayout?.onLayout()
                parent.addView(it)
            }
        }
        parent.addView(wheelRow, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    fun isShowing(): Boolean = wheelRow.parent != null

    fun dismiss() {
        (wheelRow.parent as? ViewGroup)?.removeView(wheelRow)
    }

    private fun onWheelMoved() {
        val first = config.firstIndex
        val second = config.secondIndex
        readWheels()
        // A linked picker's later wheels change their rows with the earlier selections, and
        // report the row they then stand on.
        if (linkedFirst != null && (first != config.firstIndex || second != config.secondIndex)) {
            showLinked()
            readWheels()
        }
        listener(config.firstIndex, config.secondIndex, config.thirdIndex, wheelRow)
    }

    private fun readWheels() {
        wheels.getOrNull(0)?.let { config.firstIndex = it.value }
        wheels.getOrNull(1)?.let { config.secondIndex = it.value }
        wheels.getOrNull(2)?.let { config.thirdIndex = it.value }
    }

    private fun contentOf(context: Context): ViewGroup? {
        var c: Context? = context
        while (c is ContextWrapper && c !is Activity) c = c.baseContext
        return (c as? Activity)?.findViewById(android.R.id.content)
    }
}
