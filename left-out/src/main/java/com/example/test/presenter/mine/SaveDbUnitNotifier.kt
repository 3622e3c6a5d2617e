/*
 * Compares the given user with the cached logged-in user and posts one UnitEvent per changed
 * setting: 0 for meterUnit, 1 for tempUnit.
 */
package com.example.test.presenter.mine

import com.example.database.table.User
import com.example.test.ui.model.EventBusBeans
import com.example.test.utils.DataCacheUtils
import org.greenrobot.eventbus.EventBus

object SaveDbUnitNotifier : (User?) -> Unit {
    override fun invoke(user: User?) {
        // Nothing is posted when there is no cached user or the argument is null.
        val old = DataCacheUtils.getInstance()?.getLoggedUser() ?: return
        user ?: return
        if (user.meterUnit != (old.meterUnit)) {
            EventBus.getDefault().post(EventBusBeans.UnitEvent(0))
        }
        if (user.tempUnit != (old.tempUnit)) {
            EventBus.getDefault().post(EventBusBeans.UnitEvent(1))
        }
    }
}
