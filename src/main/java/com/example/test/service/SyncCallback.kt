/*
 * Receives the results of a device sync and stores each batch of synced records in the database,
 * then posts an EventBus event for that data type. The progress, finish and fail callbacks write
 * shared state on the owning SyncService (currentProgress, syncing, syncPending, disconnected) and
 * drive its sync dialog and weak handler. Each data callback passes its list to
 * TaskUtils.startAsyncTask with a save function and a done function. Steps and body temperature
 * are mapped inline here; the other types use the save and notify objects held in the fields at
 * the end. A null list or bean starts no task and posts no event.
 */
package com.example.test.service

import android.support.v4.media.a_2
import com.example.baselibrary.utils.TaskUtils
import toast.ToastUtils
import com.example.blesdk.bean.sync.BloodOxySyncBean
import com.example.blesdk.bean.sync.BloodPressSyncBean
import com.example.blesdk.bean.sync.BloodSugarSyncBean
import com.example.blesdk.bean.sync.BodyTempSyncBean
import com.example.blesdk.bean.sync.BreatheSyncBean
import com.example.blesdk.bean.sync.HeartRateSyncBean
import com.example.blesdk.bean.sync.JLSleepSyncBean
import com.example.blesdk.bean.sync.JLStepSyncBean
import com.example.blesdk.bean.sync.PressureSyncBean
import com.example.blesdk.bean.sync.SleepSyncBean
import com.example.blesdk.bean.sync.SportSyncBean
import com.example.blesdk.bean.sync.StepSyncBean
import com.example.database.db.BodyTempImpl
import com.example.database.db.StepsImpl
import com.example.database.table.DataBodyTemp
import com.example.database.table.DataStep
import com.example.test.ui.model.EventBusBeans
import com.example.test.ui.model.chart.chart.StepItemData
import com.example.test.ui.model.chart.chart.TempData
import com.example.test.utils.DataCacheUtils
import com.google.android.gms.internal.mlkit_common.u_2
import com.google.android.gms.internal.mlkit_vision_barcode.i3_2
import com.rw.revivalfit.R
import json.JsonUtils
import org.greenrobot.eventbus.EventBus
import sync.SyncListener
import java.text.Format
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Keeps no state of its own besides the service reference, so all progress and flags are read and
 * written on syncService.
 */
class SyncCallback(private val syncService: SyncService) : SyncListener {
    /**
     * Every reported value is stored on the service, so onSyncFinish and later progress calls
     * compare against the latest one.
     */
    override fun onSyncProgress(progress: Int) {
        // Compare before the assignment below overwrites the stored value. Any drop below the
        // stored progress clears every pending callback and message on the service's weak handler.
        if (progress < syncService.currentProgress) {
            syncService.getWeakHandler().removeCallbacksAndMessages(null)
        }
        syncService.currentProgress = progress
        // At 100 the dialog is not refreshed here, because onSyncFinish sets 100 and calls
        // showSyncDialog itself.
        if (progress != 100) syncService.showSyncDialog()
    }

    /**
     * The success path sets progress to 100 even if the last reported value was lower, such as 87,
     * then refreshes the dialog and posts SyncStatusEvent(1) before clearing both sync flags.
     */
    override fun onSyncFinish() {
        // Reads currentProgress before the next line overwrites it with 100.
        u_2.h0(u_2.c, syncService.tag, "onSyncFinish " + syncService.currentProgress)
        syncService.currentProgress = 100
        syncService.showSyncDialog()
        EventBus.getDefault().post(EventBusBeans.SyncStatusEvent(1))
        syncService.syncing = false
        syncService.syncPending = false
    }

    /**
     * The save step is built anew on each call from the service, while every other type reuses a
     * shared field.
     */
    override fun onSyncJLSleep(list: List<JLSleepSyncBean?>?) {
        if (list != null) {
            TaskUtils.startAsyncTask<List<JLSleepSyncBean?>>(
                list,
                jlSleepSave(syncService),
                jlSleepDone
            )
        }
    }

