/*
 * Builds a DataSetting row for the current device under setting_hr_monitor, with the bean as JSON.
 * It returns what SettingImpl.saveData returns, and the save result handler reads any value above
 * zero as success.
 */
package com.example.test.presenter.device

import com.example.blesdk.bean.function.HrMonitorBean
import com.example.database.db.SettingImpl
import com.example.database.table.DataSetting
import com.example.test.service.DeviceManager
import com.example.test.utils.DataCacheUtils
import json.JsonUtils

/** 将 HrMonitorBean 序列化为 JSON 字符串并保存到数据库 */
internal object HrWatcherSettingSaver : (HrMonitorBean) -> Long {
    override fun invoke(hrMonitorBean: HrMonitorBean): Long {
        return DataSetting().apply {
            mac = DeviceManager.getService().currentDevice.bleMac
            dataKey = "setting_hr_monitor"
            dataValue = JsonUtils.toJson(hrMonitorBean)
            // userId is set only when a user is logged in.
            DataCacheUtils.getInstance()?.loggedUser?.let { user -> userId = user.userId }
        }.let(SettingImpl::saveData)
    }
}
