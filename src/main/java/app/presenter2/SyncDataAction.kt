/*
 * Callback body for the blood-oxygen presenter, with kind choosing the branch. Kind 0 decodes a
 * stored drink-reminder setting and shows it, kind 1 shows prepared chart data, and kind 2 hides
 * the loading indicator. Any other kind converts synced BloodOxySyncBean records into one
 * DataBloodOxygen row each, saves the rows through BloodOxygenImpl, and then calls the view. When
 * AppConfig.mergeDayData is set, each row is merged with that day's stored values. The view must
 * be a BoChartView, and for kind 2 also an XXBaseActivity.
 */
package app.presenter2

import app.ui.contract.BoChartView
import app.config.AppConfig
import com.example.blesdk.bean.function.DrinkReminderBean
import com.example.blesdk.bean.sync.BloodOxySyncBean
import com.example.database.db.BloodOxygenImpl
import com.example.database.table.DataBloodOxygen
import com.example.database.table.DataSetting
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.model.chart.chart.BoChartData
import com.example.test.ui.model.chart.chart.BoData
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import java.text.Format
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.max

class SyncDataAction(
    val presenter: HrWatcherPresenter,
    val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(t: Any?) {
        when (kind) {
            0 -> {
                val setting = t as DataSetting?
                if (setting != null) {
                    val type = DrinkReminderBeanType().type
                    val bean = j6_2.a(setting.dataValue, type) as DrinkReminderBean
                    (presenter.baseView as BoChartView).showDrinkReminder(bean)
                }
            }
            1 -> {
                val chartData = t as BoChartData
                (presenter.baseView as BoChartView).showBoChart(chartData)
            }
            2 -> {
                val rowId = t as Long
                (presenter.baseView as XXBaseActivity<*, *>).dismissLoading()
                val view = presenter.baseView
                if (rowId > 0L) {
                    view as BoChartView
                } else {
                    view as BoChartView
                }
            }
            else -> {
                // Each bean yields its own row, so two beans for the same day produce two rows in
                // dayRows.
                val beans = t as List<BloodOxySyncBean>
                val dayRows = ArrayList<DataBloodOxygen>()
                beans.forEach {
                    val dayData = DataBloodOxygen()
                    // The shared store is created on first use
                    if (UserSettingsStore.instance == null) {
                        synchronized(UserSettingsStore::class.java) {
                            UserSettingsStore.instance = UserSettingsStore()
                        }
                    }
                    // The user id and mac are set first because the day lookup and every copied
                    // item below read them from dayData.
                    UserSettingsStore.instance?.getUser()?.let { us ->
                        dayData.setUserId(us.userId)
                    }
                    if (UserSettingsStore.instance == null) {
                        synchronized(UserSettingsStore::class.java) {
                            UserSettingsStore.instance = UserSettingsStore()
                        }
                    }
                    UserSettingsStore.instance?.getDevice()?.let { us ->
                        dayData.setMac(us.macAddress)
                    }
                    dayData.setIsUpdate(false)
                    // it.time is treated as seconds. The timestamp stores it unchanged, while the
                    // date is formatted from it times 1000 in the default time zone.
                    dayData.setTimestamp(it.time.toString())
                    val millis = it.time * 1000
                    val format: Format = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
                    // A formatting failure is logged and leaves the date null, but the row is
                    // still built and saved.
                    val date = try {
                        format.format(millis)
                    } catch (e: Exception) {
                        l6_2.c("$millis date translate error ${e.message}")
                        null
                    }
                    dayData.setDate(date)
                    var sumBo = 0
                    var minBo = Int.MAX_VALUE
                    var maxBo = 0
                    var count = 0
                    val oldDataList = arrayListOf<BoData>()
                    // Merge the values already stored for the same day
                    if (AppConfig.mergeDayData) {
                        oldDataList.apply {
                            BloodOxygenImpl.getDataByDate(dayData.mac, dayData.userId, dayData.date)?.let { d ->
                                val list = j6_2.b(d.items, BoListTypeToken().type) as List<BoData>?
                                list?.forEach { e ->
                                    add(e)
                                    maxBo = max(maxBo, e.bo)
                                    // A reading of zero or below can still set maxBo if larger,
                                    // but never lowers minBo and is left out of the sum and count.
                                    // For example, readings 0, 95 and 97 give min 95, max 97 and
                                    // average 96.
                                    if (e.bo in 1 until minBo) {
                                        minBo = e.bo
                                    }
                                    if (e.bo > 0) {
                                        sumBo += e.bo
                                        ++count
                                    }
                                }
                            }
                        }
                    }
                    it.items?.forEach {
                        val data = BoData()
                        data.userId = dayData.userId
                        data.bo = it.bloodOxy
                        data.currentTime = it.timeMills
                        data.mac = dayData.mac
                        oldDataList.add(data)
                        maxBo = max(maxBo, it.bloodOxy)
                        if (it.bloodOxy in 1 until minBo) {
                            minBo = it.bloodOxy
                        }
                        if (it.bloodOxy > 0) {
                            sumBo += it.bloodOxy
                            ++count
                        }
                    }
                    if (count > 0) {
                        // Integer division truncates, so 95 and 96 give 95. With no positive
                        // reading the average is not set at all.
                        dayData.setAvgBo(sumBo / count)
                    }
                    dayData.setMaxBo(maxBo)
                    // A day without positive readings stores 0 instead of the Int.MAX_VALUE
                    // starting value.
                    dayData.setMinBo(if (minBo == Int.MAX_VALUE) 0 else minBo)
                    // The stored items are the merged old readings followed by the new ones.
                    dayData.setItems(j6_2.c(oldDataList))
                    dayRows.add(dayData)
                }
                l6_2.c("""BO_DATA 保存 ${j6_2.c(dayRows)}""")
                // All rows are saved in one call after the loop, and only then is the view called.
                BloodOxygenImpl.saveDatas(dayRows)
                (presenter.baseView as BoChartView).showBoError()
            }
        }
    }
}
