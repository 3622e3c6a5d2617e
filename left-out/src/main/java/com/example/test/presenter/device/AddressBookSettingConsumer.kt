/*
 * Turns a stored address-book setting into contact models and shows them on the presenter's view.
 * The setting's JSON value is parsed into beans through AddressBookListType, and each bean's name
 * and number are copied into a ContactModel. A null setting leaves the view untouched.
 */
package com.example.test.presenter.device

import app.device.presenter.ContactPresenter
import com.example.blesdk.bean.function.AddressBookBean
import com.example.database.table.DataSetting
import com.example.test.ui.device.model.ContactModel
import view.ContactView
import json.JsonUtils

private class AddressBookSettingConsumer(
    private val contactPresenter: ContactPresenter,
) : Function1<DataSetting?, Unit> {
    override fun invoke(setting: DataSetting?) {
        if (null != setting) {
            val type = AddressBookListType()
            val list = JsonUtils.fromJsonArray<MutableList<AddressBookBean>>(
                setting.dataValue, type.type
            )
            val contactList = ArrayList<ContactModel>()
            for (bean in list) {
                val contactModel = ContactModel()
                contactModel.contactName = bean.contactName
                // The bean's number, not a type, is what goes into contactType.
                contactModel.contactType = bean.contactNum
                contactList.add(contactModel)
            }
            (contactPresenter.baseView as ContactView)
                .showContacts(contactList)
        }
    }
}
