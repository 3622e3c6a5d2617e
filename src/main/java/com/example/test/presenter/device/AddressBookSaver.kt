/*
 * Normalises address-book beans and stores them as one JSON setting for the current device,
 * returning the id that SettingImpl.saveData gives back. The record's key is the device's BLE MAC
 * and "setting_address_book", which is what AddressBookSettingLoader reads.
 */
package com.example.test.presenter.device

import com.example.blesdk.bean.function.AddressBookBean
import com.example.database.db.SettingImpl
import com.example.database.table.DataSetting
import com.example.test.service.DeviceManager
import com.example.test.utils.DataCacheUtils
import json.JsonUtils

internal object AddressBookSaver : Function1<MutableList<AddressBookBean>, Long> {
    override fun invoke(it: MutableList<AddressBookBean>): Long {

        // The caller's beans are changed in place before they are serialised.
        for (bean in it) {
            val contactNum = bean.contactNum

            bean.contactNum = if (contactNum == null || contactNum.isEmpty()) {
                ""
            } else {
                // Every space is removed, so "1 23 4" becomes "1234".
                contactNum.replace(" ", "")
            }
        }

        val setting = DataSetting()
        setting.mac = DeviceManager.getInstance().currentDevice.bleMac
        setting.dataKey = "setting_address_book"
        setting.dataValue = JsonUtils.toJson(it)
        val user = DataCacheUtils.getInstance()?.loggedUser
        // When no user is logged in, userId is left unset.
        if (null != user) {
            setting.userId = user.userId
        }
        return SettingImpl.saveData(setting)
    }
}
