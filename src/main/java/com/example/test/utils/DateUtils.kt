/*
 * Forwards date formatting, month bounds, unit conversions and EventBus registration to AppUtils,
 * with several names for each call. Every Calendar overload turns its calendar into a Date and
 * passes that on. Only the week and month average divisors are worked out here, and both read the
 * current clock, so their results depend on the day they run. The only state is lastClickTime.
 */
package com.example.test.utils

import java.util.Calendar
import java.util.Date

/** The date, unit and EventBus helpers of AppUtils under the names the statistics screens use. */
object DateUtils {
    /**
     * A shared timestamp field for callers; nothing in this object reads or changes it.
     */
    @JvmField
    var lastClickTime = 0L

    /**
     * Reads the calendar's instant as a Date; every Calendar overload below except getMonthCount
     * goes through it.
     */
    private fun dateOf(calendar: Calendar): Date = calendar.time

    /**
     * The slash form and the pattern form each have several names here, and each name forwards to
     * one of those two AppUtils formatters.
     */
    @JvmStatic fun formatDate(date: Date): String? = AppUtils.formatDateSlash(date)
    @JvmStatic fun formatDate(millis: Long, pattern: String): String? = AppUtils.formatDateWithPattern(millis, pattern)
    @JvmStatic fun formatDate(date: Date, pattern: String): String? = AppUtils.formatDateWithPattern(date.time, pattern)
    @JvmStatic fun getFormatDate(millis: Long, pattern: String): String? = AppUtils.formatDateWithPattern(millis, pattern)
    @JvmStatic fun format(millis: Long, pattern: String): String? = AppUtils.formatDateWithPattern(millis, pattern)
    @JvmStatic fun toDateString(date: Date): String? = AppUtils.formatDateSlash(date)
    @JvmStatic fun formatTimestamp(date: Date): String? = AppUtils.formatDateSlash(date)
    @JvmStatic fun formatTime(millis: Long): String = AppUtils.formatTime(millis)

    @JvmStatic fun parseDate(text: String?, pattern: String): Date? = AppUtils.parseDate(text, pattern)

    /** The text read with the pattern, as a calendar; null when it does not match. */
    @JvmStatic
    fun getDateFromStr(text: String?, pattern: String): Calendar? {
        // Text that does not parse returns null before any calendar is made.
        val date = AppUtils.parseDate(text, pattern) ?: return null
        // A fresh calendar in the default time zone and locale, set to the parsed instant.
        return Calendar.getInstance().also { it.time = date }
    }

    /**
     * Month start and end come from AppUtils whichever overload is called; the Calendar forms
     * differ only by converting to a Date first.
     */
    @JvmStatic fun getFirstDayOfMonth(date: Date): Date = AppUtils.getMonthStartDate(date)
    @JvmStatic fun getFirstDayOfMonth(calendar: Calendar): Date = AppUtils.getMonthStartDate(dateOf(calendar))
    @JvmStatic fun getLastDayOfMonth(date: Date): Date = AppUtils.getEndOfMonth(date)
    @JvmStatic fun getLastDayOfMonth(calendar: Calendar): Date = AppUtils.getEndOfMonth(dateOf(calendar))
    @JvmStatic fun getMonthStart(calendar: Calendar): Date = AppUtils.getMonthStartDate(dateOf(calendar))
    @JvmStatic fun getMonthEnd(calendar: Calendar): Date = AppUtils.getEndOfMonth(dateOf(calendar))
    @JvmStatic fun startOfMonth(calendar: Calendar): Date = AppUtils.getMonthStartDate(dateOf(calendar))
    @JvmStatic fun endOfMonth(calendar: Calendar): Date = AppUtils.getEndOfMonth(dateOf(calendar))
    @JvmStatic fun monthStart(calendar: Calendar): Date = AppUtils.getMonthStartDate(dateOf(calendar))
    @JvmStatic fun monthEnd(calendar: Calendar): Date = AppUtils.getEndOfMonth(dateOf(calendar))

