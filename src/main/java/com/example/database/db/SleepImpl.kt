/*
 * Wraps the sleep-record table in static helpers that share one lazily fetched DAO, so the
 * database manager must be ready before the first call. Day and range reads filter by user and
 * date, and by device mac only when one is given. Every write goes through insertOrReplace, which
 * mergeData also uses to move rows to another user.
 */
package com.example.database.db

import com.example.database.api.DBManger
import com.example.database.dao.DataSleepDao
import com.example.database.table.DataSleep
import com.belsara.xkllmagent.asr.SqlExecutor

object SleepImpl {

    private val mDao: DataSleepDao by lazy { DBManger.getInstance().daoSession.dataSleepDao }

    fun deleteAll(){
        mDao.deleteAll()
    }

    fun saveData(data: DataSleep): Long {
        return mDao.insertOrReplace(data)
    }

    /**
     * Each row is written by its own insertOrReplace call. The returned row ids are dropped, and
     * the method returns true whenever no exception is thrown.
     */
    fun saveDatas(datas: List<DataSleep>): Boolean {
        datas.forEach {
            saveData(it)
        }
        return true
    }

    fun getDataByDate(mac: String?,userId: String, date: String): DataSleep? {
        // A null or empty mac drops the device filter, so rows from any device can match.
        if (!mac.isNullOrEmpty()){
            return SqlExecutor.queryFirst(mDao.queryBuilder().where(
               DataSleepDao.Properties.UserId.eq(userId),DataSleepDao.Properties.Mac.eq(mac),DataSleepDao.Properties.Date.eq(date)),
              arrayOf(DataSleepDao.Properties.Date), 1)
        }else{
            return SqlExecutor.queryFirst(mDao.queryBuilder().where(
                    DataSleepDao.Properties.UserId.eq(userId),DataSleepDao.Properties.Date.eq(date)).orderDesc(DataSleepDao.Properties.Date),
                arrayOf(DataSleepDao.Properties.Id), 1
            )
        }
    }
    /**
     * 获取startDate到endDate之间的数据列表
     */
    fun getDataByDate(mac: String?,userId: String, startDate:String, endDate: String): List<DataSleep> {
        // Both bounds are inclusive and compare the date strings as text, so the range only works
        // when stored dates and arguments share one sortable format.
        if (!mac.isNullOrEmpty()){
            val data = SqlExecutor.queryList(mDao.queryBuilder().where(
                DataSleepDao.Properties.UserId.eq(userId),DataSleepDao.Properties.Mac.eq(mac), DataSleepDao.Properties.Date.le(endDate),DataSleepDao.Properties.Date.ge(startDate)),
                arrayOf(DataSleepDao.Properties.Timestamp))
            return data ?: emptyList()
        }else{
            val data = SqlExecutor.queryList(mDao.queryBuilder().where(
                DataSleepDao.Properties.UserId.eq(userId),DataSleepDao.Properties.Date.le(endDate),DataSleepDao.Properties.Date.ge(startDate)),
                arrayOf(DataSleepDao.Properties.Timestamp))
            //相邻同日期的数据只保留第一条
            val result = ArrayList<DataSleep>()
            // Example: rows in query order A, A, B, A give A, B, A, because each row is compared
            // only with the last kept date.
            var tempDate = ""
            data?.forEach {
                if (tempDate.isEmpty() || tempDate != it.date){
                    result.add(it)
                    tempDate = it.date
                }
            }
            return result
        }
    }

    /**
     * 获取需要同步到云端的睡眠
     */
    fun getUploadSleeps(userId: String): List<DataSleep> {
        return SqlExecutor.queryList(mDao.queryBuilder().where(DataSleepDao.Properties.UserId.eq(userId),DataSleepDao.Properties.IsUpdate.eq(false)),
            arrayOf(DataSleepDao.Properties.Timestamp)) ?: emptyList()
    }

    /**
     * 合并数据
     */
    fun mergeData(userId:String, targetUserId: String) {
        val data = SqlExecutor.queryList(mDao.queryBuilder().where(DataSleepDao.Properties.UserId.eq(userId)),
            arrayOf(DataSleepDao.Properties.Timestamp))
        // A null or empty result leaves the table untouched. Otherwise each row keeps its primary
        // key, so insertOrReplace overwrites it in place under targetUserId.
        if (!data.isNullOrEmpty()){
            data.forEach {
                it.userId = targetUserId
            }
            saveDatas(data)
        }
    }

}
