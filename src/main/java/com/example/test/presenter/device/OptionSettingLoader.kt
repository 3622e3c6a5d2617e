/*
 * Fetches the setting_remind_mode record written by OptionSaveAction for the logged-in user and
 * current device; it returns null without a cached user, so OptionSettingHandler shows nothing.
 */
package com.example.test.presenter.device

import com.example.database.db.SettingImpl
import com.example.database.table.DataSetting
import com.example.test.service.DeviceManager
import com.example.test.utils.DataCacheUtils

object OptionSettingLoader : (String) -> DataSetting? {
    override fun invoke(it: String): DataSetting? {
        return DataCacheUtils.getInstance()?.loggedUser?.run{
            SettingImpl.getData(userId, DeviceManager.getInstance().currentDevice.bleMac, "setting_remind_mode")
        }
    }
}
