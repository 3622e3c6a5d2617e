/*
 * Looks up, deletes and reassigns DataQrCode records keyed by user id, mac and a numeric type,
 * using a DAO fetched lazily from DBManger's session.
 */
package com.example.database.db

import com.example.database.api.DBManger
import com.example.database.dao.DataQrCodeDao
import com.example.database.table.DataQrCode

object QrCodeImpl {
    private val mDao: DataQrCodeDao by lazy { DBManger.getInstance().daoSession.dataQrCodeDao }

    fun delQrCode(dataQrCode: DataQrCode) {
        mDao.delete(dataQrCode)
    }

    fun getQrCode(
        userId: String,
        mac: String,
        qrCodeType: Int
    ): DataQrCode? {
        // limit(1) means unique() sees at most one row, so extra matches cannot make it fail; it
        // yields null when nothing matches.
        return mDao.queryBuilder()
            .where(
                DataQrCodeDao.Properties.UserId.eq(userId),
                DataQrCodeDao.Properties.Mac.eq(mac),
                DataQrCodeDao.Properties.QrCodeType.eq(qrCodeType)
            ).limit(1).build().unique()
    }

    /**
     * Only records for this one mac move to targetUserId, and each is saved as soon as its user id
     * changes.
     */
    fun mergeData(userId: String, mac: String, targetUserId: String) {
        val datas = mDao.queryBuilder()
            .where(
                DataQrCodeDao.Properties.UserId.eq(userId),
                DataQrCodeDao.Properties.Mac.eq(mac)
            ).build().list()
        if (!datas.isNullOrEmpty()) {
            datas.forEach {
                it.userId = targetUserId
                saveQrCode(it)
            }
        }
    }

    fun saveQrCode(dataQrCode: DataQrCode): Long {
        return mDao.insertOrReplace(dataQrCode)
    }

}
