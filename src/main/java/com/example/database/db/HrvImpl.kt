/*
 * Stores and reads heart-rate-variability records in a greenDAO table, filtered per user and, when
 * a mac is supplied, per device. One lazily created DAO serves every call. Writes use
 * insertOrReplace. Reads pass built queries to SqlExecutor and turn null into an empty list.
 * mergeData moves all of one user's rows to another user by setting userId and saving them again.
 */
package com.example.database.db

import com.example.database.api.DBManger
import com.example.database.dao.DataHeartHrvDao
import com.example.database.table.DataHeartHrv
import com.belsara.xkllmagent.asr.SqlExecutor
import org.greenrobot.greendao.Property

object HrvImpl {
    /**
     * Obtained through DBManger's session the first time a method needs it, so DBManger must
     * already hold a session then.
     */
    private val mDao: DataHeartHrvDao by lazy(::createDao)

    private fun createDao(): DataHeartHrvDao {
        return DBManger.getInstance().daoSession.dataHeartHrvDao
    }

    fun saveData(data: DataHeartHrv): Long {
        // Gives back the row id; an existing row with the same key is replaced rather than
        // duplicated.
        return mDao.insertOrReplace(data)
    }

    fun saveDatas(datas: List<DataHeartHrv>): Boolean {
        datas.forEach { data ->
            saveData(data)
        }
        // The result is fixed at true, even for an empty list. If one insert throws, the rows
        // already written stay saved, because no transaction is opened here.
        return true
    }

    fun deleteAll() {
        // Removes every HRV row in the table, whatever user or device it belongs to.
        mDao.deleteAll()
    }

    /**
     * Returns this user's HRV records whose IsUpdate flag is false, despite sharing a name with
     * HrImpl's method.
     */
    fun getUploadHrs(userId: String): List<DataHeartHrv> {
        return SqlExecutor.findList(
            mDao.queryBuilder()
                .where(
                    DataHeartHrvDao.Properties.UserId.eq(userId),
                    DataHeartHrvDao.Properties.IsUpdate.eq(false)
                ),
            arrayOf<Property>(DataHeartHrvDao.Properties.Timestamp)
        ) ?: emptyList()
    }

    fun mergeData(userId: String, targetUserId: String) {
        val datas = SqlExecutor.findList(
            mDao.queryBuilder()
                .where(
                    DataHeartHrvDao.Properties.UserId.eq(userId)
                ),
            arrayOf<Property>(DataHeartHrvDao.Properties.Timestamp)
        ) ?: emptyList()
        if (datas.isNotEmpty()) {
            datas.forEach {
                it.userId = targetUserId
            }
            // Skipped for an empty list. Otherwise the rows go back in under their existing keys,
            // so they replace themselves with the new userId.
            saveDatas(datas)
        }
    }

    fun getDataByDate(mac: String?, userId: String, date: String): DataHeartHrv? {
        // A null or empty mac leaves the device out of the filter, so any device's record for that
        // user and date can match.
        return if(mac.isNullOrEmpty()) {
            SqlExecutor.findFirst(
                mDao.queryBuilder().where(
                    DataHeartHrvDao.Properties.UserId.eq(userId),
                    DataHeartHrvDao.Properties.Date.eq(date)
                ).orderDesc(DataHeartHrvDao.Properties.Date),
                arrayOf<Property>(DataHeartHrvDao.Properties.Id),
                1
            )
        } else {
            SqlExecutor.findFirst(
                mDao.queryBuilder().where(
                    DataHeartHrvDao.Properties.UserId.eq(userId),
                    DataHeartHrvDao.Properties.Mac.eq(mac),
                    DataHeartHrvDao.Properties.Date.eq(date)
                ),
                arrayOf<Property>(DataHeartHrvDao.Properties.Date),
                1
            )
        }
    }

    fun getDataByDate(mac: String?, userId: String, startDate: String, endDate: String): List<DataHeartHrv> {
        return if(mac.isNullOrEmpty()) {
            val list = SqlExecutor.findList(
                mDao.queryBuilder().where(
                    DataHeartHrvDao.Properties.UserId.eq(userId),
                    DataHeartHrvDao.Properties.Date.le(endDate),
                    DataHeartHrvDao.Properties.Date.ge(startDate)
                ),
                arrayOf<Property>(DataHeartHrvDao.Properties.Timestamp)
            ) ?: emptyList()

            // keep only the first record of each run of equal dates
            val tempList: ArrayList<DataHeartHrv> = arrayListOf()
            var tempDate: String = ""
            // Example: records dated A, B, B, A come out as A, B, A, because a date that returns
            // after a different one is kept again.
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
                    DataHeartHrvDao.Properties.UserId.eq(userId),
                    DataHeartHrvDao.Properties.Mac.eq(mac),
                    DataHeartHrvDao.Properties.Date.le(endDate),
                    DataHeartHrvDao.Properties.Date.ge(startDate)
                ),
                arrayOf<Property>(DataHeartHrvDao.Properties.Timestamp)
            ) ?: emptyList()
        }
    }
}
