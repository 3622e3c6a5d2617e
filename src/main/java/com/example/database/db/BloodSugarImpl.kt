/*
 * Persists and queries blood-sugar readings via a lazily created DAO, with SqlExecutor running
 * each query builder. Pending-upload and merge lookups filter by user id, and mergeData relabels
 * the rows it finds before re-saving them through saveDatas and saveData. The date-range read
 * returns every row for a given mac, or thins the rows to one per date when no mac is given. The
 * single-date read yields at most one record.
 */
package com.example.database.db

import com.example.database.api.DBManger
import com.example.database.dao.DataBloodSugarDao
import com.example.database.table.DataBloodSugar
import com.belsara.xkllmagent.asr.SqlExecutor

object BloodSugarImpl {

    /**
     * The DAO is fetched once from the DBManger session, at first use rather than when the object
     * loads.
     */
    private val mDao by lazy { DBManger.getInstance().daoSession.dataBloodSugarDao }


    /**
     * Rows for the user with IsUpdate still false; an empty list stands in for a null result.
     */
    fun getUploadSugars(userId: String): List<DataBloodSugar> {
        return SqlExecutor.queryList(
            mDao.queryBuilder()
                .where(
                    DataBloodSugarDao.Properties.UserId.eq(userId),
                    DataBloodSugarDao.Properties.IsUpdate.eq(false),
                ),
            arrayOf(DataBloodSugarDao.Properties.Timestamp)
        ).orEmpty()

    }

    /**
     * Every row owned by userId is relabelled to targetUserId. Because the rows keep their keys,
     * insertOrReplace updates them instead of duplicating them.
     */
    fun mergeData(userId: String, targetUserId: String) {
        val list = SqlExecutor.queryList(
            mDao.queryBuilder()
                .where(
                    DataBloodSugarDao.Properties.UserId.eq(userId)
                ),
            arrayOf(DataBloodSugarDao.Properties.Timestamp)
        )

        // Returns early so that no save is attempted on a null or empty result.
        if (list.isNullOrEmpty()) return
        list.forEach { it.setUserId(targetUserId) }
        saveDatas(list)
    }


    /**
     * The date filter includes both endpoints.
     */
    fun getDataByDate(
        mac: String?,
        userId: String,
        startDate: String,
        endDate: String
    ): List<DataBloodSugar> {
        // With a mac, every matching reading is returned, with no thinning per date.
        if (!mac.isNullOrEmpty()) {
            return SqlExecutor.queryList(
                mDao.queryBuilder()
                    .where(
                        DataBloodSugarDao.Properties.UserId.eq(userId),
                        DataBloodSugarDao.Properties.Mac.eq(mac),
                        DataBloodSugarDao.Properties.Date.le(endDate),
                        DataBloodSugarDao.Properties.Date.ge(startDate),
                    ),
                arrayOf(DataBloodSugarDao.Properties.Timestamp)
            ).orEmpty()
        }
        val list = SqlExecutor.queryList(
            mDao.queryBuilder()
                .where(
                    DataBloodSugarDao.Properties.UserId.eq(userId),
                    DataBloodSugarDao.Properties.Date.le(endDate),
                    DataBloodSugarDao.Properties.Date.ge(startDate),
                ),
            arrayOf(DataBloodSugarDao.Properties.Timestamp)
        )
        val listResult = list.orEmpty()
        val sugars = mutableListOf<DataBloodSugar>()
        // A record is kept only when its date differs from the previous record's, so just the
        // first of each consecutive same-date run remains. D1, D1, D2, D1 becomes D1, D2, D1.
        var lastDate = ""
        listResult.forEach {
            if (lastDate.isNullOrEmpty() || lastDate != it.date) {
                //同一日期只保留第一条数据
                sugars.add(it)
                lastDate = it.date
            }
        }
        return sugars
    }

    fun getDataByDate(mac: String?, userId: String, date: String): DataBloodSugar? {
        val data = if (!mac.isNullOrEmpty()) {
            SqlExecutor.queryFirst(
                mDao.queryBuilder()
                    .where(
                        DataBloodSugarDao.Properties.UserId.eq(userId),
                        DataBloodSugarDao.Properties.Mac.eq(mac),
                        DataBloodSugarDao.Properties.Date.eq(date)
                    ),
                arrayOf(DataBloodSugarDao.Properties.Date),
                1
            )
        } else {
            // This branch ignores the device. The descending Date order has no effect among rows
            // that all share one date.
            SqlExecutor.queryFirst(
                mDao.queryBuilder()
                    .where(
                        DataBloodSugarDao.Properties.UserId.eq(userId),
                        DataBloodSugarDao.Properties.Date.eq(date)
                    )
                    .orderDesc(
                        DataBloodSugarDao.Properties.Date
                    ),
                arrayOf(DataBloodSugarDao.Properties.Id),
                1
            )
        }

        // Yields the record, or null when nothing matches.
        return data ?: return null
    }

    fun saveData(data: DataBloodSugar): Long {
        return mDao.insertOrReplace(data)
    }

    /**
     * Writes one reading at a time, drops each row id and always ends by returning true.
     */
    fun saveDatas(datas: List<DataBloodSugar>): Boolean {
        for (data in datas) {
            saveData(data)
        }

        return true

    }

}
