/*
 * Turns a server reply of daily sport sessions into DataSport rows and saves them as one batch,
 * then ends the download state on the SyncServerService it was built with. onSuccess copies the
 * summary fields one for one. It shifts the server timestamp by the local zone offset to set both
 * the timestamp and a yyyyMMdd date, and stores heart rates, kilometre and mile paces, step
 * frequencies and GPS points, each through j6_2.c. Both onSuccess and onFailure clear
 * isDownloading and then run a queued task if hasPendingTask is set; only onSuccess sends
 * SyncEvent(8) afterwards.
 */
package app.sync

import android.app.Activity
import app.common.ResponseObserver
import com.example.blesdk.bean.sync.ImperialPaceItemBean
import com.example.blesdk.bean.sync.MetricPaceItemBean
import com.example.blesdk.bean.sync.SportHrItemBean
import com.example.database.db.SportImpl
import com.example.database.table.DataSport
import com.example.network.base.HttpModel
import com.example.network.bean.SportServerDailyBean
import com.example.test.ui.model.EventBusBeans
import com.example.test.utils.CameraCompatHelper
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import location.LatLngPoint
import pl.d_2
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * The activity and helper go to ResponseObserver unchanged; this class keeps only syncService,
 * whose download flags it resets once a reply arrives.
 */
class SportDownloadCallback(private val syncService: SyncServerService, activity: Activity?, helper: CameraCompatHelper,
) : ResponseObserver(activity, helper) {
    override fun onSuccess(httpModel: Any?) {
        // The cast is unchecked; a null model, or one whose isSuccess is not true, saves nothing
        // but still reaches the flag reset below.
        val model = httpModel as HttpModel<List<SportServerDailyBean>>?
        l6_2.c("SyncServerService", "downloadSport onSuccess ->")
        if (model?.isSuccess == true) {
            val dataList = model.results
            // A null results list saves nothing; an empty one still calls SportImpl.saveDatas with
            // an empty list.
            if (dataList != null) {
                var item: SportServerDailyBean
                val sportList = ArrayList<DataSport>()
                for (i in dataList.indices) {
                    item = dataList[i]
                    val data = DataSport()
                    data.userId = item.memberId
                    data.mac = item.deviceId
                    data.setIsUpdate(true)
                    data.sportType = item.type
                    data.from = item.from
                    data.totalTimes = item.totalTime.toString()
                    data.totalCalories = item.totalCal.toString()
                    data.totalSteps = item.totalStep.toString()
                    data.totalDistances = item.totalDistance.toString()
                    data.setNewSportHrs(item.newSportHrs)
                    data.setViewType(item.viewType.toInt())
                    data.setAvgPace(item.avgPace.toLong())
                    data.setMinPace(item.minPace.toLong())
                    data.setMaxPace(item.maxPace.toLong())
                    data.setAvgSteps(item.avgSteps.toLong())
                    data.setMinSteps(item.minSteps.toLong())
                    data.setMaxSteps(item.maxSteps.toLong())
                    data.setAvgHr(item.avgHr.toLong())
                    data.setMinHr(item.minHr.toLong())
                    data.setMaxHr(item.maxHr.toLong())
                    try {
                        // Server timestamp (seconds) shifted by the local zone offset and DST
                        val dstSeconds = if (TimeZone.getDefault().useDaylightTime()) 3600000L else 0L
                        // dstSeconds holds milliseconds, like rawOffset, and is one hour whenever
                        // the default zone's useDaylightTime() is true. Example: rawOffset 3600000
                        // in such a zone gives (3600000 + 3600000) / 1000 = 7200, so a timestamp
                        // of 100000 becomes 92800.
                        val epochDay: Long = item.timestamp - (TimeZone.getDefault().rawOffset + dstSeconds) / 1000
                        data.setTimestamp(epochDay.toString())
                        val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
                        var dateTime = try {//把时间戳转换成Date
                            // The seconds are multiplied back to milliseconds for format, which
                            // picks the yyyyMMdd day in the default time zone.
                            dateFormat.format(epochDay * 1000)
                        } catch (e: Exception) {
                            l6_2.c("${epochDay * 1000} date translate error ${e.message}")
                            null
                        }
                        data.date = dateTime
                    } catch (e: Throwable) {
                        // A failure anywhere in the block lands here, and the row is still added
                        // to the list below with whatever timestamp and date were set before it.
                        l6_2.c("ServerDataTransform", "invokeLocalSportsData error ${e.message}")
                    }
                    val hrList = ArrayList<SportHrItemBean>()
                    // A null heartRates leaves hrList empty, and the empty list still goes to
                    // j6_2.c, so hrData is always assigned; the pace, frequency and location
                    // blocks below follow the same rule.
                    item.heartRates?.let {
                        for (j in it.indices) {
                            val localItem = SportHrItemBean()
                            localItem.hr = it[j].value
                            localItem.timeMills = it[j].index.toLong()
                            hrList.add(localItem)
                        }
                    }
                    data.hrData = j6_2.c(hrList)

                    val paceList = ArrayList<MetricPaceItemBean>()
                    item.kmPaces?.let {
                        for (j in it.indices) {
                            val pace = MetricPaceItemBean()
                            // Only isWhole == 1 marks a whole kilometre; any other value, such as
                            // 0 or 2, gives false.
                            pace.setKm(it[j].isWhole == 1)
                            pace.pace = it[j].pace.toLong()
                            pace.paceIndex = it[j].index
                            paceList.add(pace)
                        }
                    }
                    data.paceMetrics = j6_2.c(paceList)
                    val miPaceList = ArrayList<ImperialPaceItemBean>()
                    item.milePaces?.let {
                        for (j in it.indices) {
                            val miPace = ImperialPaceItemBean()
                            miPace.setMi(it[j].isWhole == 1)
                            miPace.pace = it[j].pace.toLong()
                            miPace.paceIndex = it[j].index
                            miPaceList.add(miPace)
                        }
                    }
                    data.paceImperials = j6_2.c(miPaceList)

                    val frequecyList = ArrayList<Long>()
                    item.stepFrequencies?.let {
                        for (j in it.indices) {
                            frequecyList.add(it[j].frequency.toLong())
                        }
                    }
                    data.stepDetails = j6_2.c(frequecyList)

                    val latLngList = ArrayList<LatLngPoint>()
                    item.locations?.let {
                        for (j in it.indices) {
                            latLngList.add(LatLngPoint(it[j].lat.toDouble(), it[j].lng.toDouble()))
                        }
                    }
                    data.latLng = j6_2.c(latLngList)
                    sportList.add(data)
                }
                SportImpl.saveDatas(sportList)
            }
        }
        l6_2.c("SyncServerService", "下载结束...")
        // isDownloading is cleared before runPendingTask is called, so it already reads false
        // while the queued task runs.
        syncService.isDownloading = false
        if (syncService.hasPendingTask) {
            syncService.runPendingTask()
        }
        // The SyncEvent is sent after any pending task has been started, and only on success.
        d_2.b().e(EventBusBeans.SyncEvent(8))
    }

    override fun onFailure(responseCode: Int, e: Throwable) {
        // A failed request saves nothing and sends no SyncEvent; it only resets the same download
        // state as onSuccess.
        l6_2.c("SyncServerService", "downloadSport onServeError error ->${j6_2.c(e)}")
        l6_2.c("SyncServerService", "下载结束...")
        syncService.isDownloading = false
        if (syncService.hasPendingTask) {
            syncService.runPendingTask()
        }
    }
}
