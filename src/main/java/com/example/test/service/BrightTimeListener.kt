/*
 * Handles the watch's reply to a screen-on duration setting: a non-null BrightScreenTimeBean is
 * saved as JSON under "setting_bright_time" for the current device's MAC and user, then posted on
 * EventBus as a BrightTimeEvent. Errors are only logged with the device's code, and completion
 * does nothing.
 */
package com.example.test.service

import callback.BrightScreenTimeCallback
import com.example.baselibrary.utils.TaskUtils
import com.example.blesdk.bean.function.BrightScreenTimeBean
import com.example.database.db.SettingImpl
import com.example.database.table.DataSetting
import com.example.test.ui.model.EventBusBeans
import com.example.test.utils.DataCacheUtils
import com.google.android.gms.internal.mlkit_common.LogUtils
import org.greenrobot.eventbus.EventBus
import json.JsonUtils

class BrightTimeListener(private val service: DeviceMonitorService) : BrightScreenTimeCallback {
    override fun onComplete() {
    }

    override fun onError(i: Int) {
        LogUtils.log(LogUtils.ERROR, service.tag, "亮屏时长广播设置失败:$i")
    }

    override fun onResult(t: Any?) {
        // A null result ends here, with no row saved and no event posted.
        val data = t as BrightScreenTimeBean?
        data?.let {
            TaskUtils.startAsyncTask(data, {
                DataSetting().apply {
                    mac = DeviceManager.getInstance().getCurrentDevice().bleMac
                    dataKey = "setting_bright_time"
                    dataValue = JsonUtils.toJson(it)
                    // Create the shared cache on first use before reading the user
                    if (DataCacheUtils.instance == null) {
                        synchronized(DataCacheUtils::class.java) {
                            DataCacheUtils.instance = DataCacheUtils()
                        }
                    }
                    // If no logged-in user is cached, userId is left as a new DataSetting has it.
                    DataCacheUtils.instance?.loggedUser?.let { user ->
                        userId = user.userId
                    }
                }.also(SettingImpl::saveData)
                // The bean is returned so the second block can cast its argument back to
                // BrightScreenTimeBean for the event.
                it
            }, {
                EventBus.getDefault().post(EventBusBeans.BrightTimeEvent(it as BrightScreenTimeBean))
            })
        }
    }
}
