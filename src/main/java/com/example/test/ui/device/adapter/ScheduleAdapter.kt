/*
 * Binds each schedule row by formatting the item's time according to the system 24-hour setting.
 * The AM/PM marker goes into a separate view, and the row's title is set.
 */
package com.example.test.ui.device.adapter

import android.text.format.DateFormat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.test.R
import com.example.test.ui.device.model.ScheduleModel
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import java.text.Format
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class ScheduleAdapter(layout: Int, data: MutableList<ScheduleModel>?) : BaseQuickAdapter<ScheduleModel, BaseViewHolder>(layout, data) {


    /**
     * In 24-hour mode tvTime is updated only if formatting succeeded. The AM/PM view is cleared so
     * a recycled row does not keep an old marker.
     */
    override fun convert(helper: BaseViewHolder, item: ScheduleModel) {
        var timeText: String? = null
        if (DateFormat.is24HourFormat(context)) {
            val time = item.getTime()
            val format: Format = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.ENGLISH)
            try {
                timeText = format.format(time)
            } catch (e: Exception) {
                l6_2.c("date translate error ${e.message}")
            }
            if (timeText != null) {
                helper.setText(R.id.tvTime, timeText)
            }
            helper.setText(R.id.tv_am_pm, "")
        } else {
            // In 12-hour mode hh gives hours 01 to 12 and the marker comes from the Calendar, e.g.
            // 14:07 on 2024/03/05 shows "2024/03/05 02:07" with "PM".
            val calendar = Calendar.getInstance()
            calendar.setTimeInMillis(item.getTime())
            val timeInMillis = calendar.getTimeInMillis()
            val format: Format = SimpleDateFormat("yyyy/MM/dd hh:mm", Locale.ENGLISH)
            try {
                timeText = format.format(timeInMillis)
            } catch (e: Exception) {
                l6_2.c("$timeInMillis date translate error ${e.message}")
            }
            helper.setText(R.id.tvTime, timeText)
            helper.setText(R.id.tv_am_pm,if (calendar[Calendar.AM_PM]==Calendar.AM) "AM"else "PM")
        }
        helper.setText(R.id.tv_schedule_title,item.getScheduleTitle())
    }

}
