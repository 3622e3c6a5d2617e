/*
 * Turns each data kind produced for the blood-sugar statistics screen into a view update. Kind 0
 * builds one DataBloodSugar per synced day and, when enabled, merges in what is already stored for
 * that date. It then saves the batch with BloodSugarImpl and asks the activity's presenter to
 * reload the selected date. Kinds 1 and 2 pass a drink-reminder setting or chart data to
 * TRingBloodSugarStatisticsActivity, and any other kind hides the progress indicator.
 */
package app.presenter2

import app.config.AppConfig
import com.example.blesdk.bean.function.DrinkReminderBean
import com.example.blesdk.bean.sync.BloodSugarSyncBean
import com.example.database.db.BloodSugarImpl
import com.example.database.table.DataBloodSugar
import com.example.database.table.DataSetting
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.model.chart.chart.SugarChartData
import com.example.test.ui.model.chart.chart.SugarData
import com.example.test.ui.testui.TRingBloodSugarStatisticsActivity
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

/**
 * kind picks the branch. Each branch casts presenter.baseView to a concrete activity class, so a
 * view of any other type throws ClassCastException.
 */
class BloodSugarSyncCallback(
    @JvmField val presenter: BloodSugarStatisticsPresenter,
    @JvmField val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(obj: Any?) {
        when (kind) {
            0 -> {
                val sugarSyncBeans = obj as List<BloodSugarSyncBean>
                val dataFinal = ArrayList<DataBloodSugar>()
                for (sugarSyncBean in sugarSyncBeans) {
                    val dayData = DataBloodSugar()
                    UserSettingsStore.getInstance()?.loggedUser?.let { dayData.userId = it.userId }
                    UserSettingsStore.getInstance()?.boundDevice?.let { dayData.mac = it.macAddress }
                    dayData.isUpdate = false
                    dayData.timestamp = sugarSyncBean.time.toString()
                    var date: String? = null
                    // The sync time is in seconds, so it is scaled to milliseconds before
                    // formatting. The day key uses the default time zone, and a formatting failure
                    // leaves the date null.
                    val millis: Long = sugarSyncBean.time * 1000L
                    try {
                        date = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(millis)
                    } catch (e: Exception) {
                        l6_2.c(millis.toString() + " date translate error " + e.message)
                    }
                    dayData.date = date
                    val rcd = ArrayList<SugarData>()
                    // Readings of zero or below are left out of the minimum, total and count. The
                    // minimum starts at Float.MAX_VALUE and the maximum at 0, so only positive
                    // readings can change either.
                    var totalRcd = 0.0f
                    var cnt = 0
                    var minSugar = Float.MAX_VALUE
                    var maxSugar = 0f

                    // merge with the records already stored for that day
                    if (AppConfig.enabled) {
                        // This runs only when AppConfig.enabled is set. Otherwise the day holds
                        // just the newly synced items, and stored readings for the same date are
                        // not read into the totals.
                        val sd = BloodSugarImpl.getDataByDate(
                            dayData.mac,
                            dayData.userId,
                            dayData.getDate()
                        )
                        if (sd != null) {
                            val list = j6_2.b<List<SugarData>>(
                                sd.items, SugarHistoryType().type
                            )
                            if (list != null) {
                                for (bean in list) {
                                    rcd.add(bean)
                                    // Stored items go into rcd ahead of the new ones, so the saved
                                    // list keeps the earlier readings and the statistics cover
                                    // both sets.
                                    if (bean.getSugar() > 0) {
                                        if (bean.getSugar() < minSugar) minSugar = bean.getSugar()
                                        totalRcd += bean.getSugar()
                                        cnt++
                                    }
                                    if (bean.getSugar() > maxSugar) maxSugar = bean.getSugar()
                                }
                            }
                        }
                    }

                    val items = sugarSyncBean.items
                    if (items != null) {
                        for (item in items) {
                            val sugarData = SugarData()
                            sugarData.currentTime = item.timeMills
                            sugarData.sugar = item.sugar
                            rcd.add(sugarData)
                            if (item.sugar > 0) {
                                if (item.sugar < minSugar) minSugar = item.sugar
                                totalRcd += item.sugar
                                cnt++
                            }
                            if (item.sugar > maxSugar) maxSugar = item.sugar
                        }
                    }
                    // Example: readings 5.0, 0 and 7.0 give cnt 2 and total 12.0, so the average
                    // is 6.0, the minimum 5.0 and the maximum 7.0. With no positive reading, the
                    // average is not set here and the minimum is stored as 0.
                    if (cnt > 0) dayData.avgSugar = (totalRcd / cnt)
                    dayData.minSugar = (if (minSugar == Float.MAX_VALUE) 0f else minSugar)
                    dayData.maxSugar = maxSugar
                    dayData.items = j6_2.c(rcd)
                    dataFinal.add(dayData)
                }
                BloodSugarImpl.saveDatas(dataFinal)
                val act = presenter.baseView as TRingBloodSugarStatisticsActivity
                // The reload runs only when a date is selected, so the screen then shows the newly
                // saved rows for that day.
                if (act.selectedDate.isNotBlank()) {
                    (act.presenter as BloodSugarStatisticsPresenter).loadDailyData(act.selectedDate)
                }
            }

            1 -> {
                val reminder = obj as DataSetting?
                if (reminder != null) {
                    val item = j6_2.a<DrinkReminderBean>(
                        reminder.dataValue, DrinkReminderTypeB().type
                    )
                    (presenter.baseView as TRingBloodSugarStatisticsActivity).onDrinkReminderData(item)
                }
            }

            2 -> {
                val sugarChartData = obj as SugarChartData
                (presenter.baseView as TRingBloodSugarStatisticsActivity).showBloodSugarData(
                    sugarChartData
                )
            }

            else -> {
                // The Long value is used only for the cast; null or any other type throws before
                // hideProgress is reached.
                obj as Long
                (presenter.baseView as XXBaseActivity<*, *>).hideProgress()
            }
        }
    }
}
