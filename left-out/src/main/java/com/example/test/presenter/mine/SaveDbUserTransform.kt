/*
 * Stores the given user as the cached logged-in user and returns the previously cached one, or
 * null.
 */
package com.example.test.presenter.mine

import com.example.database.table.User
import com.example.test.utils.DataCacheUtils

object SaveDbUserTransform : (User) -> User? {

    override fun invoke(it: User): User? {
        // Read before initUser so the earlier user is what gets returned.
        val old = DataCacheUtils.getInstance()?.getLoggedUser()
        DataCacheUtils.getInstance()?.initUser(it)
        return old
    }
}
