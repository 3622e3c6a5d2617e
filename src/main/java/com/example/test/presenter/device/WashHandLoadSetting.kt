/*
 * Looks up the logged-in user's setting stored under key setting_wash_hand for the current
 * device's BLE MAC, and the String argument is ignored.
 */
package com.example.test.presenter.device

import com.example.database.db.SettingImpl
import com.example.database.table.DataSetting
import com.example.test.service.DeviceManager
import com.example.test.utils.DataCacheUtils

internal object WashHandLoadSetting : (String) -> DataSetting? {

    override fun invoke(p1: String): DataSetting? =
        DataCacheUtils.getInstance()?.loggedUser?.let {
            SettingImpl.getData(it.userId, DeviceManager.getService().currentDevice.bleMac, "setting_wash_hand")
        }

}
