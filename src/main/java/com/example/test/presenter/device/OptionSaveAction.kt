/*
 * Saves a reminder mode as JSON under key setting_remind_mode for the current device's BLE MAC,
 * tagged with the logged-in user's id when there is one; OptionSaveHandler treats only a returned
 * value above zero as success.
 */
package com.example.test.presenter.device

import com.example.blesdk.bean.function.ReminderModeBean
import com.example.database.db.SettingImpl
import com.example.database.table.DataSetting
import com.example.test.service.DeviceManager
import com.example.test.utils.DataCacheUtils
import json.JsonUtils

object OptionSaveAction : (ReminderModeBean) -> Long {
    override fun invoke(bean: ReminderModeBean): Long {
        val dataSetting = DataSetting()
        dataSetting.mac = DeviceManager.getInstance().currentDevice.bleMac
        dataSetting.dataKey = "setting_remind_mode"
        dataSetting.dataValue = JsonUtils.toJson(bean)
        DataCacheUtils.getInstance()?.loggedUser?.run {
            dataSetting.userId = userId
        }
        return SettingImpl.saveData(dataSetting)
    }
}