    /**
     * The failure path marks the service disconnected, clears both sync flags and all pending
     * handler work, then dismisses the dialog if one exists; unlike onSyncFinish it posts no
     * EventBus event.
     */
    override fun onSyncFail(errorCode: Int) {
        u_2.h0(u_2.c, syncService.tag, "同步失败$errorCode")
        ToastUtils.showToast(R.string.str_syncing_fail)
        syncService.disconnected = true
        syncService.syncing = false
        syncService.syncPending = false
        syncService.getWeakHandler().removeCallbacksAndMessages(null)
        // The flags above are already reset before this point, so a throwable from dismiss is only
        // caught and passed with a message to u_2.h0.
        try {
            val syncDialog = syncService.syncDialog
            if (syncDialog != null) {
                syncDialog.dismiss()
            }
        } catch (throwable: Throwable) {
            u_2.h0(u_2.c, syncService.tag, i3_2.q(throwable, StringBuilder("弹出消失异常：")))
        }
    }

    /**
     * Maps each StepSyncBean to one DataStep, saves the whole list in a single StepsImpl.saveSteps
     * call, then posts SyncEvent(0); the done lambda ignores its Boolean.
     */
    override fun onSyncStep(list: List<StepSyncBean>?) {
        if (list != null) {
            TaskUtils.startAsyncTask(
                list,
                { stepSyncList: List<StepSyncBean> ->

                    val dataList: MutableList<DataStep> = ArrayList<DataStep>()
                    for (bean in stepSyncList) {
                        val data = DataStep()
                        data.calorie = bean.totalCalorie.toFloat()
                        data.distance = bean.totalDistance.toFloat()
                        data.totalStep = bean.totalSteps
                        // bean.time is treated as seconds: timestamp keeps the raw seconds, and
                        // the calendar below multiplies by 1000 to get milliseconds.
                        data.timestamp = bean.time.toString()
                        val calendar = Calendar.getInstance()
                        calendar.setTimeInMillis(bean.time * 1000)
                        // Truncates to local midnight in the default time zone, so a reading at
                        // 14:35:20 and one at 09:10:05 on the same day give the same todayMills.
                        calendar[Calendar.HOUR_OF_DAY] = 0
                        calendar[Calendar.MINUTE] = 0
                        calendar[Calendar.SECOND] = 0
                        calendar[Calendar.MILLISECOND] = 0
                        val todayMills = calendar.getTimeInMillis()
                        // yyyyMMdd gives an eight-digit day key; a new formatter is created for
                        // every bean.
                        val format: Format = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
                        // If formatting throws, date stays null and the row is still added, so one
                        // bad time does not abort the batch.
                        val dateString: String? = try {
                            format.format(todayMills)
                        } catch (e: Exception) {
                            u_2.h0(u_2.c, i3_2.j(e, a_2.p(todayMills, " date translate error ")))
                            null
                        }
                        data.date = dateString
                        // mac and userId stay unset when the cache, bound device or logged user is
                        // null, and the row is still saved.
                        val deviceCache = DataCacheUtils.Companion.getInstance()
                        if (deviceCache != null) {
                            val device = deviceCache.boundDevice
                            if (device != null) {
                                data.mac = device.macAddress
                            }
                        }
                        val userCache = DataCacheUtils.Companion.getInstance()
                        if (userCache != null) {
                            val user = userCache.loggedUser
                            if (user != null) {
                                data.userId = user.userId
                            }
                        }
                        data.setIsUpdate(false)
                        //step item data
                        val itemDataList: MutableList<StepItemData> = ArrayList<StepItemData>()
                        // A null items list stores the JSON form of an empty list, never a null
                        // string.
                        val items = bean.items
                        if (items != null) {
                            for (itemBean in items) {
                                val dataItem = StepItemData()
                                // The item's index, not a clock time, is stored as its time
                                // string.
                                dataItem.time = itemBean.index.toString()
                                dataItem.calorie = itemBean.calorie
                                dataItem.distance = itemBean.distance
                                dataItem.steps = itemBean.steps
                                itemDataList.add(dataItem)
                            }
                        }
                        data.items = JsonUtils.toJson(itemDataList)
                        dataList.add(data)
                    }
                    StepsImpl.saveSteps(dataList)
                },
                { aBoolean: Boolean ->
                    EventBus.getDefault().post(
                        EventBusBeans.SyncEvent(0)
                    )
                })
        }
    }

    override fun onSyncSleep(list: List<SleepSyncBean?>?) {
        if (list != null) {
            // The sleep save and notify objects are shared fields, reused for every call.
            TaskUtils.startAsyncTask(list, sleepSave, sleepDone)
        }
    }

