/*
 * Stores one DrinkReminderBean as JSON under key setting_bo_watcher for the current device's BLE
 * MAC. It returns the id from SettingImpl.saveData, which BoWatcherPresenterSaveDB12 checks
 * against zero.
 */
package com.example.test.presenter.device

import com.example.blesdk.bean.function.DrinkReminderBean
import com.example.database.db.SettingImpl
import com.example.database.table.DataSetting
import com.example.test.service.DeviceManager
import com.example.test.utils.DataCacheUtils
import json.JsonUtils

internal object BoWatcherPresenterSaveDB11 : Function1<DrinkReminderBean, Long> {
    override fun invoke(bean: DrinkReminderBean): Long {
        val dataSetting =  DataSetting()
        dataSetting.mac = DeviceManager.getService().currentDevice.bleMac;
        dataSetting.dataKey = "setting_bo_watcher";
        dataSetting.dataValue = JsonUtils.toJson(bean)
        // If no user is logged in, the setting is saved with its userId left unset.
        val user = DataCacheUtils.getInstance()?.loggedUser;
        if (user != null){
            dataSetting.userId = user.userId;
        }
        return SettingImpl.saveData(dataSetting);
    }
}
