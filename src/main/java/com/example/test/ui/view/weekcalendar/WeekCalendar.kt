package com.example.test.ui.view.weekcalendar

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import java.time.DayOfWeek
import java.time.LocalDate

/**
 * A week strip paged one week a page: page [startPosition] shows the week that begins on
 * [weekRange]'s start date, and page n the week (n - startPosition) weeks from it.
 */
class WeekCalendar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    var startPosition: Int = 0
    var weekRange: WeekRange = WeekRange(LocalDate.now().with(DayOfWeek.MONDAY))

    /** The first day of the week shown on the start page. */
    class WeekRange(val startDate: LocalDate)
}
