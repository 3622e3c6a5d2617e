package j4

import android.view.View
import pickerconfig.PickerConfig
import pickerview.PickerView

/**
 * The column picker, as PickerBuilder.build() makes it for SelectActivity: one wheel per item
 * list, the second list's lists linked to the first wheel's row. Each turn tells the builder's
 * listener the rows selected.
 */
class d_2(config: PickerConfig, listener: (Int, Int, Int, View?) -> Unit) : PickerView(config, listener) {

    /** The rows to select: d for the first wheel, e for the second, f for the third. */
    inner class Options {
        var d: Int
            get() = config.firstIndex
            set(value) { config.firstIndex = value }
        var e: Int
            get() = config.secondIndex
            set(value) { config.secondIndex = value }
        var f: Int
            get() = config.thirdIndex
            set(value) { config.thirdIndex = value }
    }

    val e = Options()

    /** Builds one wheel for each list that is not null. */
    fun f(first: List<*>?, second: List<*>?, third: List<*>?) = setNPicker(first, second, third)

    /** Moves the wheels to the rows in e. */
    fun e() = applyOptions()

    /** Shows the wheels on the configured view. */
    fun d() = show()
}
