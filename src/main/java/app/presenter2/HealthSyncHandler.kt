/*
 * Turns device sync results and stored settings into database rows and view updates for a heart
 * rate screen, with one class standing in for several callbacks. caseIndex is fixed at
 * construction and picks which branch invoke runs, and each branch casts p1 to the type it
 * expects. Branches 1 and 2 build one day record per sync bean and can merge it with the stored
 * record for the same mac, user and date. They then recompute the average, minimum and maximum and
 * save the batch. Branches 0 and 4 read and write the watcher setting whose key depends on
 * owner.type, and the other branches push results to owner.baseView.
 */
package app.presenter2

import app.config.AppConfig
import app.ui.contract.HeartRateChartView
import com.example.test.service.DeviceManager
import com.example.blesdk.bean.function.DrinkReminderBean
import com.example.blesdk.bean.sync.HeartRateSyncBean
import com.example.blesdk.bean.sync.HrvSyncBean
import com.example.database.db.HrImpl
import com.example.database.db.HrvImpl
import com.example.database.db.SettingImpl
import com.example.database.table.DataHeartHrv
import com.example.database.table.DataHeartRate
import com.example.database.table.DataSetting
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.model.chart.chart.HrChartData
import com.example.test.ui.model.chart.chart.HrData
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * owner supplies type and baseView, and caseIndex selects the branch, so an index paired with the
 * wrong argument type fails at the cast.
 */
