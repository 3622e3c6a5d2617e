/*
 * Stores and reads count records in a greenDAO table, filtered by user and optionally by device
 * mac. Every method uses one DAO taken lazily from DBManger's session. Saving goes through
 * insertOrReplace, and deleting goes through either a single entity or the whole table. Queries go
 * through SqlExecutor, with null lists replaced by empty ones. mergeData moves a user's rows to a
 * target user by changing userId and saving them back.
 */
package com.example.database.db

import com.example.database.api.DBManger
import com.example.database.dao.DataMuslimCountDao
import com.example.database.table.DataMuslimCount
import com.belsara.xkllmagent.asr.SqlExecutor
import org.greenrobot.greendao.Property

object MuslimCountImpl {
    /**
     * Created on first access from DBManger's session, so that session must exist before the first
     * call here.
     */
    private val mDao: DataMuslimCountDao by lazy(::createDao)

    private fun createDao(): DataMuslimCountDao {
        return DBManger.getInstance().daoSession.dataMuslimCountDao
    }

    fun saveData(data: DataMuslimCount): Long {
        // Yields the row id; a record whose key is already stored replaces that row.
        return mDao.insertOrReplace(data)
    }

    fun saveDatas(datas: List<DataMuslimCount>): Boolean {
        datas.forEach { data ->
            saveData(data)
        }
        // Always true, even when the list is empty, because each insert's result is dropped. An
        // exception partway keeps the rows already saved, since no transaction is opened here.
        return true
    }

    fun deleteAday(data: DataMuslimCount) {
        // Removes the row that matches this record's key; the record's other fields do not choose
        // the row.
        mDao.delete(data)
    }

    fun deleteAll() {
        // Empties the table for all users and devices at once.
        mDao.deleteAll()
    }

    fun getUploadMuslimCount(userId: String): List<DataMuslimCount> {
        // Collects this user's records still flagged IsUpdate false.
        return SqlExecutor.findList(
            mDao.queryBuilder()
                .where(
                    DataMuslimCountDao.Properties.UserId.eq(userId),
                    DataMuslimCountDao.Properties.IsUpdate.eq(false)
                ),
            arrayOf<Property>(DataMuslimCountDao.Properties.Timestamp)
        ) ?: emptyList()
    }

    fun mergeData(userId: String, targetUserId: String) {
        val datas = SqlExecutor.findList(
            mDao.queryBuilder()
                .where(
                    DataMuslimCountDao.Properties.UserId.eq(userId)
                ),
            arrayOf<Property>(DataMuslimCountDao.Properties.Timestamp)
        ) ?: emptyList()
        if (datas.isNotEmpty()) {
            datas.forEach {
                // The rows keep their keys, so the later save rewrites each in place under
                // targetUserId; an empty result writes nothing.
                it.userId = targetUserId
            }
            saveDatas(datas)
        }
    }

    fun getDataByDate(mac: String?, userId: String, date: String): DataMuslimCount? {
        // An empty or null mac removes the device condition, so the user and date alone decide the
        // match.
        return if(mac.isNullOrEmpty()) {
            SqlExecutor.findFirst(
                mDao.queryBuilder().where(
                    DataMuslimCountDao.Properties.UserId.eq(userId),
                    DataMuslimCountDao.Properties.Date.eq(date)
                ).orderDesc(DataMuslimCountDao.Properties.Date),
                arrayOf<Property>(DataMuslimCountDao.Properties.Id),
                1
            )
        } else {
            SqlExecutor.findFirst(
                mDao.queryBuilder().where(
                    DataMuslimCountDao.Properties.UserId.eq(userId),
                    DataMuslimCountDao.Properties.Mac.eq(mac),
                    DataMuslimCountDao.Properties.Date.eq(date)
                ),
                arrayOf<Property>(DataMuslimCountDao.Properties.Date),
                1
            )
        }
    }

    fun getDataByDate(mac: String?, userId: String, startDate: String, endDate: String): List<DataMuslimCount> {
        return if(mac.isNullOrEmpty()) {
            val list = SqlExecutor.findList(
                mDao.queryBuilder().where(
                    DataMuslimCountDao.Properties.UserId.eq(userId),
                    DataMuslimCountDao.Properties.Date.le(endDate),
                    DataMuslimCountDao.Properties.Date.ge(startDate)
                ),
                arrayOf<Property>(DataMuslimCountDao.Properties.Timestamp)
            ) ?: emptyList()

            // keep only the first record of each run of equal dates
            val tempList: ArrayList<DataMuslimCount> = arrayListOf()
            var tempDate: String = ""
            // Example: dates A, A, B, B, A give A, B, A. Only repeats directly after the same date
            // are skipped, so the outcome depends on the order SqlExecutor returns.
            list.forEach {record ->
                if(tempDate.isEmpty() || tempDate != record.date) {
                    tempList.add(record)
                    tempDate = record.date
                }
            }
            tempList
        } else {
            // When a mac is given, the rows are not thinned, so a date can appear more than once.
            SqlExecutor.findList(
                mDao.queryBuilder().where(
                    DataMuslimCountDao.Properties.UserId.eq(userId),
                    DataMuslimCountDao.Properties.Mac.eq(mac),
                    DataMuslimCountDao.Properties.Date.le(endDate),
                    DataMuslimCountDao.Properties.Date.ge(startDate)
                ),
                arrayOf<Property>(DataMuslimCountDao.Properties.Timestamp)
            ) ?: emptyList()
        }
    }
}
