/*
 * Reads the setting_alarm row for the logged-in user on the current device's BLE MAC. It ignores
 * its String argument and returns null when nobody is logged in.
 */
package com.example.test.presenter.device

import com.example.database.db.SettingImpl
import com.example.database.table.DataSetting
import com.example.test.service.DeviceManager
import com.example.test.utils.DataCacheUtils

internal object AlarmPresenterInitData1 : Function1<String, DataSetting?> {
    override fun invoke(p1: String): DataSetting? {
        var setting: DataSetting? = null
        val user = DataCacheUtils.getInstance()?.loggedUser
        if (user != null) {
            val userId = user.userId
            setting = SettingImpl.getData(userId, DeviceManager.getService().currentDevice.bleMac, "setting_alarm")

        }
        return setting
    }
}
