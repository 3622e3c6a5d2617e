/*
 * Turns a downloaded list of daily server records into DataMuslimCount rows and saves them all at
 * once through MuslimCountImpl. Each record gets a shifted timestamp, a yyyyMMdd date, and min,
 * max and average values built from its hourly details. Every call to onSuccess ends by posting
 * SyncEvent(10) through d_2, even when the response is unsuccessful. onFailure only logs the
 * error.
 */
package app.sync

import android.app.Activity
import app.common.ResponseObserver
import com.example.database.db.HrvImpl
import com.example.database.db.MuslimCountImpl
import com.example.database.table.DataMuslimCount
import com.example.network.base.HttpModel
import com.example.network.bean.RememberServerDailyBean
import com.example.test.ui.model.EventBusBeans
import com.example.test.ui.model.chart.chart.MuslimItemData
import com.example.test.utils.CameraCompatHelper
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import pl.d_2
import java.text.Format
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class HrsDownloadCallback(private val syncManager: SyncServerService, mActivity: Activity?, cameraCompatHelper: CameraCompatHelper) : ResponseObserver(mActivity, cameraCompatHelper) {

    override fun onSuccess(`object`: Any?) {
        val httpModel = `object` as HttpModel<List<RememberServerDailyBean>>?
        l6_2.c("SyncServerService", "downloadHrs onSuccess ->")
        // An unsuccessful response or a null model skips the conversion and the save, but still
        // reaches the event post at the end.
        if (httpModel?.isSuccess == true) {
            httpModel.results?.let { results ->
                val muslimCountList = arrayListOf<DataMuslimCount>()
                // map is used only for its side effects, and its result is discarded. A lambda
                // that returns early never reaches the add below.
                results.map { bean ->
                    //转换后的数据库实例数据
                    val local = DataMuslimCount().apply {
                        userId = bean.memberId
                        mac = bean.deviceId
                        isUpdate = true
                        try {
                            // bean.date is read as seconds. The zone's raw offset, plus one hour
                            // whenever the zone uses daylight time at any point in the year, is
                            // converted from ms to seconds and subtracted. For example, a +8h zone
                            // with no daylight time subtracts 28800. A non-numeric date throws
                            // here, so timestamp and date stay unset.
                            timestamp = (bean.date.toLong() - (TimeZone.getDefault().rawOffset + if (TimeZone.getDefault().useDaylightTime()) 3600 * 1000 else 0) / 1000).toString()
                            val _time = timestamp.toLong() * 1000
                            val dateFormat: Format = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
                            date = try {
                                // Format.format accepts the Long as a millisecond instant and
                                // renders it in the device's default zone.
                                dateFormat.format(_time)
                            } catch (e: Exception) {
                                l6_2.c("$_time date translate error ${e.message}")
                                null
                            }
                            // MuslimCountImpl may hold a row for the same mac, user and date with isUpdate
                            // false. In that case return@map null leaves this server record out of
                            // muslimCountList.
                            MuslimCountImpl.getDataByDate(mac, userId, date)?.let {
                                if (!it.isUpdate) {
                                    l6_2.c("ServerDataTransform", "invokeLocalBoData 本地存在未上传的数据")
                                    return@map null
                                }
                            }
                        } catch (e: Throwable) {
                            l6_2.c("ServerDataTransform", "invokeLocalStepData error ${e.message}")
                        }
                        val countList = arrayListOf<MuslimItemData>()
                        var avg = 0
                        var avgCount = 0
                        var max = 0
                        // min starts at MAX_VALUE so the first positive count replaces it. Zero
                        // and negative counts stay in countList but are left out of min and the
                        // average.
                        var min = Integer.MAX_VALUE
                        if (bean.details?.isNotEmpty() == true) {
                            bean.details?.apply {
                                this.forEach { data ->
                                    val muslimItemData = MuslimItemData(0, 0).apply {
                                        count = data.value
                                        hourIndex = data.hourIndex.toInt()
                                    }
                                    countList.add(muslimItemData)
                                    if(muslimItemData.count > 0){
                                        if(muslimItemData.count  < min){
                                            min = muslimItemData.count
                                        }

                                        avg += muslimItemData.count
                                        avgCount ++
                                    }
                                    if (muslimItemData.count > max) {
                                        max = muslimItemData.count
                                    }

                                }
                            }

                            if(avgCount > 0) {
                                // Integer division: counts 3, 0 and 4 give avg (3+4)/2 = 3, min 3
                                // and max 4.
                                avg /= avgCount
                                // This sets the row's own avgCount field, not the local counter of
                                // the same name. The field is left unset when no count is
                                // positive.
                                this.avgCount = avg
                            }
                            // With no positive counts, min is stored as 0 rather than MAX_VALUE.
                            if(min == Integer.MAX_VALUE){
                                min = 0
                            }
                            minCount = min
                            maxCount = max
                            items = j6_2.c(countList)
                        }
                    }
                    muslimCountList.add(local)
                }
                // May save an empty list when every record was skipped or results was empty.
                MuslimCountImpl.saveDatas(muslimCountList)
            }
        }
        d_2.b().e(EventBusBeans.SyncEvent(10))
    }

    override fun onFailure(code: Int, throwable: Throwable?) {
        l6_2.c("SyncServerService", "downloadHrs onServeError error ->" + j6_2.c(throwable))
    }
}
