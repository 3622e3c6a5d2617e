/*
 * Builds a SportRecord for one stored workout and relays sport-data and file-transfer events to a
 * SportRecordDetailView. getSportData runs inside startAsyncTask. It looks up the logged user and
 * bound device in DataCacheUtils and loads the row from SportImpl by user ID, record id and device
 * MAC address. It then parses the row's JSON columns, derives distance, paces and step rate, and
 * passes the record to showSportData. The two nested callbacks forward results to the same view
 * through the presenter, and release() hands one to u_2.M and unregisters the other from
 * AppSession.
 */
package com.example.test.presenter.sport

import b6.SportRecordDetailView
import com.amap.api.maps.model.LatLng
import com.example.baselibrary.preseneter.BasePresenter
import com.example.blesdk.bean.sync.ImperialPaceItemBean
import com.example.blesdk.bean.sync.MetricPaceItemBean
import com.example.blesdk.bean.sync.SportHrItemBean
import com.example.database.db.SportImpl
import com.example.test.utils.DataCacheUtils
import com.example.test.utils.DateUtils
import com.github.mikephil.charting.data.Entry
import com.google.android.gms.internal.mlkit_common.u_2
import g5.GeoPoint
import g5.SportRecord
import gb.a_2
import kotlin.text.j_2
import json.JsonUtils
import q4.AppSession
import t4.FileTransferListener
import v4.PersonalContract

