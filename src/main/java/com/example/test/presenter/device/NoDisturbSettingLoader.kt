/*
 * Reads the setting_dnd record for the logged-in user and the current device's MAC; with no cached
 * instance or user it returns null, which NoDisturbSettingHandler ignores.
 */
package com.example.test.presenter.device

import com.example.database.db.SettingImpl
import com.example.database.table.DataSetting
import com.example.test.service.DeviceManager
import com.example.test.utils.DataCacheUtils

object NoDisturbSettingLoader: (String) -> DataSetting? {
    override fun invoke(it: String): DataSetting? {
        val user = DataCacheUtils.getInstance()?.loggedUser
        return user?.run {
            SettingImpl.getData(userId, DeviceManager.getInstance().currentDevice.bleMac, "setting_dnd")
        }
    }
}
