/*
 * Keeps DataSetting key entries for each user and mac, with reads, deletes, reassignment and
 * insertOrReplace writes through a DAO fetched lazily from DBManger's session.
 */
package com.example.database.db

import com.example.database.api.DBManger
import com.example.database.dao.DataSettingDao
import com.example.database.table.DataSetting
import com.belsara.xkllmagent.asr.SqlExecutor

object SettingImpl {
    private val mDao: DataSettingDao by lazy { DBManger.getInstance().daoSession.dataSettingDao }

    fun clearData(
        userId: String,
        mac: String
    ) {
        // Every matched row has the same user id, so ordering by it does not change which rows are
        // deleted; all settings for this user and mac go.
        val list = mDao.queryBuilder()
            .where(
                DataSettingDao.Properties.UserId.eq(userId),
                DataSettingDao.Properties.Mac.eq(mac)
            ).orderDesc(DataSettingDao.Properties.UserId).list()
        list?.forEach { data ->
            mDao.delete(data)
        }
    }

    fun getData(
        userId: String,
        mac: String,
        key: String
    ): DataSetting? {
        // Returns one setting for the user, device and key, or null when none is found; the UserId
        // ordering cannot choose between rows because they all share it.
        return SqlExecutor.queryFirst(
            mDao.queryBuilder()
                .where(
                    DataSettingDao.Properties.UserId.eq(userId),
                    DataSettingDao.Properties.Mac.eq(mac),
                    DataSettingDao.Properties.DataKey.eq(key)
                ),
            arrayOf(DataSettingDao.Properties.UserId),
            1
        )
    }

    /**
     * Only this mac's settings move to targetUserId, each saved as soon as its user id is changed.
     */
    fun mergeData(userId: String, mac: String, targetUserId: String) {
        val data = mDao.queryBuilder()
            .where(
                DataSettingDao.Properties.UserId.eq(userId),
                DataSettingDao.Properties.Mac.eq(mac)
            ).build().list()
        if (!data.isNullOrEmpty()) {
            data.forEach {
                it.userId = targetUserId
                saveData(it)
            }
        }
    }

    /**
     * Returns the row id reported by insertOrReplace.
     */
    fun saveData(data: DataSetting): Long {
        return mDao.insertOrReplace(data)
    }
}