    @JvmStatic fun getDaysInMonth(date: Date): Int = AppUtils.getMaxDayOfMonth(date)
    @JvmStatic fun getDaysInMonth(calendar: Calendar): Int = AppUtils.getMaxDayOfMonth(dateOf(calendar))
    @JvmStatic fun getDaysOfMonth(date: Date): Int = AppUtils.getMaxDayOfMonth(date)
    @JvmStatic fun getDaysOfMonth(calendar: Calendar): Int = AppUtils.getMaxDayOfMonth(dateOf(calendar))
    @JvmStatic fun countDaysInMonth(date: Date): Int = AppUtils.getMaxDayOfMonth(date)
    /** The step week's average divisor, from the week's first day. */
    @JvmStatic fun getDaysInRange(date: Date): Int = getWeekAvgDivisor(date)

    /**
     * All three return AppUtils.getMonthIndex; the Calendar form passes the calendar itself rather
     * than its Date.
     */
    @JvmStatic fun getMonthsInYear(date: Date): Int = AppUtils.getMonthIndex(date)
    @JvmStatic fun getMonthCount(date: Date): Int = AppUtils.getMonthIndex(date)
    @JvmStatic fun getMonthCount(calendar: Calendar): Int = AppUtils.getMonthIndex(calendar)

    /** The days a week's average is taken over: 7, or for the week under way the days up to today. */
    @JvmStatic
    fun getWeekAvgDivisor(weekStart: Date): Int {
        // Counts whole 24-hour spans, not calendar days: a start 2.5 days ago gives 2 + 1 = 3.
        // Long division truncates toward zero, so a start 10 hours in the future also gives 0 + 1
        // = 1.
        val days = ((System.currentTimeMillis() - weekStart.time) / 86_400_000L).toInt() + 1
        // A start further in the future, or more than a week back, falls outside 1..7 and gets the
        // full 7.
        return if (days in 1..7) days else 7
    }

    /** The days a month's average is taken over: its length, or for this month the days up to today. */
    @JvmStatic
    fun getMonthAvgDivisor(monthStart: Date): Int {
        val month = Calendar.getInstance().also { it.time = monthStart }
        val now = Calendar.getInstance()
        // Only the month under way is cut short: on the 10th of this month the result is 10, while
        // any other month, past or future, gives its full length, e.g. 29 for a leap February.
        if (month.get(Calendar.YEAR) == now.get(Calendar.YEAR) && month.get(Calendar.MONTH) == now.get(Calendar.MONTH)) {
            return now.get(Calendar.DAY_OF_MONTH)
        }
        return month.getActualMaximum(Calendar.DAY_OF_MONTH)
    }

    /**
     * Each conversion has several names, and each forwards to AppUtils unchanged.
     */
    @JvmStatic fun celsiusToFahrenheit(celsius: Float): Float = AppUtils.celsiusToFahrenheit(celsius)
    @JvmStatic fun toFahrenheit(celsius: Float): Float = AppUtils.celsiusToFahrenheit(celsius)
    @JvmStatic fun toMiles(meters: Float): Float = AppUtils.kmToMiles(meters)
    @JvmStatic fun metersToMiles(meters: Float): Float = AppUtils.kmToMiles(meters)
    @JvmStatic fun meterToMile(meters: Float): Float = AppUtils.kmToMiles(meters)

    /**
     * Both name pairs call the same AppUtils methods, so a subscriber registered under one name
     * can be unregistered under the other.
     */
    @JvmStatic fun register(subscriber: Any) = AppUtils.registerEventBus(subscriber)
    @JvmStatic fun unregister(subscriber: Any) = AppUtils.unregisterEventBus(subscriber)
    @JvmStatic fun registerEventBus(subscriber: Any) = AppUtils.registerEventBus(subscriber)
    @JvmStatic fun unregisterEventBus(subscriber: Any) = AppUtils.unregisterEventBus(subscriber)
}
