/*
 * Stateless helpers in one object, exposed as static methods for Java callers. They cover string
 * concatenation, formatting text into views, setting calendar fields, styling chart data sets,
 * building an image request, and filling a DataSetting from a reminder bean. Several methods
 * ignore some of their parameters. Several later methods only forward to earlier ones under
 * another name, so their behaviour lives in the first definition. Methods that take a
 * StringBuilder or Calendar change the instance passed in rather than a copy.
 */
package app.device.callback

import android.graphics.Color
import android.widget.TextView
import com.github.mikephil.charting.data.LineDataSet
import com.bumptech.glide.RequestBuilder
import com.example.blesdk.bean.function.BaseReminderBean
import com.example.blesdk.bean.function.DrinkReminderBean
import com.example.database.table.DataSetting
import com.example.test.ui.device.activity.BreatheSettingActivity
import com.example.test.ui.device.activity.LongSitActivity
import com.example.test.ui.view.ActionItemView
import listener.SwitchListener
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import app.ble.device.BleDevice
import com.bumptech.glide.request.BaseRequestOptions
import com.bumptech.glide.request.RequestOptions
import app.sync.DeviceConnectService
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import app.chart.utils.NumberFormatUtils
import java.util.Arrays
import java.util.Calendar
import java.util.Date
import java.util.Locale

