/*
 * Serializes a DrinkReminderBean to JSON and stores it as a DataSetting keyed by setting_wash_hand
 * and the current device's MAC. It returns saveData's Long, and WashHandSaveResult tests that
 * value against zero.
 */
package com.example.test.presenter.device

import com.example.blesdk.bean.function.DrinkReminderBean
import com.example.database.db.SettingImpl
import com.example.database.table.DataSetting
import com.example.test.service.DeviceManager
import com.example.test.utils.DataCacheUtils
import json.JsonUtils

internal object WashHandSaveSetting : (DrinkReminderBean) -> Long {
    override fun invoke(bean: DrinkReminderBean): Long {
        val setting = DataSetting()
        setting.mac = DeviceManager.getService().currentDevice.bleMac
        setting.dataKey = "setting_wash_hand"
        setting.dataValue = JsonUtils.toJson(bean)
        // With no logged-in user, userId is not set and keeps DataSetting's default, but saveData
        // still runs.
        DataCacheUtils.getInstance()?.loggedUser?.let {
            setting.userId = it.userId
        }
        return SettingImpl.saveData(setting)
    }

}
