/*
 * Backs the sport record screen with two jobs, each run through BasePresenter.runAsync. The first
 * loads the stored sport rows for the cached user and bound device and turns them into list models
 * under month headers. The second deletes single records. Rows with isUpdate set are deleted by
 * sending a request to the server, and DelSportSubscriber then handles the response. Other rows
 * are removed locally, and the view is told at once. Without a cached user or bound device,
 * loading yields an empty list and deletion does nothing.
 */
package com.example.test.presenter.sport

import android.util.Log
import bean.SportRecord
import com.example.baselibrary.preseneter.BasePresenter
import com.example.database.db.SportImpl
import com.example.network.api.DataApi
import com.example.test.XXApplication
import com.example.test.ui.sport.model.SportRecordModel
import com.example.test.utils.DataCacheUtils
import com.example.test.utils.RequestHelper
import com.google.android.gms.internal.mlkit_common.LogUtils
import http.RetrofitHelper
import rx.RxUtils
import view.SportRecordView
import java.text.Format
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import java.util.TimeZone

class SportRecordPresenter(sportRecordView: SportRecordView) : BasePresenter<SportRecordView>(sportRecordView) {

    /**
     * SportSyncCallback uses this value as its log tag.
     */
    val tag = "SportRecordPresenter"

    override fun release() {

    }

    fun delSport(position: Int, sportId: Long) {
        BasePresenter.runAsync(sportId, {
            // Returning null skips onSportDeleted, because the result step only reacts to true.
            val user = DataCacheUtils.getInstance()?.loggedUser ?: return@runAsync null
            val bindDevice = DataCacheUtils.getInstance()?.boundDevice ?: return@runAsync null
            val sportData = SportImpl.getData(user.userId, sportId, bindDevice.macAddress)
            // Rows flagged isUpdate are deleted through the server request instead of locally
            // here.
            if (sportData != null && sportData.isUpdate) {
                val oriTimestamp: Long = sportData.timestamp.toLong()
                val rawOffset = TimeZone.getDefault().rawOffset
                val dstSaving =
                    if (TimeZone.getDefault().useDaylightTime()) 3600000L else 0L
                // local time offset in seconds is added to the stored timestamp
                val timestamp: Int = (oriTimestamp + (rawOffset + dstSaving) / 1000).toInt()
                baseView.showLoading()
                RxUtils.applySchedulers((RetrofitHelper.instance.service as DataApi).delSportData(timestamp))
                    .subscribe(DelSportSubscriber(this, position, sportId, XXApplication.getInstance().getCurrentActivity(), RequestHelper.getInstance()))
                // Returning false keeps the view callback from firing, so only DelSportSubscriber
                // reacts to this deletion.
                return@runAsync false
            }
            // This branch covers rows not flagged isUpdate, and rows that no longer exist.
            SportImpl.delSportById(user.userId, sportId, bindDevice.macAddress)
            return@runAsync true
        }, {
            // Comparing with true covers both the null result and the false result.
            if (it == true) baseView.onSportDeleted()
        })
    }

    /**
     * 获取运动记录列表数据
     */
    fun getSportData() {
        //异步获取
        BasePresenter.runAsync("", {
            // The list mixes month header models (type 0) with record models (type 1).
            val sportList: MutableList<SportRecordModel> = ArrayList()
            val user = DataCacheUtils.getInstance()?.loggedUser
            if (user != null) {
                val bindDevice = DataCacheUtils.getInstance()?.boundDevice
                if (bindDevice != null) {
                    val resultList = SportImpl.getAllData(user.userId, bindDevice.macAddress)
                    if (resultList != null) {
                        for (sportBean in resultList) {
                            // The stored timestamp is in seconds, so it is multiplied by 1000 for
                            // the formatter.
                            val time = sportBean.timestamp.toLong() * 1000
                            val format: Format = SimpleDateFormat("yyyy/MM", Locale.ENGLISH)
                            val date: String? = try {
                                format.format(time)
                            } catch (e: Exception) {
                                LogUtils.log(LogUtils.ERROR, "$time date translate error ${e.message}")
                                null
                            }
                            if (!LogUtils.isDebug) {
                                // A header is added for the first row, and again whenever the
                                // month differs from the last model's month. Only neighbouring
                                // rows are compared, so rows out of month order can repeat a
                                // header. For months A, A, B the list becomes header A, record,
                                // record, header B, record. Headers appear only when isDebug is
                                // false.
                                if (sportList.isEmpty() || (!sportList.isEmpty() && !date.isNullOrEmpty() && date != sportList[sportList.lastIndex].date)) {
                                    sportList.add(SportRecordModel(0,date))
                                }
                            }
                            val sportRecordBean = SportRecord()
                            Log.e("qob", "getSportData viewType ${sportBean.viewType}")
                            sportRecordBean.id= sportBean.id.toLong()
                            sportRecordBean.sportType=sportBean.sportType
                            // Each stored total is held as a string, so it must parse as a number
                            // or the conversion throws.
                            sportRecordBean.calories= sportBean.totalCalories.toDouble()
                            sportRecordBean.distances= sportBean.totalDistances.toDouble()
                            sportRecordBean.steps = sportBean.totalSteps.toLong()
                            sportRecordBean.times = sportBean.totalTimes.toLong()
                            sportRecordBean.time = sportBean.timestamp.toLong()

                            //分段信息
                            if (LogUtils.isDebug) {
                                sportRecordBean.avgSteps = sportBean.avgSteps
                                sportRecordBean.maxSteps = sportBean.maxSteps
                                sportRecordBean.minSteps = sportBean.minSteps
                                sportRecordBean.speed = sportBean.speed
                                sportRecordBean.avgPace = sportBean.avgPace
                                sportRecordBean.maxPace = sportBean.maxPace
                                sportRecordBean.minPace = sportBean.minPace
                                sportRecordBean.avgHr = sportBean.avgHr
                                sportRecordBean.maxHr = sportBean.maxHr
                                sportRecordBean.minHr = sportBean.minHr
                                sportRecordBean.viewType = sportBean.viewType
                            }
                            sportRecordBean.from = sportBean.from

                            val sportRecordModel = SportRecordModel(1,date)
                            sportRecordModel.detailBean=sportRecordBean
                            sportRecordModel.id= sportBean.id.toLong()
                            sportList.add(sportRecordModel)
                        }
                    }
                }
            }
            sportList
        }, {
            // Receives an empty list when there is no cached user, no bound device or no stored
            // data.
            baseView.showSportList(it)
        })
    }

    /**
     * Created on first access and bound to this presenter.
     */
    private val sportCallback by lazy { SportSyncCallback(this) }
}