object CommonHelpers {

@JvmStatic fun containsWithLocale(
    input: String,
    locale: Locale,
    @Suppress("UNUSED_PARAMETER") prefix: String?,
    needle: String,
    ignoreCase: Boolean
): Boolean {
    // Only the input is lowercased with the given locale; needle and ignoreCase go to r_2.o
    // unchanged, and prefix is never read.
    val lowerInput = input.lowercase(locale)
    return kotlin.text.r_2.o(lowerInput, needle, ignoreCase)
}

/**
 * Example: value 5, offset 1, scale 2 and center 3 give (5 - 1) * 2 + 3 = 11.
 */
@JvmStatic fun scaleOffset(value: Float, offset: Float, scale: Float, center: Float): Float =
    (value - offset) * scale + center

/**
 * A null value counts as the four characters of "null", so addLength(10, null) is 14.
 */
@JvmStatic fun addLength(total: Int, value: String?): Int = total + value.toString().length

@JvmStatic fun setupColorStyle(dataSet: LineDataSet, lineR: Int, lineG: Int, lineB: Int): Int {
    // Both sizes are given in dp and converted to pixels before they are set on the data set.
    dataSet.lineWidth = NumberFormatUtils.convertDpToPixel(1.8f)
    dataSet.circleRadius = NumberFormatUtils.convertDpToPixel(4.0f)
    // Leaves exactly one white circle colour. The returned line colour is not applied here; its
    // components are expected in 0..255.
    dataSet.setCircleColor(Color.WHITE)
    return Color.rgb(lineR, lineG, lineB)
}

/**
 * Both arguments are ignored; each call returns a fresh, unfilled DataSetting, which fillSetting
 * can populate afterwards.
 */
@JvmStatic fun newDataSetting(
    @Suppress("UNUSED_PARAMETER") bean: BaseReminderBean,
    @Suppress("UNUSED_PARAMETER") mac: String?
): DataSetting = DataSetting()

/**
 * The CenterCrop options object is built anew on each call, and the chained result is returned to
 * the caller.
 */
@JvmStatic fun buildGlideRequest(glide: RequestBuilder<*>, imageRes: Int): RequestBuilder<*> =
    glide.a(RequestOptions.bitmapTransform(CenterCrop())).e(imageRes)

/**
 * Only builds the exception; the caller decides whether to throw it, and value is never read.
 */
@JvmStatic fun castFailure(@Suppress("UNUSED_PARAMETER") value: Any): ClassCastException = ClassCastException()

@JvmStatic fun getBreatheTimeAt(activity: BreatheSettingActivity, index: Int): Any? = activity.getBreatheBean().getBreatheTime().get(index)

/**
 * Example: first 3, second 5, prefix "a" and middle "-" give "a3-5"; a null middle is appended as
 * "null".
 */
@JvmStatic fun concatWithInts(first: Int, second: Int, prefix: String, middle: String?): String =
    StringBuilder(prefix).append(first).append(middle).append(second).toString()

/**
 * Kotlin string concatenation turns a null middle or suffix into "null", so 7, null, "s" gives
 * "7nulls".
 */
@JvmStatic fun concatLong(value: Long, middle: String?, suffix: String?): String =
    value.toString() + middle + suffix

/**
 * Appends to the caller's builder, which keeps the added text, and returns its whole content; a
 * null message is appended as "null".
 */
@JvmStatic fun appendErrorMessage(error: Exception, builder: StringBuilder): String {
    builder.append(error.message)
    return builder.toString()
}

/**
 * capacity only sizes the initial buffer; the result is not limited to it.
 */
@JvmStatic fun concatWithCapacity(value: String?, capacity: Int, middle: String?, suffix: String?): String =
    StringBuilder(capacity).append(value).append(middle).append(suffix).toString()

@JvmStatic fun concatThree(value: String?, middle: String?, suffix: String?): String =
    value + middle + suffix

@JvmStatic fun concatBoolean(prefix: String, flag: Boolean): String =
    StringBuilder(prefix).append(flag).toString()

/**
 * This method and appendTwoStrings append to the caller's builder, so repeated calls on one
 * builder accumulate text.
 */
@JvmStatic fun appendIntAndString(bean: StringBuilder, value: Int, suffix: String?): String =
    bean.append(value).append(suffix).toString()

@JvmStatic fun appendTwoStrings(bean: StringBuilder, value: String?, suffix: String?): String =
    bean.append(value).append(suffix).toString()

/**
 * Returns the builder rather than a string, so callers can keep appending.
 */
@JvmStatic fun newStringBuilderFour(capacity: Int, prefix: String?, value: String?, middle: String?, suffix: String?): StringBuilder =
    StringBuilder(capacity).append(prefix).append(value).append(middle).append(suffix)

@JvmStatic fun newStringBuilder(value: String?): StringBuilder = StringBuilder().append(value)

/**
 * Both arguments are ignored; the result is always a new empty list, and createList depends on
 * that.
 */
@JvmStatic fun emptyArrayList(
    @Suppress("UNUSED_PARAMETER") suffix: String?,
    @Suppress("UNUSED_PARAMETER") middle: List<Any>
): ArrayList<Any> = arrayListOf()

@JvmStatic fun toArrayListFive(element1: String?, element2: String?, element3: String?, element4: String?, element5: String?): ArrayList<String?> {
    return arrayListOf(element1, element2, element3, element4, element5)
}

/**
 * Fields are passed by index and set in order, so a second set of the same field wins. For
 * example, DAY_OF_MONTH 1 and MONTH 0 start from now and keep the current year and time of day.
 */
@JvmStatic fun calendarOf(calendarDay: Int, day: Int, calendarYear: Int, year: Int): Calendar {
    val calendar = Calendar.getInstance()
    calendar.set(calendarDay, day)
    calendar.set(calendarYear, year)
    return calendar
}

/**
 * Mutates the passed calendar: it is moved to second, then field dayDate is set to the smallest
 * value field calendarDay can take for that date. With both as Calendar.DAY_OF_MONTH, the result
 * is the first day of that month at the time of day of second; day is not read.
 */
@JvmStatic fun totalTxByteActual(
    calendar: Calendar,
    second: Date,
    calendarDay: Int,
    dayDate: Int,
    @Suppress("UNUSED_PARAMETER") day: String?
): Date {
    calendar.setTime(second)
    calendar.set(dayDate, calendar.getActualMinimum(calendarDay))
    return calendar.getTime()
}

/**
 * Both parameters are ignored; the result is whatever device the connection service currently
 * reports.
 */
@JvmStatic fun getDefaultRepository(
    @Suppress("UNUSED_PARAMETER") prefix: String,
    @Suppress("UNUSED_PARAMETER") middle: String?
): BleDevice = DeviceConnectService.getInstance().getCurrentDevice()

/**
 * Overwrites mac, key and value on the given setting; the stored value is whatever j6_2.c returns
 * for the bean, which may be null.
 */
@JvmStatic fun fillSetting(setting: DataSetting, address: String?, composite: String?, dataValue: BaseReminderBean?) {
    setting.setMac(address)
    setting.setDataKey(composite)
    setting.setDataValue(j6_2.c(dataValue))
}

/**
 * Returns normally only for null; any non-null value makes it throw ClassCastException.
 */
@JvmStatic fun shouldQueue(value: Any?) {
    if (value != null) throw ClassCastException()
}

/**
 * Arrays.copyOf trims args to count or pads them with nulls. With three args and count 2, only the
 * first two reach the format. The default locale is used here.
 */
@JvmStatic fun setFormattedText(args: Array<Any?>, count: Int, format: String, view: TextView) {
    view.setText(String.format(format, *Arrays.copyOf(args, count)))
}

@JvmStatic fun setFormattedTextWithLocale(args: Array<Any?>, count: Int, locale: Locale, format: String, view: TextView) {
    view.setText(String.format(locale, format, *Arrays.copyOf(args, count)))
}

/** As setFormattedTextWithLocale, for the hint of a setting row. */
@JvmStatic fun setFormattedHint(args: Array<out Any?>, count: Int, locale: Locale, format: String, view: ActionItemView) {
    view.setHintStr(String.format(locale, format, *Arrays.copyOf(args, count)))
}

// The same helpers under the names some callers use.
@JvmStatic fun truncateDate(calendar: Calendar, second: Date, calendarDay: Int, dayDate: Int): Date =
    totalTxByteActual(calendar, second, calendarDay, dayDate, null)

@JvmStatic fun resolveDate(calendar: Calendar, second: Date, calendarDay: Int, dayDate: Int, day: String?): Date =
    totalTxByteActual(calendar, second, calendarDay, dayDate, day)

@JvmStatic fun setLocalizedText(args: Array<Any?>, count: Int, locale: Locale, format: String, view: TextView) =
    setFormattedTextWithLocale(args, count, locale, format, view)

@JvmStatic fun createCalendar(calendarDay: Int, day: Int, calendarYear: Int, year: Int): Calendar =
    calendarOf(calendarDay, day, calendarYear, year)

@JvmStatic fun buildLogMessage(value: Long, middle: String?, suffix: String?): String = concatLong(value, middle, suffix)

@JvmStatic fun concat(builder: StringBuilder, value: String?, suffix: String?): String = appendTwoStrings(builder, value, suffix)

@Suppress("UNCHECKED_CAST")
@JvmStatic fun <T> createList(name: String?, source: List<*>): ArrayList<T> = emptyArrayList(name, source as List<Any>) as ArrayList<T>

@JvmStatic fun addCommDeviceInfo(setting: DataSetting, address: String?, composite: String?, dataValue: DrinkReminderBean?) =
    fillSetting(setting, address, composite, dataValue)

/**
 * Inside this object this name hides Kotlin's listOf; it returns a mutable ArrayList holding the
 * varargs.
 */
@JvmStatic fun listOf(vararg items: String): ArrayList<String> = arrayListOf(*items)

/** The long-sit switch only changes the screen's bean; the title's confirm saves it. */
@JvmStatic fun createReminderToggleHandler(activity: LongSitActivity): SwitchListener =
    SwitchListener { checked -> activity.reminderBean.isOpen = checked }
}
