/*
 * Turns a finished SportRecord into a DataSport row and saves it through startAsyncTask. The first
 * block formats the start day, attaches user and device, turns pace splits, step details and route
 * points into JSON, and stores the row with SportImpl. The second block resets SportHelper, starts
 * a SyncServerService upload and passes its argument to the view.
 */
package com.example.test.presenter.sport

import android.support.v4.media.a_2
import contract.SportDetailView
import com.example.baselibrary.preseneter.BasePresenter
import com.example.blesdk.bean.sync.ImperialPaceItemBean
import com.example.blesdk.bean.sync.MetricPaceItemBean
import com.example.database.db.SportImpl
import com.example.database.table.DataSport
import com.example.test.service.DeviceManager
import com.example.test.service.SportHelper
import com.example.test.service.SyncServerService
import com.example.test.utils.DataCacheUtils
import com.example.test.utils.DateUtils
import com.google.android.gms.internal.mlkit_common.u_2
import com.google.android.gms.internal.mlkit_vision_barcode.i3_2
import model.GeoPoint
import model.SportRecord
import java.text.SimpleDateFormat
import java.util.Locale
import json.JsonUtils

class SportDetailPresenter(sportDetailView: SportDetailView) :
    BasePresenter<SportDetailView>(sportDetailView) {
    override fun release() {

    }

    /**
     * 保存运动
     */
    fun saveSport(sport: SportRecord){
        startAsyncTask(sport, { sport ->
            val sportInfo=DataSport()
            val date=try {
                // startTime is multiplied by 1000 because format treats a Long as epoch
                // milliseconds, so startTime is held in seconds.
                SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(sport.startTime * 1000)
            } catch (e: Exception) {
                u_2.h0(
                    u_2.c, i3_2.j(e, a_2.p(sport.startTime * 1000, " date translate error "))
                )
                // A failed format leaves date null instead of stopping the save.
                null
            }
            sportInfo.date=date
            // With no logged user, userId keeps the DataSport default.
            DataCacheUtils.getInstance()?.getLoggedUser()?.let { user -> sportInfo.userId=user.userId }
            sportInfo.mac=DeviceManager.getInstance().getCurrentDevice().mac
            sportInfo.timestamp= sport.startTime.toString()
            val metricList= mutableListOf<MetricPaceItemBean>()
            // A null pace list gives an empty list, which is still turned into JSON.
            sport.metricPaces?.forEachIndexed { index, l ->
                val metricItem= MetricPaceItemBean().apply {
                    paceIndex=index
                    pace=l
                    // Every split except the last is a full kilometre. The last counts only when
                    // distance is a whole multiple of 1000: 5000.0 m with five splits marks all
                    // five true, while 5300.0 m with six splits marks the sixth false.
                    km=if (index<sport.metricPaces!!.size-1){
                        true
                    } else{
                        sport.distance%1000==0.0
                    }
                }
                metricList.add(metricItem)
            }
            sportInfo.paceMetrics=JsonUtils.toJson(metricList)

            val imperialList= mutableListOf<ImperialPaceItemBean>()
            sport.imperialPaces?.forEachIndexed { index, l ->
                val imperialItem= ImperialPaceItemBean().apply {
                    paceIndex=index
                    pace=l
                    mi=if (index<sport.imperialPaces!!.size-1){
                        true
                    } else{
                        // Same rule in miles: the last split is whole only when the converted
                        // distance has no fractional part.
                        DateUtils.metersToMiles(sport.distance.toFloat())%1==0F
                    }
                }
                imperialList.add(imperialItem)
            }
            sportInfo.paceImperials=JsonUtils.toJson(imperialList)
            sportInfo.stepDetails=JsonUtils.toJson(sport.stepDetails)
            sportInfo.sportType=sport.sportType
            sportInfo.totalTimes=sport.totalTime.toString()
            sportInfo.totalCalories=(sport.calories* 1000).toString()
            sportInfo.totalSteps=sport.steps.toString()
            sportInfo.totalDistances=sport.distance.toString()
            sportInfo.from = 9
            val geoList= mutableListOf<GeoPoint>()
            // Only latitude and longitude are kept, copied into GeoPoint. Null latLngs gives an
            // empty list.
            sport.latLngs?.forEach { latLng ->
                geoList.add(GeoPoint(latLng.latitude,latLng.longitude))
            }
            sportInfo.latLng=JsonUtils.toJson(geoList)
            SportImpl.saveData(sportInfo)
        },{
            u_2.h0(u_2.c, "SportDetailPresenter", "运动保存 $it")
            // The helper is reset and the upload started before the view is told of success.
            SportHelper.getInstance().reset()
            SyncServerService.getInstance().uploadData()
            baseView.onSaveSuccess(it)
        })
    }
}
