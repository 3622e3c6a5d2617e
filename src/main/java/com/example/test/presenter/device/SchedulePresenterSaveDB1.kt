/*
 * Saves a schedule list as one JSON row keyed by setting_schedule and the current device's bleMac.
 * It returns SettingImpl.saveData's Long, the type SchedulePresenterSaveDB2 takes as input.
 */
package com.example.test.presenter.device

import com.example.blesdk.bean.function.ScheduleBean
import com.example.database.db.SettingImpl
import com.example.database.table.DataSetting
import com.example.database.table.User
import com.example.test.service.DeviceManager
import com.example.test.utils.DataCacheUtils
import json.JsonUtils

class SchedulePresenterSaveDB1 : (MutableList<ScheduleBean>) -> Long {
    override fun invoke(data: MutableList<ScheduleBean>): Long {
        val setting = DataSetting()
        setting.mac = DeviceManager.getInstance().currentDevice.bleMac
        setting.dataKey = "setting_schedule"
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