    /**
     * Builds one DataBodyTemp per bean, keyed by mac, userId and day, saves them all in one
     * BodyTempImpl.saveDatas call, then posts SyncEvent(5).
     */
    override fun onSyncTemp(list: List<BodyTempSyncBean>?) {
        if (list != null) {
            TaskUtils.startAsyncTask(
                list,
                { btSyncBeans: List<BodyTempSyncBean> ->

                    val dataList: MutableList<DataBodyTemp> = ArrayList<DataBodyTemp>()
                    for (bean in btSyncBeans) {
                        val data = DataBodyTemp()
                        val userCache = DataCacheUtils.Companion.getInstance()
                        if (userCache != null) {
                            val user = userCache.loggedUser
                            if (user != null) {
                                data.userId = user.userId
                            }
                        }
                        val deviceCache = DataCacheUtils.Companion.getInstance()
                        if (deviceCache != null) {
                            val device = deviceCache.boundDevice
                            if (device != null) {
                                data.mac = device.macAddress
                            }
                        }
                        data.setIsUpdate(false)
                        data.timestamp = bean.time.toString()
                        // Unlike steps, the time is not truncated to midnight, since only the
                        // formatted day key is stored.
                        val dateMills = bean.time * 1000
                        val format: Format = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
                        data.date = try {
                            format.format(dateMills)
                        } catch (e: Exception) {
                            u_2.h0(u_2.c, i3_2.j(e, a_2.p(dateMills, " date translate error ")))
                            null
                        }
                        // listSize and totalTemp count only readings above 0; minTemp starts at
                        // Float.MAX_VALUE to mean no reading yet, and maxTemp starts at 0, so
                        // non-positive readings never raise it.
                        val tempDataList: MutableList<TempData> = ArrayList<TempData>()
                        var listSize = 0
                        var minTemp = Float.Companion.MAX_VALUE
                        var maxTemp = 0f
                        var totalTemp = 0f
                        // When u_2.r is set, the row already stored for the same mac, user and
                        // date is loaded first. Its items are kept, so the saved row holds old and
                        // new items, with stats computed over all of them. mac, userId and date
                        // must be filled above before this lookup.
                        if (u_2.r) {
                            val oldTemp: DataBodyTemp? = BodyTempImpl.getDataByDate(
                                data.mac,
                                data.userId,
                                data.date
                            )
                            if (oldTemp != null) {
                                // TempListTypeToken provides the generic list type for
                                // JsonUtils.fromJson; a null result keeps only the new items.
                                val tempList: MutableList<TempData>? =
                                    JsonUtils.fromJson(
                                        oldTemp.items,
                                        TempListTypeToken().type
                                    )
                                if (tempList != null) {
                                    for (tempData in tempList) {
                                        tempDataList.add(tempData)
                                        if (tempData.temp > 0) {
                                            listSize++
                                            if (tempData.temp < minTemp) minTemp = tempData.temp
                                            totalTemp += tempData.temp
                                        }
                                        if (tempData.temp > maxTemp) {
                                            maxTemp = tempData.temp
                                        }
                                    }
                                }
                            }
                        }
                        // New readings are appended after any merged old ones, keeping that order
                        // in the saved JSON.
                        val items = bean.items
                        if (items != null) {
                            for (itemBean in items) {
                                val dataItem = TempData()
                                dataItem.currentTime = itemBean.timeMills
                                dataItem.temp = itemBean.temp
                                tempDataList.add(dataItem)
                                if (itemBean.temp > 0) {
                                    listSize++
                                    if (itemBean.temp < minTemp) minTemp = itemBean.temp
                                    totalTemp += itemBean.temp
                                }
                                if (itemBean.temp > maxTemp) {
                                    maxTemp = itemBean.temp
                                }
                            }
                        }
                        // The average covers only positive readings: 36.5, 0 and 37.5 give
                        // listSize 2, total 74.0 and avgTemp 37.0. With no positive reading,
                        // avgTemp is left unset.
                        if (listSize > 0) {
                            data.avgTemp = totalTemp / listSize
                        }
                        // MAX_VALUE still means no positive reading was seen, so 0 is stored
                        // instead.
                        data.minTemp = if (minTemp == Float.Companion.MAX_VALUE) 0f else minTemp
                        data.maxTemp = maxTemp
                        data.items = JsonUtils.toJson(tempDataList)
                        dataList.add(data)
                    }
                    BodyTempImpl.saveDatas(dataList)
                },
                {
                    EventBus.getDefault().post(
                        EventBusBeans.SyncEvent(5)
                    )
                })
        }
    }

