// Stand-in for the option/time wheel picker library (Android-PickerView, an AAR): the time picker
// dialog, holding the settings it was built with and its wheels.
package pickerview

import android.content.Context
import pickerconfig.PickerConfig

class PickerDialog(@JvmField val context: Context) {
    lateinit var config: PickerConfig
    lateinit var wheelHolder: WheelHolder
}
