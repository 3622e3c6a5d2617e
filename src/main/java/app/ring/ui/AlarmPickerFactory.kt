/*
 * Supplies the values the alarm edit screen needs, chosen by kind: the intent extras written by
 * AlarmListListener (position, model, edit flag), a themed time PickerView, and the nested string
 * columns for its wheels. Each companion function builds a one-shot factory with a fixed kind and
 * casts invoke's Any? result to the expected type, so a kind and its cast must change together.
 * The column builders read hourItems12, hourItems24 and minuteItems12 from the activity, so those
 * fields must be filled before the column functions are called.
 */
package app.ring.ui

import app.callback.FlexibleCallback
import app.viewer.EventDispatcher
import function.ObjectProvider
import com.example.test.R
import com.example.test.ui.device.model.AlarmModel
import com.example.test.ui.testui.TringAlarmAddActivity
import com.example.test.utils.UserSettingsStore
import pickerbuilder.PickerBuilder
import pickerview.PickerView

internal class AlarmPickerFactory(
    private val activity: TringAlarmAddActivity,
    private val kind: Int,
) : ObjectProvider {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val intent = activity.intent
                // The 0 default applies when the extra is missing; -1 is returned only when the
                // activity has no intent.
                intent?.getIntExtra("alarm_position", 0) ?: -1
            }
            1 -> {
                val intent = activity.intent
                val argument = intent?.extras?.getSerializable("data")
                // A missing "data" extra or one of another type makes this cast throw, so kind 1
                // works only when the screen was opened with a model.
                argument as AlarmModel
            }
            2 -> {
                val intent = activity.intent
                intent?.getBooleanExtra("is_edit", false) ?: false
            }
            3 -> {
                val settingsStore = UserSettingsStore.instance
                val resColor = settingsStore?.let {
                    // Theme style 0 gives white wheel text and any other style black; with no
                    // settings store it falls back to white.
                    if (it.getAppThemeStyle() == 0) {
                        android.R.color.white
                    } else {
                        android.R.color.black
                    }
                } ?: android.R.color.white

                val pickerBuilder = PickerBuilder(
                    activity,
                    EventDispatcher(activity, 16)
                )
                pickerBuilder.config.apply {
                    // The literal fallbacks are used only when resources is null.
                    textColorOut = activity.resources?.getColor(resColor) ?: -1
                    textColorCenter = activity.resources?.getColor(resColor) ?: -1
                    dividerColor = activity.resources?.getColor(R.color.color_e8e8e8) ?: -7829368
                    decorView = activity.findViewById(R.id.decor)
                    backgroundColor = activity.resources?.getColor(android.R.color.transparent) ?: 0
                    lineSpacing = 1.8f
                }
                pickerBuilder.setLayout(R.layout.view_time_select) { FlexibleCallback(20).c() }

                pickerBuilder.build()
            }
            4 -> {
                val timeList = mutableListOf<ArrayList<String>>()
                var seconds: ArrayList<String>
                // Adds one list of "1" to "12" per entry of hourItems12, so two entries give two
                // identical 12-item lists.
                for (i in activity.hourItems12.indices) {
                    seconds = ArrayList()
                    for (j in 1..12) {
                        seconds.add(j.toString())
                    }
                    timeList.add(seconds)
                }
                timeList
            }
            5 -> {
                val minutes = mutableListOf<ArrayList<String>>()
                // Adds one list of "00" to "59" per entry of hourItems24, e.g. 24 entries give 24
                // lists of 60.
                for (i in activity.hourItems24.indices) {
                    val seconds = ArrayList<String>()
                    for (j in 0 until 60) {
                        seconds.add(String.format("%02d", j))
                    }
                    minutes.add(seconds)
                }
                minutes
            }
            else -> {
                val seconds = mutableListOf<ArrayList<ArrayList<String>>>()
                for (h in activity.hourItems12.indices) {
                    val s = ArrayList<ArrayList<String>>()
                    // minuteItems12[0] sets the middle dimension for every outer entry and throws
                    // if minuteItems12 is empty; with 2 outer entries and 12 inner ones the result
                    // is 2 × 12 lists of 60 seconds.
                    for (m in activity.minuteItems12[0].indices) {
                        val ss = ArrayList<String>()
                        for (j in 0 until 60) {
                            ss.add(String.format("%02d", j))
                        }
                        s.add(ss)
                    }
                    seconds.add(s)
                }
                seconds
            }
        }
    }

    /**
     * The screen's values by kind (see invoke), plus the first columns that ServiceObjectProvider
     * makes: AM/PM for the 12-hour picker and the hours 0 to 23 for the 24-hour one.
     */
    companion object {
        @JvmStatic fun hourItems(activity: TringAlarmAddActivity) = AlarmPickerFactory(activity, 0).invoke() as Int

        @JvmStatic fun alarmModel(activity: TringAlarmAddActivity) = AlarmPickerFactory(activity, 1).invoke() as AlarmModel

        @JvmStatic fun tagItems(activity: TringAlarmAddActivity) = AlarmPickerFactory(activity, 2).invoke() as Boolean

        @JvmStatic fun picker(activity: TringAlarmAddActivity) = AlarmPickerFactory(activity, 3).invoke() as PickerView

        @Suppress("UNCHECKED_CAST")
        @JvmStatic fun minuteItems12(activity: TringAlarmAddActivity) =
            AlarmPickerFactory(activity, 4).invoke() as MutableList<ArrayList<String>>

        @Suppress("UNCHECKED_CAST")
        @JvmStatic fun minuteItems(activity: TringAlarmAddActivity) =
            AlarmPickerFactory(activity, 5).invoke() as MutableList<ArrayList<String>>

        @Suppress("UNCHECKED_CAST")
        @JvmStatic fun amPmItems(activity: TringAlarmAddActivity) =
            AlarmPickerFactory(activity, 6).invoke() as MutableList<ArrayList<ArrayList<String>>>

        @Suppress("UNCHECKED_CAST")
        @JvmStatic fun hourItems12() = ServiceObjectProvider(1).invoke() as ArrayList<String>

        @Suppress("UNCHECKED_CAST")
        @JvmStatic fun hourItems24() = ServiceObjectProvider(2).invoke() as ArrayList<String>
    }
}
