/*
 * Saves a nullable VaperPowerBean as one JSON row keyed by setting_vaperpower_level and the
 * current device's bleMac. It returns SettingImpl.saveData's Long, which
 * VaperPowerPresenterSaveDB12 takes as input.
 */
package com.example.test.presenter.device

import com.example.blesdk.bean.function.VaperPowerBean
import com.example.database.db.SettingImpl
import com.example.database.table.DataSetting
import com.example.database.table.User
import com.example.test.service.DeviceManager
import com.example.test.utils.DataCacheUtils
import json.JsonUtils

class VaperPowerPresenterSaveDB11 : (VaperPowerBean?) -> Long {
    override fun invoke(data: VaperPowerBean?): Long {
        val setting = DataSetting()
        setting.mac = DeviceManager.getInstance().currentDevice.bleMac
        setting.dataKey = "setting_vaperpower_level"
        setting.dataValue = JsonUtils.toJson(data)
        var user: User? = null
        user = DataCacheUtils.getInstance()?.loggedUser
        // With no logged user, userId is left at DataSetting's default, and the row is still
        // saved.
        if (user != null) {
            setting.userId = user.userId
        }
        return SettingImpl.saveData(setting)
    }
}
