/*
 * Supplies AlarmAddActivity with one value chosen by the integer mode given at construction. Modes
 * 0 to 2 read the launch extras alarm_position, data and is_edit, and mode 3 builds a configured
 * time picker. Modes 4 and 5, and any other value, build nested string lists for dependent picker
 * columns. Each invoke() builds its result anew, so lists and pickers are fresh objects on every
 * call. The list modes size their outer level from periodValues, hourValues24 or hourValues12,
 * whose values must be lists at that moment.
 */
package app.device.callback

import com.example.test.R
import com.example.test.ui.device.activity.AlarmAddActivity
import com.example.test.ui.device.model.AlarmModel
import app.core.CallbackDispatcher
import app.core.InsetsDispatcher
import function.ObjectProvider
import pickerbuilder.PickerBuilder

class AlarmPickerDataProvider(val activity: AlarmAddActivity, val mode:Int) :
    ObjectProvider {

    override fun invoke(): Any {
        when(mode) {
            0 -> {
                // With an intent but no extra the result is 0; -1 comes back only when there is no
                // intent at all.
                return activity.intent?.getIntExtra("alarm_position", 0) ?: -1
            }
            1 -> {
                // The cast is not nullable, so a missing data extra or one of another type throws
                // instead of returning null.
                return activity.intent?.extras?.getSerializable("data") as AlarmModel
            }
            2 -> {
                return activity.intent?.getBooleanExtra("is_edit",false) ?: false
            }
            3 -> {
                val pickerBuilder = PickerBuilder(
                    activity,
                    CallbackDispatcher(activity, 5)
                )
                // Each color falls back to a fixed ARGB int when resources is null; -0x1 is opaque
                // white.
                pickerBuilder.config.textColorOut = activity.resources?.getColor(android.R.color.white) ?: -0x1
                pickerBuilder.config.textColorCenter = activity.resources?.getColor(R.color.color_cfff) ?: -0x1
                pickerBuilder.config.dividerColor = activity.resources?.getColor(R.color.color_e8e8e8) ?: -0x777778
                pickerBuilder.config.decorView = activity.findViewById(R.id.decor)
                pickerBuilder.config.backgroundColor = activity.resources?.getColor(android.R.color.transparent) ?: 0x0
                pickerBuilder.config.lineSpacing = 1.8f
                pickerBuilder.setLayout(R.layout.view_time_select) { InsetsDispatcher(3).onCancel() }
                return pickerBuilder.build()
            }
            4 -> {
                val list: ArrayList<ArrayList<String?>?> = ArrayList<ArrayList<String?>?>()
                // One list of hours "1" to "12" per entry of periodValues. For example, two
                // periods give two identical lists of twelve strings.
                val mPeriodSize: Int = (activity.periodValues.value as List<*>).size
                for (h in 0 until mPeriodSize) {
                    val list1: ArrayList<String?> = ArrayList()

                    for (i in 1..12) {
                        list1.add(i.toString())
                    }
                    list.add(list1)
                }
                return list
            }
            5 -> {
                val list: ArrayList<ArrayList<String?>?> = ArrayList<ArrayList<String?>?>()
                // Each entry of hourValues24 gets the minutes "00" to "59", zero-padded by %02d.
                // For example, 24 entries give 24 lists of 60 strings.
                val mHourSize: Int = (activity.hourValues24.value as List<*>).size
                for (h in 0 until mHourSize) {
                    val list1: ArrayList<String?> = ArrayList()
                    for (i in 0..59) {
                        list1.add(String.format("%02d", i))
                    }
                    list.add(list1)
                }
                return list
            }
            else -> {
                // Builds three levels: period, then one entry per index of the first hourValues12
                // list, then 60 minutes. The first list's size is used for every period, so 2
                // periods and 12 hours give 2 × 12 lists of 60 strings.
                val list: ArrayList<ArrayList<ArrayList<String?>?>?> = ArrayList<ArrayList<ArrayList<String?>?>?>()
                val mPeriodSize: Int = (activity.periodValues.value as List<*>).size
                for (h in 0 until mPeriodSize) {
                    val list1: ArrayList<ArrayList<String?>?> = ArrayList()

                    for (i in (activity.hourValues12.value as List<List<*>>)[0].indices) {
                        val list2: ArrayList<String?> = ArrayList()

                        for (j in 0..59) {
                            list2.add(String.format("%02d", j))
                        }
                        list1.add(list2)
                    }
                    list.add(list1)
                }
                return list
            }
        }
    }
}
