/*
 * Reacts to the outcome of a message push switch command for its presenter. On success it stores
 * the presenter's mac list as JSON under the setting_message key for the current device and
 * logged-in user, then hides loading and reports the save result to the view. On failure it hides
 * loading and passes the error code to the presenter's error handling.
 */
package com.example.test.presenter.device

import com.example.baselibrary.preseneter.BasePresenter
import com.example.database.db.SettingImpl
import com.example.database.table.DataSetting
import com.example.test.utils.DataCacheUtils
import com.example.test.service.DeviceManager
import com.google.android.gms.internal.mlkit_common.LogUtils
import json.JsonUtils
import callback.PersonalContract

/**
 * 消息推送开关状态回调
 * 处理开关状态设置的成功和失败回调
 */
class MessagePushSwitchStatusCallback(val owner: MessagePushPresenter) : PersonalContract {
    override fun onSuccess() {
        LogUtils.d("MessagePushPresenter", "设置开关成功")
        with(owner) {
            // 保存到数据库
            BasePresenter.startAsyncTask(
                mac,
                { list ->
                    DataSetting().apply {
                        mac = DeviceManager.getService().currentDevice.bleMac
                        dataKey = "setting_message"
                        dataValue = JsonUtils.toJson(list)
                        // Without a logged-in user, userId keeps the DataSetting default.
                        DataCacheUtils.getInstance()?.loggedUser?.let { user -> userId = user.userId }
                    }.let(SettingImpl::saveData)
                },
                { result ->
                    baseView.hideLoading()
                    if (result > 0) baseView.showSuccess()
                    else baseView.showFailure()
                }
            )
        }
    }

    override fun onFailure(errorCode: Int) {
        LogUtils.d("MessagePushPresenter", "设置开关失败 $errorCode")
        with(owner) {
            baseView.hideLoading()
            handleError(errorCode)  // 按错误码处理错误
        }
    }
}
