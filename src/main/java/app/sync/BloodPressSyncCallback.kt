/*
 * Turns a server download of daily blood pressure data into local DataBloodPress rows. Each daily
 * bean becomes one record keyed by device, member and local yyyyMMdd date. That record holds the
 * day's readings as an item list plus max, min and average values computed from them. Days whose
 * local record is still waiting to be uploaded are skipped, and the rest are stored together in
 * one saveDatas call. A SyncEvent is then posted whether or not anything was parsed, while
 * onFailure posts nothing.
 */
package app.sync

import android.app.Activity
import com.example.database.db.BloodPressImpl
import com.example.database.table.DataBloodPress
import com.example.network.base.HttpModel
import com.example.network.bean.BpServerDailyBean
import com.example.network.bean.BpServerItemBean
import com.example.test.ui.model.EventBusBeans
import com.example.test.ui.model.chart.chart.BpData
import com.example.test.utils.CameraCompatHelper
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import app.common.ResponseObserver
import pl.d_2
import java.text.Format
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * 收缩压、舒张压数据网络请求回调类
 */
class BloodPressSyncCallback(
    val syncService: SyncServerService,
    activity: Activity?,
    helper: CameraCompatHelper
) : ResponseObserver(activity, helper) {

    /**
     * Runs the whole conversion on the calling thread; a null or unsuccessful response goes
     * straight to the event post at the end.
     */
    override fun onSuccess(any: Any?) {
        l6_2.c(
            syncService::class.java.simpleName,
            "downloadBps onSuccess ->" + j6_2.c(
                any
            )
        )
        val bloodPressModel = any as HttpModel<List<BpServerDailyBean>>?
        if (bloodPressModel != null) {
            // isSuccess() is compared with true, so a null result counts the same as a failure.
            if (bloodPressModel.isSuccess() == true) {
                val bpServerDailyBeans: List<BpServerDailyBean>? = bloodPressModel.getResults() as List<BpServerDailyBean>?

                if (bpServerDailyBeans != null) {
                    // Records collect here and are saved in one batch after the loop, so nothing
                    // is written until every day has been processed.
                    val saveList: MutableList<DataBloodPress> = ArrayList()
                    for (bpServerDailyBean in bpServerDailyBeans) {
                        val bloodPress: DataBloodPress = DataBloodPress()
                        // The server copy is flagged true, the same flag checked below, where
                        // false marks local data not yet uploaded.
                        bloodPress.setUserId(bpServerDailyBean.getMemberId())
                        bloodPress.setMac(bpServerDailyBean.getDeviceId())
                        bloodPress.setIsUpdate(true)
                        // A failure anywhere in this block is only reported; the record is still
                        // built and saved, with its timestamp or date left unset.
                        try {
                            // 保存时间戳
                            val timestamp = bpServerDailyBean.getDate().toLong()
                            //转成本地时间戳
                            val localTimestamp =
                                timestamp - (TimeZone.getDefault().rawOffset + if (TimeZone.getDefault()
                                        .useDaylightTime()
                                ) 3600000L else 0) / 1000
                            // The server value is in seconds, and the subtracted offset is
                            // rawOffset in ms plus one hour whenever the default zone uses
                            // daylight time, divided by 1000. Example: rawOffset 28800000 with no
                            // DST subtracts 28800, so 1700000000 becomes 1699971200.
                            bloodPress.setTimestamp(localTimestamp.toString())
                            val sdf: Format =
                                SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
                            var dateString: String? = null
                            try {
                                // Converted back to milliseconds for SimpleDateFormat, which reads
                                // the shifted value in the default zone to pick the day string.
                                dateString = sdf.format(localTimestamp * 1000)
                            } catch (e: Exception) {
                                l6_2.c((localTimestamp * 1000).toString() + " date translate error " + e.message)
                            }
                            bloodPress.setDate(dateString)
                            // Looks for an existing local row for the same device, member and day.
                            val localBP = BloodPressImpl.getDataByDate(
                                bloodPress.getMac(), bloodPress.getUserId(), bloodPress.getDate()
                            )
                            if (localBP != null) {
                                if (!localBP.getIsUpdate()) {
                                    l6_2.c(
                                        "ServerDataTransform",
                                        "invokeLocalBoData 本地存在未上传的数据"
                                    )
                                    // Keeps a local record that is not yet uploaded from being
                                    // replaced by the server copy; the whole day is left out of
                                    // saveList.
                                    continue
                                }
                            }
                        } catch (e: Throwable) {
                            l6_2.c(
                                "ServerDataTransform",
                                "invokeLocalStepData error " + e.message
                            )
                        }

                        // 血压数据
                        val itemList: MutableList<BpData> = ArrayList()

                        // Maxima start at 0 and minima at Int.MAX_VALUE, so the first positive
                        // reading replaces them; sums and counts take only readings above 0.
                        var maxDp = 0
                        var maxSp = 0
                        var minDp = Int.MAX_VALUE

                        var minSp = Int.MAX_VALUE
                        var countDp = 0
                        var countSp = 0
                        var sumDp = 0
                        var sumSp = 0
                        val bpServerItemBeans: List<BpServerItemBean>? = bpServerDailyBean.getDetails()
                        if (bpServerItemBeans != null) {
                            for (bpServerItemBean in bpServerItemBeans) {
                                val item = BpData()
                                // If the item timestamp fails to parse, the item keeps its default
                                // time but is still added with its pressures.
                                try {
                                    //保存时间戳
                                    val itemTimestamp = bpServerItemBean.getTimestamp().toLong()
                                    //转成本地时间戳
                                    val localItemTimestamp =
                                        itemTimestamp - (TimeZone.getDefault().rawOffset + if (TimeZone.getDefault()
                                                .useDaylightTime()
                                        ) 3600000L else 0) / 1000
                                    item.setCurrentTime(localItemTimestamp)
                                } catch (e: Throwable) {
                                    l6_2.c(
                                        "ServerDataTransform",
                                        "invokeLocalBpData " + e.message
                                    )
                                }
                                item.setDp(bpServerItemBean.getDbp())
                                item.setSp(bpServerItemBean.getSbp())
                                itemList.add(item)
                                // Zero or negative readings are left out of the minimum and the
                                // average. They are still compared for the maximum, but only
                                // positive values can raise it. Example: diastolic 80, 0, 90 gives
                                // min 80, sum 170, count 2, average 85, max 90.
                                if (bpServerItemBean.getDbp() > 0) {
                                    if (bpServerItemBean.getDbp() < minDp) {
                                        minDp = bpServerItemBean.getDbp()
                                    }
                                    sumDp += bpServerItemBean.getDbp()
                                    countDp++
                                }
                                if (bpServerItemBean.getSbp() > 0) {
                                    if (bpServerItemBean.getSbp() < minSp) {
                                        minSp = bpServerItemBean.getSbp()
                                    }
                                    sumSp += bpServerItemBean.getSbp()
                                    countSp++
                                }
                                if (bpServerItemBean.getDbp() > maxDp) {
                                    maxDp = bpServerItemBean.getDbp()
                                }
                                if (bpServerItemBean.getSbp() > maxSp) {
                                    maxSp = bpServerItemBean.getSbp()
                                }
                            }
                        }
                        // Integer division truncates, and with no positive readings the average
                        // setters are not called at all.
                        if (countDp > 0) {
                            bloodPress.setAvgDp(sumDp / countDp)
                        }
                        if (countSp > 0) {
                            bloodPress.setAvgSp(sumSp / countSp)
                        }
                        bloodPress.setMaxDp(maxDp)
                        bloodPress.setMaxSp(maxSp)
                        // Int.MAX_VALUE here means no positive reading was seen, so the minimum is
                        // stored as 0, the same as the max default.
                        if (minSp == Int.MAX_VALUE) {
                            minSp = 0
                        }
                        bloodPress.setMinSp(minSp)
                        if (minDp == Int.MAX_VALUE) {
                            minDp = 0
                        }
                        bloodPress.setMinDp(minDp)

                        // Every reading goes into the stored item list, including non-positive
                        // ones left out of the statistics.
                        bloodPress.setItems(
                            j6_2.c(
                                itemList
                            )
                        )

                        saveList.add(bloodPress)
                    }

                    //保存获取的数据到本地
                    BloodPressImpl.saveDatas(saveList)
                }
            }
        }

        // 发出同步事件
        val event = EventBusBeans.SyncEvent(2)
        // Reached on every onSuccess call, including null, unsuccessful and fully skipped
        // responses, so listeners hear of completion even when nothing was saved.
        d_2.b().e(event)
    }

    /**
     * Only reports the error: no records are saved and no SyncEvent is posted.
     */
    override fun onFailure(code: Int, t: Throwable) {
        l6_2.c(
            syncService::class.java.simpleName,
            "downloadBps onServeError error ->" + j6_2.c(
                t
            )
        )
    }
}
