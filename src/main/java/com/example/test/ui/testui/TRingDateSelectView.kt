/*
 * A LinearLayout widget that shows one period (a day, week, month or year) with previous and next
 * arrows, and reports that period to a DateSelectListener. The mutable calendar holds the shown
 * moment and dateModel picks the unit. An arrow click shifts calendar by one unit, then
 * updateDisplay redraws the label, re-enables the arrows against now and a 1900 floor, and
 * notifies the listener. notifyDateChanged and its aliases only notify, without redrawing. A click
 * on the body opens a date dialog in every mode but year.
 */
package com.example.test.ui.testui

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
import app.dialog.DateSelectDialog
import listener.DateSelectListener
import java.text.Format
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class TRingDateSelectView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle), View.OnClickListener {

    private lateinit var lastIv: ImageView
    private lateinit var nextIv: ImageView
    private lateinit var tvDateTv: TextView
    /**
     * Must stay non-null while the view is used, because updateDisplay and the month branches
     * dereference it with !!.
     */
    var calendar: Calendar? = null
    /**
     * One of the DATE_MODEL constants; day mode until setDateModel changes it.
     */
    private var dateModel: Int = 0
    /**
     * The lower bound for the previous arrow. After init moves its date, it keeps the time of day
     * at which the view was built.
     */
    private val minCalendar: Calendar? = Calendar.getInstance()
    private var dateSelectedListener: DateSelectListener? = null
    /**
     * Built on the first body click, with this view passed as its second argument.
     */
    private val dateDialog by lazy {
        DateSelectDialog(context, this)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.ring_view_date_select, this)
        lastIv = findViewById(R.id.last)
        nextIv = findViewById(R.id.next)
        tvDateTv = findViewById(R.id.dateTv)
        lastIv.setOnClickListener(this)
        nextIv.setOnClickListener(this)
        setOnClickListener(this)
        // Earliest selectable date: 1900-01-01
        minCalendar?.set(Calendar.YEAR, 1900)
        minCalendar?.set(Calendar.MONTH, Calendar.JANUARY)
        minCalendar?.set(Calendar.DAY_OF_YEAR, 1)
        calendar = Calendar.getInstance()
        // At this point no listener can be attached yet, so nothing is reported. Callers use
        // selectDefaultDate or refresh to deliver the first value.
        updateDisplay()
    }

    private fun setLastArrowEnabled(enable: Boolean) {
        lastIv.isEnabled = enable
        // A disabled arrow stays drawn at 10% opacity and stops taking clicks.
        lastIv.alpha = if (enable) 1f else 0.1f
    }

    private fun setNextArrowEnabled(enable: Boolean) {
        nextIv.isEnabled = enable
        nextIv.alpha = if (enable) 1f else 0.1f
    }

    private fun convertTimeMillisToDate(timeMillis: Long): String? {
        // The output has the same yyyy/MM/dd shape that updateDisplay builds by hand for day mode.
        val format: Format = SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH)
        return try {
            format.format(timeMillis)
        } catch (e: Exception) {
            // On failure it logs and returns null, and notifyDateChanged then sends nothing.
            l6_2.c("$timeMillis date translate error ${e.message}")
            null
        }
    }

    /**
     * Sets DAY_OF_WEEK to its smallest value, 1 (Calendar.SUNDAY), inside the week the
     * ENGLISH-locale calendar puts the date in, and keeps the time of day. The result serves as
     * the week's start for the label, the listener, the previous-arrow test and isCurrentPeriod.
     */
    private fun getMonday(date: Date): Date {
        val instance = Calendar.getInstance(Locale.ENGLISH)
        instance.time = date
        instance.set(Calendar.DAY_OF_WEEK, instance.getActualMinimum(Calendar.DAY_OF_WEEK))
        return instance.time
    }

    /**
     * Works like getMonday with the largest value, 7 (Calendar.SATURDAY). The result serves as the
     * week's end for the label, the listener and the next-arrow test.
     */
    private fun getSunday(date: Date): Date {
        val instance = Calendar.getInstance(Locale.ENGLISH)
        instance.time = date
        instance.set(Calendar.DAY_OF_WEEK, instance.getActualMaximum(Calendar.DAY_OF_WEEK))
        return instance.time
    }

    /**
     * Re-sends the shown period without touching the label or arrows. In day and week modes a null
     * calendar sends nothing.
     */
    fun notifyDateChanged() {
        when (dateModel) {
            DATE_MODEL_DAY -> {
                val date = convertTimeMillisToDate(calendar?.timeInMillis ?: return)
                dateSelectedListener?.onDateSelected(date ?: return)
            }

            DATE_MODEL_WEEK -> {
                val monday = getMonday(calendar?.time ?: return)
                val sunday = getSunday(calendar?.time ?: return)
                dateSelectedListener?.onWeekSelected(
                    AppUtils.formatDateSlash(monday.time) ?: "",
                    AppUtils.formatDateSlash(sunday.time) ?: ""
                )
            }

            DATE_MODEL_MONTH -> {
                // MONTH is zero-based, so January (0) goes out as "01" after the +1 and %02d
                // padding, giving yyyy/MM.
                val dateStr =
                    calendar?.get(Calendar.YEAR).toString() + "/" + String.format(Locale.ENGLISH,"%02d",
                        calendar?.get(Calendar.MONTH)!! + 1
                    )
                dateSelectedListener?.onMonthSelected(dateStr)
            }

            DATE_MODEL_YEAR -> {
                val dateStr = calendar?.get(Calendar.YEAR).toString()
                dateSelectedListener?.onYearSelected(dateStr)
            }
        }
    }

    /**
     * Only the listener learns of the jump to now. The label and arrows keep their old state until
     * updateDisplay runs.
     */
    fun resetToToday() {
        calendar = Calendar.getInstance()
        notifyDateChanged()
    }

    fun refreshDate() = resetToToday()

    fun selectDefaultDate() = notifyDateChanged()


    /**
     * Redraws for the current mode and then reports to the listener, so every arrow click and
     * every setDateModel call also notifies.
     */
    fun updateDisplay() {
        when (dateModel) {
            DATE_MODEL_DAY -> {
                val dateStr = calendar?.get(Calendar.YEAR).toString() + "/" + String.format(
                    Locale.ENGLISH,"%02d",
                    calendar?.get(Calendar.MONTH)!! + 1
                ) + "/" + String.format(Locale.ENGLISH,"%02d",  calendar?.get(Calendar.DAY_OF_MONTH)!!)
                tvDateTv.text = dateStr
                // Next is on only when the shown moment is before now and falls on a different
                // calendar day. Yesterday at any hour enables it, and any hour of today disables
                // it.
                setNextArrowEnabled(
                    calendar?.timeInMillis!! < Calendar.getInstance().timeInMillis
                            && !(calendar?.get(Calendar.YEAR) == Calendar.getInstance()
                        .get(Calendar.YEAR) && calendar?.get(Calendar.MONTH) == Calendar.getInstance()
                        .get(Calendar.MONTH) && calendar?.get(Calendar.DAY_OF_MONTH) == Calendar.getInstance()
                        .get(Calendar.DAY_OF_MONTH))
                )
                // Compares full milliseconds, so a shown date equal to the floor's date but later
                // in the day still enables Previous.
                setLastArrowEnabled(
                    calendar?.timeInMillis!! > (minCalendar?.timeInMillis ?: -1)
                )
                dateSelectedListener?.onDateSelected(dateStr)
            }

            DATE_MODEL_WEEK -> {
                val monday = getMonday(calendar?.time ?: return)
                val sunday = getSunday(calendar?.time ?: return)
                val dateStr =
                    (AppUtils.formatDateSlash(monday.time) ?: "") + " - " + (AppUtils.formatDateSlash(sunday.time) ?: "")
                tvDateTv.text = dateStr
                // Compared at whole-second precision. Next turns off once the last day of the week
                // reaches now, or while the shown week holds today.
                setNextArrowEnabled(sunday.time / 1000 < Date().time / 1000 && !isCurrentPeriod())
                // Previous stays on while the week's first day is after the floor, both counted in
                // whole seconds.
                setLastArrowEnabled(monday.time / 1000 > (minCalendar?.timeInMillis?.div(1000) ?: -1L))
                dateSelectedListener?.onWeekSelected(
                    AppUtils.formatDateSlash(monday.time) ?: "",
                    AppUtils.formatDateSlash(sunday.time) ?: ""
                )
            }

            DATE_MODEL_MONTH -> {
                val dateStr =
                    calendar?.get(Calendar.YEAR).toString() + "/" + String.format(Locale.ENGLISH,"%02d",
                        calendar?.get(Calendar.MONTH)!! + 1
                    )
                tvDateTv.text = dateStr
                // Next is on if the shown month number is below the current one, or if the shown
                // year is earlier. An earlier month of this year passes the first test, and any
                // month of a past year passes the second.
                setNextArrowEnabled(
                    calendar?.get(Calendar.MONTH)!! < Calendar.getInstance()
                        .get(Calendar.MONTH) || calendar?.get(Calendar.YEAR)!! < Calendar.getInstance()
                        .get(
                            Calendar.YEAR
                        )
                )
                // Previous turns off only when both the shown month and the shown year are at or
                // below the floor's, which means January of the floor year or earlier.
                setLastArrowEnabled(
                    !(calendar?.get(Calendar.MONTH)!! <= (minCalendar?.get(Calendar.MONTH)
                        ?: -1) && calendar?.get(Calendar.YEAR)!! <= (minCalendar?.get(Calendar.YEAR)
                        ?: -1))
                )
                dateSelectedListener?.onMonthSelected(dateStr)
            }

            DATE_MODEL_YEAR -> {
                val dateStr = calendar?.get(Calendar.YEAR).toString()
                tvDateTv.text = dateStr
                // Year mode compares YEAR values alone, with the floor year as the lower bound.
                setNextArrowEnabled(
                    calendar?.get(Calendar.YEAR)!! < Calendar.getInstance()
                        .get(Calendar.YEAR)
                )
                setLastArrowEnabled(
                    calendar?.get(Calendar.YEAR)!! > (minCalendar?.get(Calendar.YEAR) ?: -1)
                )
                dateSelectedListener?.onYearSelected(dateStr)
            }
        }
    }

    /**
     * Each arrow shifts calendar by one unit of the current mode and redraws through
     * updateDisplay. Under an unknown mode the arrows change nothing.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.last) {
            when (dateModel) {
                DATE_MODEL_DAY -> {
                    calendar?.add(Calendar.DAY_OF_MONTH, -1)
                    updateDisplay()
                }

                DATE_MODEL_WEEK -> {
                    // A week step moves seven days and keeps the weekday.
                    calendar?.add(Calendar.WEEK_OF_YEAR, -1)
                    updateDisplay()
                }

                DATE_MODEL_MONTH -> {
                    // Calendar.add on MONTH clamps the day of month. From day 31, one step into a
                    // 30-day month gives day 30, and the day stays 30 after a switch back to day
                    // mode.
                    calendar?.add(Calendar.MONTH, -1)
                    updateDisplay()
                }

                DATE_MODEL_YEAR -> {
                    calendar?.add(Calendar.YEAR, -1)
                    updateDisplay()
                }
            }
        } else if (v?.id == R.id.next) {
            when (dateModel) {
                DATE_MODEL_DAY -> {
                    calendar?.add(Calendar.DAY_OF_MONTH, 1)
                    updateDisplay()
                }

                DATE_MODEL_WEEK -> {
                    calendar?.add(Calendar.WEEK_OF_YEAR, 1)
                    updateDisplay()
                }

                DATE_MODEL_MONTH -> {
                    calendar?.add(Calendar.MONTH, 1)
                    updateDisplay()
                }

                DATE_MODEL_YEAR -> {
                    calendar?.add(Calendar.YEAR, 1)
                    updateDisplay()
                }
            }
        } else {
            // Any other click comes from the view itself, which registered this listener in init.
            if (dateModel != DATE_MODEL_YEAR) {
                dateDialog.show()
            }
        }
    }

    /**
     * Changes only the label. calendar is untouched, so the arrows and the next click still work
     * from the old date.
     */
    fun setDate(date: String) {
        tvDateTv.text = date
    }

    fun setDateColor(color: Int) {
        tvDateTv.setTextColor(color)
    }

    fun setDateModel(dateModel: Int) {
        // A value other than the four DATE_MODEL constants matches no branch, so nothing is
        // redrawn and the arrows change nothing.
        this.dateModel = dateModel
        updateDisplay()
    }

    fun setOnDateSelectedListener(onDateSelectedListener: DateSelectListener) {
        // Every overload writes the same field, so only the listener set last is called.
        dateSelectedListener = onDateSelectedListener
    }

    /** The day-mode listener as a lambda: it gets the selected day's date string. */
    fun setOnDateSelectedListener(listener: (String) -> Unit) {
        // Only onDateSelected is forwarded, so this lambda hears day mode alone.
        dateSelectedListener = object : DateSelectListener {
            override fun onDateSelected(date: String) = listener(date)
        }
    }

    /** Hands the date shown now to the listener again, so the screen reloads it. */
    fun refresh() = notifyDateChanged()

    /** The listener as a lambda of the period's first and last date; a day, month or year gives its one value twice. */
    fun setOnDateSelectedListener(listener: (String, String) -> Unit) {
        dateSelectedListener = object : DateSelectListener {
            override fun onDateSelected(date: String) = listener(date, date)
            override fun onWeekSelected(startDate: String, endDate: String) = listener(startDate, endDate)
            override fun onMonthSelected(month: String) = listener(month, month)
            override fun onYearSelected(year: String) = listener(year, year)
        }
    }

    /** True while the shown day, week, month or year is the one holding today. */
    fun isCurrentPeriod(): Boolean {
        // A null calendar counts as not current.
        val shown = calendar ?: return false
        val now = Calendar.getInstance()
        val sameYear = shown.get(Calendar.YEAR) == now.get(Calendar.YEAR)
        return when (dateModel) {
            DATE_MODEL_DAY -> sameYear && shown.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)
            // Two dates match when the formatted start-of-week strings from getMonday are equal,
            // so any two days of the same week compare as current.
            DATE_MODEL_WEEK -> AppUtils.formatDateSlash(getMonday(shown.time).time) == AppUtils.formatDateSlash(getMonday(now.time).time)
            DATE_MODEL_MONTH -> sameYear && shown.get(Calendar.MONTH) == now.get(Calendar.MONTH)
            DATE_MODEL_YEAR -> sameYear
            else -> false
        }
    }

    companion object {
        const val ZERO_VALUE = 0

        /**
         * The values setDateModel expects: 0 day, 1 week, 2 month, 3 year.
         */
        private const val DATE_MODEL_DAY = 0
        private const val DATE_MODEL_WEEK = 1
        private const val DATE_MODEL_MONTH = 2
        private const val DATE_MODEL_YEAR = 3
    }

}