class SportRecordDetailPresenter(sportRecordDetailView: SportRecordDetailView) :
    BasePresenter<SportRecordDetailView>(sportRecordDetailView) {
    /**
     * Both callbacks are lazy, so each is built on first access. release() reads both, so it
     * creates any callback that was never used before.
     */
    private val exchangeSportDataCallback by lazy { SportDataExchangeCallback(this) }
    private val fileTransferCallback by lazy { FileTransferCallback(this) }

    override fun release() {
        u_2.M(exchangeSportDataCallback)
        // drop every weak reference that still points at this presenter's transfer callback
        val session = AppSession.getInstance()
        // The loop runs only if AppSession reports this callback as registered. Matching uses
        // identity (===), so a FileTransferCallback belonging to another presenter stays in the
        // list.
        if (session.hasFileTransferListener(fileTransferCallback)) {
            val listeners = session.fileTransferListeners
            for (reference in listeners) {
                if (reference != null && reference.get() != null && reference.get() === fileTransferCallback) {
                    reference.clear()
                    listeners.remove(reference)
                }
            }
        }
    }

    /**
     * The id reaches startAsyncTask's first lambda as it and is the record key for
     * SportImpl.getData. With no logged user, no bound device or no stored row, the lambda still
     * returns a fresh, unfilled SportRecord, and that is what showSportData receives.
     */
    fun getSportData(id: Long) {
        startAsyncTask(id, {
            // create the shared cache on first use
            if (DataCacheUtils.instance == null) {
                synchronized(DataCacheUtils::class.java) {
                    DataCacheUtils.instance = DataCacheUtils()
                }
            }
            val user = DataCacheUtils.instance?.getLoggedUser()
            val sportRecord = SportRecord()
            if (user != null) {
                // The cache is checked again because the nullable instance is read a second time,
                // this time for the bound device.
                if (DataCacheUtils.instance == null) {
                    synchronized(DataCacheUtils::class.java) {
                        DataCacheUtils.instance = DataCacheUtils()
                    }
                }
                val device = DataCacheUtils.instance?.getBoundDevice()
                if (device != null) {
                    val data = SportImpl.getData(user.userId, it, device.macAddress)
                    if (data != null) {
                        // Each JSON column is parsed only when it is non-empty and passes the
                        // j_2.L0 check against the literal "null". Otherwise the matching list on
                        // the record stays unset. The anonymous a_2 subclass places the generic
                        // List type in a supertype.
                        if (!data.paceMetrics.isNullOrEmpty() && !j_2.L0("null", data.paceMetrics)) {
                            val type = object : a_2<List<MetricPaceItemBean>>() {}.b
                            val list =
                                JsonUtils.fromJsonArray<MetricPaceItemBean>(data.paceMetrics, type)
                            sportRecord.metricPaces = list.map { it.getPace() }
                        }
                        if (!data.paceImperials.isNullOrEmpty() && !j_2.L0("null", data.paceImperials)) {
                            val type =
                                object : a_2<List<ImperialPaceItemBean>>() {}.b
                            val list =
                                JsonUtils.fromJsonArray<ImperialPaceItemBean>(data.paceImperials, type)
                            sportRecord.imperialPaces = list.map { it.getPace() }
                        }
                        if (!data.stepDetails.isNullOrEmpty() && !j_2.L0("null", data.stepDetails)) {
                            val type = object : a_2<List<Long>>() {}.b
                            sportRecord.stepDetails = JsonUtils.fromJsonArray(data.stepDetails, type)
                        }

                        if (!data.latLng.isNullOrEmpty() && !j_2.L0("null", data.latLng)) {
                            val type = object : a_2<List<GeoPoint>>() {}.b
                            val geoPoints =
                                JsonUtils.fromJsonArray<GeoPoint>(data.latLng, type)
                            // Stored points become map LatLng objects one to one, in the same
                            // order.
                            sportRecord.latLngs = geoPoints.map { LatLng(it.latitude, it.longitude) }
                        }

                        sportRecord.totalTime = data.totalTimes.toLong()
                        sportRecord.sportType = data.sportType
                        if (!data.totalCalories.isNullOrEmpty() && !j_2.L0("null", data.totalCalories)) {
                            // totalCalories keeps the whole value with the fraction truncated.
                            // calories is the value divided by 1000 and cut to two decimals, so
                            // "12345" gives 12345 and 12.34.
                            sportRecord.totalCalories = data.totalCalories.toDouble().toLong()
                            sportRecord.calories = (data.totalCalories.toFloat() / 1000F * 100).toInt()/100f
                        }

                        sportRecord.totalSteps = data.totalSteps.toLong()
                        sportRecord.timestamp = data.timestamp.toLong()
                        if (!data.totalDistances.isNullOrEmpty() && !j_2.L0("null", data.totalDistances)) {
                            sportRecord.totalDistance = data.totalDistances.toDouble()
                        }
                        // a smaller pace value is faster, so the smallest entry is the max pace
                        if (user.meterUnit == 0) {
                            // meterUnit 0 selects metric, with kilometres as meters over 1000 and
                            // paces from metricPaces. Any other value uses DateUtils.metersToMiles
                            // and imperialPaces.
                            sportRecord.distance =
                                data.totalDistances.toDouble() / 1000
                            // When u_2.r is true, the average and extreme paces are copied from
                            // the row. Otherwise they are computed here from totalTime, distance
                            // and the pace list.
                            if (u_2.r) {
                                sportRecord.avgPace = data.avgPace
                                sportRecord.maxPace = data.maxPace
                                sportRecord.minPace = data.minPace
                            } else {
                                // avgPace is total time per distance unit, truncated, and 0 when
                                // distance is 0 so nothing is divided by zero. For example,
                                // totalTime 1800 over 5.0 km gives 360.
                                sportRecord.avgPace = if (sportRecord.distance != 0.0) (sportRecord.totalTime / sportRecord.distance).toLong() else 0
                                // For paces [300, 280, 320], maxPace is 280 and minPace is 320.
                                // With no parsed list, both become 0.
                                sportRecord.maxPace = sportRecord.metricPaces?.minOrNull() ?: 0L
                                sportRecord.minPace = sportRecord.metricPaces?.maxOrNull() ?: 0L
                            }
                        } else {
                            sportRecord.distance = DateUtils.metersToMiles(data.totalDistances.toFloat())
                            if (u_2.r) {
                                sportRecord.avgPace = data.avgPace
                                sportRecord.maxPace = data.maxPace
                                sportRecord.minPace = data.minPace
                            } else {
                                sportRecord.avgPace = if (sportRecord.distance != 0.0) (sportRecord.totalTime / sportRecord.distance).toLong() else 0
                                sportRecord.maxPace = sportRecord.imperialPaces?.minOrNull() ?: 0L
                                sportRecord.minPace = sportRecord.imperialPaces?.maxOrNull() ?: 0L
                            }
                        }

                        if (sportRecord.totalTime > 0) {
                            // totalTime / 60 is integer division, so a totalTime under 60 leaves
                            // stepFrequency at its default. Otherwise steps are divided by minutes
                            // as a float: 3000 steps over 1800 gives 3000 / 30 = 100.
                            if (sportRecord.totalTime / 60 > 0) {
                                sportRecord.stepFrequency = (sportRecord.totalSteps / (sportRecord.totalTime / 60f)).toLong()
                            }
                        }
                        if (u_2.r) {
                            sportRecord.maxSteps = data.maxSteps
                            sportRecord.minSteps = data.minSteps
                            sportRecord.avgHr = data.avgHr
                            sportRecord.maxHr = data.maxHr
                            sportRecord.minHr = data.minHr
                        } else {
                            // In this branch, step extremes come from stepDetails and the
                            // heart-rate averages and extremes are not set.
                            sportRecord.maxSteps = sportRecord.stepDetails?.maxOrNull() ?: 0L
                            sportRecord.minSteps = sportRecord.stepDetails?.minOrNull() ?: 0L
                        }

                        sportRecord.from = data.from
                        sportRecord.viewType = data.viewType
                        if (!data.hrData.isNullOrEmpty() && !j_2.L0("null", data.hrData)) {
                            val type =
                                object : a_2<List<SportHrItemBean>>() {}.b
                            val items =
                                JsonUtils.fromJsonArray<SportHrItemBean>(data.hrData, type)
                            val entryList = mutableListOf<Entry>()
                            // Each heart-rate sample becomes a chart Entry with its list index as
                            // x and its rate as y, so rates [70, 72] give (0, 70) and (1, 72).
                            items?.forEachIndexed { index, itemBean ->
                                entryList.add(Entry(index.toFloat(), itemBean.getHr().toFloat()))
                            }
                            sportRecord.hrEntries = entryList
                        }

                    }
                }
            }
            // This record is the first lambda's result. The second lambda passes its own argument
            // to showSportData.
            sportRecord
        }, { baseView.showSportData(it) })
    }

    /**
     * Logs each outcome through u_2.h0 and then forwards it to the presenter's view. It keeps a
     * strong reference to the presenter.
     */
    class SportDataExchangeCallback(val presenter: SportRecordDetailPresenter) :
        PersonalContract {
        override fun onSuccess() {
            u_2.h0(u_2.c, "SportRecordDetailPresenter", "运动汇总数据传输成功")
            presenter.baseView.onSportDataExchangeSuccess()
        }

        override fun onFailed(code: Int) {
            u_2.h0(u_2.c, "SportRecordDetailPresenter", "运动汇总数据传输失败 $code")
            presenter.baseView.onSportDataExchangeFailed(code)
        }
    }

    /**
     * Maps transfer events one to one onto view calls through the presenter it holds.
     */
    class FileTransferCallback(val presenter: SportRecordDetailPresenter) : FileTransferListener {
        override fun onProgress(percent: Float) {
            // Progress arrives as a fraction and is shown as a whole percent, truncated, so 0.456
            // becomes 45.
            presenter.baseView.onFileTransferProgress((percent * 100).toInt())
        }

        override fun onFinish() {
            presenter.baseView.onFileTransferFinished()
        }

        /**
         * The error code is not passed on, so the view only learns that the transfer failed.
         */
        override fun onFailed(code: Int) {
            presenter.baseView.onFileTransferFailed()
        }
    }
}
