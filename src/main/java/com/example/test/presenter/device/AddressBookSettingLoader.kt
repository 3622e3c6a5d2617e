/*
 * Reads the address-book setting for the logged user and current device under the key that
 * AddressBookSaver writes, and returns null when no user is logged in.
 */
package com.example.test.presenter.device

import com.example.database.db.SettingImpl
import com.example.database.table.DataSetting
import com.example.test.service.DeviceManager
import com.example.test.utils.DataCacheUtils

internal object AddressBookSettingLoader : Function1<String, DataSetting?> {
    override fun invoke(it: String): DataSetting? {
        val user = DataCacheUtils.getInstance()?.loggedUser
        return if (null != user) {
            SettingImpl.getData(
                user.userId, DeviceManager.getInstance().currentDevice.bleMac, "setting_address_book"
            )
        } else null
    }
}
