/*
 * A date navigator that keeps one mutable Calendar and shows it as a day, a week range, a month or
 * a year, depending on the mode. The previous and next arrows move the calendar by one unit of the
 * mode. updateDisplay then redraws the label, enables or dims each arrow against now and the first
 * day of 1900, and reports the new period to the DateSelectListener. A tap elsewhere on the view
 * opens a DateSelectDialog except in year mode. notifyDateChanged reports the same strings without
 * touching the label or arrows, while setDate changes the label without notifying.
 */
package com.example.test.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.example.test.R
import com.example.test.utils.AppUtils
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import app.device.callback.CommonHelpers
import app.dialog.DateSelectDialog
import listener.DateSelectListener
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class DateSelectView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {
    /**
     * One of DAY, WEEK, MONTH or YEAR; any other value makes updateDisplay and notifyDateChanged
     * do nothing and turns the arrows into no-ops.
     */
    private var dateModel: Int = DEFAULT_MODE
    private val lastView: ImageView
    private val nextView: ImageView
    private val dateView: TextView
    /**
     * Built lazily on the first tap that opens it, receiving this view as its second argument.
     */
    private val dateDialog: DateSelectDialog by lazy {
        DateSelectDialog(context, this)
    }
    /**
     * The selected moment, shared by every method and changed in place. It starts at the current
     * time and is public, so outside edits show up only after updateDisplay or notifyDateChanged.
     */
    val calendar: Calendar = Calendar.getInstance()
    /**
     * Lower bound for the previous arrow: the first day of 1900, keeping the time of day at
     * construction.
     */
    private val minCalendar = Calendar.getInstance().apply{
        set(Calendar.YEAR, 1900)
        set(Calendar.MONTH, 0)
        set(Calendar.DAY_OF_YEAR, 1)
    }
    private var dateSelectListener: DateSelectListener? = null
    init {
        LayoutInflater.from(context).inflate(R.layout.view_date_select, this)
        lastView = findViewById(R.id.last)
        nextView = findViewById(R.id.next)
        dateView = findViewById(R.id.dateTv)
        lastView.setOnClickListener(this)
        nextView.setOnClickListener(this)

        // The whole view listens too, so a tap that is not on either arrow reaches the else branch
        // of onClick.
        setOnClickListener(this)

        // Runs before any listener can be set, so this first render only fills the label and the
        // arrow states.
        updateDisplay()
    }

    fun setLastEnabled(enabled: Boolean){
        lastView.isEnabled = enabled
        // A disabled arrow is dimmed to 0.1 alpha rather than hidden, so it keeps its place in the
        // row.
        lastView.setAlpha(if (enabled) 1f else 0.1f)
    }

    fun setNextEnabled(enabled: Boolean){
        nextView.isEnabled = enabled
        nextView.setAlpha(if (enabled) 1f else 0.1f)
    }

    /**
     * Re-sends the current period to the listener without redrawing, using the same string shapes
     * as updateDisplay; nothing happens without a listener.
     */
    fun notifyDateChanged() {
        calendar?.let {
            when (dateModel) {
                DAY -> {
                    val dayDate = try {
                        SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH).format(it.timeInMillis)
                    }catch (e: Exception){
                        // A formatting failure is logged, and the day callback is skipped.
                        l6_2.c("${it.timeInMillis} date translate error ${e.message}")
                        null
                    }
                    dayDate?.let { date ->
                        dateSelectListener?.onDateSelected(date)
                    }
                }
                WEEK -> {
                    //一周开始
                    val startTime = CommonHelpers.resolveDate(Calendar.getInstance(Locale.ENGLISH),
                        calendar.time, Calendar.DAY_OF_WEEK, Calendar.DAY_OF_WEEK, "getTime(...)"
                    )
                    //一周结束：当前周的最后一天
                    val calendar2 = Calendar.getInstance(Locale.ENGLISH)
                    calendar2.time = it.time
                    // getActualMaximum of DAY_OF_WEEK is 7, Calendar.SATURDAY, so this moves to
                    // the Saturday of the selected date's week; unlike updateDisplay, it leaves
                    // the time of day as is.
                    calendar2.set(Calendar.DAY_OF_WEEK, calendar2.getActualMaximum(Calendar.DAY_OF_WEEK))
                    val endTime = calendar2.time

                    val weekStartStr = AppUtils.formatDateSlash(startTime.time) ?: ""
                    val weekEndStr = AppUtils.formatDateSlash(endTime.time) ?: ""
                    dateSelectListener?.onWeekSelected(weekStartStr,  weekEndStr)
                }
                MONTH -> {
                    // Calendar.MONTH is zero-based, so a selected March (index 2) is sent as the
                    // year followed by "/03".
                    val monthDate = "${it.get(
                        Calendar.YEAR)}/${String.format(
                        Locale.ENGLISH,
                        "%02d",
                        it.get(Calendar.MONTH) + 1
                    )}"
                    dateSelectListener?.onMonthSelected(monthDate)
                }
                YEAR -> {
                    val yearDate = it.get(Calendar.YEAR).toString()

                    dateSelectListener?.onYearSelected(yearDate)
                }
            }
        }
    }

    /**
     * True when the selection lies in the same year, month, week or day as now, depending on the
     * mode; updateDisplay does not use it.
     */
    fun isCurrentPeriod(): Boolean {
        // 获取当前选择日期和当前日期的日历对象
        val currentCalendar = calendar ?: return false
        val todayCalendar = Calendar.getInstance()

        // 根据不同的日期模式（年、月、周、日），比较年、月、日等字段是否相同
        return when (dateModel) {
            YEAR -> currentCalendar.get(Calendar.YEAR) == todayCalendar.get(Calendar.YEAR)
            WEEK -> {
                // The week counts as current only when both its start and its end fall on the same
                // days as the start and end AppUtils gives for today's week.
                val start = AppUtils.getWeekStartDate(currentCalendar.time)
                val todayStart = AppUtils.getWeekStartDate(todayCalendar.time)
                val end = AppUtils.getEndOfWeek(currentCalendar.time)
                val todayEnd = AppUtils.getEndOfWeek(todayCalendar.time)
                isSameDay(start, todayStart) && isSameDay(end, todayEnd)
            }
            MONTH -> currentCalendar.get(Calendar.YEAR) == todayCalendar.get(Calendar.YEAR) &&
                    currentCalendar.get(Calendar.MONTH) == todayCalendar.get(Calendar.MONTH)
            // isSameDay ignores the time of day, so any moment of today matches.
            DAY -> isSameDay(todayCalendar.time, currentCalendar.time)
            // 对于其他未定义的模式，默认返回 false
            else -> false
        }
    }

    /**
     * Redraws the label for the mode, recomputes both arrow states and then tells the listener, in
     * that order. It runs after each arrow click, after setDateModel and once during init.
     */
    fun updateDisplay() {
        calendar?.let {
            when (dateModel) {
                DAY -> {




                    // 构建日期显示字符串，格式为 "YYYY/MM/DD"
                    val date =
                        "${it.get(Calendar.YEAR)}/" +
                                String.format(
                                    Locale.ENGLISH,
                                    "%02d",
                                    it.get(Calendar.MONTH) + 1
                                ) + "/" +
                                String.format(
                                    Locale.ENGLISH,
                                    "%02d",
                                    it.get(Calendar.DAY_OF_MONTH)
                                )

                    // 设置 "下一步" 按钮的可点击状态
                    // 如果当前日期不早于今天，则禁止点击
                    setNextEnabled(it.timeInMillis < Calendar.getInstance().timeInMillis && (it.get(Calendar.YEAR) != Calendar.getInstance().get(Calendar.YEAR) || it.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH) || it.get(Calendar.DAY_OF_MONTH) != Calendar.getInstance().get(Calendar.DAY_OF_MONTH)))


                    // 设置 "上一步" 按钮的可点击状态
                    // 如果当前日期不晚于最早日期，则禁止点击
                    setLastEnabled(it.timeInMillis > (minCalendar?.timeInMillis ?: -1))
                    // The checks above enable next only for a day before today: the selected
                    // instant must be earlier than now and must not fall on today's date, so
                    // yesterday enables it and today disables it. Previous stays enabled down to
                    // the instant of minCalendar.
                    dateView.text = date
                    dateSelectListener?.onDateSelected(date)
                }
                WEEK -> {
                    //一周开始
                    val startTime = CommonHelpers.resolveDate(Calendar.getInstance(Locale.ENGLISH), calendar.time, Calendar.DAY_OF_WEEK, Calendar.DAY_OF_WEEK, "getTime(...)")
                    //一周结束：当前周的最后一天
                    val calendar2 = Calendar.getInstance(Locale.ENGLISH)
                    calendar2.time = it.time
                    calendar2.set(Calendar.DAY_OF_WEEK, calendar2.getActualMaximum(Calendar.DAY_OF_WEEK))
                    // Pushing the end to 23:59:59.999 makes the week count as finished only once
                    // its last moment has passed.
                    calendar2.set(Calendar.HOUR_OF_DAY, 23)
                    calendar2.set(Calendar.MINUTE, 59)
                    calendar2.set(Calendar.SECOND, 59)
                    calendar2.set(Calendar.MILLISECOND, 999)
                    val endTime = calendar2.time

                    val weekStartStr = AppUtils.formatDateSlash(startTime.time) ?: ""
                    val weekEndStr = AppUtils.formatDateSlash(endTime.time) ?: ""
                    dateView.text =
                        "${weekStartStr} - ${weekEndStr}"
                   // Compared in whole seconds, so next is enabled only after the end of the
                   // displayed week, and the current week keeps it disabled.
                   setNextEnabled(endTime.time/1000 < Date().time/1000)

                    // Previous stays enabled while the week's start is later than minCalendar,
                    // both cut to seconds.
                    setLastEnabled(startTime.time/1000 > (minCalendar?.timeInMillis?.div(1000) ?: -1) )
                    dateSelectListener?.onWeekSelected(weekStartStr,  weekEndStr)

                }
                MONTH -> {
                    val monthDate =  "${it.get(Calendar.YEAR)}/${String.format(Locale.ENGLISH, "%02d", it.get(Calendar.MONTH) + 1)}"
                    dateView.text =monthDate
                    // Next is enabled when the month index is behind today's or the year is
                    // earlier. For example, a December of last year while today is in March passes
                    // through the year test even though its month index 11 is larger.
                    setNextEnabled(it.get(Calendar.MONTH)< Calendar.getInstance().get(Calendar.MONTH) || it.get(
                        Calendar.YEAR
                    )< Calendar.getInstance().get(Calendar.YEAR) )
                    // Previous is enabled unless the selection is January of 1900, since
                    // minCalendar has month index 0 and year 1900.
                    setLastEnabled(it.get(Calendar.MONTH) > (minCalendar?.get(Calendar.MONTH) ?: -1) || it.get(Calendar.YEAR) > (minCalendar?.get(
                        Calendar.YEAR) ?: -1))
                    dateSelectListener?.onMonthSelected(monthDate)

                }
                YEAR -> {
                    val yearDate = it.get(Calendar.YEAR).toString()
                    dateView.text =yearDate
                    // Next is allowed only up to the current year, and previous down to 1900.
                    setNextEnabled(it.get(
                        Calendar.YEAR) < Calendar.getInstance().get(Calendar.YEAR))
                    setLastEnabled(it.get(
                        Calendar.YEAR) > (minCalendar?.get(
                        Calendar.YEAR) ?: -1))
                    dateSelectListener?.onYearSelected(yearDate)
                }
            }
        }
    }

    /**
     * Arrow clicks move the shared calendar in place by one day, week, month or year, then
     * updateDisplay redraws and notifies. A disabled arrow gets no click, which is what holds the
     * selection inside the bounds.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.last -> {
                calendar?.let {
                    // For an unknown mode, the return leaves onClick entirely and skips
                    // updateDisplay.
                    when (dateModel) {
                        DAY -> it.add(Calendar.DAY_OF_MONTH, -1)
                        WEEK -> it.add(Calendar.WEEK_OF_YEAR, -1)
                        MONTH -> it.add(Calendar.MONTH, -1)
                        YEAR -> it.add(Calendar.YEAR, -1)
                        else -> return
                    }
                }
                updateDisplay()
            }

            R.id.next -> {
                calendar?.let {
                    when (dateModel) {
                        DAY -> it.add(Calendar.DAY_OF_MONTH, 1)
                        WEEK -> it.add(Calendar.WEEK_OF_YEAR, 1)
                        MONTH -> it.add(Calendar.MONTH, 1)
                        YEAR -> it.add(Calendar.YEAR, 1)
                        else -> return
                    }
                }
                updateDisplay()
            }

            else -> {
                // Year mode has no dialog; in the other modes each such tap opens it.
                if (dateModel != YEAR) {
                    dateDialog.show()
                }
            }
        }
    }

    /**
     * Changes only the label; the calendar, the arrow states and the listener are untouched.
     */
    fun setDate(date: String){
        dateView.text = date
    }

    /**
     * Selects the day (month 1 to 12) and shows it as "yyyy/MM/dd". The listener is not told: the
     * caller picked the day and already acts on it.
     */
    fun setDate(year: Int, month: Int, day: Int) {
        // Calendar months are zero-based, hence month - 1. The time of day is kept, and the arrows
        // are not recomputed until the next updateDisplay.
        calendar.set(year, month - 1, day)
        setDate(String.format(Locale.ENGLISH, "%d/%02d/%02d", year, month, day))
    }

    /**
     * Switching the mode redraws at once, so the listener also hears the period in the new mode.
     */
    fun setDateModel(mode: Int) {
        dateModel = mode
        updateDisplay()
    }

    /**
     * Setting the listener does not send the current period; notifyDateChanged does that.
     */
    fun setOnDateSelectedListener(onDateSelectedListener: DateSelectListener) {
        this.dateSelectListener = onDateSelectedListener
    }

    companion object {
        /**
         * The mode values stored in dateModel and passed to setDateModel.
         */
        const val DAY = 0
        const val WEEK = 1
        const val MONTH = 2
        const val YEAR = 3
        const val DEFAULT_MODE = DAY

        // 判断两个日期是否为同一天
        @JvmStatic
        fun isSameDay(date1: Date, date2: Date): Boolean {
            // Compares the fields in the default time zone and ignores the time of day; for
            // example, 00:01 and 23:59 on one date give true.
            val calendar1 = Calendar.getInstance()
            calendar1.time = date1
            val calendar2 = Calendar.getInstance()
            calendar2.time = date2
            return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) &&
                    calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH) &&
                    calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH)
        }
    }
}