    /**
     * When u_2.r is set, only resultItems are saved, through the result saver and notifier.
     * Otherwise items go through the sport saver, so a single call never stores both lists.
     */
    override fun onSyncSport(bean: SportSyncBean?) {
        if (bean != null) {
            if (u_2.r) {
                TaskUtils.startAsyncTask<Any?>(
                    bean.resultItems,
                    sportResultSave,
                    sportResultDone
                )
            } else {
                TaskUtils.startAsyncTask<Any?>(bean.items, sportSave, sportDone)
            }
        }
    }

    /**
     * Like the remaining list callbacks, this only hands a non-null list to a shared save and
     * notify pair.
     */
    override fun onSyncJLStep(list: List<JLStepSyncBean?>?) {
        if (list != null) {
            TaskUtils.startAsyncTask<List<JLStepSyncBean?>>(list, jlStepSave, jlStepDone)
        }
    }

    override fun onSyncPressure(list: List<PressureSyncBean?>?) {
        if (list != null) {
            TaskUtils.startAsyncTask<List<PressureSyncBean?>>(list, pressureSave, pressureDone)
        }
    }

    override fun onSyncBloodSugar(list: List<BloodSugarSyncBean?>?) {
        if (list != null) {
            TaskUtils.startAsyncTask<List<BloodSugarSyncBean?>>(
                list,
                bloodSugarSave,
                bloodSugarDone
            )
        }
    }

    override fun onSyncBreath(list: List<BreatheSyncBean?>?) {
        if (list != null) {
            TaskUtils.startAsyncTask<List<BreatheSyncBean?>>(list, breatheSave, breatheDone)
        }
    }

    override fun onSyncBp(list: List<BloodPressSyncBean?>?) {
        if (list != null) {
            TaskUtils.startAsyncTask<List<BloodPressSyncBean?>>(list, bpSave, bpDone)
        }
    }

    override fun onSyncBo(list: List<BloodOxySyncBean?>?) {
        if (list != null) {
            TaskUtils.startAsyncTask<List<BloodOxySyncBean?>>(list, boSave, boDone)
        }
    }

    override fun onSyncHr(list: List<HeartRateSyncBean?>?) {
        if (list != null) {
            TaskUtils.startAsyncTask<List<HeartRateSyncBean?>>(list, hrSave, hrDone)
        }
    }

    // The save and post steps of each sync type, run through TaskUtils by the callbacks above.
    private fun jlSleepSave(service: SyncService) = SyncJLSleepMapper(service)
    private val jlSleepDone = SyncJLSleepSaveCallback
    private val sleepSave = SleepSyncSaver
    private val sleepDone = SleepSyncNotifier
    private val sportResultSave = SportResultSaver
    private val sportResultDone = SportResultNotifier
    private val sportSave = SportSyncSaver
    private val sportDone = SportSyncNotifier
    private val jlStepSave = SyncJLStepMapper
    private val jlStepDone = SyncJLStepSaveCallback
    private val pressureSave = PressureSyncSaver
    private val pressureDone = PressureSyncNotifier
    private val bloodSugarSave = SaveBloodSugarList
    private val bloodSugarDone = PostBloodSugarEvent
    private val breatheSave = BreatheSyncConverter
    /**
     * Breath and blood pressure have no separate notifier object; these lambdas post SyncEvent
     * with codes 7 and 2 and ignore the Boolean result.
     */
    private val breatheDone: (Boolean) -> Unit = { EventBus.getDefault().post(EventBusBeans.SyncEvent(7)) }
    private val bpSave = BpSyncConverter
    private val bpDone: (Boolean) -> Unit = { EventBus.getDefault().post(EventBusBeans.SyncEvent(2)) }
    private val boSave = BoSyncConverter
    private val boDone = BoSavedCallback
    private val hrSave = SyncHrDataMapper
    private val hrDone = SyncHrSaveCallback
}
