/*
 * Converts each synced sport result bean into a DataSport row and saves the whole batch with one
 * SportImpl.saveDatas call, returning its result. The logged-in user id and bound device MAC are
 * read from DataCacheUtils for every row. A field is simply not set when no user or device is
 * cached. As a (List) -> Boolean function object it can be passed as a value, as SportSyncCallback
 * does with TaskUtils.startAsyncTask.
 */
package com.example.test.presenter.sport

import com.example.blesdk.bean.sync.SportResultBean
import com.example.database.db.SportImpl
import com.example.database.table.DataSport
import com.example.test.utils.DataCacheUtils
import com.google.android.gms.internal.mlkit_common.LogUtils
import java.text.Format
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

/**
 * 保存运动结果
 *
 *
 */

object SaveSportResults : (List<SportResultBean>) -> Boolean {
    override fun invoke(list: List<SportResultBean>): Boolean {
        val sports = ArrayList<DataSport>()
        for (resultBean in list) {
            val sportBean = DataSport()
            val user = DataCacheUtils.getInstance()?.loggedUser
            if (user != null) sportBean.userId = user.userId
            val devices = DataCacheUtils.getInstance()?.boundDevice
            if (devices != null) sportBean.mac = devices.macAddress
            // Because isUpdate is false, delSport in SportRecordPresenter deletes this row locally
            // and sends no server request.
            sportBean.isUpdate = false
            sportBean.timestamp = resultBean.startTime.toString()
            // startTime is in seconds and the formatter needs milliseconds, so 5 becomes 5000.
            val time = resultBean.startTime * 1000
            val format: Format = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
            // The day key is formatted as yyyyMMdd in the device's default time zone. If
            // formatting fails, the error is logged and date is stored as null.
            sportBean.date = try {
                format.format(time)
            } catch (e: Exception) {
                LogUtils.log(LogUtils.ERROR, "$time date translate error ${e.message}")
                null
            }
            sportBean.totalDistances = resultBean.distance.toString()
            sportBean.totalSteps = resultBean.step.toString()
            sportBean.totalCalories = resultBean.calorie.toString()
            sportBean.totalTimes = resultBean.exerciseTime.toString()
            sportBean.sportType = resultBean.workModel
            /**
             * 步频
             */
            sportBean.avgSteps = resultBean.cadence
            sportBean.maxSteps = resultBean.maxCadence
            sportBean.minSteps = resultBean.minCadence

            sportBean.speed = resultBean.speed
            sportBean.avgPace = resultBean.pace
            sportBean.maxPace = resultBean.maxPace
            sportBean.minPace = resultBean.minPace
            /**
             * 心率
             */
            sportBean.avgHr = resultBean.averageHr
            sportBean.maxHr = resultBean.maxHr
            sportBean.minHr = resultBean.minHr
            // Every row saved here gets from = 1, and getSportData copies it into SportRecord
            // unchanged.
            sportBean.from = 1
            sportBean.viewType = resultBean.viewType
            sports.add(sportBean)
        }
        // An empty input list still reaches saveDatas, as an empty batch.
        return SportImpl.saveDatas(sports)
    }
}
