/*
 * Builds a DataSetting under key setting_dnd for the current device's BLE MAC with the model as
 * JSON, and returns SettingImpl.saveData's result, which NoDisturbSaveHandler treats as success
 * only above zero.
 */
package com.example.test.presenter.device

import com.example.blesdk.bean.function.DNDModelBean
import com.example.database.db.SettingImpl
import com.example.database.table.DataSetting
import com.example.test.service.DeviceManager
import com.example.test.utils.DataCacheUtils
import json.JsonUtils

object NoDisturbSaveAction: (DNDModelBean) -> Long {
    override fun invoke(model: DNDModelBean): Long {
        val setting = DataSetting()
        setting.mac = DeviceManager.getInstance().currentDevice.bleMac
        setting.dataKey = "setting_dnd"
        setting.dataValue = JsonUtils.toJson(model)
        // Without a cached instance or a logged-in user, userId stays unset.
        DataCacheUtils.getInstance()?.loggedUser?.run {
            setting.userId = userId
        }
        return SettingImpl.saveData(setting)
    }
}
