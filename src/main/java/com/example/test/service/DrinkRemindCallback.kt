/*
 * Persists the device's drink-reminder settings and announces them. A non-null DrinkReminderBean
 * is saved in a background task as a DataSetting with key "setting_drink", the current device's
 * BLE MAC and the model's JSON. Main then posts it as a DeviceDrinkEvent.
 */
package com.example.test.service

import callback.DrinkResultCallback
import com.example.baselibrary.utils.TaskUtils
import com.example.blesdk.bean.function.DrinkReminderBean
import com.example.database.db.SettingImpl
import com.example.database.table.DataSetting
import com.example.test.ui.model.EventBusBeans
import com.example.test.utils.DataCacheUtils
import com.google.android.gms.internal.mlkit_common.u_2
import json.JsonUtils
import org.greenrobot.eventbus.EventBus

//提醒广播代码
class DrinkRemindCallback(private val service: DeviceMonitorService) : DrinkResultCallback {
    override fun onFinish() {

    }

    override fun onResult(result: Any?) {
        // A null result skips both saving and posting, and any non-null type other than
        // DrinkReminderBean makes this cast throw.
        val model = (result as DrinkReminderBean?)
        model?.let {
            TaskUtils.startAsyncTask<DrinkReminderBean>(it, doAsync = {
                //子线程，存储数据
                val dbSetting = DataSetting()
                dbSetting.mac = DeviceManager.getInstance().getCurrentDevice().bleMac
                dbSetting.dataKey = "setting_drink"
                dbSetting.dataValue = JsonUtils.toJson(it)

                val userId = DataCacheUtils.getInstance()?.loggedUser
                userId?.let { userIT ->
                    dbSetting.userId = userIT.userId
                }
                SettingImpl.saveData(dbSetting)
                it
            }, main = {
                EventBus.getDefault().post(EventBusBeans.DeviceDrinkEvent(it))
            })
        }
    }

    /**
     * Failures are only passed to u_2.h0 with the service tag and code; nothing is saved.
     */
    override fun onError(errorCode: Int) {
        u_2.h0(u_2.c, service.tag, android.support.v4.media.a_2.j("广播喝水设置失败:", errorCode))
    }

}
