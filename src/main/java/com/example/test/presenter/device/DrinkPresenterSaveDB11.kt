/*
 * Serializes a DrinkReminderBean to JSON and saves it through SettingImpl as a DataSetting keyed
 * by the current device's BLE MAC and "setting_drink", returning the value saveData gives back.
 */
package com.example.test.presenter.device

import com.example.blesdk.bean.function.DrinkReminderBean
import com.example.database.db.SettingImpl
import com.example.database.table.DataSetting
import com.example.test.service.DeviceManager
import com.example.test.utils.DataCacheUtils
import json.JsonUtils

private class DrinkPresenterSaveDB11 : Function1<DrinkReminderBean, Long> {
    override fun invoke(it: DrinkReminderBean): Long {
        return SettingImpl.saveData(DataSetting().also { setting ->
            setting.mac = DeviceManager.getService().currentDevice.bleMac
            setting.dataKey = "setting_drink"
            setting.dataValue = JsonUtils.toJson(it)

            // The user id is set only when someone is logged in; otherwise the row is saved
            // without it.
            val user = DataCacheUtils.getInstance()?.loggedUser
            if (user != null) {
                setting.userId = user.userId
            }
        })
    }

}
