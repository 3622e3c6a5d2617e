/*
 * Fetches the long-sit reminder row stored under setting_long_sit for the logged-in user and the
 * current device.
 */
package com.example.test.presenter.device

import com.example.database.db.SettingImpl
import com.example.database.table.DataSetting
import com.example.test.service.DeviceManager
import com.example.test.utils.DataCacheUtils

/** 从数据库加载久坐提醒设置 */
internal object LongSitSettingLoader : (String) -> DataSetting? {
    override fun invoke(mac: String): DataSetting? {
        // With no logged-in user this gives null, so the long-sit applier leaves the view as it
        // is.
        val user = DataCacheUtils.getInstance()?.loggedUser ?: return null
        return SettingImpl.getData(user.userId, DeviceManager.getService().currentDevice.bleMac, "setting_long_sit")
    }
}
