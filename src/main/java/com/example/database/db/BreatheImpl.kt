/*
 * Stores and reads breathing records in a greenDAO table, filtered by user and, when given, device
 * mac. Every method shares one lazily fetched DAO. Writes go straight to insertOrReplace. Reads
 * build a query and pass it to SqlExecutor, and a null result list becomes an empty one. mergeData
 * loads a user's rows, changes their owner in memory and writes them back through saveDatas.
 */
package com.example.database.db

import com.example.database.api.DBManger
import com.example.database.dao.DataBreatheDao
import com.example.database.table.DataBreathe
import com.belsara.xkllmagent.asr.SqlExecutor
import org.greenrobot.greendao.Property

object BreatheImpl {
    /**
     * Fetched from the DBManger singleton's session on first use, so that manager must be set up
     * before any method here runs; Kotlin's default lazy makes this first fetch synchronized.
     */
    private val mDao: DataBreatheDao by lazy(::createDao)

    private fun createDao(): DataBreatheDao {
        return DBManger.getInstance().daoSession.dataBreatheDao
    }

    fun saveData(data: DataBreathe): Long {
        // Returns the row id; when the record's key matches an existing row, that row is replaced
        // instead of a second one being added.
        return mDao.insertOrReplace(data)
    }

    fun saveDatas(datas: List<DataBreathe>): Boolean {
        datas.forEach { data ->
            saveData(data)
        }
        // Always true, even for an empty list. Each row is written by its own call and no
        // transaction is opened here, so an exception partway through leaves the earlier rows
        // saved.
        return true
    }

    fun getUploadBreathes(userId: String): List<DataBreathe> {
        return SqlExecutor.findList(
            mDao.queryBuilder()
                .where(
                    DataBreatheDao.Properties.UserId.eq(userId),
                    DataBreatheDao.Properties.IsUpdate.eq(false)
                ),
            arrayOf<Property>(DataBreatheDao.Properties.Timestamp)
        ) ?: emptyList()
    }

    fun mergeData(userId: String, targetUserId: String) {
        val datas = SqlExecutor.findList(
            mDao.queryBuilder()
                .where(
                    DataBreatheDao.Properties.UserId.eq(userId)
                ),
            arrayOf<Property>(DataBreatheDao.Properties.Timestamp)
        ) ?: emptyList()
        if (datas.isNotEmpty()) {
            datas.forEach {
                // Loaded records keep their keys, so saving them replaces the same rows under the
                // new owner rather than copying them.
                it.userId = targetUserId
            }
            saveDatas(datas)
        }
    }

    fun getDataByDate(mac: String?, userId: String, date: String): DataBreathe? {
        // A null or empty mac drops the device filter, so a record from any device for that user
        // and date can match.
        return if(mac.isNullOrEmpty()) {
            SqlExecutor.findFirst(
                mDao.queryBuilder().where(
                    DataBreatheDao.Properties.UserId.eq(userId),
                    DataBreatheDao.Properties.Date.eq(date)
                ).orderDesc(DataBreatheDao.Properties.Date),
                arrayOf<Property>(DataBreatheDao.Properties.Id),
                1
            )
        } else {
            SqlExecutor.findFirst(
                mDao.queryBuilder().where(
                    DataBreatheDao.Properties.UserId.eq(userId),
                    DataBreatheDao.Properties.Mac.eq(mac),
                    DataBreatheDao.Properties.Date.eq(date)
                ),
                arrayOf<Property>(DataBreatheDao.Properties.Date),
                1
            )
        }
    }

    fun getDataByDate(mac: String?, userId: String, startDate: String, endDate: String): List<DataBreathe> {
        return if(mac.isNullOrEmpty()) {
            val list = SqlExecutor.findList(
                mDao.queryBuilder().where(
                    DataBreatheDao.Properties.UserId.eq(userId),
                    DataBreatheDao.Properties.Date.le(endDate),
                    DataBreatheDao.Properties.Date.ge(startDate)
                ),
                arrayOf<Property>(DataBreatheDao.Properties.Timestamp)
            ) ?: emptyList()

            // keep only the first record of each run of equal dates
            val tempList: ArrayList<DataBreathe> = arrayListOf()
            var tempDate: String = ""
            // Example: dates A, A, B, A in the order findList returns them give A, B, A, because
            // only a repeat right after the same date is dropped.
            list.forEach {record ->
                if(tempDate.isEmpty() || tempDate != record.date) {
                    tempList.add(record)
                    tempDate = record.date
                }
            }
            tempList
        } else {
            SqlExecutor.findList(
                mDao.queryBuilder().where(
                    DataBreatheDao.Properties.UserId.eq(userId),
                    DataBreatheDao.Properties.Mac.eq(mac),
                    DataBreatheDao.Properties.Date.le(endDate),
                    DataBreatheDao.Properties.Date.ge(startDate)
                ),
                arrayOf<Property>(DataBreatheDao.Properties.Timestamp)
            ) ?: emptyList()
        }
    }
}
