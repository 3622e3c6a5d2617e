/*
 * Handles the result of a device control command sent by MorePresenter. On success it checks the
 * presenter's current command. For unbind (2) it resets the command, clears the cached custom dial
 * path and the bound device's weather, photo and anti-lost flags, and deletes that device's stored
 * settings; it then tells the view and unbinds the service. Any other command is reported as an
 * unbind failure. Errors are logged and also reported as an unbind failure.
 */
package com.example.test.presenter.device

import com.example.database.db.SettingImpl
import com.example.test.service.DeviceManager
import com.example.test.utils.DataCacheUtils
import com.google.android.gms.internal.mlkit_common.LogUtils
import player.listener.StatusListener

/**
 * 设备控制回调（用于解绑等控制操作）
 * 处理解绑结果回调
 */
class MoreDeviceControlCallback(val owner: MorePresenter) : StatusListener {
    override fun onResult(promptData: Any?) {
        val value = promptData as Int?
    }

    override fun onSuccess() {  // 功能指令控制成功回调
        with(owner) {
            when (currentCommand) {
                2 -> {  // 解绑成功
                    // Reset first, so a later success callback without a new unbind request takes
                    // the else branch.
                    currentCommand = 0
                    DataCacheUtils.getInstance()?.saveCustomDialPath("")
                    DataCacheUtils.getInstance()?.boundDevice?.macAddress?.let { mac ->  // 根据储存的绑定设备mac地址,清除保存在缓存中的功能
                        DataCacheUtils.getInstance()?.setWeather(mac, false)
                        DataCacheUtils.getInstance()?.setTakePhoto(mac, false)
                        DataCacheUtils.getInstance()?.setAntiLost(mac, false)
                        DataCacheUtils.getInstance()?.loggedUser?.let { user -> 
                            SettingImpl.clearData(user.userId, mac) }  // 清空设置数据库数据
                    }
                    baseView.onUnbindSuccess()
                    DeviceManager.getService().unbind()
                }
                else -> baseView.onUnbindFailed()
            }
        }
    }

    override fun onError(errorCode: Int) {  // 功能指令控制失败回调
        LogUtils.d("DevicePresenter", "DeviceControlCallback errorCode $errorCode")
        owner.baseView.onUnbindFailed()
    }
}
