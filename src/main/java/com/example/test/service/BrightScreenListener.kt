/*
 * Handles the watch's reply to a raise-to-wake setting: a non-null BrightScreenBean is saved as
 * JSON under "setting_bright_screen" for the current device's MAC and user, then posted on
 * EventBus as a BrightScreenEvent. Errors are only logged with the device's code, and completion
 * does nothing.
 */
package com.example.test.service

import callback.BrightScreenCallback
import com.example.baselibrary.utils.TaskUtils
import com.example.blesdk.bean.function.BrightScreenBean
import com.example.database.db.SettingImpl
import com.example.database.table.DataSetting
import com.example.test.ui.model.EventBusBeans
import com.example.test.utils.DataCacheUtils
import com.google.android.gms.internal.mlkit_common.LogUtils
import org.greenrobot.eventbus.EventBus
import json.JsonUtils

class BrightScreenListener(private val service: DeviceMonitorService) : BrightScreenCallback {
    override fun onComplete() {
    }

    override fun onError(i: Int) {
        LogUtils.log(LogUtils.ERROR, service.tag, "抬腕亮屏广播设置失败:$i")
    }

    override fun onResult(t: Any?) {
        // When the result is null, nothing is stored and no event is posted.
        val data = t as BrightScreenBean?
        data?.let {
            TaskUtils.startAsyncTask(data, {
                DataSetting().apply {
                    mac = DeviceManager.getInstance().getCurrentDevice().bleMac
                    dataKey = "setting_bright_screen"
                    dataValue = JsonUtils.toJson(it)
                    // Create the shared cache on first use before reading the user
                    if (DataCacheUtils.instance == null) {
                        synchronized(DataCacheUtils::class.java) {
                            DataCacheUtils.instance = DataCacheUtils()
                        }
                    }
                    // The row is saved without a user id if no logged-in user is cached.
                    DataCacheUtils.instance?.loggedUser?.let { user ->
                        userId = user.userId
                    }
                }.also(SettingImpl::saveData)
                // The bean is returned so the second block can cast its argument back to
                // BrightScreenBean and post it.
                it
            }, {
                EventBus.getDefault().post(EventBusBeans.BrightScreenEvent(it as BrightScreenBean))
            })
        }
    }
}
