/*
 * Stores and reads heart-rate records in a greenDAO table, filtered by user and optionally by
 * device mac. All work goes through one DAO fetched lazily from DBManger. Saves use
 * insertOrReplace, so loaded records written back update their own rows. Queries run through
 * SqlExecutor with null results mapped to empty lists. mergeData reassigns one user's rows to
 * another by editing userId and re-saving.
 */
package com.example.database.db

import com.example.database.api.DBManger
import com.example.database.dao.DataHeartRateDao
import com.example.database.table.DataHeartRate
import com.belsara.xkllmagent.asr.SqlExecutor
import org.greenrobot.greendao.Property

object HrImpl {
    /**
     * Resolved only when first touched, which requires DBManger's session to exist by then; later
     * calls reuse the same instance.
     */
    private val mDao: DataHeartRateDao by lazy(::createDao)

    private fun createDao(): DataHeartRateDao {
        return DBManger.getInstance().daoSession.dataHeartRateDao
    }

    fun saveData(data: DataHeartRate): Long {
        // The returned long is the row id; a record whose key already exists overwrites that row.
        return mDao.insertOrReplace(data)
    }

    fun saveDatas(datas: List<DataHeartRate>): Boolean {
        datas.forEach { data ->
            saveData(data)
        }
        // Returns true in every case, including an empty list, because the insert results are
        // ignored. An exception stops the loop, and the rows before it stay written, since nothing
        // here wraps them in a transaction.
        return true
    }

    fun deleteAll() {
        // Clears the whole table, for every user and device, not just one user's rows.
        mDao.deleteAll()
    }

    fun getUploadHrs(userId: String): List<DataHeartRate> {
        return SqlExecutor.findList(
            mDao.queryBuilder()
                .where(
                    DataHeartRateDao.Properties.UserId.eq(userId),
                    DataHeartRateDao.Properties.IsUpdate.eq(false)
                ),
            arrayOf<Property>(DataHeartRateDao.Properties.Timestamp)
        ) ?: emptyList()
    }

    fun mergeData(userId: String, targetUserId: String) {
        val datas = SqlExecutor.findList(
            mDao.queryBuilder()
                .where(
                    DataHeartRateDao.Properties.UserId.eq(userId)
                ),
            arrayOf<Property>(DataHeartRateDao.Properties.Timestamp)
        ) ?: emptyList()
        if (datas.isNotEmpty()) {
            datas.forEach {
                // Only the in-memory owner changes here. The saveDatas call below replaces each
                // row by its existing key, so no duplicates appear.
                it.userId = targetUserId
            }
            saveDatas(datas)
        }
    }

    fun getDataByDate(mac: String?, userId: String, date: String): DataHeartRate? {
        // With no mac, the match is on user and date alone, across all devices.
        return if(mac.isNullOrEmpty()) {
            SqlExecutor.findFirst(
                mDao.queryBuilder().where(
                    DataHeartRateDao.Properties.UserId.eq(userId),
                    DataHeartRateDao.Properties.Date.eq(date)
                ).orderDesc(DataHeartRateDao.Properties.Date),
                arrayOf<Property>(DataHeartRateDao.Properties.Id),
                1
            )
        } else {
            SqlExecutor.findFirst(
                mDao.queryBuilder().where(
                    DataHeartRateDao.Properties.UserId.eq(userId),
                    DataHeartRateDao.Properties.Mac.eq(mac),
                    DataHeartRateDao.Properties.Date.eq(date)
                ),
                arrayOf<Property>(DataHeartRateDao.Properties.Date),
                1
            )
        }
    }

    fun getDataByDate(mac: String?, userId: String, startDate: String, endDate: String): List<DataHeartRate> {
        return if(mac.isNullOrEmpty()) {
            val list = SqlExecutor.findList(
                mDao.queryBuilder().where(
                    DataHeartRateDao.Properties.UserId.eq(userId),
                    DataHeartRateDao.Properties.Date.le(endDate),
                    DataHeartRateDao.Properties.Date.ge(startDate)
                ),
                arrayOf<Property>(DataHeartRateDao.Properties.Timestamp)
            ) ?: emptyList()

            // keep only the first record of each run of equal dates
            val tempList: ArrayList<DataHeartRate> = arrayListOf()
            // Because of the empty start value, the first record is always kept. After that, a
            // record is kept only when its date differs from the previous kept one.
            var tempDate: String = ""
            list.forEach {record ->
                if(tempDate.isEmpty() || tempDate != record.date) {
                    tempList.add(record)
                    tempDate = record.date
                }
            }
            tempList
        } else {
            // With a mac, every matching row is returned, including several on one date.
            SqlExecutor.findList(
                mDao.queryBuilder().where(
                    DataHeartRateDao.Properties.UserId.eq(userId),
                    DataHeartRateDao.Properties.Mac.eq(mac),
                    DataHeartRateDao.Properties.Date.le(endDate),
                    DataHeartRateDao.Properties.Date.ge(startDate)
                ),
                arrayOf<Property>(DataHeartRateDao.Properties.Timestamp)
            ) ?: emptyList()
        }
    }
}
