/*
 * Looks up, saves and removes user rows through a lazily fetched DAO. Both visitor helpers select
 * rows whose Platform equals 2.
 */
package com.example.database.db

import com.example.database.api.DBManger
import com.example.database.dao.UserDao
import com.example.database.table.User

object UserImpl {

    private val mDao: UserDao by lazy { DBManger.getInstance().daoSession.userDao }

    fun queryUserById(userId: String): User? {
        // greenDAO's unique() returns null when nothing matches and throws when more than one row
        // does.
        return mDao.queryBuilder().where(UserDao.Properties.UserId.eq(userId)).build().unique()
    }

    fun queryVisitor(): User? {
        return mDao.queryBuilder().where(UserDao.Properties.Platform.eq(2)).build().unique()
    }

    fun removeVisitor() {
        // Deletes every matching row, while queryVisitor expects at most one.
        val list = mDao.queryBuilder().where(UserDao.Properties.Platform.eq(2)).build().list()
        list?.forEach {
            mDao.delete(it)
        }
    }

    fun saveUser(user: User): Long {
        return mDao.insertOrReplace(user)
    }
}
