// Stand-in for the option/time wheel picker library (Android-PickerView, an AAR): the builder
// that collects the settings and the selection listener, and makes the picker.
package pickerbuilder

import android.content.Context
import android.view.View
import app.callback3.IntTripleCallback
import pickerconfig.PickerConfig
import pickerview.PickerView

class PickerBuilder(context: Context, private val listener: (Int, Int, Int, View?) -> Unit) {
    @JvmField
    val config = PickerConfig().also { it.context = context }

    constructor(context: Context, listener: IntTripleCallback) :
        this(context, { first: Int, second: Int, third: Int, _: View? -> listener.accept3(first, second, third) })

    /** A layout to show above the wheels; customLayout wires its views once it is inflated. */
    fun setLayout(layoutRes: Int, customLayout: (View) -> Unit): PickerBuilder {
        config.layoutRes = layoutRes
        config.customLayout = customLayout
        return this
    }

    fun build(): PickerView = PickerView(config, listener)
}