class HealthSyncHandler(
    val owner: HeartRatePresenter,
    val caseIndex: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {
                // The key argument is not used for the lookup; the setting key comes from
                // owner.type instead, with 1 choosing the HRV watcher key and any other value the
                // heart rate watcher key.
                val key = p1 as String
                // The store is created on first use before it is read; the same guard is repeated
                // before every access to it in this class.
                if (UserSettingsStore.instance == null) {
                    synchronized(UserSettingsStore::class.java) {
                        UserSettingsStore.instance = UserSettingsStore()
                    }
                }
                val user = UserSettingsStore.instance?.getLoggedUser()
                // Without a logged-in user no lookup is made and the caller receives null.
                if (user == null) return null
                val userId = user.userId
                val mac = DeviceManager.getInstance().getCurrentDevice().getBleMac()
                return SettingImpl.getData(userId, mac, if (owner.type == 1) "setting_hrv_watcher" else "setting_hr_watcher")
            }
            1 -> {
                // Each HRV sync bean becomes one DataHeartHrv row. The rows are collected and
                // saved together after the loop, so an exception part way through saves none of
                // them.
                val hrvSyncBeans = p1 as List<HrvSyncBean>
                val dbList = ArrayList<DataHeartHrv>()
                for (sync in hrvSyncBeans) {
                    val hrv = DataHeartHrv()
                    if (UserSettingsStore.instance == null) {
                        synchronized(UserSettingsStore::class.java) {
                            UserSettingsStore.instance = UserSettingsStore()
                        }
                    }
                    val user = UserSettingsStore.instance?.getLoggedUser()
                    // User id and mac are set only when a logged user and a bound device exist;
                    // otherwise the row keeps DataHeartHrv's defaults, and the merge lookup below
                    // uses those.
                    if (user != null) {
                        hrv.setUserId(user.getUserId())
                    }
                    if (UserSettingsStore.instance == null) {
                        synchronized(UserSettingsStore::class.java) {
                            UserSettingsStore.instance = UserSettingsStore()
                        }
                    }
                    val dev = UserSettingsStore.instance?.getBoundDevice()
                    if (dev != null) {
                        hrv.setMac(dev.getMacAddress())
                    }
                    hrv.setIsUpdate(false)
                    // The sync time is in seconds: it is stored as text unchanged and multiplied
                    // by 1000 to format the date.
                    hrv.setTimestamp(sync.getTime().toString())
                    val millis = sync.getTime() * 1000L
                    val date: String? = try {
                        // SimpleDateFormat uses the default time zone, so the same timestamp can
                        // give different day keys on phones set to different zones; if formatting
                        // fails the date becomes null.
                        SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(millis)
                    } catch (e: Exception) {
                        l6_2.c("$millis date translate error ${e.message}")
                        null
                    }
                    hrv.setDate(date)
                    val pts = ArrayList<HrData>()
                    var count = 0
                    var sum = 0
                    var max = 0
                    // min starts at Int.MAX_VALUE so the first positive reading replaces it; max
                    // starts at 0, so it stays 0 when no reading is above 0.
                    var min = Int.MAX_VALUE
                    // Merge with the already stored items of the same day
                    if (AppConfig.enabled) {
                        val existing = HrvImpl.getDataByDate(hrv.getMac(), hrv.getUserId(), hrv.getDate())
                        if (existing != null) {
                            val token = HrListTypeTokenCopy()
                            // Stored points are read back with the token's list type; a missing
                            // stored row or a null result leaves the lists and sums empty.
                            val oldData = j6_2.b(existing.getItems(), token.type) as List<HrData>?
                            if (oldData != null) {
                                // Old points go in first, so stored readings stay ahead of new
                                // ones in the merged list; zero readings are kept as points but
                                // left out of the minimum, sum and count.
                                for (stored in oldData) {
                                    pts.add(stored)
                                    if (stored.hr > 0) {
                                        if (stored.hr < min) {
                                            min = stored.hr
                                        }
                                        sum += stored.hr
                                        count++
                                    }
                                    if (stored.hr > max) {
                                        max = stored.hr
                                    }
                                }
                            }
                        }
                    }
                    val toAdd = sync.getItems()
                    if (toAdd != null) {
                        for (h in toAdd) {
                            h.getHrv()
                            // Same rule as for stored points: only values above 0 count toward min
                            // and average, while max takes any larger value. Example: stored 70
                            // and 0 plus new 80 and 60 give min 60, max 80, sum 210 over 3
                            // readings.
                            if (h.getHrv() > 0) {
                                if (h.getHrv() < min) {
                                    min = h.getHrv()
                                }
                                sum = h.getHrv() + sum
                                count++
                            }
                            if (h.getHrv() > max) {
                                max = h.getHrv()
                            }
                            val point = HrData()
                            point.setCurrentTime(h.getTimeMills())
                            point.setHr(h.getHrv())
                            pts.add(point)
                        }
                    }
                    if (count > 0) {
                        // Integer division truncates, so 210 / 3 gives 70 but 200 / 3 gives 66;
                        // with no positive reading the average is left unset.
                        hrv.setAvgHr(sum / count)
                    }
                    // A minimum still at the sentinel means no positive reading was seen, and it
                    // is stored as 0 instead.
                    hrv.setMinHr(if (min == Int.MAX_VALUE) 0 else min)
                    hrv.setMaxHr(max)
                    hrv.setItems(j6_2.c(pts))
                    dbList.add(hrv)
                }
                // All rows from this batch are saved in one call.
                HrvImpl.saveDatas(dbList)
                (owner.baseView as HeartRateChartView).showHrError()
                return Unit
            }
            2 -> {
                // Same build-and-merge steps as the HRV branch, applied to heart rate rows through
                // HrImpl.
                val syncBeans = p1 as List<HeartRateSyncBean>
                val dbList = ArrayList<DataHeartRate>()
                for (sync in syncBeans) {
                    val hr = DataHeartRate()
                    if (UserSettingsStore.instance == null) {
                        synchronized(UserSettingsStore::class.java) {
                            UserSettingsStore.instance = UserSettingsStore()
                        }
                    }
                    val user = UserSettingsStore.instance?.getLoggedUser()
                    if (user != null) {
                        hr.setUserId(user.getUserId())
                    }
                    if (UserSettingsStore.instance == null) {
                        synchronized(UserSettingsStore::class.java) {
                            UserSettingsStore.instance = UserSettingsStore()
                        }
                    }
                    val dev = UserSettingsStore.instance?.getBoundDevice()
                    if (dev != null) {
                        hr.setMac(dev.getMacAddress())
                    }
                    hr.setIsUpdate(false)
                    hr.setTimestamp(sync.getTime().toString())
                    val millis = sync.getTime() * 1000L
                    val date: String? = try {
                        SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(millis)
                    } catch (e: Exception) {
                        l6_2.c("$millis date translate error ${e.message}")
                        null
                    }
                    hr.setDate(date)
                    val pts = ArrayList<HrData>()
                    var count = 0
                    var sum = 0
                    var max = 0
                    var min = Int.MAX_VALUE
                    // Merge with the already stored items of the same day
                    if (AppConfig.enabled) {
                        val existing = HrImpl.getDataByDate(hr.getMac(), hr.getUserId(), hr.getDate())
                        if (existing != null) {
                            val token = HrListTypeToken()
                            val oldData = j6_2.b(existing.getItems(), token.type) as List<HrData>?
                            if (oldData != null) {
                                for (stored in oldData) {
                                    pts.add(stored)
                                    if (stored.hr > 0) {
                                        if (stored.hr < min) {
                                            min = stored.hr
                                        }
                                        sum += stored.hr
                                        count++
                                    }
                                    if (stored.hr > max) {
                                        max = stored.hr
                                    }
                                }
                            }
                        }
                    }
                    // A single zero reading among this sync's items drops the whole day row,
                    // including any stored points merged into it. The check comes after the loop,
                    // so every item is still walked first.
                    var hasZero = false
                    val toAdd = sync.getItems()
                    if (toAdd != null) {
                        for (h in toAdd) {
                            if (h.getHr() == 0) {
                                hasZero = true
                            }
                            if (h.getHr() > 0) {
                                if (h.getHr() < min) {
                                    min = h.getHr()
                                }
                                sum = h.getHr() + sum
                                count++
                            }
                            if (h.getHr() > max) {
                                max = h.getHr()
                            }
                            val point = HrData()
                            point.setCurrentTime(h.getTimeMills())
                            point.setHr(h.getHr())
                            pts.add(point)
                        }
                    }
                    if (hasZero) {
                        // Logs the zero-value case and moves on to the next sync bean without
                        // adding this row.
                        l6_2.c("心率收到0值, 清除数据")
                        continue
                    }
                    if (count > 0) {
                        hr.setAvgHr(sum / count)
                    }
                    hr.setMinHr(if (min == Int.MAX_VALUE) 0 else min)
                    hr.setMaxHr(max)
                    hr.setItems(j6_2.c(pts))
                    dbList.add(hr)
                }
                // Only beans without a zero reading reach this save; if every bean had one, the
                // list passed here is empty.
                HrImpl.saveDatas(dbList)
                (owner.baseView as HeartRateChartView).showHrError()
                return Unit
            }
            3 -> {
                // A null setting leaves the view untouched.
                val setting = p1 as DataSetting?
                if (setting != null) {
                    val token = DrinkReminderBeanType()
                    // The stored value is read back as a DrinkReminderBean, the same type branch 4
                    // writes, and is then shown through the view.
                    val cfg = j6_2.a(setting.getDataValue(), token.type) as DrinkReminderBean
                    (owner.baseView as HeartRateChartView).showDrinkReminder(cfg)
                }
                return Unit
            }
            4 -> {
                // Builds a setting row for the current device's mac under the same type-dependent
                // key that branch 0 reads.
                val cfg = p1 as DrinkReminderBean
                val setting = DataSetting()
                setting.setMac(DeviceManager.getInstance().getCurrentDevice().getBleMac())
                setting.setDataKey(if (owner.type == 1) "setting_hrv_watcher" else "setting_hr_watcher")
                setting.setDataValue(j6_2.c(cfg))
                if (UserSettingsStore.instance == null) {
                    synchronized(UserSettingsStore::class.java) {
                        UserSettingsStore.instance = UserSettingsStore()
                    }
                }
                val loggedUser = UserSettingsStore.instance?.getLoggedUser()
                if (loggedUser != null) {
                    setting.setUserId(loggedUser.getUserId())
                }
                // The user id is set only when someone is logged in, and the result of the save is
                // returned to the caller.
                return SettingImpl.saveData(setting)
            }
            5 -> {
                val res = p1 as Long
                (owner.baseView as XXBaseActivity<*, *>).hideProgress()
                return Unit
            }
            6 -> {
                // Branch 6 and the default branch do the same thing: they hand the chart data to
                // the view.
                val data = p1 as HrChartData
                (owner.baseView as HeartRateChartView).showHrChart(data)
                return Unit
            }
            else -> {
                val data = p1 as HrChartData
                (owner.baseView as HeartRateChartView).showHrChart(data)
                return Unit
            }
        }
    }
}
