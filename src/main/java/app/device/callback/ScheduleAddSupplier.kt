/*
 * Supplies ScheduleAddActivity with one value or dialog per selector: the 24-hour clock setting, a
 * fixed list of reminder offsets, the schedule position, model and edit flag from the launch
 * intent, a configured number picker, and a picker over the reminder labels. Each invoke builds a
 * new object; nothing is kept between calls.
 */
package app.device.callback

import android.text.format.DateFormat
import app.core.CallbackDispatcher
import app.callback2.SportActionHandler
import app.dialog.OptionPickerDialog
import app.dialog.DatePickerConfig
import app.preview.ContextConfigProvider
import com.example.test.R
import com.example.test.ui.device.activity.ScheduleAddActivity
import com.example.test.ui.device.model.RemindModel
import com.example.test.ui.device.model.ScheduleModel

class ScheduleAddSupplier(
    private val activity: ScheduleAddActivity,
    private val selector: Int,
) : () -> Any? {

    /**
     * Any selector outside 0 to 5 falls through to the reminder picker.
     */
    override fun invoke(): Any? {
        return when (selector) {
            0 -> {
                DateFormat.is24HourFormat(activity)
            }

            1 -> {
                // Each RemindModel gets an index, a label and an offset matching its label in
                // minutes: 60 for one hour, 1440 = 24 × 60 for one day, 10080 = 7 × 1440 for one
                // week. Indices run 0 to 8 in list order, so an index is also a position in this
                // list.
                ArrayList<RemindModel>().apply {
                    add(
                        RemindModel(
                            0,
                            activity.getString(R.string.str_schedule_remind_now), 0
                        )
                    )
                    add(
                        RemindModel(
                            1,
                            activity.getString(R.string.str_schedule_remind_before_5_minutes), 5
                        )
                    )
                    add(
                        RemindModel(
                            2,
                            activity.getString(R.string.str_schedule_remind_before_15_minutes), 15
                        )
                    )
                    add(
                        RemindModel(
                            3,
                            activity.getString(R.string.str_schedule_remind_before_30_minutes),
                            30
                        )
                    )
                    add(
                        RemindModel(
                            4,
                            activity.getString(R.string.str_schedule_remind_before_1_hour), 60
                        )
                    )
                    add(
                        RemindModel(
                            5,
                            activity.getString(R.string.str_schedule_remind_before_2_hour), 120
                        )
                    )
                    add(
                        RemindModel(
                            6,
                            activity.getString(R.string.str_schedule_remind_before_1_day), 1440
                        )
                    )
                    add(
                        RemindModel(
                            7,
                            activity.getString(R.string.str_schedule_remind_before_2_day), 2880
                        )
                    )
                    add(
                        RemindModel(
                            8,
                            activity.getString(R.string.str_schedule_remind_before_1_week), 10080
                        )
                    )
                }
            }

            2 -> {
                // 0 when the extra is missing, -1 only if there is no intent.
                activity.intent?.getIntExtra("schedule_position", 0) ?: -1
            }

            3 -> {
                // The cast to a non-null ScheduleModel throws if the intent, its extras or the
                // "data" entry is null.
                activity.intent?.extras?.getSerializable("data") as ScheduleModel
            }

            4 -> {
                // false when the flag is absent or there is no intent.
                activity.intent?.getBooleanExtra("is_edit", false) ?: false
            }

            5 -> {
                ArrayList<Int>().apply {
                    add(0)
                    add(1)
                    add(2)
                    add(3)
                    add(4)
                }.let { hourData ->
                    (lazy(ContextConfigProvider(activity, 4)).value as DatePickerConfig).apply {
                        isCyclic = false
                        isShowTitle = false
                        isShowDivider = false
                        layoutResId = R.layout.layout_date_picker
                        values = hourData.toIntArray()
                        // The values equal their indices 0 to 4, so selectedIndex 2 preselects the
                        // value 2.
                        selectedIndex = 2

                        val sureText = activity.getString(R.string.str_sure)
                        confirmListener = SportActionHandler(activity, 23)
                        confirmText = sureText

                        val cancelText = activity.getString(R.string.str_cancel)
                        cancelListener = DrinkBinding(12)
                        this.cancelText = cancelText
                    }
                }
            }

            else -> {
                // Labels are copied in remindOptions order, so the index the picker reports is
                // also the index into remindOptions; the dialog opens at
                // scheduleModel.advanceIndex.
                ArrayList<String>().apply {
                    for (i in activity.remindOptions.indices) {
                        add(activity.remindOptions[i].showStr)
                    }
                }.let {
                    OptionPickerDialog(activity, it, activity.scheduleModel.advanceIndex).apply {
                        setOnOptionSelectListener(CallbackDispatcher(activity, 16))
                    }
                }
            }
        }
    }
}
