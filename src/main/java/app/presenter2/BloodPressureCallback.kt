/*
 * Routes results to the blood pressure statistics screen by the type given at construction. Type 0
 * turns a stored setting into drink reminder data for the activity, 1 hides the progress
 * indicator, 2 hands chart data over, and any other value treats the input as a list of synced
 * readings. Each synced bean becomes one DataBloodPress record whose statistics cover its new
 * readings. When AppConfig.featureEnabled is on, they also cover the readings already stored for
 * the same date. All records are saved together, and only then is the selected date reloaded, so
 * the reload runs after the save.
 */
package app.presenter2

import app.config.AppConfig
import app.device.callback.CommonHelpers
import com.example.blesdk.bean.function.DrinkReminderBean
import com.example.blesdk.bean.sync.BloodPressSyncBean
import com.example.database.db.BloodPressImpl
import com.example.database.table.DataBloodPress
import com.example.database.table.DataSetting
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.model.chart.chart.BpChartData
import com.example.test.ui.model.chart.chart.BpData
import com.example.test.ui.testui.TRingBloodPressureStatisticsActivity
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.google.gson.reflect.TypeToken
import java.text.SimpleDateFormat
import java.util.Locale

class BloodPressureCallback(
    private val presenter: BloodPressurePresenter,
    private val type: Int
) : Function1<Any?, Unit> {
    override fun invoke(data: Any?) {
        when (type) {
            0 -> {
                // A null setting is ignored, so nothing reaches the activity for type 0.
                data as DataSetting?
                if (data != null) {
                    val bean: DrinkReminderBean = j6_2.a(data.dataValue, object : TypeToken<DrinkReminderBean>() {
                    }.type)
                    (presenter.view as TRingBloodPressureStatisticsActivity).onDrinkReminderData(bean)
                }
            }
            1 -> (presenter.view as XXBaseActivity<*, *>).hideProgress()
            2 -> (presenter.view as TRingBloodPressureStatisticsActivity).updateChartData(data as BpChartData)
            else -> {
                // For any type other than 0, 1 or 2, the input must be a list of
                // BloodPressSyncBean.
                val bpSyncBeans = data as MutableList<BloodPressSyncBean>
                // Records are collected in the returned list and written in one save after the
                // loop. Stored data for a date is looked up before that save, so two synced beans
                // with the same date each merge only with what was stored earlier, not with each
                // other.
                CommonHelpers.emptyArrayList("bpSyncBeans", bpSyncBeans).apply {
                    for (bpBean in bpSyncBeans) {
                        val item = DataBloodPress().apply press@{
                            // With no logged-in user or bound device, userId or mac keep their
                            // default values. Those values are then used for the stored-data
                            // lookup and copied into every BpData.
                            UserSettingsStore.getInstance().loggedUser?.let { user ->
                                userId = user.userId
                            }

                            UserSettingsStore.getInstance().boundDevice?.let { device ->
                                mac = device.macAddress
                            }
                            var sum = 0
                            var count = 0
                            var max = 0
                            // Minimums start at Int.MAX_VALUE so the first positive reading
                            // replaces them; maximums start at 0.
                            var min = Int.MAX_VALUE

                            var sumDp = 0
                            var countDp = 0
                            var maxDp = 0
                            var minDp = Int.MAX_VALUE
                            isUpdate = false
                            timestamp = bpBean.getTime().toString()
                            // The sync time is in seconds: timestamp keeps it as is, while date
                            // formats it in milliseconds as yyyyMMdd. If formatting fails, the
                            // error is logged and date becomes null.
                            val createTimeMs = bpBean.getTime() * 1000
                            date = runCatching {
                                SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(createTimeMs)
                            }.onFailure {
                                l6_2.c("$createTimeMs date translate error ${it.message}")
                            }.getOrNull()
                            val dataList = mutableListOf<BpData>()
                            // When the feature is on, readings already stored for this date are
                            // added to dataList first and counted in the statistics, so the
                            // record's items hold old and new readings together.
                            if (AppConfig.featureEnabled) {
                                BloodPressImpl.getDataByDate(mac, userId, date)?.let {
                                    // This local type shadows the constructor's type within this
                                    // block only.
                                    val type = object : TypeToken<ArrayList<BpData?>?>() {
                                    }.type
                                    j6_2.b<List<BpData>>(it.items, type)?.let { list ->
                                        dataList.addAll(list)
                                        for (item in list) {
                                            if (max < item.sp) {
                                                max = item.sp
                                            }
                                            // Zero readings are skipped for minimum, sum and
                                            // count, so readings of 0 and 118 give a minimum of
                                            // 118, not 0.
                                            if (item.sp in 1..<min) {
                                                min = item.sp
                                            }

                                            if (item.sp > 0) {
                                                sum += item.sp
                                                count++
                                            }
                                            if (maxDp < item.dp) {
                                                maxDp = item.dp
                                            }
                                            if (item.dp in 1..<minDp) {
                                                minDp = item.dp
                                            }

                                            if (item.dp > 0) {
                                                sumDp += item.dp
                                                countDp++
                                            }

                                        }
                                    }
                                }
                            }

                            bpBean.getItems()?.forEach { itemBean ->
                                val bpData = BpData().apply {
                                    // The press label reaches the record's userId and mac; a bare
                                    // name here would resolve to the BpData's own fields.
                                    userId = this@press.userId
                                    sp = itemBean.sp
                                    dp = itemBean.dp
                                    currentTime = itemBean.timeMills
                                    mac = this@press.mac
                                }
                                dataList.add(bpData)

                                if (max < itemBean.sp) {
                                    max = itemBean.sp
                                }
                                if (itemBean.sp in 1..<min) {
                                    min = itemBean.sp
                                }

                                if (itemBean.sp > 0) {
                                    sum += itemBean.sp
                                    count++
                                }

                                if (maxDp < itemBean.dp) {
                                    maxDp = itemBean.dp
                                }
                                if (itemBean.dp in 1..<minDp) {
                                    minDp = itemBean.dp
                                }

                                if (itemBean.dp > 0) {
                                    sumDp += itemBean.dp
                                    countDp++
                                }
                            }
                            // Averages use integer division over positive readings only: systolic
                            // 120, 131 and 0 give sum 251, count 2 and avgSp 125. With no positive
                            // reading, no average is assigned here.
                            if (count > 0) {
                                avgSp = sum / count
                            }
                            if (countDp > 0) {
                                avgDp = sumDp / countDp
                            }
                            maxSp = max
                            // A minimum still at Int.MAX_VALUE means there was no positive
                            // reading, so 0 is stored.
                            minSp = if (min == Int.MAX_VALUE) 0 else min
                            this.maxDp = maxDp
                            this.minDp = if (minDp == Int.MAX_VALUE) 0 else minDp
                            // items is rebuilt from the whole dataList, including stored readings
                            // when they were merged.
                            items = j6_2.c(dataList)
                        }
                        add(item)
                    }
                }.apply {
                    l6_2.c("BO_DATA 保存 ${j6_2.c(this)}")
                    BloodPressImpl.saveDatas(this as List<DataBloodPress>)
                }.run {
                    (presenter.view as TRingBloodPressureStatisticsActivity).apply {
                        // With a blank selectedDate, no reload is requested.
                        if (selectedDate.isNotBlank()) {
                            presenter.loadDataByDate(selectedDate)
                        }
                    }
                }
            }
        }
    }
}
