/*
 * Looks up the stored row for the logged-in user and the current device's bleMac under key
 * setting_bright_screen. The uid argument is unused. Without a logged user or a DataCacheUtils
 * instance, it returns null.
 */
package com.example.test.presenter.device

import com.example.database.db.SettingImpl
import com.example.database.table.DataSetting
import com.example.database.table.User
import com.example.test.service.DeviceManager
import com.example.test.utils.DataCacheUtils

class ScreenLightPresenterInitData1 : (String) -> DataSetting? {

    override fun invoke(uid: String): DataSetting? {
        var user: User? = null
        user = DataCacheUtils.getInstance()?.loggedUser
        return if (user != null) {
            SettingImpl.getData(user.userId, DeviceManager.getInstance().currentDevice.bleMac, "setting_bright_screen")
        } else null
    }

}
