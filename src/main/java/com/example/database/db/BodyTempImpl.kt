/*
 * Handles body-temperature records through a DAO looked up lazily, passing query builders to
 * SqlExecutor for every read. Records still to upload and records to merge are picked by user id,
 * and merged rows go back through saveDatas into insertOrReplace. For a date range, a given mac
 * returns all of that device's rows, while no mac returns the first row of each date. A single
 * date gives one record or null.
 */
package com.example.database.db

import com.example.database.api.DBManger
import com.example.database.dao.DataBodyTempDao
import com.example.database.table.DataBodyTemp
import com.belsara.xkllmagent.asr.SqlExecutor

object BodyTempImpl {

    /**
     * Looked up from the DBManger session on first use and kept for every later call.
     */
    private val mDao by lazy { DBManger.getInstance().daoSession.dataBodyTempDao }


    /**
     * Rows of this user whose IsUpdate is false; a null result turns into an empty list.
     */
    fun getUploadBts(userId: String): List<DataBodyTemp> {
        return SqlExecutor.queryList(
            mDao.queryBuilder()
                .where(
                    DataBodyTempDao.Properties.UserId.eq(userId),
                    DataBodyTempDao.Properties.IsUpdate.eq(false),
                ),
            arrayOf(DataBodyTempDao.Properties.Timestamp)
        ).orEmpty()

    }

    /**
     * Hands all of userId's rows to targetUserId, re-saving them with their existing keys so they
     * are replaced, not duplicated.
     */
    fun mergeData(userId: String, targetUserId: String) {
        val list = SqlExecutor.queryList(
            mDao.queryBuilder()
                .where(
                    DataBodyTempDao.Properties.UserId.eq(userId)
                ),
            arrayOf(DataBodyTempDao.Properties.Timestamp)
        )

        // Stops before any write when there are no rows.
        if (list.isNullOrEmpty()) return
        list.forEach { it.setUserId(targetUserId) }
        saveDatas(list)
    }

    /**
     * The range includes both the start date and the end date.
     */
    fun getDataByDate(
        mac: String?,
        userId: String,
        startDate: String,
        endDate: String
    ): List<DataBodyTemp> {
        // A non-empty mac returns the full result, without the per-date reduction.
        if (!mac.isNullOrEmpty()) {
            return SqlExecutor.queryList(
                mDao.queryBuilder()
                    .where(
                        DataBodyTempDao.Properties.UserId.eq(userId),
                        DataBodyTempDao.Properties.Mac.eq(mac),
                        DataBodyTempDao.Properties.Date.le(endDate),
                        DataBodyTempDao.Properties.Date.ge(startDate),
                    ),
                arrayOf(DataBodyTempDao.Properties.Timestamp)
            ).orEmpty()
        }
        val list = SqlExecutor.queryList(
            mDao.queryBuilder()
                .where(
                    DataBodyTempDao.Properties.UserId.eq(userId),
                    DataBodyTempDao.Properties.Date.le(endDate),
                    DataBodyTempDao.Properties.Date.ge(startDate),
                ),
            arrayOf(DataBodyTempDao.Properties.Timestamp)
        )

        val listResult = list.orEmpty()
        val temps = mutableListOf<DataBodyTemp>()
        // Adds a record only when its date changes from the last kept one, so consecutive
        // same-date records collapse to the first. D1, D1, D2, D1 gives D1, D2, D1.
        var lastDate = ""
        listResult.forEach {
            if (lastDate.isNullOrEmpty() || lastDate != it.date) {
                //同一日期只保留第一条数据
                temps.add(it)
                lastDate = it.date
            }
        }
        return temps
    }

    fun getDataByDate(mac: String?, userId: String, date: String): DataBodyTemp? {
        val data = if (!mac.isNullOrEmpty()) {
            SqlExecutor.queryFirst(
                mDao.queryBuilder()
                    .where(
                        DataBodyTempDao.Properties.UserId.eq(userId),
                        DataBodyTempDao.Properties.Mac.eq(mac),
                        DataBodyTempDao.Properties.Date.eq(date)
                    ),
                arrayOf(DataBodyTempDao.Properties.Date),
                1
            )
        } else {
            // A row from any device can match. Sorting on Date cannot order them, because every
            // row carries the requested date.
            SqlExecutor.queryFirst(
                mDao.queryBuilder()
                    .where(
                        DataBodyTempDao.Properties.UserId.eq(userId),
                        DataBodyTempDao.Properties.Date.eq(date)
                    )
                    .orderDesc(
                        DataBodyTempDao.Properties.Date
                    ),
                arrayOf(DataBodyTempDao.Properties.Id),
                1
            )
        }

        // Returns the match, or null when there is none.
        return data ?: return null
    }

    fun saveData(data: DataBodyTemp): Long {
        return mDao.insertOrReplace(data)
    }

    /**
     * Saves the rows individually and returns true after the loop; the ids returned by saveData
     * are not kept.
     */
    fun saveDatas(datas: List<DataBodyTemp>): Boolean {
        for (data in datas) {
            saveData(data)
        }

        return true

    }

}
