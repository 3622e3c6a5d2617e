/*
 * Stores and reads RawDataStep records through a DAO fetched lazily from DBManger's session. Reads
 * filter on user id and date, and on the mac when one is given. If a given mac yields nothing, the
 * read repeats for all of the user's devices. Writes go through saveStep, which first deletes the
 * user's records for the same date and hour. Because of this, saving and merging keep at most one
 * record per user, date and hour across all devices.
 */
package com.example.database.db

import com.example.database.api.DBManger
import com.example.database.dao.RawDataStepDao
import com.example.database.table.RawDataStep
import com.belsara.xkllmagent.asr.SqlExecutor

object RawStepsImpl {
    private val mDao: RawDataStepDao by lazy { DBManger.getInstance().daoSession.rawDataStepDao }

    fun getStepByDate(mac: String?, userId: String, date: String): List<RawDataStep> {
        var apps = if (mac.isNullOrEmpty()) {
            SqlExecutor.queryList(
                mDao.queryBuilder().where(
                    RawDataStepDao.Properties.UserId.eq(userId),
                    RawDataStepDao.Properties.Date.eq(date)
                ),
                arrayOf(RawDataStepDao.Properties.Timestamp)
            ) ?: emptyList()
        } else {
            SqlExecutor.queryList(
                mDao.queryBuilder().where(
                    RawDataStepDao.Properties.UserId.eq(userId),
                    RawDataStepDao.Properties.Mac.eq(mac),
                    RawDataStepDao.Properties.Date.eq(date)
                ),
                arrayOf(RawDataStepDao.Properties.Timestamp)
            ) ?: emptyList()
        }
        // nothing for this device: fall back to the records of all devices
        return if (!mac.isNullOrEmpty() && apps.isEmpty()) {
            // Passing null makes the fallback condition false on the second call, so it recurses
            // at most once.
            getStepByDate(null, userId, date)
        } else apps
    }

    /**
     * The range bounds are inclusive text comparisons on the date column.
     */
    fun getStepByDate(
        mac: String?,
        userId: String,
        startDate: String,
        endDate: String
    ): List<RawDataStep> {
        val apps = if (mac.isNullOrEmpty()) SqlExecutor.queryList(
            mDao.queryBuilder().where(
                RawDataStepDao.Properties.UserId.eq(userId),
                RawDataStepDao.Properties.Date.le(endDate),
                RawDataStepDao.Properties.Date.ge(startDate)
            ),
            arrayOf(RawDataStepDao.Properties.Timestamp)
        ) ?: emptyList()
        else SqlExecutor.queryList(
            mDao.queryBuilder().where(
                RawDataStepDao.Properties.UserId.eq(userId),
                RawDataStepDao.Properties.Mac.eq(mac),
                RawDataStepDao.Properties.Date.le(endDate),
                RawDataStepDao.Properties.Date.ge(startDate)
            ),
            arrayOf(RawDataStepDao.Properties.Timestamp)
        ) ?: emptyList()

        // nothing for this device: fall back to the records of all devices
        return if (!mac.isNullOrEmpty() && apps.isEmpty()) {
            getStepByDate(null, userId, startDate, endDate)
        } else apps
    }

    /**
     * Deletes exactly the given records, one at a time, with no query.
     */
    fun deleteDecreaseStepData(dataList: List<RawDataStep>) {
        dataList.forEach { data ->
            mDao.delete(data)
        }
    }

    /**
     * Deletes only the given device's records for the date; a null or empty mac deletes the
     * records of all the user's devices for that date.
     */
    fun deleteStepByDate(mac: String?, userId: String, date: String) {
        // The filter is needed because getStepByDate falls back to every device when this mac has
        // no records. Without it, deleting for a device with no data for the date would remove
        // other devices' records for that date.
        getStepByDate(mac, userId, date).filter { mac.isNullOrEmpty() || it.mac == mac }.forEach { data ->
            mDao.delete(data)
        }
    }

    fun getUploadSteps(userId: String): List<RawDataStep> = SqlExecutor.queryList(
        mDao.queryBuilder().where(
            RawDataStepDao.Properties.UserId.eq(userId),
            RawDataStepDao.Properties.IsUpdate.eq(false)
        ),
        arrayOf(RawDataStepDao.Properties.Timestamp)
    ) ?: emptyList()

    /**
     * Each record moved to targetUserId goes through saveStep. That deletes any record
     * targetUserId already has for the same date and hour, even one from another device. For
     * example, target's device X record for day D, hour 9 is removed when a merged device Y record
     * for D, hour 9 is saved.
     */
    fun mergeData(userId: String, targetUserId: String) {
        val datas = SqlExecutor.queryList(
            mDao.queryBuilder().where(
                RawDataStepDao.Properties.UserId.eq(userId)
            ),
            arrayOf(RawDataStepDao.Properties.Timestamp)
        )
        if (!datas.isNullOrEmpty()) {
            datas.forEach {
                it.userId = targetUserId
            }
            saveSteps(datas)
        }
    }

    /**
     * The lookup ignores mac, so a step for one device replaces another device's record for the
     * same user, date and hour before the insert.
     */
    fun saveStep(step: RawDataStep): Long {
        // replace any record of the same user, date and hour
        (SqlExecutor.queryList(
            mDao.queryBuilder().where(
                RawDataStepDao.Properties.UserId.eq(step.userId),
                RawDataStepDao.Properties.Date.eq(step.date),
                RawDataStepDao.Properties.Hour.eq(step.hour)
            ),
            arrayOf(RawDataStepDao.Properties.Timestamp)
        ) ?: emptyList()).forEach {
            mDao.delete(it)
        }
        return mDao.insertOrReplace(step)
    }

    /**
     * Saves in list order, so when two steps share a user, date and hour, the later one deletes
     * the earlier. It returns true on every path that returns.
     */
    fun saveSteps(steps: List<RawDataStep>): Boolean {
        steps.forEach {
            saveStep(it)
        }
        return true
    }
}
