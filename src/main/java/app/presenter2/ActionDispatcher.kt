/*
 * Turns a numeric action code into one operation on the logged-in user's health records, watcher
 * settings, dial info or sync events. invoke compares actionId with 0 through 28 in turn. Each
 * branch casts its argument to the type it needs, does its work and returns a result, Unit or
 * null. Any id that matches none of these falls through to reading the vaperpower level setting.
 * Most branches find the user through the store that settingsStore() returns, and the chart
 * branches query stored records for a date range written as yyyyMMdd. The monthly and yearly
 * breathing charts fill gaps with empty records, so each bar index matches a day or month slot.
 */
package app.presenter2

import app.device.callback.CommonHelpers
import app.sync.DeviceConnectService
import com.example.blesdk.bean.function.DialInfoBean
import com.example.blesdk.bean.function.DrinkReminderBean
import com.example.database.db.BodyTempImpl
import com.example.database.db.BreatheImpl
import com.example.database.db.SettingImpl
import com.example.database.table.DataBodyTemp
import com.example.database.table.DataBreathe
import com.example.database.table.DataSetting
import com.example.test.presenter.analysis.HealthDataAnalysis
import com.example.test.ui.main.model.BreatheDayDataModel
import com.example.test.ui.model.EventBusBeans
import com.example.test.ui.model.chart.chart.BreatheChartData
import com.example.test.ui.model.chart.chart.BreatheSumData
import com.example.test.ui.model.chart.chart.TempChartData
import com.example.test.utils.AppUtils
import com.example.test.utils.UserSettingsStore
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import org.greenrobot.eventbus.EventBus
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * actionId is fixed when the object is built and picks which branch of invoke runs. Because the
 * class is a one-argument function, an instance can be passed anywhere a (Any?) -> Any? is
 * expected.
 */
class ActionDispatcher(@JvmField val actionId: Int) : Function1<Any?, Any?> {

    // Lazily creates the shared settings store before handing it out.
    private fun settingsStore(): UserSettingsStore? {
        if (UserSettingsStore.instance == null) {
            synchronized(UserSettingsStore::class.java) {
                UserSettingsStore.instance = UserSettingsStore()
            }
        }
        return UserSettingsStore.instance
    }

