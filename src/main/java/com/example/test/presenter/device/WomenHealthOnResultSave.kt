/*
 * Saves a WomenHealthBean as JSON in a DataSetting keyed by setting_women_health and the current
 * device's MAC, and returns saveData's Long. WomenHealthSaveDone maps a value above zero to
 * success.
 */
package com.example.test.presenter.device

import com.example.blesdk.bean.function.WomenHealthBean
import com.example.database.db.SettingImpl
import com.example.database.table.DataSetting
import com.example.test.service.DeviceManager
import com.example.test.utils.DataCacheUtils
import json.JsonUtils

internal object WomenHealthOnResultSave : (WomenHealthBean) -> Long {
    override fun invoke(bean: WomenHealthBean): Long {
        val setting = DataSetting()
        setting.mac = DeviceManager.getService().currentDevice.bleMac
        setting.dataKey = "setting_women_health"
        setting.dataValue = JsonUtils.toJson(bean)
        // userId is set only when a logged-in user exists, and otherwise saveData still runs
        // without it.
        DataCacheUtils.getInstance()?.loggedUser?.let {
            setting.userId = it.userId
        }
        return SettingImpl.saveData(setting)
    }
}
