/*
 * Binds alarm entries into list rows. Each row shows the start time in 24-hour or 12-hour form,
 * following the device setting, along with a repeat description and an on/off switch. Toggling the
 * switch goes to a SwitchCheckedListener built from this adapter and the row's model.
 */
package com.example.test.ui.device.adapter

import android.text.format.DateFormat
import androidx.appcompat.widget.SwitchCompat
import app.core.common.log.ErrorLogger
import app.core.feature.device.adapter.SwitchCheckedListener
import app.core.feature.device.listener.SwitchItemStatusListener
import app.core.feature.util.RepeatTextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.test.ui.device.model.AlarmModel
import com.rw.revivalfit.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class AlarmSimpleAdapter protected constructor() :
    BaseQuickAdapter<Any?, BaseViewHolder>(0) {
    // Read by the switch listener when an alarm is toggled
    @JvmField
    var switchItemStatusListener: SwitchItemStatusListener? = null

    override fun convert(holder: BaseViewHolder, item: Any?) {
        // The cast throws if the item is null or not an AlarmModel.
        val alarmModel = item as AlarmModel
        val isDefaultFormat = DateFormat.is24HourFormat(context)
        if (isDefaultFormat) {
            // For example, 7 and 5 become "07:05". The AM/PM label is cleared because rows are
            // reused.
            val time = String.format(
                Locale.ENGLISH,
                "%02d:%02d", alarmModel.startHour, alarmModel.startMin
            )
            holder.setText(R.id.tvTime, time)
            holder.setText(R.id.tv_am_pm, "")
        } else {
            // The calendar keeps today's date and seconds, so only the hour and minute matter. For
            // example, 19:05 formats as "07:05" with PM, and hour 0 gives "12:xx AM".
            val calendar = Calendar.getInstance()
            calendar[Calendar.HOUR_OF_DAY] = alarmModel.startHour
            calendar[Calendar.MINUTE] = alarmModel.startMin
            val time = calendar.timeInMillis

            var resolveTime: String? = null
            val sdf = SimpleDateFormat("hh:mm", Locale.ENGLISH)
            try {
                resolveTime = sdf.format(time)
            } catch (e: Exception) {
                ErrorLogger.logError(
                    ErrorLogger.shared,
                    "$time date translate error $e"
                )
            }
            // If formatting fails, resolveTime stays null.
            holder.setText(R.id.tvTime, resolveTime)

            // AM_PM is 0 for AM and 1 for PM.
            val morningOrAfternoon = if (calendar[Calendar.AM_PM] == 0) {
                "AM"
            } else {
                "PM"
            }
            holder.setText(R.id.tv_am_pm, morningOrAfternoon)
        }
        var repeatString = RepeatTextUtils.getRepeatText(context, alarmModel.repeatModel)
        holder.setText(R.id.tv_alarm_content, "" + repeatString)
        val switchButton = holder.getView<SwitchCompat>(R.id.alarmSwitch)
        switchButton.isChecked = alarmModel.isOpen
        // A new listener is attached on each bind, replacing the one left on a reused row.
        switchButton.setOnCheckedChangeListener(
            SwitchCheckedListener(
                this,
                alarmModel
            )
        )
    }

    fun setOnSwitchItemStatusListener(switchItemStatusListener: SwitchItemStatusListener) {
        this.switchItemStatusListener = switchItemStatusListener
    }

    companion object {
        const val NONE = 0
    }
}
