/*
 * Keeps a host view in step with a ViewPager's page changes, with pageKind choosing which host
 * type the host is cast to and what work runs. Kinds 0 to 2 move the selected tab of a bottom tab
 * view on every scroll callback. For kind 5 the month pager's height is blended between
 * neighbouring pages while scrolling. When a page settles, the month pager works out that page's
 * calendar and updates the shared delegate's index and selected calendars, the cycle statistics
 * screen, the month view and the week pager. Any kind outside 0 to 5 treats the host as a week
 * pager and clicks the remembered calendar on the new page. Both pagers clear
 * isUsingScrollToCalendar after each selection.
 */
package app.ring.ui

import android.view.View
import android.view.ViewGroup
import com.example.test.R
import com.example.test.ui.testui.TMainBottomSleepTabView
import com.example.test.ui.testui.TMainBottomTabView
import com.example.test.ui.testui.TRingPCycleStatisticsActivity
import com.example.test.ui.view.MainBottomTabView
import com.example.test.ui.view.weekcalendar.WeekCalendar
import com.haibin.calendarview.BaseMonthView
import com.haibin.calendarview.BaseWeekView
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarUtil
import com.haibin.calendarview.CalendarView
import com.haibin.calendarview.LunarCalendar
import com.haibin.calendarview.MonthViewPager
import com.haibin.calendarview.WeekViewPager
import listener.MonthChangeHandler
import androidx.viewpager.widget.ViewPager

/**
 * Every branch casts host without a check, so host must be the view type that matches pageKind, or
 * a ClassCastException is thrown on the first callback.
 */
