/*
 * Returns the logged-in user's setting_women_health record for the current device's MAC, or null
 * if the cache instance or user is absent, and the String argument is unused. This is the same key
 * the JL loader reads.
 */
package com.example.test.presenter.device

import com.example.database.db.SettingImpl
import com.example.database.table.DataSetting
import com.example.test.service.DeviceManager
import com.example.test.utils.DataCacheUtils

internal object WomenHealthLoadSetting : (String) -> DataSetting? {
    override fun invoke(p1: String): DataSetting? =
        DataCacheUtils.getInstance()?.loggedUser?.let {
            SettingImpl.getData(it.userId, DeviceManager.getService().currentDevice.bleMac, "setting_women_health")
        }

}
