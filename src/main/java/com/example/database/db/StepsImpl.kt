/*
 * Holds step records per user and device behind one lazily fetched DAO. Day and range lookups
 * first try the given mac. When that finds nothing, they call themselves again with a null mac,
 * which takes the branch that ignores the device. The range branch without a mac keeps only the
 * first of neighbouring rows that share a date. Saving and mergeData both go through
 * insertOrReplace.
 */
package com.example.database.db

import com.example.database.api.DBManger
import com.example.database.dao.DataStepDao
import com.example.database.table.DataStep
import com.belsara.xkllmagent.asr.SqlExecutor

object StepsImpl {

    private val mDao: DataStepDao by lazy { DBManger.getInstance().daoSession.dataStepDao }

    fun deleteAll(){
        mDao.deleteAll()
    }

    fun saveStep(step: DataStep): Long {
        return mDao.insertOrReplace(step)
    }

    /**
     * Always returns true when no exception occurs, and the per-row ids from saveStep are
     * discarded.
     */
    fun saveSteps(steps: List<DataStep>): Boolean {
        steps.forEach {
            saveStep(it)
        }
        return true
    }

    fun getStepByDate(mac: String?,userId: String, date: String): DataStep? {
        if (!mac.isNullOrEmpty()){
            val data = SqlExecutor.queryFirst(mDao.queryBuilder().where(
                DataStepDao.Properties.UserId.eq(userId),DataStepDao.Properties.Mac.eq(mac), DataStepDao.Properties.Date.eq(date)),
                arrayOf(DataStepDao.Properties.Date), 1
            )
            //该mac下无数据时不区分mac再查
            return if (data != null) data else getStepByDate(null,userId, date)
        }else{
            // This branch runs directly for a null or empty mac and also as the fallback, so the
            // recursion stops after one extra call.
            return SqlExecutor.queryFirst(mDao.queryBuilder().where(
                DataStepDao.Properties.UserId.eq(userId),DataStepDao.Properties.Date.eq(date)).orderDesc(DataStepDao.Properties.Date),
                arrayOf(DataStepDao.Properties.Id), 1
            )
        }
    }
    /**
     * 获取startDate到endDate之间的数据列表
     */
    fun getStepByDate(mac: String?,userId: String, startDate:String, endDate: String): List<DataStep> {
        if (!mac.isNullOrEmpty()){
            // Bounds are inclusive and compared as text, so startDate and endDate must use the
            // same sortable format as the stored dates.
            var data = SqlExecutor.queryList(mDao.queryBuilder().where(
                DataStepDao.Properties.UserId.eq(userId),DataStepDao.Properties.Mac.eq(mac), DataStepDao.Properties.Date.le(endDate),DataStepDao.Properties.Date.ge(startDate)),
                arrayOf(DataStepDao.Properties.Timestamp))
            //该mac下无数据时不区分mac再查
            if (data.isNullOrEmpty()){
                // Only this fallback result is deduplicated by date. The mac-specific list is
                // returned as queried.
                data = getStepByDate(null,userId,startDate,endDate)
            }
            return data
        }else{
            val data = SqlExecutor.queryList(mDao.queryBuilder().where(
                DataStepDao.Properties.UserId.eq(userId),DataStepDao.Properties.Date.le(endDate),DataStepDao.Properties.Date.ge(startDate)),
                arrayOf(DataStepDao.Properties.Timestamp))
            //相邻同日期的数据只保留第一条
            val result = ArrayList<DataStep>()
            // Example: dates in query order A, A, B, B, A give A, B, A, because each row is
            // compared only with the previous kept date.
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
     * 获取需要同步到云端的计步
     */
    fun getUploadSteps(userId: String): List<DataStep> {
        return SqlExecutor.queryList(mDao.queryBuilder().where(DataStepDao.Properties.UserId.eq(userId),DataStepDao.Properties.IsUpdate.eq(false)),
            arrayOf(DataStepDao.Properties.Timestamp)) ?: emptyList()
    }

    /**
     * 合并数据
     */
    fun mergeData(userId:String, targetUserId: String) {
        val data = SqlExecutor.queryList(mDao.queryBuilder().where(DataStepDao.Properties.UserId.eq(userId)),
            arrayOf(DataStepDao.Properties.Timestamp))
        // A null or empty source list changes nothing. Otherwise rows are rewritten in place, by
        // key, under targetUserId.
        if (!data.isNullOrEmpty()){
            data.forEach {
                it.userId = targetUserId
            }
            saveSteps(data)
        }
    }

}