class PagerSyncListener(
    val host: ViewGroup,
    val pageKind: Int,
) : ViewPager.OnPageChangeListener {
    override fun onPageSelected(position: Int) {
        when (this.pageKind) {
            // The tab hosts react only in onPageScrolled, so selection needs no extra work for
            // them.
            0, 1, 2 -> Unit

            3 -> {
                val weekCalendar = this.host as WeekCalendar
                val weekDiff = position - weekCalendar.startPosition
                weekCalendar.weekRange.startDate.plusWeeks(weekDiff.toLong())
            }

            4 -> {
                this.host as CalendarView
            }

            5 -> {
                val monthViewPager = this.host as MonthViewPager
                val delegate = monthViewPager.mDelegate

                // First calendar of the month shown on the selected page, kept inside the allowed range
                var calendar = Calendar()
                // Worked example: with Y = 3, W = 2020 and position 14, the sum is 16, giving year
                // 16 / 12 + 2020 = 2021 and month 16 % 12 + 1 = 5. Month stays within 1..12 while
                // the sum is not negative.
                calendar.year = (delegate.Y + position - 1) / 12 + delegate.W
                calendar.month = (delegate.Y + position - 1) % 12 + 1
                // The day of indexCalendar is kept but capped at the month's length, so day 31 in
                // a 30-day month becomes 30. Without a usable indexCalendar, or when
                // mDefaultCalendarSelectDay is 0, day 1 is used.
                if (delegate.mDefaultCalendarSelectDay != 0) {
                    var day = CalendarUtil.getMonthDaysCount(calendar.year, calendar.month)
                    val indexCalendar = delegate.indexCalendar
                    if (indexCalendar != null && indexCalendar.day != 0) {
                        if (day >= indexCalendar.day) {
                            day = indexCalendar.day
                        }
                    } else {
                        day = 1
                    }
                    calendar.day = day
                } else {
                    calendar.day = 1
                }
                // Both dates are compared at noon, and java.util.Calendar months are zero-based,
                // hence the - 1. A date before the lower bound is replaced by the minimum range
                // calendar, and any other out-of-range date by the maximum.
                if (!CalendarUtil.isCalendarInRange(calendar, delegate)) {
                    val instance = java.util.Calendar.getInstance()
                    instance.set(delegate.W, delegate.Y - 1, delegate.a0, 12, 0)
                    val minTimeInMillis = instance.timeInMillis
                    instance.set(calendar.year, calendar.month - 1, calendar.day, 12, 0)
                    calendar = if (instance.timeInMillis < minTimeInMillis) {
                        delegate.getMinRangeCalendar()
                    } else {
                        delegate.getMaxRangeCalendar()
                    }
                }
                calendar.setCurrentMonth(
                    calendar.year == delegate.currentMonthDate.year &&
                        calendar.month == delegate.currentMonthDate.month,
                )
                calendar.setCurrentDay(calendar == delegate.currentMonthDate)
                // Lunar fields are filled before the calendar is stored in the delegate or handed
                // to listeners.
                LunarCalendar.setupLunarCalendar(calendar)

                if (monthViewPager.visibility == View.VISIBLE) {
                    monthViewPager.mDelegate.indexCalendar = calendar
                }

                // Month change callback of the cycle statistics screen
                val monthChangeListener = monthViewPager.mDelegate.mMonthChangeListener
                // The listener must be a MonthChangeHandler whose target is the statistics
                // activity. The three period fields must already be set, or the !! calls throw.
                // For month 5 of 2021 the title reads 5, the month string, a space, then 2021.
                if (monthChangeListener != null) {
                    val year = calendar.year
                    val month = calendar.month
                    val activity = (monthChangeListener as MonthChangeHandler).target as TRingPCycleStatisticsActivity
                    activity.binding.monthTitle.text =
                        "$month${activity.getString(R.string.str_tab_month)} $year"
                    val records = TRingPCycleStatisticsActivity.buildMonthRecords(
                        year,
                        month,
                        activity.periodStart!!,
                        activity.cycleLength!!,
                        activity.periodLength!!,
                    )
                    activity.binding.calendarView.setSchemeDate(TRingPCycleStatisticsActivity.toSchemeMap(records))
                }

                // While the week pager is showing, only the height follows the new month, and the
                // selection is left alone.
                if (monthViewPager.mWeekPager.visibility == View.VISIBLE) {
                    monthViewPager.updateMonthViewHeight(calendar.year, calendar.month)
                } else {
                    val currentDelegate = monthViewPager.mDelegate
                    // Mode 0 is single selection. On another month, the page's calendar becomes
                    // selected. On the current month, today is preferred when it is in range and
                    // the default select day is not 2, then the page's calendar, then a range
                    // bound.
                    if (currentDelegate.selectMode == 0) {
                        if (!calendar.isCurrentMonth) {
                            monthViewPager.mDelegate.selectedCalendar = calendar
                        } else {
                            val edgeDelegate = monthViewPager.mDelegate
                            edgeDelegate.selectedCalendar =
                                if (CalendarUtil.isCalendarInRange(edgeDelegate.currentMonthDate, edgeDelegate) &&
                                    edgeDelegate.mDefaultCalendarSelectDay != 2
                                ) {
                                    edgeDelegate.createCurrentDate()
                                } else if (CalendarUtil.isCalendarInRange(calendar, edgeDelegate)) {
                                    calendar
                                } else if (edgeDelegate.getMinRangeCalendar().isSameMonth(calendar)) {
                                    edgeDelegate.getMinRangeCalendar()
                                } else {
                                    edgeDelegate.getMaxRangeCalendar()
                                }
                        }
                        monthViewPager.mDelegate.indexCalendar = monthViewPager.mDelegate.selectedCalendar
                    } else {
                        // Other modes keep the selection. Only the index moves, to rangeStart or
                        // to the selected calendar, and only when that one shares the relevant
                        // month. Otherwise the index stays put.
                        val rangeStart = currentDelegate.rangeStart
                        if (rangeStart != null && rangeStart.isSameMonth(currentDelegate.indexCalendar)) {
                            monthViewPager.mDelegate.indexCalendar = monthViewPager.mDelegate.rangeStart
                        } else if (calendar.isSameMonth(monthViewPager.mDelegate.selectedCalendar)) {
                            monthViewPager.mDelegate.indexCalendar = monthViewPager.mDelegate.selectedCalendar
                        }
                    }
                    monthViewPager.mDelegate.updateSelectCalendarScheme()
                    // Only swipes by the user notify the week bar and the select listener, and
                    // only in mode 0. A programmatic scroll skips both.
                    if (!monthViewPager.isUsingScrollToCalendar) {
                        val selectDelegate = monthViewPager.mDelegate
                        if (selectDelegate.selectMode == 0) {
                            monthViewPager.mWeekBar.b(selectDelegate.selectedCalendar, selectDelegate.weekStart)
                            val listenerDelegate = monthViewPager.mDelegate
                            listenerDelegate.mCalendarSelectListener?.t(listenerDelegate.selectedCalendar)
                        }
                    }
                    // Pages are tagged with their position, so this finds the page just selected.
                    // It can be null if that page has not been created.
                    val monthView: BaseMonthView? = monthViewPager.findViewWithTag(position)
                    if (monthView != null) {
                        // indexOf returns -1 when the index calendar is not on this page, and then
                        // the parent layout keeps its old position.
                        val index = monthView.o.indexOf(monthViewPager.mDelegate.indexCalendar)
                        if (monthViewPager.mDelegate.selectMode == 0) {
                            monthView.v = index
                        }
                        if (index >= 0) {
                            monthViewPager.mParentLayout?.updateSelectPosition(index)
                        }
                        monthView.invalidate()
                    }
                    monthViewPager.mWeekPager.y(monthViewPager.mDelegate.indexCalendar)
                    monthViewPager.updateMonthViewHeight(calendar.year, calendar.month)
                    // Clearing the flag makes the next swipe count as user-driven again.
                    monthViewPager.isUsingScrollToCalendar = false
                }
            }

            else -> {
                // This branch handles every pageKind other than 0 to 5.
                val weekViewPager = this.host as WeekViewPager
                // The flag is cleared on every path. A click is simulated only for a visible pager
                // after a user swipe.
                if (weekViewPager.visibility != View.VISIBLE) {
                    weekViewPager.isUsingScrollToCalendar = false
                } else if (weekViewPager.isUsingScrollToCalendar) {
                    weekViewPager.isUsingScrollToCalendar = false
                } else {
                    val weekView: BaseWeekView? = weekViewPager.findViewWithTag(position)
                    if (weekView != null) {
                        val delegate = weekViewPager.e0
                        // Range modes click the index calendar, and single mode clicks the
                        // selected one. The second argument is true here, because the flag was
                        // just found false.
                        weekView.performClickCalendar(
                            if (delegate.selectMode != 0) delegate.indexCalendar else delegate.selectedCalendar,
                            !weekViewPager.isUsingScrollToCalendar,
                        )
                    }
                    weekViewPager.isUsingScrollToCalendar = false
                }
            }
        }
    }

    /**
     * Scroll state changes need no handling for any kind.
     */
    override fun onPageScrollStateChanged(state: Int) = Unit

    /**
     * Called repeatedly during a drag or settle with the leftmost visible page and its fraction
     * off-screen.
     */
    override fun onPageScrolled(position: Int, offset: Float, offsetPixels: Int) {
        when (this.pageKind) {
            // selectTab is called on every scroll frame, so the tab follows the page even before
            // the page settles.
            0 -> {
                val view = this.host as TMainBottomSleepTabView
                TMainBottomSleepTabView.selectTab(view, position)
            }

            1 -> {
                val view = this.host as TMainBottomTabView
                TMainBottomTabView.selectTab(view, position)
            }

            2 -> {
                val view = this.host as MainBottomTabView
                MainBottomTabView.selectTab(view, position)
            }

            3, 4 -> Unit

            5 -> {
                val pager = this.host as MonthViewPager
                // With mode 0 the height is not animated during scrolling.
                if (pager.mDelegate.mMonthViewShowMode != 0) {
                    // Blend the height from the page being left towards the neighbouring page
                    val leavingPart: Float
                    val targetHeight: Int
                    // Example for a position before currentItem, meaning the previous page is
                    // being moved towards: previous height 600, current 500, offset 0.25 gives
                    // 0.75 × 600 + 0.25 × 500 = 575. Otherwise, with current 500, next 400 and
                    // offset 0.5, the height is 250 + 200 = 450.
                    if (position < pager.currentItem) {
                        leavingPart = (1.0f - offset) * pager.mPreViewHeight
                        targetHeight = pager.mCurrentViewHeight
                    } else {
                        leavingPart = (1.0f - offset) * pager.mCurrentViewHeight
                        targetHeight = pager.mNextViewHeight
                    }
                    val height = (targetHeight * offset + leavingPart).toInt()
                    val layout = pager.layoutParams
                    layout.height = height
                    // Assigning layoutParams again makes the view request a new layout with the
                    // blended height.
                    pager.layoutParams = layout
                }
            }
        }
    }
}