    /**
     * The type value must have depends on the id: a String for most branches, a DrinkReminderBean
     * for 4, 7 and 12, and a DialInfoBean for 19 to 24. A value of the wrong type throws at the
     * cast, while ids 9, 25 and 26 never read value.
     */
    override fun invoke(value: Any?): Any? {
        if (this.actionId == 0) {
            // Builds a body temperature chart for one month given as yyyy/MM. If parsing or
            // formatting fails, or no user is logged in, an empty TempChartData is returned.
            val month = value as String
            val resultData = TempChartData()
            val calendar = AppUtils.parseDate(month, "yyyy/MM")
            if (calendar != null) {
                val startDate = AppUtils.getMonthStartDate(calendar)
                val endDate = AppUtils.getEndOfMonth(calendar)
                val startTimes = AppUtils.formatDateWithPattern(startDate.getTime(), "yyyyMMdd")
                val endTimes = AppUtils.formatDateWithPattern(endDate.getTime(), "yyyyMMdd")
                if (startTimes != null && endTimes != null) {
                    val user = settingsStore()?.getLoggedUser()
                    if (user != null) {
                        val tempList = ArrayList<DataBodyTemp>()
                        // Loads the records between the month's first and last day for the bound
                        // MAC and the logged user.
                        tempList.addAll(BodyTempImpl.getDataByDate(settingsStore()?.getBoundMacAddress(), user.getUserId(), startTimes, endTimes))
                        var totalDays = AppUtils.getMaxDayOfMonth(startDate)
                        // Padding only runs when there are fewer records than days in the month,
                        // so a full month keeps its records untouched.
                        if (tempList.size < totalDays) {
                            // Insert empty records for days that have no stored data.
                            val calendarTemp = Calendar.getInstance()
                            calendarTemp.setTime(startDate)
                            for (i in 0..totalDays - 1) {
                                val currentTimeMillis = calendarTemp.getTimeInMillis()
                                val simpleDateFormat = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
                                val changMonthFormat = try {
                                    simpleDateFormat.format(currentTimeMillis)
                                } catch (e: Exception) {
                                    l6_2.c(StringBuilder().append(currentTimeMillis).append(" date translate error ").append(e.message).toString())
                                    null
                                }
                                // A day gets an empty record only when no stored record carries
                                // its yyyyMMdd date. The empty record is inserted at index i,
                                // which is the day's offset from the start of the month. For
                                // example, with records for days 1 and 3, the pass with i = 1
                                // inserts an empty record at index 1.
                                if (changMonthFormat != null && tempList.firstOrNull { it.getDate() == changMonthFormat } == null) {
                                    tempList.add(i, DataBodyTemp())
                                }
                                // Each pass advances one day.
                                calendarTemp.add(Calendar.DAY_OF_MONTH, 1)
                            }
                        }
                        var index = 0
                        var maxTemp = 0.0f
                        var minTemp = Float.MAX_VALUE
                        val items = ArrayList<Entry>()
                        var tempSum = 0.0f
                        var timeSum = 0
                        for (dayTemp in tempList) {
                            // The x value is the record's position in the padded list. The y value
                            // is the daily average, kept as stored when the unit is 0 and
                            // converted to Fahrenheit otherwise.
                            val entry = Entry(index.toFloat(), if (user.getTempUnit() == 0) dayTemp.getAvgTemp() else AppUtils.celsiusToFahrenheit(dayTemp.getAvgTemp()))
                            index++
                            if (dayTemp.getMaxTemp() > maxTemp) {
                                maxTemp = dayTemp.getMaxTemp()
                            }
                            // Empty or padded days report a minimum of 0, and the > 0 test keeps
                            // them from becoming the month's minimum.
                            if (dayTemp.getMinTemp() < minTemp && dayTemp.getMinTemp() > 0.0f) {
                                minTemp = dayTemp.getMinTemp()
                            }
                            items.add(entry)
                            // Only days with a positive average count toward the mean. For
                            // example, averages of 36.5, 37.0 and 0 give a sum of 73.5 over 2
                            // days, which is 36.75.
                            if (dayTemp.getAvgTemp() > 0.0f) {
                                tempSum += if (user.getTempUnit() == 0) dayTemp.getAvgTemp() else AppUtils.celsiusToFahrenheit(dayTemp.getAvgTemp())
                                timeSum++
                            }
                        }
                        // When no day has a positive average, the result keeps its defaults and
                        // gets no chart items.
                        if (timeSum > 0) {
                            resultData.setMaxTemp(if (user.getTempUnit() == 0) maxTemp else AppUtils.celsiusToFahrenheit(maxTemp))
                            resultData.setMinTemp(if (user.getTempUnit() == 0) minTemp else AppUtils.celsiusToFahrenheit(minTemp))
                            resultData.setAvgTemp(tempSum / timeSum)
                            resultData.setItems(items)
                        }
                    }
                }
            }
            return resultData
        }
        if (this.actionId == 1) {
            val toString = value as String
            // Returns null when there is no store or no logged user. Otherwise it returns the
            // "setting_bo_watcher" record for that user and for the MAC of the user's default
            // repository.
            val userSettingsStore = settingsStore()
            var setting: DataSetting? = null
            val user = userSettingsStore?.getLoggedUser()
            if (user != null) {
                val userId = user.getUserId()
                setting = SettingImpl.getData(
                    userId,
                    CommonHelpers.getDefaultRepository(userId, "getUserId(...)").bleMac,
                    "setting_bo_watcher"
                )
            }
            return setting
        }
        if (this.actionId == 2) {
            l6_2.c("BO_DATA $value")
            // Posts sync code 3 and returns Unit, so the caller gets no data back.
            EventBus.getDefault().post(EventBusBeans.SyncEvent(3))
            return Unit
        }
        if (this.actionId == 3) {
            val monthRaw = value as String
            // The month string goes unchanged to HealthDataAnalysis, which builds the blood oxygen
            // chart.
            return HealthDataAnalysis.buildBloodOxygenChart(monthRaw)
        }
        if (this.actionId == 4) {
            val drinkReminderBean = value as DrinkReminderBean
            // Builds a setting record from the bean and stamps it with the current device's MAC
            // and the blood oxygen watcher key. The user id is added only when someone is logged
            // in, and whatever saveData returns is passed back. DeviceConnectService.instance must
            // be set, or the !! throws before anything is saved.
            return SettingImpl.saveData(CommonHelpers.newDataSetting(drinkReminderBean, "it").also { setting -> CommonHelpers.fillSetting(setting, DeviceConnectService.instance!!.getCurrentDevice().bleMac, "setting_bo_watcher", drinkReminderBean) }.let { record ->
                val user = settingsStore()?.getLoggedUser()
                if (user != null) {
                    record.setUserId(user.getUserId())
                }
                record
            })
        }
        if (this.actionId == 5) {
            val toString2 = value as String
            // Works like action 1 but reads the "setting_bloodpressure_watcher" record, and
            // returns null when there is no store or no user.
            val userSettingsStore2 = settingsStore()
            var setting2: DataSetting? = null
            val user = userSettingsStore2?.getLoggedUser()
            if (user != null) {
                val userId = user.getUserId()
                setting2 = SettingImpl.getData(
                    userId,
                    CommonHelpers.getDefaultRepository(userId, "getUserId(...)").bleMac,
                    "setting_bloodpressure_watcher"
                )
            }
            return setting2
        }
        if (this.actionId == 6) {
            l6_2.c("BO_DATA $value")
            // Posts sync code 2 and returns Unit.
            EventBus.getDefault().post(EventBusBeans.SyncEvent(2))
            return Unit
        }
        if (this.actionId == 7) {
            val drinkReminderBean = value as DrinkReminderBean
            // Works like action 4 but saves under the blood pressure watcher key. It needs the
            // same non-null DeviceConnectService.instance.
            return SettingImpl.saveData(
                CommonHelpers.newDataSetting(drinkReminderBean, "it").also { CommonHelpers.fillSetting(it, DeviceConnectService.instance!!.getCurrentDevice().bleMac, "setting_bloodpressure_watcher", drinkReminderBean) }.let { record2 ->
                    val user = settingsStore()?.getLoggedUser()
                    if (user != null) {
                        record2.setUserId(user.getUserId())
                    }
                    record2
                })
        }
        if (this.actionId == 8) {
            val lastPressRaw = value as String
            // Hands the raw string to HealthDataAnalysis to build the blood pressure chart.
            return HealthDataAnalysis.buildBloodPressChart(lastPressRaw)
        }
        if (this.actionId == 9) {
            // Posts sync code 9 without reading value.
            EventBus.getDefault().post(EventBusBeans.SyncEvent(9))
            return Unit
        }
        if (this.actionId == 10) {
            val toString3 = value as String
            // Reads the "setting_bloodsugar_watcher" record for the logged user, or returns null
            // when there is no store or no user.
            val userSettingsStore3 = settingsStore()
            var setting3: DataSetting? = null
            val user = userSettingsStore3?.getLoggedUser()
            if (user != null) {
                val userId = user.getUserId()
                setting3 = SettingImpl.getData(
                    userId,
                    CommonHelpers.getDefaultRepository(userId, "getUserId(...)").bleMac,
                    "setting_bloodsugar_watcher"
                )
            }
            return setting3
        }
        if (this.actionId == 11) {
            val lastSugarRaw = value as String
            // Hands the raw string to HealthDataAnalysis to build the blood sugar chart.
            return HealthDataAnalysis.buildSugarChart(lastSugarRaw)
        }
        if (this.actionId == 12) {
            val drinkReminderBean2 = value as DrinkReminderBean
            // Works like action 4 but saves under the blood sugar watcher key.
            return SettingImpl.saveData(
                CommonHelpers.newDataSetting(drinkReminderBean2, "it").also { CommonHelpers.fillSetting(it, DeviceConnectService.instance!!.getCurrentDevice().bleMac, "setting_bloodsugar_watcher", drinkReminderBean2) }.let { record3 ->
                    val user = settingsStore()?.getLoggedUser()
                    if (user != null) {
                        record3.setUserId(user.getUserId())
                    }
                    record3
                })
        }
        if (this.actionId == 13) {
            val date = value as String
            // Looks up the breathing record for today. The date comes from the current clock in
            // yyyyMMdd form. The branch returns null when there is no store, no user, the date
            // fails to format, or there is no record for today.
            val userSettingsStore4 = settingsStore()
            if (userSettingsStore4 != null) {
                var dayItem: BreatheDayDataModel? = null
                val user2 = userSettingsStore4.getLoggedUser()
                if (user2 != null) {
                    val currentTimeMillis = Calendar.getInstance().getTimeInMillis()
                    val simpleDateFormat = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
                    val formatDate = try {
                        simpleDateFormat.format(currentTimeMillis)
                    } catch (e: Exception) {
                        l6_2.c(StringBuilder().append(currentTimeMillis).append(" date translate error ").append(e.message).toString())
                        null
                    }
                    if (formatDate != null) {
                        val itemsOfDay = BreatheImpl.getDataByDate(settingsStore()?.getBoundMacAddress(), user2.getUserId(), formatDate)
                        if (itemsOfDay != null) {
                            val data = BreatheDayDataModel()
                            // The !! throws if the stored record has no total time, and toInt
                            // drops any fraction.
                            data.setTotalMin(itemsOfDay.getTotalTime()!!.toInt())
                            val listType = BreatheItemListType().type
                            // The record's stored items are passed to j6_2.b together with the
                            // list type from BreatheItemListType, and the result becomes the
                            // model's item list.
                            data.setItems(j6_2.b(itemsOfDay.getItems(), listType))
                            return data
                        }
                    }
                }
                return dayItem
            }
            return null
        }
        if (this.actionId == 14) {
            val month_ = value as String
            val resultData2 = BreatheChartData()
            // Builds a breathing chart for one month given as yyyy/MM. If parsing or formatting
            // fails, or no user is logged in, an empty BreatheChartData is returned.
            val calendar2 = AppUtils.parseDate(month_, "yyyy/MM")
            if (calendar2 != null) {
                val startDate2 = AppUtils.getMonthStartDate(calendar2)
                val endDate2 = AppUtils.getEndOfMonth(calendar2)
                val startTimes2 = AppUtils.formatDateWithPattern(startDate2.getTime(), "yyyyMMdd")
                val endTimes2 = AppUtils.formatDateWithPattern(endDate2.getTime(), "yyyyMMdd")
                if (startTimes2 == null || endTimes2 == null) {
                } else {
                    val user3 = settingsStore()?.getLoggedUser()
                    if (user3 != null) {
                        val breatheList2 = ArrayList<DataBreathe>()
                        breatheList2.addAll(BreatheImpl.getDataByDate(settingsStore()?.getBoundMacAddress(), user3.getUserId(), startTimes2, endTimes2))
                        val currentMaxDays = AppUtils.getMaxDayOfMonth(startDate2)
                        // Unlike the temperature chart, a month with no records is not padded. It
                        // yields an empty bar list with a total of 0 and an average of 0.
                        if (breatheList2.size > 0 && breatheList2.size < currentMaxDays) {
                            // Insert empty records for days that have no stored data.
                            val calendarTemp2 = Calendar.getInstance()
                            calendarTemp2.setTime(startDate2)
                            // Each pass formats one day of the month and inserts an empty
                            // DataBreathe at offset i2 when no record has that date.
                            for (i2 in 0..currentMaxDays - 1) {
                                val currentTimeMillis2 = calendarTemp2.getTimeInMillis()
                                val simpleDateFormat2 = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
                                val changMonthFormat2 = try {
                                    simpleDateFormat2.format(currentTimeMillis2)
                                } catch (e2: Exception) {
                                    l6_2.c(StringBuilder().append(currentTimeMillis2).append(" date translate error ").append(e2.message).toString())
                                    null
                                }
                                if (changMonthFormat2 != null && breatheList2.firstOrNull { it.getDate() == changMonthFormat2 } == null) {
                                    breatheList2.add(i2, DataBreathe())
                                }
                                calendarTemp2.add(Calendar.DAY_OF_MONTH, 1)
                            }
                        }
                        var allTime = 0.0f
                        val items2 = ArrayList<BarEntry>()
                        var index2 = 0
                        for (barIterators in breatheList2) {
                            // A missing total counts as zero. For example, records of 20, null and
                            // 40 minutes give bars of 20, 0 and 40 and an allTime of 60.
                            val time = (barIterators.getTotalTime() ?: 0).toFloat()
                            allTime += time
                            items2.add(BarEntry(index2.toFloat(), time))
                            index2++
                        }
                        resultData2.setTotalTimes(allTime)
                        resultData2.setItems(items2)
                        val calendarTemp3 = Calendar.getInstance()
                        calendarTemp3.setTime(startDate2)
                        // Clearing the hour, minute, second and millisecond puts
                        // the month's last day, built below, at midnight.
                        calendarTemp3.set(Calendar.HOUR_OF_DAY, 0)
                        calendarTemp3.set(Calendar.MINUTE, 0)
                        calendarTemp3.set(Calendar.SECOND, 0)
                        calendarTemp3.set(Calendar.MILLISECOND, 0)
                        // The day of month's actual maximum is the month's length, for example 30
                        // for April.
                        var maxDayOfMonth = calendarTemp3.getActualMaximum(Calendar.DAY_OF_MONTH)
                        val calendarTemp4 = Calendar.getInstance()
                        calendarTemp4.setTime(calendarTemp3.getTime())
                        calendarTemp4.set(Calendar.DAY_OF_MONTH, maxDayOfMonth)
                        // maxTimeSmp is midnight at the start of the month's last day, and it is
                        // compared with the current time to decide the divisor.
                        val maxTimeSmp = calendarTemp4.getTimeInMillis()
                        val currentTimeSmp = Calendar.getInstance().getTimeInMillis()
                        // Whenever the month's last day still lies ahead of now, the divisor
                        // becomes today's day of month. For example, 300 minutes on the 10th gives
                        // an average of 30. The divisor is never zero, because day of month starts
                        // at 1.
                        if (maxTimeSmp > currentTimeSmp) {
                            maxDayOfMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
                        }
                        // For a month that has fully passed, the divisor is its length. For
                        // example, 600 minutes in a 30-day month gives an average of 20.
                        resultData2.setAvgTimes(allTime / maxDayOfMonth)
                        return resultData2
                    }
                    return resultData2
                }
            }
            return resultData2
        }
        if (this.actionId == 15) {
            val monthRaw2 = value as String
            val resultData3 = BreatheChartData()
            // Builds a yearly breathing chart from a year string parsed with the yyyy pattern. If
            // parsing fails, an empty result is returned.
            val calendar3 = AppUtils.parseDate(monthRaw2, "yyyy")
            if (calendar3 != null) {
                val calendarTemp5 = Calendar.getInstance()
                calendarTemp5.setTime(calendar3)
                // monthIndex comes from AppUtils and sets how many real monthly sums are computed.
                // The same call is repeated later to compute the divisor for the average.
                val monthIndex = AppUtils.getMonthIndex(calendar3)
                val newItems = ArrayList<BreatheSumData>()
                var totalTime_ = 0
                // One sum is produced per month for monthIndex months, starting from the parsed
                // date.
                for (i3 in 0..monthIndex - 1) {
                    val currentTimeMillis3 = calendarTemp5.getTime()
                    val dateMin = currentTimeMillis3
                    val sumData = BreatheSumData()
                    // The start of each month's range comes from CommonHelpers.resolveDate,
                    // applied to the current month date.
                    val item = CommonHelpers.resolveDate(Calendar.getInstance(), dateMin, Calendar.DAY_OF_MONTH, Calendar.DAY_OF_MONTH, "getTime(...)")
                    val instance = Calendar.getInstance()
                    instance.setTime(dateMin)
                    // Setting the day to its actual maximum gives the month's last day, which is
                    // the end of the query range.
                    instance.set(Calendar.DAY_OF_MONTH, instance.getActualMaximum(Calendar.DAY_OF_MONTH))
                    val dateMax = instance.getTime()
                    val startTimes3 = AppUtils.formatDateWithPattern(item.getTime(), "yyyyMMdd")
                    val endTimes3 = AppUtils.formatDateWithPattern(dateMax.getTime(), "yyyyMMdd")
                    if (startTimes3 != null && endTimes3 != null) {
                        val user4 = settingsStore()?.getLoggedUser()
                        if (user4 != null) {
                            var total = 0
                            // Adds up the total time of every record in the month. A record with a
                            // null total throws at the !!.
                            for (breatheIterators in BreatheImpl.getDataByDate(settingsStore()?.getBoundMacAddress(), user4.getUserId(), startTimes3, endTimes3)) {
                                total += breatheIterators.getTotalTime()!!.toInt()
                            }
                            // When no user is logged in, the month's BreatheSumData keeps its
                            // default total.
                            sumData.setTotalBreatheTime(total)
                        }
                    }
                    newItems.add(sumData)
                    // Moves calendarTemp5 forward one month, so the next pass queries the
                    // following month.
                    calendarTemp5.add(Calendar.MONTH, 1)
                }
                // Pad the year up to twelve months.
                if (monthIndex < 12) {
                    // The range 0..11 - monthIndex runs 12 - monthIndex times. For example, a
                    // monthIndex of 9 adds 3 empty months, making 12 entries.
                    for (i4 in 0..11 - monthIndex) {
                        newItems.add(BreatheSumData())
                    }
                }
                val items3 = ArrayList<BarEntry>()
                var index3 = 0
                for (entrise in newItems) {
                    val sum = entrise.getTotalBreatheTime()
                    totalTime_ += sum
                    // The bar index is the month's position in newItems, so padded months appear
                    // as zero-height bars after the real ones.
                    items3.add(BarEntry(index3.toFloat(), sum.toFloat()))
                    index3++
                }
                resultData3.setTotalTimes(totalTime_.toFloat())
                // The total is converted to float before dividing, so the fraction is kept: 100
                // minutes over 3 months gives 33.33.
                resultData3.setAvgTimes(totalTime_.toFloat() / AppUtils.getMonthIndex(calendar3))
                // Bars are attached only when the year's total is positive. The total and average
                // are set either way.
                if (totalTime_ > 0) {
                    resultData3.setItems(items3)
                }
            }
            return resultData3
        }
        if (this.actionId == 16) {
            value as String
            val userSettingsStore6 = settingsStore()
            // Returns the dial info held by the store, or null without a store. value must still
            // be a String, or the cast throws.
            return userSettingsStore6?.getDialInfo()
        }
        if (this.actionId == 17) {
            value as String
            val userSettingsStore7 = settingsStore()
            // Returns the bound device's version, or null when there is no store or no bound
            // device.
            return userSettingsStore7?.getBoundDevice()?.getDeviceVer()
        }
        if (this.actionId == 18) {
            value as String
            val userSettingsStore8 = settingsStore()
            // Returns the power info held by the store, or null when there is no store.
            return userSettingsStore8?.getPowerInfo()
        }
        if (this.actionId == 19) {
            val dialInfo = value as DialInfoBean
            val userSettingsStore9 = settingsStore()
            if (userSettingsStore9 != null) {
                // The dial info is saved only when the store exists. The same bean is returned
                // either way.
                userSettingsStore9.saveDialInfo(dialInfo)
            }
            return dialInfo
        }
        if (this.actionId == 20) {
            val dialInfo = value as DialInfoBean
            // Posts the dial info as a DeviceDialInfoEvent and returns Unit.
            EventBus.getDefault().post(EventBusBeans.DeviceDialInfoEvent(dialInfo))
            return Unit
        }
        if (this.actionId == 21) {
            val dialInfo = value as DialInfoBean
            val userSettingsStore10 = settingsStore()
            if (userSettingsStore10 != null) {
                // Same as action 19: the dial info is saved when the store exists, and the bean is
                // returned.
                userSettingsStore10.saveDialInfo(dialInfo)
            }
            return dialInfo
        }
        if (this.actionId == 22) {
            val dialInfo = value as DialInfoBean
            // Same as action 20: posts a DeviceDialInfoEvent for the given dial info.
            EventBus.getDefault().post(EventBusBeans.DeviceDialInfoEvent(dialInfo))
            return Unit
        }
        if (this.actionId == 23) {
            val dialInfo = value as DialInfoBean
            val userSettingsStore11 = settingsStore()
            if (userSettingsStore11 != null) {
                // Same as action 19: the dial info is saved when the store exists, and the bean is
                // returned.
                userSettingsStore11.saveDialInfo(dialInfo)
            }
            return dialInfo
        }
        if (this.actionId == 24) {
            val dialInfo = value as DialInfoBean
            // Same as action 20: posts a DeviceDialInfoEvent for the given dial info.
            EventBus.getDefault().post(EventBusBeans.DeviceDialInfoEvent(dialInfo))
            return Unit
        }
        if (this.actionId == 25) {
            // Posts sync code 13 without reading value.
            EventBus.getDefault().post(EventBusBeans.SyncEvent(13))
            return Unit
        }
        if (this.actionId == 26) {
            // Posts sync code 1 without reading value.
            EventBus.getDefault().post(EventBusBeans.SyncEvent(1))
            return Unit
        }
        if (this.actionId == 27) {
            val monthRaw3 = value as String
            // Hands the month string to HealthDataAnalysis to build the HRV chart.
            return HealthDataAnalysis.buildHrvChart(monthRaw3)
        }
        if (this.actionId == 28) {
            val heartRateRaw = value as String
            // Hands the raw string to HealthDataAnalysis to build the heart rate chart.
            return HealthDataAnalysis.buildHeartRateChart(heartRateRaw)
        }
        // Reached for any actionId not matched above, including negative ids and ids above 28. It
        // expects a String and returns the "setting_vaperpower_level" record, or null when there
        // is no store or no user.
        val toString4 = value as String
        val userSettingsStore5 = settingsStore()
        var setting4: DataSetting? = null
        val user5 = userSettingsStore5?.getLoggedUser()
        if (user5 != null) {
            val userId = user5.getUserId()
            setting4 = SettingImpl.getData(
                userId,
                CommonHelpers.getDefaultRepository(userId, "getUserId(...)").bleMac,
                "setting_vaperpower_level"
            )
        }
        return setting4
    }
}
