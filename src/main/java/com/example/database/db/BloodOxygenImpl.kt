/*
 * Reads and writes blood-oxygen records through a lazily obtained DAO, building each read as a
 * query builder that SqlExecutor runs. The upload and merge helpers select rows by user id. Merge
 * sends its rewritten rows back through saveDatas and saveData, which both end in insertOrReplace.
 * The range lookup returns every matching row when a mac is given, but only one row per date
 * otherwise, and the single-date lookup returns at most one record.
 */
package com.example.database.db

import com.example.database.api.DBManger
import com.example.database.dao.DataBloodOxygenDao
import com.example.database.table.DataBloodOxygen
import com.belsara.xkllmagent.asr.SqlExecutor

object BloodOxygenImpl {
    /**
     * The DAO is taken from the DBManger singleton's session on first access and then reused by
     * every later call.
     */
    private val mDao: DataBloodOxygenDao by lazy { DBManger.getInstance().daoSession.dataBloodOxygenDao }

    /**
     * Returns the user's records whose IsUpdate flag is false; a null result from the executor
     * becomes an empty list.
     */
    fun getUploadBo(userId: String): List<DataBloodOxygen> {
        return SqlExecutor.queryList(
            mDao.queryBuilder().where(
                DataBloodOxygenDao.Properties.UserId.eq(userId),
                DataBloodOxygenDao.Properties.IsUpdate.eq(false)
            ),
            arrayOf(DataBloodOxygenDao.Properties.Timestamp)
        ).orEmpty()
    }

    /**
     * Moves every record of userId to targetUserId. The loaded rows keep their own keys, so
     * insertOrReplace rewrites them rather than adding copies.
     */
    fun mergeData(userId: String, targetUserId: String) {
        val list = SqlExecutor.queryList(
            mDao.queryBuilder()
                .where(DataBloodOxygenDao.Properties.UserId.eq(userId)),
            arrayOf(DataBloodOxygenDao.Properties.Timestamp)
        )
        // With nothing to move, no write is issued.
        if (list.isNullOrEmpty()) return
        list.forEach { it.userId = targetUserId }
        saveDatas(list)
    }

    /**
     * Clears the whole table for every user, not just one.
     */
    fun deleteAll() {
        mDao.deleteAll()
    }


    /**
     * Both date bounds are inclusive.
     */
    fun getDataByDate(
        mac: String?,
        userId: String,
        startDate: String,
        endDate: String
    ): List<DataBloodOxygen> {
        // When a device mac is given, no per-date reduction is applied and every matching record
        // is returned.
        if (!mac.isNullOrEmpty()) {
            return SqlExecutor.queryList(
                mDao.queryBuilder()
                    .where(
                        DataBloodOxygenDao.Properties.UserId.eq(userId),
                        DataBloodOxygenDao.Properties.Mac.eq(mac),
                        DataBloodOxygenDao.Properties.Date.le(endDate),
                        DataBloodOxygenDao.Properties.Date.ge(startDate)
                    ),
                arrayOf(DataBloodOxygenDao.Properties.Timestamp)
            ).orEmpty()
        }
        val list = SqlExecutor.queryList(
            mDao.queryBuilder()
                .where(
                    DataBloodOxygenDao.Properties.UserId.eq(userId),
                    DataBloodOxygenDao.Properties.Date.le(endDate),
                    DataBloodOxygenDao.Properties.Date.ge(startDate)
                ),
            arrayOf(DataBloodOxygenDao.Properties.Timestamp)
        )
        val listResult = list.orEmpty()
        val bos: MutableList<DataBloodOxygen> = mutableListOf()
        // Keeps the first record of each run of consecutive records that share a date, so the
        // result depends on the order the executor returns. For dates D1, D1, D2, D1 it keeps D1,
        // D2, D1.
        var lastDate = ""
        for (data in listResult) {
            if (lastDate.isEmpty() || lastDate != data.date) {
                //同一日期只保留第一条数据
                bos.add(data)
                lastDate = data.date
            }
        }
        return bos
    }

    fun saveData(data: DataBloodOxygen): Long {
        return mDao.insertOrReplace(data)
    }

    /**
     * Saves the records one at a time and returns true once the loop ends; the row ids from
     * saveData are dropped.
     */
    fun saveDatas(datas: List<DataBloodOxygen>): Boolean {
        for (data in datas) {
            saveData(data)
        }
        return true

    }

    fun getDataByDate(mac: String?, userId: String, date: String): DataBloodOxygen? {
        val data = if (!mac.isNullOrEmpty()) {
            SqlExecutor.queryFirst(
                mDao.queryBuilder()
                    .where(
                        DataBloodOxygenDao.Properties.UserId.eq(userId),
                        DataBloodOxygenDao.Properties.Mac.eq(mac),
                        DataBloodOxygenDao.Properties.Date.eq(date)
                    ),
                arrayOf(DataBloodOxygenDao.Properties.Date),
                1
            )
        } else {
            // Without a mac, a record from any device for that date qualifies. The Date ordering
            // cannot rank the rows, because the filter gives every row the same date.
            SqlExecutor.queryFirst(
                mDao.queryBuilder()
                    .where(
                        DataBloodOxygenDao.Properties.UserId.eq(userId),
                        DataBloodOxygenDao.Properties.Date.eq(date)
                    )
                    .orderDesc(
                        DataBloodOxygenDao.Properties.Date
                    ),
                arrayOf(DataBloodOxygenDao.Properties.Id),
                1
            )
        }
        // A null from the executor is passed on as null.
        return data ?: return null
    }
}
