// Stand-in for the option/time wheel picker library (Android-PickerView, an AAR): the builder
// that collects the settings and the selection listener, and makes the picker.
package pickerbuilder

import android.content.Context
import android.view.View
import app.callback3.CustomLayoutCallback
import app.callback3.IntTripleCallback
import j4.d_2
import pickerconfig.PickerConfig

class PickerBuilder(context: Context, private val listener: (Int, Int, Int, View?) -> Unit) {
    @JvmField
    val config = PickerConfig().also { it.context = context }

    constructor(context: Context, listener: IntTripleCallback) :
        this(context, { first: Int, second: Int, third: Int, _: View? -> listener.accept3(first, second, third) })

    /** A layout to show above the wheels; customLayout wires its views once it is inflated. */
    fun setLayout(layoutRes: Int, customLayout: CustomLayoutCallback): PickerBuilder {
        config.layoutRes = layoutRes
        config.customLayout = customLayout
        return this
    }

    /** The option picker, the class the app holds as j4.d_2. */
    fun build(): d_2 = d_2(config, listener)
}
