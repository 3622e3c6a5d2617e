/*
 * Routes results for the stress statistics view by kind. Kind 1 builds one DataPressure per synced
 * day, always merging readings already stored for that date and user. It saves the batch through
 * PressureImpl and then calls showError on the view. Kinds 0, 2, 4 and 5 each show
 * StressChartData, and kind 3 passes a stored drink-reminder setting. Other kinds hide the
 * progress indicator and toggle a second one based on the returned row id.
 */
package app.presenter2

import app.ui.contract.StressChartView
import com.example.blesdk.bean.function.DrinkReminderBean
import com.example.blesdk.bean.sync.PressureSyncBean
import com.example.database.db.PressureImpl
import com.example.database.table.DataPressure
import com.example.database.table.DataSetting
import com.example.test.ui.model.chart.chart.PressureData
import com.example.test.ui.model.chart.chart.StressChartData
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.example.test.utils.UserSettingsStore
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

/**
 * Each branch casts presenter.baseView to StressChartView, so a presenter whose view does not
 * implement it throws ClassCastException.
 */
class PressureSyncCallback(
    @JvmField val presenter: HealthStatisticsPresenter,
    @JvmField val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(obj: Any?) {
        when (kind) {
            0 -> {
                val stressChartData = obj as StressChartData
                (presenter.baseView as StressChartView).showStressChart(stressChartData)
            }

            1 -> {
                val pressureSyncBeans = obj as List<PressureSyncBean>
                val dataFinal = ArrayList<DataPressure>()
                for (pressureSyncBean in pressureSyncBeans) {
                    val dayData = DataPressure()
                    UserSettingsStore.getInstance()?.loggedUser?.let { dayData.userId = it.userId }
                    UserSettingsStore.getInstance()?.boundDevice?.let { dayData.mac = it.macAddress }
                    dayData.isUpdate = false
                    dayData.timestamp = pressureSyncBean.time.toString()
                    var date: String? = null
                    // Seconds are scaled to milliseconds for the yyyyMMdd day key in the default
                    // time zone. A formatting error leaves the date null, and that null date is
                    // then passed to the lookup below.
                    val millis: Long = pressureSyncBean.time * 1000L
                    try {
                        date = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(millis)
                    } catch (e: Exception) {
                        l6_2.c(millis.toString() + " date translate error " + e.message)
                    }
                    dayData.date = date
                    val rcd = ArrayList<PressureData>()
                    val rd = PressureImpl.getDataByDate(
                        dayData.mac,
                        dayData.userId,
                        dayData.getDate()
                    )
                    // minP starts at Int.MAX_VALUE and is stored as 0 if no reading of 1 or more
                    // arrives. maxP starts at 0, so only positive values can raise it.
                    var minP = Int.MAX_VALUE
                    var maxP = 0
                    var totalRcd = 0
                    var cnt = 0
                    if (rd != null) {
                        val list = j6_2.b<List<PressureData>>(
                            rd.getItems(), PressureHistoryTypeB().type
                        )
                        if (list != null) {
                            for (bean in list) {
                                // Stored readings are re-added to rcd unchanged, so the saved item
                                // list holds the earlier readings followed by the new ones.
                                rcd.add(bean)
                                if (maxP < bean.pressure) maxP = bean.pressure
                                if (1 <= bean.pressure && bean.pressure < minP) minP = bean.pressure
                                if (bean.pressure > 0) {
                                    totalRcd += bean.pressure
                                    cnt++
                                }
                            }
                        }
                    }
                    val items = pressureSyncBean.items
                    if (items != null) {
                        for (item in items) {
                            val bean = PressureData()
                            // Each new reading carries the day's userId and mac alongside its
                            // value and time.
                            bean.userId = dayData.userId
                            bean.pressure = item.pressure
                            bean.currentTime = item.timeMills
                            bean.mac = dayData.mac
                            rcd.add(bean)
                            if (maxP < item.pressure) maxP = item.pressure
                            if (1 <= item.pressure && item.pressure < minP) minP = item.pressure
                            if (item.pressure > 0) {
                                totalRcd += item.pressure
                                cnt++
                            }
                        }
                    }
                    // Integer division truncates. For example, readings 30, 0, 45 and 50 give cnt
                    // 3 and total 125, so the average is 41, the minimum 30 and the maximum 50.
                    // With cnt 0 the average is not assigned here.
                    if (cnt > 0) dayData.avgPressure = (totalRcd / cnt)
                    dayData.maxPressure = maxP
                    dayData.minPressure = (if (minP == Int.MAX_VALUE) 0 else minP)
                    dayData.items = j6_2.c(rcd)
                    dataFinal.add(dayData)
                }
                l6_2.c("PRESSURE_DATA 保存 " + j6_2.c(dataFinal))
                PressureImpl.saveDatas(dataFinal)
                (presenter.baseView as StressChartView).showError()
            }

            2 -> {
                val stressChartData2: StressChartData = obj as StressChartData
                (presenter.baseView as StressChartView).showStressChart(stressChartData2)
            }

            3 -> {
                val reminder = obj as DataSetting?
                if (reminder != null) {
                    // A null setting leaves the view untouched. Otherwise, dataValue and the
                    // DrinkReminderTypeC type go to j6_2.a, and its result goes to
                    // showDrinkReminder.
                    val item = j6_2.a<DrinkReminderBean>(
                        reminder.dataValue, DrinkReminderTypeC().type
                    )
                    (presenter.baseView as StressChartView).showDrinkReminder(item)
                }
            }

            4 -> {
                val stressChartData3: StressChartData = obj as StressChartData
                (presenter.baseView as StressChartView).showStressChart(stressChartData3)
            }

            5 -> {
                val stressChartData4: StressChartData = obj as StressChartData
                (presenter.baseView as StressChartView).showStressChart(stressChartData4)
            }

            else -> {
                // A row id above 0 hides the second progress indicator, while 0 or a negative id
                // shows it. The first indicator is hidden in both cases, and a null or non-Long
                // value throws at the cast.
                val rowId = obj as Long
                (presenter.baseView as StressChartView).hideProgress()
                if (rowId > 0L) (presenter.baseView as StressChartView).hideProgress2()
                else (presenter.baseView as StressChartView).showProgress2()
            }
        }
    }
}
