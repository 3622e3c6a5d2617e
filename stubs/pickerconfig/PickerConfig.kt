// Stand-in for the option/time wheel picker library (Android-PickerView, an AAR): the settings a
// picker is built with. Only the fields the app sets are kept.
package pickerconfig

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import app.callback3.CustomLayoutCallback
import com.contrarywind.view.WheelView
import java.util.Calendar

/** buildType: 1 an option picker, 2 a time picker. */
class PickerConfig(@JvmField val buildType: Int = 1) {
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
    @JvmField var customLayout: CustomLayoutCallback? = null

    /** A time picker's wheels: which of year, month, day, hours, minutes, seconds show. */
    @JvmField var type: BooleanArray = booleanArrayOf(true, true, true, true, true, true)

    /** The text after each time wheel's rows; null gives the wheel's own unit word. */
    @JvmField var yearLabel: String? = null
    @JvmField var monthLabel: String? = null
    @JvmField var dayLabel: String? = null
    @JvmField var hoursLabel: String? = null
    @JvmField var minutesLabel: String? = null
    @JvmField var secondsLabel: String? = null

    /** The first and last moment a time picker offers. */
    @JvmField var startDate: Calendar? = null
    @JvmField var endDate: Calendar? = null

    /** Rows shown on each time wheel, and how its divider is drawn. */
    @JvmField var visibleItemCount: Int = 9
    @JvmField var dividerType: WheelView.DividerType = WheelView.DividerType.FILL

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
