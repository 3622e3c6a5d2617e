/*
 * Stores each vaper power report as a per-device, per-user setting and then announces it on the
 * EventBus. onResult hands the bean to TaskUtils.startAsyncTask, whose first block saves a
 * DataSetting and returns the bean, and whose second block posts a VaperPowerLevelEvent.
 */
package com.example.test.service

import callback.VaperPowerListener
import com.example.baselibrary.utils.TaskUtils
import com.example.blesdk.bean.function.VaperPowerBean
import com.example.database.db.SettingImpl
import com.example.database.table.DataSetting
import com.example.database.table.User
import com.example.test.ui.model.EventBusBeans
import com.example.test.utils.DataCacheUtils
import com.google.android.gms.internal.mlkit_common.u_2
import org.greenrobot.eventbus.EventBus
import json.JsonUtils

/**
 * 电子烟功率广播
 */

class VaperPowerCallback(private val service: DeviceMonitorService) : VaperPowerListener{
    override fun onFinish() {
    }

    override fun onError(errorCode: Int) {
        u_2.h0(u_2.c, service.tag, "电子烟功率广播设置失败:$errorCode")
    }

    /**
     * A null result is dropped, and a non-null result of another type throws ClassCastException.
     */
    override fun onResult(result: Any?) {
        val powerBean: VaperPowerBean? = result as VaperPowerBean?
        if (powerBean != null) {
            TaskUtils.startAsyncTask(powerBean,
                {
                    val setting = DataSetting()
                    // The MAC comes from DeviceManager's current device, not DataCacheUtils' bound
                    // device.
                    setting.mac = DeviceManager.getInstance().getCurrentDevice().bleMac
                    setting.dataKey = "setting_vaperpower_level"
                    setting.dataValue = JsonUtils.toJson(it)
                    val data: User? = DataCacheUtils.getInstance()?.loggedUser
                    data?.let {
                        setting.userId = it.userId
                    }
                    SettingImpl.saveData(setting)
                    // This it is the bean again, because the User named it belongs only to the let
                    // block; with no logged user, userId is left unset.
                    it
                }, {
                    val event = EventBusBeans.VaperPowerLevelEvent(it as VaperPowerBean)
                    EventBus.getDefault().post(event)
                }
            )
        }
    }
}
