/*
 * Handles the watch's reply to an alarm setting: a non-null alarm list is stored as JSON in a
 * DataSetting row for the current device's Bluetooth MAC under "setting_alarm", then announced on
 * EventBus as an AlarmChangeEvent. Errors are only logged with the device's code, and completion
 * does nothing.
 */
package com.example.test.service

import callback.AlarmRemainderCallback
import com.example.baselibrary.utils.TaskUtils
import com.example.blesdk.bean.function.AlarmRemainderBean
import com.example.database.db.SettingImpl
import com.example.database.table.DataSetting
import com.example.test.ui.model.EventBusBeans
import com.example.test.utils.DataCacheUtils
import com.google.android.gms.internal.mlkit_common.LogUtils
import org.greenrobot.eventbus.EventBus
import json.JsonUtils

class AlarmRemainderListener(private val service: DeviceMonitorService) : AlarmRemainderCallback {
    override fun onComplete() {
    }

    override fun onError(i: Int) {
        LogUtils.log(LogUtils.ERROR, service.tag, "闹钟广播设置失败:$i")
    }

    override fun onResult(t: Any?) {
        // A null result skips both the save and the event.
        val data = t as List<AlarmRemainderBean>?
        data?.let {
            TaskUtils.startAsyncTask(data, {
                DataSetting().apply {
                    mac = DeviceManager.getInstance().getCurrentDevice().bleMac
                    dataKey = "setting_alarm"
                    dataValue = JsonUtils.toJson(it)
                    // Create the shared cache on first use before reading the user
                    if (DataCacheUtils.instance == null) {
                        synchronized(DataCacheUtils::class.java) {
                            DataCacheUtils.instance = DataCacheUtils()
                        }
                    }
                    // With no cached user, userId keeps whatever a new DataSetting starts with.
                    DataCacheUtils.instance?.loggedUser?.let { user ->
                        userId = user.userId
                    }
                }.also(SettingImpl::saveData)
                // Returning the list passes it on to the second block, which casts its argument
                // back to the list type for the event.
                it
            }, {
                EventBus.getDefault().post(EventBusBeans.AlarmChangeEvent(it as List<AlarmRemainderBean>))
            })
        }
    }
}
