/*
 * Stores and reads RawDataSleep records through a DAO fetched lazily from DBManger's session.
 * Reads filter on user id and on a single date or an inclusive date range, and on the mac only
 * when one is given. The query builder and the Timestamp property go to SqlExecutor, and a null
 * result becomes an empty list. mergeData and saveDatas write records back one by one through
 * insertOrReplace.
 */
package com.example.database.db

import com.example.database.api.DBManger
import com.example.database.dao.RawDataSleepDao
import com.example.database.table.RawDataSleep
import com.belsara.xkllmagent.asr.SqlExecutor

object RawSleepImpl {
    private val mDao: RawDataSleepDao by lazy { DBManger.getInstance().daoSession.rawDataSleepDao }

    /**
     * A null or empty mac returns the user's records for the date from all devices; an unknown mac
     * gives an empty list and does not fall back to other devices.
     */
    fun getDataByDate(
        mac: String?,
        userId: String,
        date: String
    ): List<RawDataSleep> {
        return if (mac.isNullOrEmpty()) {
            SqlExecutor.queryList(
                mDao.queryBuilder().where(
                    RawDataSleepDao.Properties.UserId.eq(userId),
                    RawDataSleepDao.Properties.Date.eq(date)
                ),
                arrayOf(RawDataSleepDao.Properties.Timestamp)
            ) ?: emptyList()
        } else {
            SqlExecutor.queryList(
                mDao.queryBuilder().where(
                    RawDataSleepDao.Properties.UserId.eq(userId),
                    RawDataSleepDao.Properties.Mac.eq(mac),
                    RawDataSleepDao.Properties.Date.eq(date)
                ),
                arrayOf(RawDataSleepDao.Properties.Timestamp)
            ) ?: emptyList()
        }
    }

    /**
     * Both bounds are inclusive and compared as text. Unlike the pressure reads, records are
     * returned as queried, with no thinning per date.
     */
    fun getDataByDate(
        mac: String?,
        userId: String,
        startDate: String,
        endDate: String
    ): List<RawDataSleep> {
        return if (mac.isNullOrEmpty()) {
            SqlExecutor.queryList(
                mDao.queryBuilder().where(
                    RawDataSleepDao.Properties.UserId.eq(userId),
                    RawDataSleepDao.Properties.Date.le(endDate),
                    RawDataSleepDao.Properties.Date.ge(startDate)
                ),
                arrayOf(RawDataSleepDao.Properties.Timestamp)
            ) ?: emptyList()
        } else {
            SqlExecutor.queryList(
                mDao.queryBuilder().where(
                    RawDataSleepDao.Properties.UserId.eq(userId),
                    RawDataSleepDao.Properties.Mac.eq(mac),
                    RawDataSleepDao.Properties.Date.le(endDate),
                    RawDataSleepDao.Properties.Date.ge(startDate)
                ),
                arrayOf(RawDataSleepDao.Properties.Timestamp)
            ) ?: emptyList()
        }
    }

    /**
     * Selects the user's records whose IsUpdate flag is false, from every device.
     */
    fun getUploadSleeps(userId: String): List<RawDataSleep> = SqlExecutor.queryList(
        mDao.queryBuilder().where(
            RawDataSleepDao.Properties.UserId.eq(userId),
            RawDataSleepDao.Properties.IsUpdate.eq(false)
        ),
        arrayOf(RawDataSleepDao.Properties.Timestamp)
    ) ?: emptyList()

    /**
     * Reassigns every record of userId, from all devices, to targetUserId, then writes them all
     * back; an empty or null result writes nothing.
     */
    fun mergeData(userId: String, targetUserId: String) {
        val datas = SqlExecutor.queryList(
            mDao.queryBuilder().where(
                RawDataSleepDao.Properties.UserId.eq(userId)
            ),
            arrayOf(RawDataSleepDao.Properties.Timestamp)
        )
        if (!datas.isNullOrEmpty()) {
            datas.forEach {
                it.userId = targetUserId
            }
            saveDatas(datas)
        }
    }

    fun saveData(data: RawDataSleep): Long = mDao.insertOrReplace(data)

    /**
     * Returns true whenever it returns, regardless of the row ids that saveData reports.
     */
    fun saveDatas(datas: List<RawDataSleep>): Boolean {
        datas.forEach { data ->
            saveData(data)
        }
        return true
    }
}
