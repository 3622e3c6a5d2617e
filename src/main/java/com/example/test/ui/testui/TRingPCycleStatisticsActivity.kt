package com.example.test.ui.testui

import android.graphics.Color
import android.view.View
import app.binding2.PCycleStatisticsBinding
import app.device.presenter.SimplePresenter
import app.ring.ui.SwitchListener
import com.example.test.ui.XXBaseActivity
import com.example.test.utils.UserSettingsStore
import com.haibin.calendarview.Calendar
import presenter.ReminderView
import listener.MonthChangeHandler
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Locale

/**
 * The menstrual cycle calendar: the month's period days, past and predicted, worked out from the
 * last period start, the cycle length and the period length saved in the settings. The tool bar
 * goes back or opens the cycle settings (SwitchListener kind 13); a month the calendar moves to is
 * worked out the same way (MonthChangeHandler).
 */
class TRingPCycleStatisticsActivity : XXBaseActivity<SimplePresenter, PCycleStatisticsBinding>(), ReminderView {

    var periodStart: LocalDate? = null
    var cycleLength: Int? = null
    var periodLength: Int? = null

    override fun getRootView(): View = binding.root

    override fun inflateBinding(): PCycleStatisticsBinding = PCycleStatisticsBinding.inflate(layoutInflater)

    override fun createPresenter(): SimplePresenter = SimplePresenter(this, 3)

    override fun initView() {
        binding.toolbar.setOnViewChildListener(SwitchListener(this, 13))
        binding.calendarView.setOnMonthChangeListener(MonthChangeHandler(this))
    }

    override fun initData() {
    }

    /** The settings may change on the settings screen, so the month is worked out on each return. */
    override fun onResume() {
        super.onResume()
        val store = UserSettingsStore.getInstance()
        periodStart = LocalDate.parse(store?.getMenstrualStartDate(), DateTimeFormatter.ofPattern("yyyy/MM/dd"))
        cycleLength = store?.getMenstrualCycleDays()
        periodLength = store?.getMenstrualDays()
        val today = LocalDate.now()
        showMonth(today.year, today.monthValue)
    }

    fun showMonth(year: Int, month: Int) {
        binding.monthTitle.text = String.format(Locale.ENGLISH, "%d/%02d", year, month)
        val start = periodStart ?: return
        val records = buildMonthRecords(year, month, start, cycleLength ?: return, periodLength ?: return)
        binding.calendarView.setSchemeDate(toSchemeMap(records))
    }

    companion object {
        /** Scheme colour of a period day. */
        private val PERIOD_COLOR = Color.parseColor("#F48FB1")

        /**
         * The days of the month that fall in a period: each period starts a whole number of cycles
         * before or after periodStart and lasts periodLength days. A cycle of 0 or less, or a period
         * of 0 or less, gives no days.
         */
        @JvmStatic
        fun buildMonthRecords(year: Int, month: Int, periodStart: LocalDate, cycleLength: Int, periodLength: Int): List<LocalDate> {
            if (cycleLength <= 0 || periodLength <= 0) return emptyList()
            val yearMonth = YearMonth.of(year, month)
            val days = ArrayList<LocalDate>()
            for (dayOfMonth in 1..yearMonth.lengthOfMonth()) {
                val day = yearMonth.atDay(dayOfMonth)
                val offset = Math.floorMod(ChronoUnit.DAYS.between(periodStart, day), cycleLength.toLong())
                if (offset < periodLength) days.add(day)
            }
            return days
        }

        /** The days as calendar marks, keyed as the calendar looks them up (yyyyMMdd). */
        @JvmStatic
        fun toSchemeMap(records: List<LocalDate>): Map<String, Calendar> {
            val map = HashMap<String, Calendar>()
            for (day in records) {
                val calendar = Calendar()
                calendar.year = day.year
                calendar.month = day.monthValue
                calendar.day = day.dayOfMonth
                calendar.schemeColor = PERIOD_COLOR
                calendar.scheme = ""
                map[calendar.toString()] = calendar
            }
            return map
        }
    }
}
