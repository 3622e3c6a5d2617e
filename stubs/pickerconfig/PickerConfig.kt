// Stand-in for the option/time wheel picker library (Android-PickerView, an AAR): the settings a
// picker is built with. Only the fields the app sets are kept.
package pickerconfig

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup

class PickerConfig(@JvmField val type: Int = 1) {
    @JvmField var context: Context? = null

    /** Text of the selected row, and of the rows around it. */
    @JvmField var textColorCenter: Int = Color.BLACK
    @JvmField var textColorOut: Int = Color.GRAY
    @JvmField var dividerColor: Int = Color.LTGRAY
    @JvmField var backgroundColor: Int = Color.WHITE

    /** Where the wheels are shown; the activity's content when null. */
    @JvmField var decorView: ViewGroup? = null

    /** Row height as a multiple of the text size. */
    @JvmField var lineSpacing: Float = 1.6f

    /** Divider style: 0 draws it across the whole wheel. */
    @JvmField var mode: Int = 0

    /** A layout shown above the wheels, and the code that wires its views. */
    @JvmField var layoutRes: Int = 0
    @JvmField var customLayout: ((View) -> Unit)? = null

    /** Told the time picked on a time picker. */
    @JvmField var listener: Any? = null

    /** The selected row of each wheel. */
    @JvmField var firstIndex: Int = 0
    @JvmField var secondIndex: Int = 0
    @JvmField var thirdIndex: Int = 0

    /** The same selections under the option names that the alarm screen sets. */
    var option1: Int
        get() = firstIndex
        set(value) { firstIndex = value }
    var option2: Int
        get() = secondIndex
        set(value) { secondIndex = value }
    var option3: Int
        get() = thirdIndex
        set(value) { thirdIndex = value }
}
