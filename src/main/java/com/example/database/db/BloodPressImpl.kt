/*
 * Stores and looks up blood-pressure records through a DAO that is resolved lazily, handing each
 * built query to SqlExecutor. getUploadBps and mergeData both select by user id, and mergeData
 * writes its changes back through saveDatas. Range reads return all matches for a specific mac, or
 * one record per date across devices. Single-date reads return one record or null, and every write
 * goes through insertOrReplace.
 */
package com.example.database.db

import com.example.database.api.DBManger
import com.example.database.dao.DataBloodPressDao
import com.example.database.table.DataBloodPress
import com.belsara.xkllmagent.asr.SqlExecutor

object BloodPressImpl {

    /**
     * Resolved from the DBManger session only when a method first touches it, and shared by all
     * later calls.
     */
    private val mDao by lazy { DBManger.getInstance().daoSession.dataBloodPressDao }


    /**
     * Collects the user's rows still flagged IsUpdate false; a null result becomes an empty list.
     */
    fun getUploadBps(userId: String): List<DataBloodPress> {
        return SqlExecutor.queryList(
            mDao.queryBuilder()
                .where(
                    DataBloodPressDao.Properties.UserId.eq(userId),
                    DataBloodPressDao.Properties.IsUpdate.eq(false),
                ),
            arrayOf(DataBloodPressDao.Properties.Timestamp)
        ).orEmpty()
    }

    /**
     * Reassigns all of userId's rows to targetUserId. Each loaded row keeps its key, so the save
     * overwrites it in place.
     */
    fun mergeData(userId: String, targetUserId: String) {
        val list = SqlExecutor.queryList(
            mDao.queryBuilder()
                .where(
                    DataBloodPressDao.Properties.UserId.eq(userId)
                ),
            arrayOf(DataBloodPressDao.Properties.Timestamp)
        )

        // A null or empty result ends the merge without writing.
        if (list.isNullOrEmpty()) return
        list.forEach { it.setUserId(targetUserId) }
        saveDatas(list)
    }

    /**
     * startDate and endDate are both included in the range.
     */
    fun getDataByDate(
        mac: String?,
        userId: String,
        startDate: String,
        endDate: String
    ): List<DataBloodPress> {
        // When a mac is present, the result is not reduced per date.
        if (!mac.isNullOrEmpty()) {
            return SqlExecutor.queryList(
                mDao.queryBuilder()
                    .where(
                        DataBloodPressDao.Properties.UserId.eq(userId),
                        DataBloodPressDao.Properties.Mac.eq(mac),
                        DataBloodPressDao.Properties.Date.le(endDate),
                        DataBloodPressDao.Properties.Date.ge(startDate),
                    ),
                arrayOf(DataBloodPressDao.Properties.Timestamp)
            ).orEmpty()
        }
        val list = SqlExecutor.queryList(
            mDao.queryBuilder()
                .where(
                    DataBloodPressDao.Properties.UserId.eq(userId),
                    DataBloodPressDao.Properties.Date.le(endDate),
                    DataBloodPressDao.Properties.Date.ge(startDate),
                ),
            arrayOf(DataBloodPressDao.Properties.Timestamp)
        )

        val listResult = list.orEmpty()
        val bps = mutableListOf<DataBloodPress>()
        // Only the first record of each run of equal consecutive dates survives, so grouping
        // depends on the executor's order. For example, D1, D1, D2, D1 yields D1, D2, D1.
        var lastDate = ""
        listResult.forEach {
            if (lastDate.isNullOrEmpty() || lastDate != it.date) {
                //同一日期只保留第一条数据
                bps.add(it)
                lastDate = it.date
            }
        }
        return bps
    }

    fun getDataByDate(mac: String?, userId: String, date: String): DataBloodPress? {
        val data = if (!mac.isNullOrEmpty()) {
            SqlExecutor.queryFirst(
                mDao.queryBuilder()
                    .where(
                        DataBloodPressDao.Properties.UserId.eq(userId),
                        DataBloodPressDao.Properties.Mac.eq(mac),
                        DataBloodPressDao.Properties.Date.eq(date)
                    ),
                arrayOf(DataBloodPressDao.Properties.Date),
                1
            )
        } else {
            // Ordering by Date cannot separate the rows here, because they all match the same
            // date.
            SqlExecutor.queryFirst(
                mDao.queryBuilder()
                    .where(
                        DataBloodPressDao.Properties.UserId.eq(userId),
                        DataBloodPressDao.Properties.Date.eq(date)
                    )
                    .orderDesc(
                        DataBloodPressDao.Properties.Date
                    ),
                arrayOf(DataBloodPressDao.Properties.Id),
                1
            )
        }

        // Returns the found record, or null when the executor finds none.
        return data ?: return null
    }

    fun saveData(data: DataBloodPress): Long {
        return mDao.insertOrReplace(data)
    }

    /**
     * Each record is saved individually, the ids are ignored, and true is returned after the loop.
     */
    fun saveDatas(datas: List<DataBloodPress>): Boolean {
        for (data in datas) {
            saveData(data)
        }
        return true
    }

}
