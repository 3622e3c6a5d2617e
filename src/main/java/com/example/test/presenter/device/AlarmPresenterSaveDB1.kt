/*
 * Writes the alarm list as JSON under key setting_alarm, the same key AlarmJLPresenterSaveDB2
 * uses, for the current device's BLE MAC. It returns the id from SettingImpl.saveData, which
 * AlarmPresenterSaveDB2 turns into success or failure.
 */
package com.example.test.presenter.device

import com.example.blesdk.bean.function.AlarmRemainderBean
import com.example.database.db.SettingImpl
import com.example.database.table.DataSetting
import com.example.test.service.DeviceManager
import com.example.test.utils.DataCacheUtils
import json.JsonUtils

internal object AlarmPresenterSaveDB1 : Function1<List<AlarmRemainderBean>, Long> {
    override fun invoke(list: List<AlarmRemainderBean>): Long {
        val setting = DataSetting()
        setting.mac = DeviceManager.getService().currentDevice.bleMac
        setting.dataKey = "setting_alarm";
        setting.dataValue = JsonUtils.toJson(list)
        // The userId is set only when a user is logged in; otherwise it stays unset.
        val user = DataCacheUtils.getInstance()?.loggedUser
        if (user != null){
            setting.userId = user.userId;
        }
        return SettingImpl.saveData(setting);
    }
}
