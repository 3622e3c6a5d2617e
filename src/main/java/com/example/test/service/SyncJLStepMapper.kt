/*
 * Maps each synced step bean one-to-one to a RawDataStep. Each row gets calorie, distance, step
 * count, hour, a seconds timestamp, a yyyyMMdd date, and the mac and user from DataCacheUtils. No
 * filtering or merging takes place, and the whole list goes to RawStepsImpl.saveSteps, whose
 * result is returned.
 */
package com.example.test.service

import com.example.blesdk.bean.sync.JLStepSyncBean
import com.example.database.db.RawStepsImpl
import com.example.database.table.RawDataStep
import com.example.test.utils.DataCacheUtils
import com.google.android.gms.internal.mlkit_common.u_2
import com.google.android.gms.internal.mlkit_vision_barcode.i3_2
import java.text.Format
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

internal object SyncJLStepMapper : (List<JLStepSyncBean>) -> Boolean {
    override fun invoke(stepSyncList: List<JLStepSyncBean>): Boolean {

        val stepList = mutableListOf<RawDataStep>()
        for (bean in stepSyncList) {

            val dataStep = RawDataStep()
            dataStep.calorie = bean.calorie.toFloat()
            dataStep.distance = bean.distance.toFloat()
            dataStep.step = bean.steps
            dataStep.timestamp = bean.time

            // Get 00:00:00 time
            val dateCalendar = Calendar.getInstance()
            // The time is in seconds and is moved to local midnight in the default zone. The
            // yyyyMMdd string is the same as for the raw time, and the midnight value is what the
            // error log shows.
            dateCalendar.timeInMillis = bean.time * 1000
            dateCalendar.set(Calendar.HOUR_OF_DAY, 0)
            dateCalendar.set(Calendar.MINUTE, 0)
            dateCalendar.set(Calendar.SECOND, 0)
            dateCalendar.set(Calendar.MILLISECOND, 0)
            val dayMillis = dateCalendar.timeInMillis
            val format: Format = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
            // If formatting fails, the error is logged, the date is null, and the row is still
            // saved.
            dataStep.date = try {
                format.format(dayMillis)
            } catch (e: Exception) {
                u_2.h0(u_2.c, i3_2.j(e, android.support.v4.media.a_2.p(dayMillis, " date translate error ")))
                null
            }

            // The hour is copied from the bean as sent, not derived from the timestamp.
            dataStep.hour = bean.hour

            // The cache is created on first use, as in the other mappers; mac and user are then
            // filled only when present.
            if (DataCacheUtils.instance == null) {
                synchronized(DataCacheUtils::class.java) {
                    DataCacheUtils.instance = DataCacheUtils()
                }
            }
            DataCacheUtils.instance?.boundDevice?.let { dataStep.mac = it.macAddress }
            if (DataCacheUtils.instance == null) {
                synchronized(DataCacheUtils::class.java) {
                    DataCacheUtils.instance = DataCacheUtils()
                }
            }
            DataCacheUtils.instance?.loggedUser?.let { dataStep.userId = it.userId }
            dataStep.isUpdate = false

            stepList.add(dataStep)
        }

        // Returns the outcome of one bulk save; an empty input passes an empty list.
        return RawStepsImpl.saveSteps(stepList)
    }
}
