package com.example.test.utils

import java.util.Date

/** AppUtils' settings store and date helpers under the names the chart loader uses. */
object CommonUtils {
    /** The given strings as a list, as the scan screen builds its permission lists. */
    @JvmStatic fun listOfValues(vararg values: String): List<String> = values.toList()

    /** CommonHelpers.buildGlideRequest under the name the scan screen calls. */
    @JvmStatic fun applyDefaultImage(glide: com.bumptech.glide.RequestBuilder<*>, imageRes: Int): com.bumptech.glide.RequestBuilder<*> =
        app.device.callback.CommonHelpers.buildGlideRequest(glide, imageRes)

    @JvmStatic fun getAppUtils(): UserSettingsStore? = AppUtils.getSharedInstance()

    @JvmStatic fun formatTime(millis: Long, pattern: String): String? = AppUtils.formatDateWithPattern(millis, pattern)

    @JvmStatic fun getEndOfMonth(date: Date): Date = AppUtils.getEndOfMonth(date)

    @JvmStatic fun getMaxDayOfMonth(date: Date): Int = AppUtils.getMaxDayOfMonth(date)

    @JvmStatic fun parseToDate(text: String?, pattern: String): Date? = AppUtils.parseDate(text, pattern)

    @JvmStatic fun getMonthIndex(date: Date): Int = AppUtils.getMonthIndex(date)

    @JvmStatic fun getMonthStartDate(date: Date): Date = AppUtils.getStartOfMonth(date)

    @JvmStatic fun kmToMiles(meters: Float): Float = AppUtils.kmToMiles(meters)
}
