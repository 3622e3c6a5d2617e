/*
 * Stores the heart-rate monitor settings the device reports and then announces them: the
 * HrMonitorBean is written as JSON into a DataSetting tied to the current device's bleMac and the
 * logged-in user, and the second lambda posts it as an HrMonitorEvent. A null payload is ignored.
 */
package com.example.test.service

import broadcast.HrMonitorListener
import com.example.baselibrary.utils.TaskUtils
import com.example.blesdk.bean.function.HrMonitorBean
import com.example.database.db.SettingImpl
import com.example.database.table.DataSetting
import com.example.test.ui.model.EventBusBeans
import com.example.test.utils.DataCacheUtils
import com.google.android.gms.internal.mlkit_common.u_2
import json.JsonUtils
import org.greenrobot.eventbus.EventBus

/**
 * 心率监测回调
 */
class HrMonitorCallback(private val service: DeviceMonitorService) : HrMonitorListener {

    override fun onResult(data: Any?) {
        val result = data as HrMonitorBean?
        result?.let {
            TaskUtils.startAsyncTask(it, {
                // 保存心率监测配置
                val setting = DataSetting()
                // The !! throws NullPointerException when DeviceManager has no current device, so
                // nothing is saved.
                setting.mac = DeviceManager.getInstance().getCurrentDevice()!!.bleMac
                setting.dataKey = "setting_hr_monitor"
                setting.dataValue = JsonUtils.toJson(result)
                val loginData = DataCacheUtils.getInstance()?.loggedUser
                loginData?.let {
                    setting.userId = loginData.userId
                }
                SettingImpl.saveData(setting)

                // The work returns its own argument, and the lambda after it casts its argument to
                // HrMonitorBean before posting.
                it

            }, {
                EventBus.getDefault().post(EventBusBeans.HrMonitorEvent(it as HrMonitorBean))
            })
        }
    }

    override fun onTimeout() {

    }

    override fun onFailed(code: Int) {
        u_2.h0(u_2.c, service.tag, "心率监测广播设置失败:$code")
    }
}
