/*
 * Stores and reads workout records through a lazily fetched DAO, so the database manager must be
 * ready before first use. Every read is scoped to a user, and all but the upload query also to a
 * device mac. Some reads return the query builder's list directly and others go through
 * SqlExecutor. Deletion looks a row up first and then deletes that entity.
 */
package com.example.database.db

import android.util.Log
import com.example.database.api.DBManger
import com.example.database.dao.DataSportDao
import com.example.database.table.DataSport
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import com.belsara.xkllmagent.asr.SqlExecutor

object SportImpl {

    private val mDao: DataSportDao by lazy { DBManger.getInstance().daoSession.dataSportDao }

    fun saveData(data: DataSport): Long {
        Log.e("SportImpl", "saveData ${j6_2.c(data)}")
        return mDao.insertOrReplace(data)
    }

    /**
     * A null list is skipped and still yields true. Each row is saved on its own and logged at
     * error level first.
     */
    fun saveDatas(sports: List<DataSport>?): Boolean {
        sports.let {
            it?.forEach {sport ->
                saveData(sport)
            }
        }
        return true
    }

    fun getAllData(userId: String,mac: String): List<DataSport>?{
        // Rows come newest date first, ordered by comparing the date strings as text.
        return mDao.queryBuilder().where(DataSportDao.Properties.UserId.eq(userId),DataSportDao.Properties.Mac.eq(mac)).orderDesc(DataSportDao.Properties.Date).list()
    }

    /**
     * 删除运动数据
     */
    fun delSportById(userId: String,id: Long,mac: String) {
        // When no row matches all three of user, id and mac, nothing is deleted.
        SqlExecutor.queryFirst(mDao.queryBuilder().where(DataSportDao.Properties.UserId.eq(userId),
            DataSportDao.Properties.Id.eq(id),DataSportDao.Properties.Mac.eq(mac)),arrayOf(DataSportDao.Properties.Date), 1)?.let {
            mDao.delete(it)
        }
    }

    fun getData(userId: String,id: Long,mac: String): DataSport? {
        return SqlExecutor.queryFirst(mDao.queryBuilder().where(DataSportDao.Properties.UserId.eq(userId),
            DataSportDao.Properties.Id.eq(id),DataSportDao.Properties.Mac.eq(mac)),arrayOf(DataSportDao.Properties.Date), 1)
    }

    fun getDataByDate(userId: String,date: String,mac: String): List<DataSport>? {
        return mDao.queryBuilder().where(DataSportDao.Properties.UserId.eq(userId),
            DataSportDao.Properties.Date.eq(date),DataSportDao.Properties.Mac.eq(mac)).orderDesc(DataSportDao.Properties.Date).list()
    }

    /**
     * 获取某一运动类型下的所有数据
     */
    fun getSportByType(userId: String,type: Int,mac: String): List<DataSport>? {
        return mDao.queryBuilder().where(DataSportDao.Properties.UserId.eq(userId),
            DataSportDao.Properties.SportType.eq(type),DataSportDao.Properties.Mac.eq(mac)).orderDesc(DataSportDao.Properties.Date).list()
    }

    /**
     * 获取需要同步到云端的数据
     */
    fun getUploadSports(userId: String): List<DataSport> {
        // Returns rows whose IsUpdate flag is false, and turns a null result from queryList into
        // an empty list.
        return SqlExecutor.queryList(mDao.queryBuilder().where(DataSportDao.Properties.UserId.eq(userId),DataSportDao.Properties.IsUpdate.eq(false)),
            arrayOf(DataSportDao.Properties.Timestamp)) ?: emptyList()
    }

    /**
     * 合并数据
     */
    fun mergeData(userId:String, targetUserId: String) {
        val data = SqlExecutor.queryList(mDao.queryBuilder().where(DataSportDao.Properties.UserId.eq(userId)),
            arrayOf(DataSportDao.Properties.Timestamp))
        // Rows keep their primary key, so saving them replaces the originals under targetUserId
        // instead of adding copies.
        if (!data.isNullOrEmpty()){
            data.forEach {
                it.userId = targetUserId
            }
            saveDatas(data)
        }
    }

}
