/*
 * Stores and reads DataPressure records through a DAO that is fetched lazily from DBManger's
 * session, so DBManger must be ready before the first call. Reads filter on user id and date, and
 * on the device mac only when one is given. Each read passes its query builder to SqlExecutor with
 * a property array and, for single lookups, a count of 1. mergeData rewrites user ids in memory
 * and then writes the records back through saveDatas, which calls saveData once per record.
 */
package com.example.database.db

import com.example.database.api.DBManger
import com.example.database.dao.DataPressureDao
import com.example.database.table.DataPressure
import com.belsara.xkllmagent.asr.SqlExecutor

object PressureImpl {
    private val mDao: DataPressureDao by lazy { DBManger.getInstance().daoSession.dataPressureDao }

    /**
     * A null or empty mac matches the user's record for this exact date from any device; otherwise
     * only that device's record can match.
     */
    fun getDataByDate(mac: String?, userId: String, date: String): DataPressure? {
        return if (mac.isNullOrEmpty()) {
            SqlExecutor.queryFirst(
                mDao.queryBuilder().where(
                    DataPressureDao.Properties.UserId.eq(userId),
                    DataPressureDao.Properties.Date.eq(date)
                )
                    .orderDesc(DataPressureDao.Properties.Date),
                arrayOf(DataPressureDao.Properties.Id),
                1
            )
        } else {
            SqlExecutor.queryFirst(
                mDao.queryBuilder().where(
                    DataPressureDao.Properties.UserId.eq(userId),
                    DataPressureDao.Properties.Mac.eq(mac),
                    DataPressureDao.Properties.Date.eq(date)
                ),
                arrayOf(DataPressureDao.Properties.Date),
                1
            )
        }
    }

    fun getDataByDate(
        mac: String?,
        userId: String,
        startDate: String,
        endDate: String
    ): List<DataPressure> {
        return if (mac.isNullOrEmpty()) {
            // The date bounds are inclusive and compared as text, so the range holds only for date
            // strings whose text order matches calendar order.
            val datas = SqlExecutor.queryList(
                mDao.queryBuilder().where(
                    DataPressureDao.Properties.UserId.eq(userId),
                    DataPressureDao.Properties.Date.le(endDate),
                    DataPressureDao.Properties.Date.ge(startDate)
                ),
                arrayOf(DataPressureDao.Properties.Timestamp)
            ) ?: emptyList()
            // keep only the first record of each date
            val updateDate = arrayListOf<DataPressure>()
            // Each record is compared only with the one before it, so this keeps the first record
            // of each run of equal dates. For dates A, A, B, A the result is A, B, A, which
            // removes duplicates per date only when equal dates arrive together.
            var strDate = ""
            datas.forEach {
                if (strDate.isEmpty() || strDate != it.date) {
                    strDate = it.date
                    updateDate.add(it)
                }
            }
            // The branch with a mac returns every matching record without this thinning, so the
            // two branches can return different counts for the same days.
            updateDate
        } else SqlExecutor.queryList(
            mDao.queryBuilder().where(
                DataPressureDao.Properties.UserId.eq(userId),
                DataPressureDao.Properties.Mac.eq(mac),
                DataPressureDao.Properties.Date.le(endDate),
                DataPressureDao.Properties.Date.ge(startDate)
            ),
            arrayOf(DataPressureDao.Properties.Timestamp)
        ) ?: emptyList()
    }

    fun deleteAll() {
        mDao.deleteAll()
    }

    /**
     * Selects all of the user's records whose IsUpdate flag is false, from every device.
     */
    fun getUploadPressure(userId: String): List<DataPressure> = SqlExecutor.queryList(
        mDao.queryBuilder().where(
            DataPressureDao.Properties.UserId.eq(userId),
            DataPressureDao.Properties.IsUpdate.eq(false)
        ),
        arrayOf(DataPressureDao.Properties.Timestamp)
    ) ?: emptyList()

    /**
     * Moves every record of userId, from all devices, to targetUserId; nothing is written when the
     * user has no records.
     */
    fun mergeData(userId: String, targetUserId: String) {
        val datas = SqlExecutor.queryList(
            mDao.queryBuilder().where(
                DataPressureDao.Properties.UserId.eq(userId)
            ),
            arrayOf(DataPressureDao.Properties.Timestamp)
        )
        if (!datas.isNullOrEmpty()) {
            datas.forEach {
                it.userId = targetUserId
            }
            saveDatas(datas)
        }
    }

    fun saveData(data: DataPressure): Long {
        // Returns the row id reported by insertOrReplace.
        return mDao.insertOrReplace(data)
    }

    /**
     * Returns true on every path that returns and gives no result for each record; the row ids
     * from saveData are discarded.
     */
    fun saveDatas(datas: List<DataPressure>): Boolean {
        datas.forEach { data ->
            saveData(data)
        }
        return true
    }
}
