/*
 * Writes the device's screen-on counts to the local database through one DAO that is looked up
 * once and reused.
 */
package com.example.database.db

import com.example.database.api.DBManger
import com.example.database.dao.DataVibrationCountDao
import com.example.database.table.DataVibrationCount

/**
 * Stores the screen-on counts synced from the device.
 */
object VibrationCountImpl {
    /**
     * Kotlin's lazy fetches this on first use and keeps it, so the database must already be open
     * when saveData is first called; XXApplication.initialize opens it through DBManger.
     */
    private val mDao: DataVibrationCountDao by lazy { DBManger.getInstance().daoSession.dataVibrationCountDao }

    /**
     * Passes the row straight to the DAO and returns the DAO's Long result unchanged.
     */
    fun saveData(data: DataVibrationCount): Long {
        return mDao.insertOrReplace(data)
    }
}
