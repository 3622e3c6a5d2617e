/*
 * Maps each synced step record to one RawDataStep row and saves the batch in one
 * RawStepsImpl.saveSteps call, returning its result. Each row copies calorie, distance, steps,
 * time and hour. It gets a yyyyMMdd date from the record's local day and is tagged with the bound
 * device's MAC and the logged-in user's id when these are present.
 */
package com.example.test.service

import com.example.blesdk.bean.sync.JLStepSyncBean
import com.example.database.db.RawStepsImpl
import com.example.database.table.RawDataStep
import com.example.test.utils.DataCacheUtils
import com.google.android.gms.internal.mlkit_common.u_2
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

internal object SaveJLStepSyncList : (List<JLStepSyncBean>) -> Boolean {
    override fun invoke(records: List<JLStepSyncBean>): Boolean {
        val dataStepList: MutableList<RawDataStep> = mutableListOf()
        records.forEach {
            val dataStep = RawDataStep()
            with(dataStep) {
                // Calorie and distance are converted to Float for the row. The steps and the raw
                // seconds timestamp are stored unchanged.
                calorie = it.calorie.toFloat()
                distance = it.distance.toFloat()
                step = it.steps
                timestamp = it.time
                val fomat = "yyyyMMdd"
                // start of the day, used for the date key
                val calendar = Calendar.getInstance()
                // The time is in seconds and is multiplied by 1000 to get milliseconds.
                // Calendar.getInstance uses the default time zone, so the fields below truncate
                // the time to local 00:00:00.000 of the record's day.
                calendar.timeInMillis = (it.time) * 1000
                calendar[Calendar.HOUR_OF_DAY] = 0
                calendar[Calendar.MINUTE] = 0
                calendar[Calendar.SECOND] = 0
                calendar[Calendar.MILLISECOND] = 0
                // Example: a record at 14:30 local becomes midnight of the same day, which formats
                // to that day's yyyyMMdd.
                val time = calendar.timeInMillis
                var formate: SimpleDateFormat? = null
                var date: String? = null
                try {
                    formate = SimpleDateFormat(fomat, Locale.ENGLISH)
                    date = formate.format(time)
                } catch (e: Exception) {
                    u_2.h0(u_2.c, "" + time + " date translate error " + e)
                }
                // If formatting failed, date is stored as null.
                this.date = date
                this.hour = it.hour
            }
            DataCacheUtils.instance?.boundDevice?.let { device ->
                dataStep.mac = device.macAddress
            }
            DataCacheUtils.instance?.loggedUser?.let { user ->
                dataStep.userId = user.userId
            }
            // Each new row starts with isUpdate false.
            dataStep.isUpdate = false
            dataStepList.add(dataStep)
        }
        return RawStepsImpl.saveSteps(dataStepList)
    }


}
