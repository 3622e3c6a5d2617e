/*
 * Loads the stored drink reminder setting from SettingImpl, keyed by the logged-in user's id, the
 * current device's BLE MAC and the key "setting_drink".
 */
package com.example.test.presenter.device

import com.example.database.db.SettingImpl
import com.example.database.table.DataSetting
import com.example.test.service.DeviceManager
import com.example.test.utils.DataCacheUtils

private class DrinkPresenterInitData1 : Function1<String, DataSetting?> {
    override fun invoke(p1: String): DataSetting? {
        val user = DataCacheUtils.getInstance()?.loggedUser
        if (user != null) {
            return SettingImpl.getData(
                user.userId,
                DeviceManager.getService().currentDevice.bleMac,
                "setting_drink"
            )
        }
        // Without a logged-in user no lookup happens and null is returned.
        return null
    }
}
