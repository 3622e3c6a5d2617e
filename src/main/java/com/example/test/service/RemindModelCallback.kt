/*
 * Persists reminder-mode changes from the device and then announces them. A non-null
 * ReminderModeBean goes to an async task whose first step builds a DataSetting keyed by the
 * current device's BLE MAC and "setting_remind_mode", holding the bean as JSON. That step adds the
 * logged-in user's ID when there is one and saves the setting through SettingImpl. The second step
 * receives the bean returned by the first and posts it as a DeviceReminderModelEvent on the
 * default EventBus.
 */
package com.example.test.service

import callback.OnReminderModeListener
import com.example.baselibrary.utils.TaskUtils
import com.example.blesdk.bean.function.ReminderModeBean
import com.example.database.db.SettingImpl
import com.example.database.table.DataSetting
import com.example.database.table.User
import com.example.test.ui.model.EventBusBeans
import com.example.test.utils.DataCacheUtils
import com.google.android.gms.internal.mlkit_common.LoggerUtils
import org.greenrobot.eventbus.EventBus
import json.JsonUtils

/**
 * 提醒模式变化监听
 */
class RemindModelCallback(private val service: DeviceMonitorService) : OnReminderModeListener {

    override fun onError(i: Int) {
        LoggerUtils.log(LoggerUtils.DEV, service.tag, "广播提醒模式设置失败:$i")
    }

    override fun onComplete() {

    }

    /**
     * Errors are only logged, and a null result is ignored without saving or posting anything.
     */
    override fun onResult(t: ReminderModeBean?) {
        t?.let {
            TaskUtils.startAsyncTask(it, { reminderModel: ReminderModeBean ->
                val setting = DataSetting()
                setting.setMac(DeviceManager.getInstance().getCurrentDevice().bleMac)
                setting.setDataKey("setting_remind_mode")
                setting.setDataValue(JsonUtils.toJson(reminderModel))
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
                reminderModel
            }, { modelBean: ReminderModeBean ->
                val event = EventBusBeans.DeviceReminderModelEvent(modelBean)
                EventBus.getDefault().post(event)
            })
        }
    }
}
