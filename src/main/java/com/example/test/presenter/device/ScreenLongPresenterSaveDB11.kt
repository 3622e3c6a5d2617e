/*
 * Saves a BrightScreenTimeBean as one JSON row keyed by setting_bright_time and the current
 * device's bleMac. It returns SettingImpl.saveData's Long, which ScreenLongPresenterSaveDB12 takes
 * as input.
 */
package com.example.test.presenter.device

import com.example.blesdk.bean.function.BrightScreenTimeBean
import com.example.database.db.SettingImpl
import com.example.database.table.DataSetting
import com.example.database.table.User
import com.example.test.service.DeviceManager
import com.example.test.utils.DataCacheUtils
import json.JsonUtils

class ScreenLongPresenterSaveDB11 : (BrightScreenTimeBean?) -> Long {
    override fun invoke(data: BrightScreenTimeBean?): Long {
        val setting = DataSetting()
        setting.mac = DeviceManager.getInstance().currentDevice.bleMac
        setting.dataKey = "setting_bright_time"
        // The bean is nullable and is passed to toJson as is.
        setting.dataValue = JsonUtils.toJson(data)
        var user: User? = null
        user = DataCacheUtils.getInstance()?.loggedUser
        // With no logged user, userId keeps DataSetting's default.
        if (user != null) {
            setting.userId = user.userId
        }
        return SettingImpl.saveData(setting)
    }
}
