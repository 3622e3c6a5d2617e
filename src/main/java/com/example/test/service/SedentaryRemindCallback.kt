/*
 * Persists sedentary-reminder changes from the device and then announces them. A non-null
 * SedentaryReminderBean goes to an async task whose first step builds a DataSetting keyed by the
 * current device's BLE MAC and "setting_long_sit", holding the bean as JSON. That step adds the
 * logged-in user's ID when there is one and saves the setting through SettingImpl. The second step
 * receives the returned bean and posts it as a DeviceSedentaryEvent on the default EventBus.
 */
package com.example.test.service

import callback.OnSedentaryReminderListener
import com.example.baselibrary.utils.TaskUtils
import com.example.blesdk.bean.function.SedentaryReminderBean
import com.example.database.db.SettingImpl
import com.example.database.table.DataSetting
import com.example.database.table.User
import com.example.test.ui.model.EventBusBeans
import com.example.test.utils.DataCacheUtils
import com.google.android.gms.internal.mlkit_common.LoggerUtils
import org.greenrobot.eventbus.EventBus
import json.JsonUtils

/**
 * 久坐提醒变化监听
 */
class SedentaryRemindCallback(private val service: DeviceMonitorService) : OnSedentaryReminderListener {

    override fun onError(i: Int) {
        LoggerUtils.log(LoggerUtils.DEV, service.tag, "广播久坐设置失败:$i")
    }

    override fun onComplete() {

    }

    override fun onResult(t: SedentaryReminderBean?) {
        // A null result is ignored, and unlike errors it is not logged.
        t?.let {
            TaskUtils.startAsyncTask(it, { reminderBean: SedentaryReminderBean ->
                val setting = DataSetting()
                setting.setMac(DeviceManager.getInstance().getCurrentDevice().bleMac)
                setting.setDataKey("setting_long_sit")
                setting.setDataValue(JsonUtils.toJson(reminderBean))
                if (DataCacheUtils.instance == null) {
                    synchronized(DataCacheUtils::class.java) {
                        DataCacheUtils.instance = DataCacheUtils()
                    }
                }
                val user: User? = DataCacheUtils.instance?.loggedUser
                // Without a logged-in user, the setting is saved with no user ID set.
                if (user != null) {
                    setting.setUserId(user.getUserId())
                }
                SettingImpl.saveData(setting)
                reminderBean
            }, { reminderBean: SedentaryReminderBean ->
                val event = EventBusBeans.DeviceSedentaryEvent(reminderBean)
                EventBus.getDefault().post(event)
            })
        }
    }
}
